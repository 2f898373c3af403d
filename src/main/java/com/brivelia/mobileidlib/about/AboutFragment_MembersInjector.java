/*
 * Fills the injected fields of an AboutFragment from six stored providers. create and the
 * constructor only keep the providers. injectMembers calls get on each and assigns the results in
 * a fixed order: the Android injector through the DaggerFragment injector, then the view-model
 * factory, error-handler factory, logger and navigation manager through the base-fragment
 * injector, and last the ApplicationOptions that only AboutFragment declares. Unlike the activity
 * injectors in this package, nothing is wrapped in Lazy, so every dependency is created or looked
 * up during injection itself.
 */
package com.brivelia.mobileidlib.about;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  /**
   * Each provider is called exactly once per injectMembers call; a provider that throws leaves the
   * fields after it unset.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * Source of the ApplicationOptions that the About screen reads; in the application graph it is
   * the instance given to the component builder.
   */
  private final Provider<ApplicationOptions> applicationOptionsProvider;

  public AboutFragment_MembersInjector(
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

  public static MembersInjector<AboutFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<ApplicationOptions> applicationOptionsProvider) {
    // Equivalent to the constructor; it takes the same six providers in the same order.
    return new AboutFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, navigationManagerProvider, applicationOptionsProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // The instance must be a DaggerFragment for this call to compile; its Android injector is set
    // before any base-fragment field.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    // The field declared on AboutFragment itself comes after all inherited fields.
    injectApplicationOptions(instance, applicationOptionsProvider.get());
  }

  /**
   * Writes the field directly, so applicationOptions cannot be private in AboutFragment.
   */
  public static void injectApplicationOptions(AboutFragment instance, ApplicationOptions applicationOptions) {
    instance.applicationOptions = applicationOptions;
  }
}
