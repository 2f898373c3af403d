/*
 * Supplies DefaultCameraPermissions to Dagger as a Factory: get() reads an application Context
 * from the stored provider and passes it to newInstance, while create only wraps a provider in a
 * new factory.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultCameraPermissions_Factory implements Factory<DefaultCameraPermissions> {
  private final Provider<Context> applicationContextProvider;

  public DefaultCameraPermissions_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public DefaultCameraPermissions get() {
    // Nothing is cached here: each call resolves the provider again and builds a fresh instance.
    return newInstance(applicationContextProvider.get());
  }

  public static DefaultCameraPermissions_Factory create(
      Provider<Context> applicationContextProvider) {
    return new DefaultCameraPermissions_Factory(applicationContextProvider);
  }

  public static DefaultCameraPermissions newInstance(Context applicationContext) {
    return new DefaultCameraPermissions(applicationContext);
  }
}
