/*
 * Creates WelcomeViewModel instances for the dependency injector. Each get() takes one value from
 * each of the three stored providers and passes them to the constructor. newInstance() is public
 * while the view model's constructor is package-private, so callers in other packages can build it
 * through this method, and create() builds the factory itself.
 */
package com.brivelia.mobileidlib.welcome;

import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.identitymanager.IdentitiesSynchronizer;
import com.brivelia.mobileidlib.store.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider;

  private final Provider<BiometricAuthentication> biometricAuthenticationProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public WelcomeViewModel_Factory(
      Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider,
      Provider<BiometricAuthentication> biometricAuthenticationProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.identitiesSynchronizerProvider = identitiesSynchronizerProvider;
    this.biometricAuthenticationProvider = biometricAuthenticationProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public WelcomeViewModel get() {
    // Providers are asked in constructor-argument order; whether each returns a new or a shared
    // object depends on its binding.
    return newInstance(identitiesSynchronizerProvider.get(), biometricAuthenticationProvider.get(), userPreferencesProvider.get());
  }

  public static WelcomeViewModel_Factory create(
      Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider,
      Provider<BiometricAuthentication> biometricAuthenticationProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new WelcomeViewModel_Factory(identitiesSynchronizerProvider, biometricAuthenticationProvider, userPreferencesProvider);
  }

  public static WelcomeViewModel newInstance(IdentitiesSynchronizer identitiesSynchronizer,
      BiometricAuthentication biometricAuthentication, UserPreferences userPreferences) {
    return new WelcomeViewModel(identitiesSynchronizer, biometricAuthentication, userPreferences);
  }
}
