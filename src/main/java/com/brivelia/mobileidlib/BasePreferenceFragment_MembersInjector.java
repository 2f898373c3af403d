/*
 * Fills the four injectable fields of a BasePreferenceFragment from providers, taking a value from
 * each provider every time injectMembers runs. Unlike the BaseFragment injector, it sets no
 * Android injector: this fragment type does not extend DaggerFragment and starts injection itself
 * in onAttach. The static per-field methods each assign a single field and can be called on their
 * own.
 */
package com.brivelia.mobileidlib;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePreferenceFragment_MembersInjector implements MembersInjector<BasePreferenceFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  public BasePreferenceFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<BasePreferenceFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new BasePreferenceFragment_MembersInjector(viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, navigationManagerProvider);
  }

  /**
   * Sets the fields in a fixed order: view-model factory, error-handler factory, logger,
   * navigation manager. All four are in place by the time the fragment's onAttach constructs its
   * FragmentSupport from them.
   */
  @Override
  public void injectMembers(BasePreferenceFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  public static void injectViewModelFactory(BasePreferenceFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectErrorHandlerFactory(BasePreferenceFragment instance,
      ErrorHandlerFactory errorHandlerFactory) {
    instance.errorHandlerFactory = errorHandlerFactory;
  }

  /**
   * The fragment declares logger as protected, and the same package gives this class access to it.
   */
  public static void injectLogger(BasePreferenceFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectNavigationManager(BasePreferenceFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
