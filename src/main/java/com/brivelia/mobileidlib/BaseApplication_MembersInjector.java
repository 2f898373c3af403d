/*
 * Dagger members injector for BaseApplication: injectMembers sets the inherited Android injector
 * through DaggerApplication's injector and then the logger, taking one value from each provider
 * per call.
 */
package com.brivelia.mobileidlib;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Logger> loggerProvider;

  public BaseApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Static factory used by components; it only stores the providers.
   */
  public static MembersInjector<BaseApplication> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider) {
    return new BaseApplication_MembersInjector(androidInjectorProvider, loggerProvider);
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * Static so that subclass injectors can set the package-private logger field directly.
   */
  public static void injectLogger(BaseApplication instance, Logger logger) {
    instance.logger = logger;
  }
}
