/*
 * Fills an ObtainCredentialsFragment's injected members from six providers kept since
 * construction. injectMembers takes one value from each provider per call: first the Android
 * injector, then the base fragment's view model factory, error handler factory, logger and
 * navigation manager, and last the fragment's own starter. Unlike the activity injector, no
 * dependency is wrapped in a Lazy, so each is obtained when injection runs.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.definepin.DefinePinActivityStarter;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ObtainCredentialsFragment_MembersInjector implements MembersInjector<ObtainCredentialsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * Source of the DefinePinActivityStarter, the one member declared on the fragment itself rather
   * than on its base classes.
   */
  private final Provider<DefinePinActivityStarter> definePinActivityStarterProvider;

  public ObtainCredentialsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DefinePinActivityStarter> definePinActivityStarterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.definePinActivityStarterProvider = definePinActivityStarterProvider;
  }

  /**
   * Static factory equivalent to calling the constructor with the same providers.
   */
  public static MembersInjector<ObtainCredentialsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DefinePinActivityStarter> definePinActivityStarterProvider) {
    return new ObtainCredentialsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, navigationManagerProvider, definePinActivityStarterProvider);
  }

  @Override
  public void injectMembers(ObtainCredentialsFragment instance) {
    // Base class members are set before the fragment's own field, following the class hierarchy
    // from top to bottom.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    // get runs on each injection; whether it returns a new or a shared starter depends on how the
    // binding is scoped.
    injectDefinePinActivityStarter(instance, definePinActivityStarterProvider.get());
  }

  /**
   * Assigns the field directly, so definePinActivityStarter must stay non-private and reachable
   * from this package.
   */
  public static void injectDefinePinActivityStarter(ObtainCredentialsFragment instance, DefinePinActivityStarter definePinActivityStarter) {
    instance.definePinActivityStarter = definePinActivityStarter;
  }
}
