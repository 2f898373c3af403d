/*
 * Builds SettingsViewModel instances from three providers. The constructor keeps one provider per
 * dependency, and get() asks each of them for a value on every call and passes the values to
 * newInstance. The static create and newInstance give wiring code an entry point whether it holds
 * providers or ready values.
 */
package com.brivelia.mobileidlib.settings;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.identitymanager.IdentityDeleter;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<IdentityManager> identityManagerProvider;

  private final Provider<IdentityDeleter> identityDeleterProvider;

  private final Provider<Logger> loggerProvider;

  public SettingsViewModel_Factory(Provider<IdentityManager> identityManagerProvider,
      Provider<IdentityDeleter> identityDeleterProvider, Provider<Logger> loggerProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.identityDeleterProvider = identityDeleterProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Providers are asked at call time, not at construction, so each get() receives whatever the
    // providers hand out then. The order is identity manager, deleter, logger, which matches the
    // SettingsViewModel constructor.
    return newInstance(identityManagerProvider.get(), identityDeleterProvider.get(), loggerProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<IdentityManager> identityManagerProvider,
      Provider<IdentityDeleter> identityDeleterProvider, Provider<Logger> loggerProvider) {
    return new SettingsViewModel_Factory(identityManagerProvider, identityDeleterProvider, loggerProvider);
  }

  public static SettingsViewModel newInstance(IdentityManager identityManager,
      IdentityDeleter identityDeleter, Logger logger) {
    return new SettingsViewModel(identityManager, identityDeleter, logger);
  }
}
