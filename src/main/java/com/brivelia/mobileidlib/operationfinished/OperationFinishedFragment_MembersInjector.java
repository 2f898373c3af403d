/*
 * Fills the injectable fields of an OperationFinishedFragment from six providers stored at
 * construction. injectMembers calls get() on every provider at once, in a fixed order: the
 * DaggerFragment android injector, then the view-model factory, error-handler factory, logger and
 * navigation manager through BaseFragment's injector, and last the fragment's own actions field.
 * Unlike the activity injectors, nothing here is lazy, so every dependency is obtained when
 * injection runs.
 */
package com.brivelia.mobileidlib.operationfinished;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class OperationFinishedFragment_MembersInjector implements MembersInjector<OperationFinishedFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * Supplies the nested OperationFinishedFragment.Actions type that ends up in the fragment's
   * actions field.
   */
  private final Provider<OperationFinishedFragment.Actions> actionsProvider;

  public OperationFinishedFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<OperationFinishedFragment.Actions> actionsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.actionsProvider = actionsProvider;
  }

  public static MembersInjector<OperationFinishedFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<OperationFinishedFragment.Actions> actionsProvider) {
    return new OperationFinishedFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, navigationManagerProvider, actionsProvider);
  }

  @Override
  public void injectMembers(OperationFinishedFragment instance) {
    // The android injector goes in first and the fragment's own field last; the four BaseFragment
    // fields in between are set through that class's static injectors.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    // Obtained eagerly, so if this provider throws, the base fields above have already been
    // written and the actions field stays unset.
    injectActions(instance, actionsProvider.get());
  }

  /**
   * Writes the field directly, so actions must not be private; being static, it can be called with
   * any Actions value, for example from a test.
   */
  public static void injectActions(OperationFinishedFragment instance, OperationFinishedFragment.Actions actions) {
    instance.actions = actions;
  }
}
