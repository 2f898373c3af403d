/*
 * Dagger members injector that sets the applicationOptions field of an ErrorReportingViewModel
 * from its provider.
 */
package com.brivelia.mobileidlib.errorReporting;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorReportingViewModel_MembersInjector implements MembersInjector<ErrorReportingViewModel> {
  private final Provider<ApplicationOptions> applicationOptionsProvider;

  public ErrorReportingViewModel_MembersInjector(Provider<ApplicationOptions> applicationOptionsProvider) {
    this.applicationOptionsProvider = applicationOptionsProvider;
  }

  public static MembersInjector<ErrorReportingViewModel> create(
      Provider<ApplicationOptions> applicationOptionsProvider) {
    return new ErrorReportingViewModel_MembersInjector(applicationOptionsProvider);
  }

  @Override
  public void injectMembers(ErrorReportingViewModel instance) {
    // Takes a value from the provider on each call. Whether that value is shared depends on the
    // binding's scope.
    injectApplicationOptions(instance, applicationOptionsProvider.get());
  }

  /**
   * This is static, so the field can be set without an injector instance.
   */
  public static void injectApplicationOptions(ErrorReportingViewModel instance,
      ApplicationOptions applicationOptions) {
    instance.applicationOptions = applicationOptions;
  }
}
