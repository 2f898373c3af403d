/*
 * Dagger factory that creates a SettingsFragment and fills its injected fields. get() calls the
 * no-argument constructor through newInstance. It then sets the four members declared by
 * BasePreferenceFragment through that class's members injector, followed by the five fields of
 * SettingsFragment through SettingsFragment_MembersInjector. Each get() asks every provider for a
 * value anew, so whether instances are shared depends on how the providers are scoped. create
 * builds the factory from the same nine providers the constructor takes.
 */
package com.brivelia.mobileidlib.settings;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BasePreferenceFragment_MembersInjector;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.definepin.DefinePinActivityStarter;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;
import com.brivelia.mobileidlib.store.UserPreferences;
import com.brivelia.mobileidlib.userauthentication.UserCredentialsValidator;
import com.brivelia.mobileidlib.util.Holder;
import com.brivelia.mobileidlib.verificationpin.VerificationPinParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsFragment_Factory implements Factory<SettingsFragment> {
  /**
   * One provider per injected field; the first four feed members of the base fragment, and the
   * rest feed fields of SettingsFragment.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<BiometricAuthentication> biometricAuthenticationProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Holder<VerificationPinParameters>> verificationPinParametersProvider;

  private final Provider<DefinePinActivityStarter> definePinActivityStarterProvider;

  private final Provider<UserCredentialsValidator> credentialsValidatorProvider;

  public SettingsFragment_Factory(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<BiometricAuthentication> biometricAuthenticationProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Holder<VerificationPinParameters>> verificationPinParametersProvider,
      Provider<DefinePinActivityStarter> definePinActivityStarterProvider,
      Provider<UserCredentialsValidator> credentialsValidatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.biometricAuthenticationProvider = biometricAuthenticationProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.verificationPinParametersProvider = verificationPinParametersProvider;
    this.definePinActivityStarterProvider = definePinActivityStarterProvider;
    this.credentialsValidatorProvider = credentialsValidatorProvider;
  }

  @Override
  public SettingsFragment get() {
    // Construction comes first because every dependency is set as a field, not passed to the
    // constructor.
    SettingsFragment instance = newInstance();
    // Base-class members are set before the subclass's own fields; the constructor is empty, so
    // nothing reads any field before injection finishes.
    BasePreferenceFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BasePreferenceFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BasePreferenceFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    BasePreferenceFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    SettingsFragment_MembersInjector.injectBiometricAuthentication(instance, biometricAuthenticationProvider.get());
    SettingsFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    SettingsFragment_MembersInjector.injectVerificationPinParameters(instance, verificationPinParametersProvider.get());
    SettingsFragment_MembersInjector.injectDefinePinActivityStarter(instance, definePinActivityStarterProvider.get());
    SettingsFragment_MembersInjector.injectCredentialsValidator(instance, credentialsValidatorProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order.
   */
  public static SettingsFragment_Factory create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<BiometricAuthentication> biometricAuthenticationProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Holder<VerificationPinParameters>> verificationPinParametersProvider,
      Provider<DefinePinActivityStarter> definePinActivityStarterProvider,
      Provider<UserCredentialsValidator> credentialsValidatorProvider) {
    return new SettingsFragment_Factory(viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, navigationManagerProvider, biometricAuthenticationProvider, userPreferencesProvider, verificationPinParametersProvider, definePinActivityStarterProvider, credentialsValidatorProvider);
  }

  /**
   * Returns a fragment with no fields injected; it must be injected before onCreatePreferences
   * runs, because that method reads the injected members.
   */
  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }
}
