/*
 * Creates an Upgrade each time get() is called, taking the Context and Logger from their
 * providers.
 */
package com.brivelia.mobileidlib.upgrade;

import android.content.Context;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Upgrade_Factory implements Factory<Upgrade> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  public Upgrade_Factory(Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Upgrade get() {
    // Both providers are read on every call, so each get() returns a new Upgrade, and each one
    // builds its own ApplicationStore.
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  public static Upgrade_Factory create(
      Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    return new Upgrade_Factory(contextProvider, loggerProvider);
  }

  /**
   * Static, so a component can build an Upgrade without a factory instance.
   */
  public static Upgrade newInstance(Context context, Logger logger) {
    return new Upgrade(context, logger);
  }
}
