/*
 * Builds SplashScreenViewModel instances from four providers. get() asks each provider on every
 * call and hands the values to newInstance, which calls the constructor. The argument order
 * (initializer, options, identity manager, schedulers) matches the constructor, so a change to its
 * parameters means updating get, create and newInstance together.
 */
package com.brivelia.mobileidlib.splash;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.ApplicationInitializer;
import com.brivelia.mobileidlib.SchedulerProvider;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashScreenViewModel_Factory implements Factory<SplashScreenViewModel> {
  private final Provider<ApplicationInitializer> applicationInitializerProvider;

  private final Provider<ApplicationOptions> applicationOptionsProvider;

  private final Provider<IdentityManager> identityManagerProvider;

  /**
   * A javax Provider wrapping the SchedulerProvider, so its get() yields the SchedulerProvider
   * object itself.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  public SplashScreenViewModel_Factory(
      Provider<ApplicationInitializer> applicationInitializerProvider,
      Provider<ApplicationOptions> applicationOptionsProvider,
      Provider<IdentityManager> identityManagerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.applicationInitializerProvider = applicationInitializerProvider;
    this.applicationOptionsProvider = applicationOptionsProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SplashScreenViewModel get() {
    // Each call resolves all four dependencies again, so two view models from one factory share
    // instances only when the providers return shared ones.
    return newInstance(applicationInitializerProvider.get(), applicationOptionsProvider.get(), identityManagerProvider.get(), schedulerProvider.get());
  }

  public static SplashScreenViewModel_Factory create(
      Provider<ApplicationInitializer> applicationInitializerProvider,
      Provider<ApplicationOptions> applicationOptionsProvider,
      Provider<IdentityManager> identityManagerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new SplashScreenViewModel_Factory(applicationInitializerProvider, applicationOptionsProvider, identityManagerProvider, schedulerProvider);
  }

  public static SplashScreenViewModel newInstance(
      ApplicationInitializer applicationInitializer, ApplicationOptions applicationOptions,
      IdentityManager identityManager, SchedulerProvider schedulerProvider) {
    return new SplashScreenViewModel(applicationInitializer, applicationOptions, identityManager, schedulerProvider);
  }
}
