/*
 * Dagger factory for IdentityDeleter. It keeps the identity manager and synchronizer providers
 * and, on get, passes one value from each to the constructor.
 */
package com.brivelia.mobileidlib.identitymanager;

import com.brivelia.identity.IdentityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityDeleter_Factory implements Factory<IdentityDeleter> {
  private final Provider<IdentityManager> identityManagerProvider;

  private final Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider;

  public IdentityDeleter_Factory(
      Provider<IdentityManager> identityManagerProvider,
      Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.identitiesSynchronizerProvider = identitiesSynchronizerProvider;
  }

  @Override
  public IdentityDeleter get() {
    // IdentityDeleter has no scope, so every get builds a new deleter. Resetting still reaches the
    // shared synchronizer only when that provider returns the Singleton instance.
    return newInstance(identityManagerProvider.get(), identitiesSynchronizerProvider.get());
  }

  public static IdentityDeleter_Factory create(
      Provider<IdentityManager> identityManagerProvider,
      Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider) {
    return new IdentityDeleter_Factory(identityManagerProvider, identitiesSynchronizerProvider);
  }

  /**
   * Builds a deleter without a factory when both arguments are already at hand.
   */
  public static IdentityDeleter newInstance(
      IdentityManager identityManager, IdentitiesSynchronizer identitiesSynchronizer) {
    return new IdentityDeleter(identityManager, identitiesSynchronizer);
  }
}
