/*
 * Supplies VerificationPinViewModel instances, each built by newInstance with a logger fetched
 * from the provider when get is called.
 */
package com.brivelia.mobileidlib.verificationpin;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationPinViewModel_Factory implements Factory<VerificationPinViewModel> {
  private final Provider<Logger> loggerProvider;

  public VerificationPinViewModel_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public VerificationPinViewModel get() {
    return newInstance(loggerProvider.get());
  }

  public static VerificationPinViewModel_Factory create(Provider<Logger> loggerProvider) {
    return new VerificationPinViewModel_Factory(loggerProvider);
  }

  public static VerificationPinViewModel newInstance(Logger logger) {
    return new VerificationPinViewModel(logger);
  }
}
