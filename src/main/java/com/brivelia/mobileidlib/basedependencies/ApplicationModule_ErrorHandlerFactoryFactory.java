/*
 * Dagger factory that builds an ErrorHandlerFactory through a module instance. On each get it
 * pulls a UserPreferences and a Logger from their providers and passes them to the module method.
 * The static helper checks that the module did not return null.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ErrorHandlerFactoryFactory implements Factory<ErrorHandlerFactory> {
  private final ApplicationModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Logger> loggerProvider;

  public ApplicationModule_ErrorHandlerFactoryFactory(
      ApplicationModule module, Provider<UserPreferences> userPreferencesProvider,
      Provider<Logger> loggerProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ErrorHandlerFactory get() {
    // Both providers are queried on every call, and nothing is cached here, so repeated get calls
    // invoke the module method again.
    return errorHandlerFactory(module, userPreferencesProvider.get(), loggerProvider.get());
  }

  public static ApplicationModule_ErrorHandlerFactoryFactory create(ApplicationModule module,
      Provider<UserPreferences> userPreferencesProvider, Provider<Logger> loggerProvider) {
    // Each call builds a new factory; unlike the parameter factories there is no shared instance,
    // because the module and providers are per-factory state.
    return new ApplicationModule_ErrorHandlerFactoryFactory(module, userPreferencesProvider, loggerProvider);
  }

  public static ErrorHandlerFactory errorHandlerFactory(ApplicationModule instance,
      UserPreferences userPreferences, Logger logger) {
    // A null from the module method becomes a NullPointerException carrying this message rather
    // than an injected null.
    return Preconditions.checkNotNull(instance.errorHandlerFactory(userPreferences, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
