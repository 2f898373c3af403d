/*
 * Creates DefinePinFragment instances and fills their injected fields, since the fragment's
 * @Inject constructor takes no arguments. get() first builds the fragment through newInstance().
 * It then injects the Android injector, the BaseFragment fields (view model factory, error handler
 * factory, logger, navigation manager) and finally the DefinePinParameters Holder, each resolved
 * from its provider at that moment. All injection finishes before the instance is returned. So by
 * the time the fragment is attached, onCreateView and the key handlers can use parameters, logger
 * and the view model factory.
 */
package com.brivelia.mobileidlib.definepin;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;
import com.brivelia.mobileidlib.util.Holder;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefinePinFragment_Factory implements Factory<DefinePinFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<Holder<DefinePinParameters>> parametersProvider;

  public DefinePinFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<Holder<DefinePinParameters>> parametersProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public DefinePinFragment get() {
    // newInstance only runs the empty constructor; the object is not ready for use until the
    // injections below have run.
    DefinePinFragment instance = newInstance();
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    // This Holder is what onCreateView reads first to obtain the Password and the emitter, so it
    // has to be set before the fragment's view is created.
    DefinePinFragment_MembersInjector.injectParameters(instance, parametersProvider.get());
    return instance;
  }

  /**
   * create only stores the providers; no dependency is resolved until get() is called.
   */
  public static DefinePinFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<Holder<DefinePinParameters>> parametersProvider) {
    return new DefinePinFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, navigationManagerProvider, parametersProvider);
  }

  public static DefinePinFragment newInstance() {
    return new DefinePinFragment();
  }
}
