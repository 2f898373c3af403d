/*
 * Dagger Factory for DefaultErrorHandlerFactory, which needs the application Context,
 * UserPreferences and a Logger. create stores the three providers. get resolves each one at call
 * time and hands them to newInstance, so every get builds a separate handler factory. newInstance
 * can also be used on its own when the dependencies are already resolved.
 */
package com.brivelia.mobileidlib.dispacher;

import android.content.Context;

import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultErrorHandlerFactory_Factory implements Factory<DefaultErrorHandlerFactory> {
  private final Provider<Context> appContextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Logger> loggerProvider;

  public DefaultErrorHandlerFactory_Factory(Provider<Context> appContextProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Logger> loggerProvider) {
    this.appContextProvider = appContextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DefaultErrorHandlerFactory get() {
    // Arguments must stay in the order appContext, userPreferences, logger to match the
    // DefaultErrorHandlerFactory constructor.
    return newInstance(appContextProvider.get(), userPreferencesProvider.get(), loggerProvider.get());
  }

  public static DefaultErrorHandlerFactory_Factory create(Provider<Context> appContextProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Logger> loggerProvider) {
    return new DefaultErrorHandlerFactory_Factory(appContextProvider, userPreferencesProvider, loggerProvider);
  }

  public static DefaultErrorHandlerFactory newInstance(Context appContext,
      UserPreferences userPreferences, Logger logger) {
    return new DefaultErrorHandlerFactory(appContext, userPreferences, logger);
  }
}
