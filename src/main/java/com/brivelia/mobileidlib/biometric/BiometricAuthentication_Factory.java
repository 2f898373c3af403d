/*
 * Dagger factory that builds BiometricAuthentication. It holds providers for the context, user
 * preferences and logger, and on each get passes their current values to the constructor. Any
 * single-instance behaviour from the Singleton annotation comes from the component that uses this
 * factory, not from the factory itself.
 */
package com.brivelia.mobileidlib.biometric;

import android.content.Context;

import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BiometricAuthentication_Factory implements Factory<BiometricAuthentication> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Logger> loggerProvider;

  public BiometricAuthentication_Factory(Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BiometricAuthentication get() {
    // Each call builds a new BiometricAuthentication, resolving all three providers again.
    return newInstance(contextProvider.get(), userPreferencesProvider.get(), loggerProvider.get());
  }

  public static BiometricAuthentication_Factory create(Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Logger> loggerProvider) {
    return new BiometricAuthentication_Factory(contextProvider, userPreferencesProvider, loggerProvider);
  }

  /**
   * Static creation path with the dependencies already resolved; it only calls the constructor.
   */
  public static BiometricAuthentication newInstance(Context context, UserPreferences preferences,
      Logger logger) {
    return new BiometricAuthentication(context, preferences, logger);
  }
}
