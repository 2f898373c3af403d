/*
 * Supplies UserCredentialsValidator to the dependency graph. The instance method get() pulls one
 * value from each of the four providers and builds a new validator, while the static create() and
 * newInstance() let callers pass either providers or values they already have. No validator is
 * cached here, so whether two validators share a dependency depends only on what each provider
 * returns.
 */
package com.brivelia.mobileidlib.userauthentication;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.util.Holder;
import com.brivelia.mobileidlib.verificationpin.VerificationPinParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCredentialsValidator_Factory implements Factory<UserCredentialsValidator> {
  /**
   * The four providers are kept rather than their values, so every get() asks them again.
   */
  private final Provider<IdentityManager> identityManagerProvider;

  private final Provider<Holder<VerificationPinParameters>> verificationPinParametersProvider;

  private final Provider<BiometricAuthentication> biometricAuthenticationProvider;

  private final Provider<Logger> loggerProvider;

  public UserCredentialsValidator_Factory(
      Provider<IdentityManager> identityManagerProvider,
      Provider<Holder<VerificationPinParameters>> verificationPinParametersProvider,
      Provider<BiometricAuthentication> biometricAuthenticationProvider,
      Provider<Logger> loggerProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.verificationPinParametersProvider = verificationPinParametersProvider;
    this.biometricAuthenticationProvider = biometricAuthenticationProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * The providers are read in constructor-parameter order on every call: a scoped provider hands
   * back its single instance, and an unscoped one hands back a fresh value.
   */
  @Override
  public UserCredentialsValidator get() {
    return newInstance(identityManagerProvider.get(), verificationPinParametersProvider.get(), biometricAuthenticationProvider.get(), loggerProvider.get());
  }

  public static UserCredentialsValidator_Factory create(
      Provider<IdentityManager> identityManagerProvider,
      Provider<Holder<VerificationPinParameters>> verificationPinParametersProvider,
      Provider<BiometricAuthentication> biometricAuthenticationProvider,
      Provider<Logger> loggerProvider) {
    return new UserCredentialsValidator_Factory(identityManagerProvider, verificationPinParametersProvider, biometricAuthenticationProvider, loggerProvider);
  }

  /**
   * A plain constructor call with no providers, for callers that already have the dependencies.
   */
  public static UserCredentialsValidator newInstance(
      IdentityManager identityManager, Holder<VerificationPinParameters> verificationPinParameters,
      BiometricAuthentication biometricAuthentication, Logger logger) {
    return new UserCredentialsValidator(identityManager, verificationPinParameters, biometricAuthentication, logger);
  }
}
