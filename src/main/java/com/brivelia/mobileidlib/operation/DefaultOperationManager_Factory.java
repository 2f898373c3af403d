/*
 * Builds DefaultOperationManager instances for Dagger: get takes an IdentityManager and a Logger
 * from the providers and passes them to the constructor through newInstance. create is the static
 * way to obtain the factory from the two providers.
 */
package com.brivelia.mobileidlib.operation;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultOperationManager_Factory implements Factory<DefaultOperationManager> {
  private final Provider<IdentityManager> identityManagerProvider;

  private final Provider<Logger> loggerProvider;

  public DefaultOperationManager_Factory(
      Provider<IdentityManager> identityManagerProvider, Provider<Logger> loggerProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DefaultOperationManager get() {
    // No caching here: each call reads both providers and constructs a new manager.
    return newInstance(identityManagerProvider.get(), loggerProvider.get());
  }

  public static DefaultOperationManager_Factory create(
      Provider<IdentityManager> identityManagerProvider, Provider<Logger> loggerProvider) {
    return new DefaultOperationManager_Factory(identityManagerProvider, loggerProvider);
  }

  public static DefaultOperationManager newInstance(
      IdentityManager identityManager, Logger logger) {
    return new DefaultOperationManager(identityManager, logger);
  }
}
