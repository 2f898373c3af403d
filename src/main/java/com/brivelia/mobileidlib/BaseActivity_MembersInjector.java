/*
 * Dagger members injector that fills BaseActivity's injected fields from four providers.
 * injectMembers first hands the Android injector to the DaggerAppCompatActivity part, then sets
 * the view model factory, the logger and the navigation manager. It calls get() on each provider
 * once per injection, so each activity receives whatever instance the provider yields at that
 * moment. create is the static factory that components call in place of the constructor.
 */
package com.brivelia.mobileidlib;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Providers are kept instead of instances, so nothing is resolved until injectMembers runs.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  public BaseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new BaseActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, loggerProvider, navigationManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The inherited Android injector is set through DaggerAppCompatActivity's own injector before
    // the fields that BaseActivity declares.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  /**
   * Public and static so the injectors of every activity, in other packages, can set the
   * package-private fields one by one.
   */
  public static void injectViewModelFactory(BaseActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLogger(BaseActivity instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectNavigationManager(BaseActivity instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
