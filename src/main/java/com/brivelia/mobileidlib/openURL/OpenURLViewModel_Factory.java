/*
 * Dagger Factory for OpenURLViewModel. It holds providers for the initializer, identity manager
 * and logger. On each get it reads all three and passes them to the view model's constructor in
 * that order, producing a new instance every call.
 */
package com.brivelia.mobileidlib.openURL;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.ApplicationInitializer;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenURLViewModel_Factory implements Factory<OpenURLViewModel> {
  private final Provider<ApplicationInitializer> applicationInitializerProvider;

  private final Provider<IdentityManager> identityManagerProvider;

  private final Provider<Logger> loggerProvider;

  public OpenURLViewModel_Factory(Provider<ApplicationInitializer> applicationInitializerProvider,
      Provider<IdentityManager> identityManagerProvider, Provider<Logger> loggerProvider) {
    this.applicationInitializerProvider = applicationInitializerProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OpenURLViewModel get() {
    return newInstance(applicationInitializerProvider.get(), identityManagerProvider.get(), loggerProvider.get());
  }

  /**
   * Static entry point that wraps the providers without resolving them.
   */
  public static OpenURLViewModel_Factory create(
      Provider<ApplicationInitializer> applicationInitializerProvider,
      Provider<IdentityManager> identityManagerProvider, Provider<Logger> loggerProvider) {
    return new OpenURLViewModel_Factory(applicationInitializerProvider, identityManagerProvider, loggerProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already resolved, the same path get
   * takes after reading its providers.
   */
  public static OpenURLViewModel newInstance(ApplicationInitializer initializer,
      IdentityManager identityManager, Logger logger) {
    return new OpenURLViewModel(initializer, identityManager, logger);
  }
}
