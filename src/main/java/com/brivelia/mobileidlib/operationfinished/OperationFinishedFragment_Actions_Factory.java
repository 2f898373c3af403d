/*
 * Creates OperationFinishedFragment.Actions for the dependency graph: each get() takes a Context
 * from the provider and passes it to the Actions constructor. create and newInstance let callers
 * build the factory or an instance directly.
 */
package com.brivelia.mobileidlib.operationfinished;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OperationFinishedFragment_Actions_Factory implements Factory<OperationFinishedFragment.Actions> {
  private final Provider<Context> contextProvider;

  public OperationFinishedFragment_Actions_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OperationFinishedFragment.Actions get() {
    return newInstance(contextProvider.get());
  }

  public static OperationFinishedFragment_Actions_Factory create(
      Provider<Context> contextProvider) {
    return new OperationFinishedFragment_Actions_Factory(contextProvider);
  }

  public static OperationFinishedFragment.Actions newInstance(Context context) {
    return new OperationFinishedFragment.Actions(context);
  }
}
