/*
 * Builds CredentialsViewModel objects for the Dagger graph by holding one Provider per constructor
 * dependency and resolving all five each time get() is called. create() wraps a set of providers
 * into a factory without resolving any of them. newInstance() takes objects that are already
 * resolved and calls the constructor directly, so callers can skip the providers. The order of the
 * providers in the constructor, in create() and in newInstance() matches the CredentialsViewModel
 * constructor's parameter order, so reordering one means reordering all.
 */
package com.brivelia.mobileidlib.credentials;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.fcm.FCMClient;
import com.brivelia.mobileidlib.identitymanager.IdentitiesSynchronizer;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.operation.OperationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredentialsViewModel_Factory implements Factory<CredentialsViewModel> {
  private final Provider<OperationManager> operationManagerProvider;

  private final Provider<IdentityManager> identityManagerProvider;

  private final Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider;

  private final Provider<FCMClient> fcmClientProvider;

  private final Provider<Logger> loggerProvider;

  public CredentialsViewModel_Factory(Provider<OperationManager> operationManagerProvider,
      Provider<IdentityManager> identityManagerProvider,
      Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider,
      Provider<FCMClient> fcmClientProvider, Provider<Logger> loggerProvider) {
    this.operationManagerProvider = operationManagerProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.identitiesSynchronizerProvider = identitiesSynchronizerProvider;
    this.fcmClientProvider = fcmClientProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CredentialsViewModel get() {
    // Each call asks every provider again. Whether the same OperationManager, IdentityManager or
    // other dependency comes back depends on how the graph scopes it, not on this factory.
    return newInstance(operationManagerProvider.get(), identityManagerProvider.get(), identitiesSynchronizerProvider.get(), fcmClientProvider.get(), loggerProvider.get());
  }

  public static CredentialsViewModel_Factory create(
      Provider<OperationManager> operationManagerProvider,
      Provider<IdentityManager> identityManagerProvider,
      Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider,
      Provider<FCMClient> fcmClientProvider, Provider<Logger> loggerProvider) {
    return new CredentialsViewModel_Factory(operationManagerProvider, identityManagerProvider, identitiesSynchronizerProvider, fcmClientProvider, loggerProvider);
  }

  public static CredentialsViewModel newInstance(OperationManager operationManager,
      IdentityManager identityManager, IdentitiesSynchronizer identitiesSynchronizer,
      FCMClient fcmClient, Logger logger) {
    return new CredentialsViewModel(operationManager, identityManager, identitiesSynchronizer, fcmClient, logger);
  }
}
