/*
 * Sets the single injected field of UnexpectedErrorViewModel, its ApplicationOptions, on an
 * instance that already exists. The view model is not constructed here.
 */
package com.brivelia.mobileidlib.unexpectedError;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnexpectedErrorViewModel_MembersInjector implements MembersInjector<UnexpectedErrorViewModel> {
  private final Provider<ApplicationOptions> applicationOptionsProvider;

  public UnexpectedErrorViewModel_MembersInjector(Provider<ApplicationOptions> applicationOptionsProvider) {
    this.applicationOptionsProvider = applicationOptionsProvider;
  }

  public static MembersInjector<UnexpectedErrorViewModel> create(
      Provider<ApplicationOptions> applicationOptionsProvider) {
    return new UnexpectedErrorViewModel_MembersInjector(applicationOptionsProvider);
  }

  @Override
  public void injectMembers(UnexpectedErrorViewModel instance) {
    // Reads the provider on every injection, so whether two view models share one
    // ApplicationOptions depends on how that binding is scoped.
    injectApplicationOptions(instance, applicationOptionsProvider.get());
  }

  public static void injectApplicationOptions(UnexpectedErrorViewModel instance,
      ApplicationOptions applicationOptions) {
    // Direct field assignment, so applicationOptions has to stay accessible from this package.
    instance.applicationOptions = applicationOptions;
  }
}
