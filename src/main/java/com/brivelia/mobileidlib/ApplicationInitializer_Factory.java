/*
 * Dagger Factory that builds an ApplicationInitializer from two Providers: get() asks each
 * Provider for a value, Upgrade first and then IdentityManager, and passes both to newInstance,
 * which calls the constructor.
 */
package com.brivelia.mobileidlib;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.upgrade.Upgrade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationInitializer_Factory implements Factory<ApplicationInitializer> {
  private final Provider<Upgrade> applicationUpgradeProvider;

  private final Provider<IdentityManager> identityManagerProvider;

  public ApplicationInitializer_Factory(Provider<Upgrade> applicationUpgradeProvider,
      Provider<IdentityManager> identityManagerProvider) {
    this.applicationUpgradeProvider = applicationUpgradeProvider;
    this.identityManagerProvider = identityManagerProvider;
  }

  /**
   * Each call builds a new ApplicationInitializer and queries both providers again; whether they
   * hand back shared instances is up to the providers.
   */
  @Override
  public ApplicationInitializer get() {
    return newInstance(applicationUpgradeProvider.get(), identityManagerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static ApplicationInitializer_Factory create(
      Provider<Upgrade> applicationUpgradeProvider,
      Provider<IdentityManager> identityManagerProvider) {
    return new ApplicationInitializer_Factory(applicationUpgradeProvider, identityManagerProvider);
  }

  public static ApplicationInitializer newInstance(Upgrade applicationUpgrade,
      IdentityManager identityManager) {
    return new ApplicationInitializer(applicationUpgrade, identityManager);
  }
}
