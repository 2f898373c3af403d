/*
 * Dagger Factory that builds DefaultPinQualityVerifier from a logger and application options.
 * get() pulls a fresh value from each Provider on every call and passes both to newInstance, so
 * each call yields a new verifier. create wraps the two providers, and newInstance constructs
 * directly when the caller already holds the dependencies.
 */
package com.brivelia.mobileidlib.definepin.pinquality;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPinQualityVerifier_Factory implements Factory<DefaultPinQualityVerifier> {
  private final Provider<Logger> loggerProvider;

  private final Provider<ApplicationOptions> optionsProvider;

  public DefaultPinQualityVerifier_Factory(Provider<Logger> loggerProvider,
      Provider<ApplicationOptions> optionsProvider) {
    this.loggerProvider = loggerProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public DefaultPinQualityVerifier get() {
    return newInstance(loggerProvider.get(), optionsProvider.get());
  }

  public static DefaultPinQualityVerifier_Factory create(Provider<Logger> loggerProvider,
      Provider<ApplicationOptions> optionsProvider) {
    return new DefaultPinQualityVerifier_Factory(loggerProvider, optionsProvider);
  }

  public static DefaultPinQualityVerifier newInstance(Logger logger, ApplicationOptions options) {
    return new DefaultPinQualityVerifier(logger, options);
  }
}
