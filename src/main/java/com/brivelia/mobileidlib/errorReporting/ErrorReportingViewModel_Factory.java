/*
 * Dagger Factory for ErrorReportingViewModel. get() creates the instance with the no-argument
 * newInstance, which already sets the Idle state, and then injects ApplicationOptions into its
 * field. An instance from newInstance alone has no ApplicationOptions until it is injected.
 */
package com.brivelia.mobileidlib.errorReporting;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorReportingViewModel_Factory implements Factory<ErrorReportingViewModel> {
  private final Provider<ApplicationOptions> applicationOptionsProvider;

  public ErrorReportingViewModel_Factory(Provider<ApplicationOptions> applicationOptionsProvider) {
    this.applicationOptionsProvider = applicationOptionsProvider;
  }

  @Override
  public ErrorReportingViewModel get() {
    ErrorReportingViewModel instance = newInstance();
    // Injection comes after construction, so the constructor cannot rely on applicationOptions.
    ErrorReportingViewModel_MembersInjector.injectApplicationOptions(instance, applicationOptionsProvider.get());
    return instance;
  }

  public static ErrorReportingViewModel_Factory create(
      Provider<ApplicationOptions> applicationOptionsProvider) {
    return new ErrorReportingViewModel_Factory(applicationOptionsProvider);
  }

  public static ErrorReportingViewModel newInstance() {
    return new ErrorReportingViewModel();
  }
}
