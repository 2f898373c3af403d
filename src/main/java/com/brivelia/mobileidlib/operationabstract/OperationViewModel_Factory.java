/*
 * Creates OperationViewModel instances for Dagger, taking an IdentityDeleter from its provider on
 * each get call and passing it to the constructor through newInstance.
 */
package com.brivelia.mobileidlib.operationabstract;

import com.brivelia.mobileidlib.identitymanager.IdentityDeleter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OperationViewModel_Factory implements Factory<OperationViewModel> {
  private final Provider<IdentityDeleter> identityDeleterProvider;

  public OperationViewModel_Factory(Provider<IdentityDeleter> identityDeleterProvider) {
    this.identityDeleterProvider = identityDeleterProvider;
  }

  @Override
  public OperationViewModel get() {
    // No caching here: each call builds a new view model.
    return newInstance(identityDeleterProvider.get());
  }

  public static OperationViewModel_Factory create(Provider<IdentityDeleter> identityDeleterProvider) {
    return new OperationViewModel_Factory(identityDeleterProvider);
  }

  public static OperationViewModel newInstance(IdentityDeleter identityDeleter) {
    return new OperationViewModel(identityDeleter);
  }
}
