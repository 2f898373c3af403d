/*
 * Dagger factory for IdentitiesSynchronizer. It keeps the two providers and, on get, passes one
 * value from each to the constructor.
 */
package com.brivelia.mobileidlib.identitymanager;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentitiesSynchronizer_Factory implements Factory<IdentitiesSynchronizer> {
  private final Provider<IdentityManager> identityManagerProvider;

  private final Provider<Logger> loggerProvider;

  public IdentitiesSynchronizer_Factory(
      Provider<IdentityManager> identityManagerProvider, Provider<Logger> loggerProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public IdentitiesSynchronizer get() {
    // Each call builds a new synchronizer with its own in-progress state. Sharing comes only from
    // the Singleton scope applied outside this factory.
    return newInstance(identityManagerProvider.get(), loggerProvider.get());
  }

  public static IdentitiesSynchronizer_Factory create(
      Provider<IdentityManager> identityManagerProvider, Provider<Logger> loggerProvider) {
    return new IdentitiesSynchronizer_Factory(identityManagerProvider, loggerProvider);
  }

  /**
   * Builds an instance without a factory when the arguments are already at hand.
   */
  public static IdentitiesSynchronizer newInstance(IdentityManager identityManager, Logger logger) {
    return new IdentitiesSynchronizer(identityManager, logger);
  }
}
