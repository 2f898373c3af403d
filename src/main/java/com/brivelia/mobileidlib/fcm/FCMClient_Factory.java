/*
 * Dagger factory for FCMClient. It keeps the four providers and, on get, takes one value from each
 * and passes them to the constructor through newInstance.
 */
package com.brivelia.mobileidlib.fcm;

import android.content.Context;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCMClient_Factory implements Factory<FCMClient> {
  private final Provider<Context> contextProvider;

  private final Provider<ApplicationOptions> optionsProvider;

  private final Provider<IdentityManager> identityManagerProvider;

  private final Provider<Logger> loggerProvider;

  public FCMClient_Factory(
      Provider<Context> contextProvider, Provider<ApplicationOptions> optionsProvider,
      Provider<IdentityManager> identityManagerProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.optionsProvider = optionsProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FCMClient get() {
    // Each call builds a new FCMClient and so runs the Firebase initialization check again. This
    // factory does no caching for the Singleton scope.
    return newInstance(contextProvider.get(), optionsProvider.get(), identityManagerProvider.get(), loggerProvider.get());
  }

  public static FCMClient_Factory create(
      Provider<Context> contextProvider, Provider<ApplicationOptions> optionsProvider,
      Provider<IdentityManager> identityManagerProvider, Provider<Logger> loggerProvider) {
    return new FCMClient_Factory(contextProvider, optionsProvider, identityManagerProvider, loggerProvider);
  }

  /**
   * Builds a client without a factory instance when the arguments are already at hand.
   */
  public static FCMClient newInstance(
      Context context, ApplicationOptions options, IdentityManager identityManager, Logger logger) {
    return new FCMClient(context, options, identityManager, logger);
  }
}
