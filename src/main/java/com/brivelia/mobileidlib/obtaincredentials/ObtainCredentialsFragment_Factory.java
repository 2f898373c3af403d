/*
 * Creates ObtainCredentialsFragment for Dagger. The fragment's @Inject constructor takes no
 * arguments, so get() builds it with newInstance and then fills its fields through the members
 * injectors. These cover the Android injector, view model factory, error handler factory, logger
 * and navigation manager, plus the fragment's own DefinePinActivityStarter. Each provider is read
 * once per get() call, so every call returns a new, fully injected fragment.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.definepin.DefinePinActivityStarter;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObtainCredentialsFragment_Factory implements Factory<ObtainCredentialsFragment> {
  /**
   * One provider per injected field, held so that values are resolved at get() time rather than
   * when the factory is built.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<DefinePinActivityStarter> definePinActivityStarterProvider;

  public ObtainCredentialsFragment_Factory(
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

  @Override
  public ObtainCredentialsFragment get() {
    ObtainCredentialsFragment instance = newInstance();
    // Injection runs the DaggerFragment field first, then the BaseFragment fields, then this
    // fragment's own field; all of them are set before the instance is returned.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    ObtainCredentialsFragment_MembersInjector.injectDefinePinActivityStarter(instance, definePinActivityStarterProvider.get());
    return instance;
  }

  public static ObtainCredentialsFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DefinePinActivityStarter> definePinActivityStarterProvider) {
    return new ObtainCredentialsFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, navigationManagerProvider, definePinActivityStarterProvider);
  }

  public static ObtainCredentialsFragment newInstance() {
    return new ObtainCredentialsFragment();
  }
}
