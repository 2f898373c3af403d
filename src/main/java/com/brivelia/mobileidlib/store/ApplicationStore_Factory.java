/*
 * Supplies ApplicationStore objects to the Dagger graph: get asks the stored Context provider for
 * a context on every call and hands it to newInstance, which calls the constructor, so each get
 * builds a new store.
 */
package com.brivelia.mobileidlib.store;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationStore_Factory implements Factory<ApplicationStore> {
  private final Provider<Context> contextProvider;

  public ApplicationStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationStore get() {
    return newInstance(contextProvider.get());
  }

  public static ApplicationStore_Factory create(Provider<Context> contextProvider) {
    return new ApplicationStore_Factory(contextProvider);
  }

  public static ApplicationStore newInstance(Context context) {
    return new ApplicationStore(context);
  }
}
