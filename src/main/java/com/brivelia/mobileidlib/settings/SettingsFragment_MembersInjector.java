/*
 * Fills the injectable fields of a SettingsFragment from nine providers stored at construction.
 * injectMembers calls every provider eagerly, in order. The four inherited fields (view-model
 * factory, error-handler factory, logger and navigation manager) are set through
 * BasePreferenceFragment's static injectors. Then come the fragment's own fields for biometric
 * authentication, user preferences, the Holder of VerificationPinParameters, the
 * DefinePinActivityStarter and the credentials validator. Unlike the activity and DaggerFragment
 * injectors, this one takes no DispatchingAndroidInjector provider, because the base class here is
 * a preference fragment. Each static inject method writes a single field.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<BiometricAuthentication> biometricAuthenticationProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * The value is a Holder around VerificationPinParameters, not the parameters themselves;
   * whatever sits in the holder is read by the fragment later, not at injection.
   */
  private final Provider<Holder<VerificationPinParameters>> verificationPinParametersProvider;

  private final Provider<DefinePinActivityStarter> definePinActivityStarterProvider;

  private final Provider<UserCredentialsValidator> credentialsValidatorProvider;

  /**
   * The order of the constructor arguments is the order injectMembers uses, with the inherited
   * fields first and then the five subclass fields.
   */
  public SettingsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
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

  public static MembersInjector<SettingsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<BiometricAuthentication> biometricAuthenticationProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Holder<VerificationPinParameters>> verificationPinParametersProvider,
      Provider<DefinePinActivityStarter> definePinActivityStarterProvider,
      Provider<UserCredentialsValidator> credentialsValidatorProvider) {
    return new SettingsFragment_MembersInjector(viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, navigationManagerProvider, biometricAuthenticationProvider, userPreferencesProvider, verificationPinParametersProvider, definePinActivityStarterProvider, credentialsValidatorProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Base-class fields first; all four come from eager get() calls.
    BasePreferenceFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BasePreferenceFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BasePreferenceFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    BasePreferenceFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    // Subclass fields follow in declaration order. If a provider throws, the fields before it stay
    // set and the later ones stay unset.
    injectBiometricAuthentication(instance, biometricAuthenticationProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectVerificationPinParameters(instance, verificationPinParametersProvider.get());
    injectDefinePinActivityStarter(instance, definePinActivityStarterProvider.get());
    injectCredentialsValidator(instance, credentialsValidatorProvider.get());
  }

  /**
   * Direct assignment; the field must be visible to this package.
   */
  public static void injectBiometricAuthentication(SettingsFragment instance,
      BiometricAuthentication biometricAuthentication) {
    instance.biometricAuthentication = biometricAuthentication;
  }

  public static void injectUserPreferences(SettingsFragment instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  /**
   * Stores the Holder instance itself, so the fragment and anyone else given the same Holder share
   * it if the provider returns one object.
   */
  public static void injectVerificationPinParameters(SettingsFragment instance,
      Holder<VerificationPinParameters> verificationPinParameters) {
    instance.verificationPinParameters = verificationPinParameters;
  }

  public static void injectDefinePinActivityStarter(SettingsFragment instance,
      DefinePinActivityStarter definePinActivityStarter) {
    instance.definePinActivityStarter = definePinActivityStarter;
  }

  /**
   * Writes credentialsValidator, the last field injectMembers sets.
   */
  public static void injectCredentialsValidator(SettingsFragment instance,
      UserCredentialsValidator credentialsValidator) {
    instance.credentialsValidator = credentialsValidator;
  }
}
