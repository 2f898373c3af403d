/*
 * Creates a fully injected CredentialsFragment on each get call. It builds the fragment with the
 * no-argument constructor, then fills inherited and own fields from six providers. The first five
 * values go through the setter classes of DaggerFragment and BaseFragment, and applicationOptions
 * goes through CredentialsFragment_MembersInjector, so this class and the members injector write
 * that field by the same code. The providers themselves are held, not their values, and they are
 * queried anew on each get.
 */
package com.brivelia.mobileidlib.credentials;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredentialsFragment_Factory implements Factory<CredentialsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<ApplicationOptions> applicationOptionsProvider;

  public CredentialsFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<ApplicationOptions> applicationOptionsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.applicationOptionsProvider = applicationOptionsProvider;
  }

  /**
   * Injection follows the class hierarchy: the Android injector first, then BaseFragment's view
   * model factory, error handler factory, logger and navigation manager, then this fragment's
   * options. All fields are set before the instance is returned, so onCreateView and showIdentity
   * can rely on them.
   */
  @Override
  public CredentialsFragment get() {
    CredentialsFragment instance = newInstance();
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    CredentialsFragment_MembersInjector.injectApplicationOptions(instance, applicationOptionsProvider.get());
    return instance;
  }

  /**
   * Static entry point that only stores the six providers; nothing is resolved until get is
   * called.
   */
  public static CredentialsFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<ApplicationOptions> applicationOptionsProvider) {
    return new CredentialsFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, navigationManagerProvider, applicationOptionsProvider);
  }

  /**
   * Returns a bare fragment with no fields injected; get relies on it and then injects every
   * field.
   */
  public static CredentialsFragment newInstance() {
    return new CredentialsFragment();
  }
}
