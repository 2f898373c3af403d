/*
 * Builds UnexpectedErrorViewModel instances: get calls the constructor through newInstance and
 * then sets the applicationOptions field through the members injector, reading the provider once
 * per call.
 */
package com.brivelia.mobileidlib.unexpectedError;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnexpectedErrorViewModel_Factory implements Factory<UnexpectedErrorViewModel> {
  private final Provider<ApplicationOptions> applicationOptionsProvider;

  public UnexpectedErrorViewModel_Factory(
      Provider<ApplicationOptions> applicationOptionsProvider) {
    this.applicationOptionsProvider = applicationOptionsProvider;
  }

  @Override
  public UnexpectedErrorViewModel get() {
    UnexpectedErrorViewModel instance = newInstance();
    UnexpectedErrorViewModel_MembersInjector.injectApplicationOptions(instance, applicationOptionsProvider.get());
    return instance;
  }

  public static UnexpectedErrorViewModel_Factory create(
      Provider<ApplicationOptions> applicationOptionsProvider) {
    return new UnexpectedErrorViewModel_Factory(applicationOptionsProvider);
  }

  /**
   * The returned view model still has applicationOptions set to null, so getInstanceId would throw
   * until injection runs.
   */
  public static UnexpectedErrorViewModel newInstance() {
    return new UnexpectedErrorViewModel();
  }
}
