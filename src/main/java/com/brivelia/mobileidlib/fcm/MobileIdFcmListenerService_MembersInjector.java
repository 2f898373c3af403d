/*
 * Dagger members injector for the messaging service. It holds one provider for each of the four
 * injected fields, and injectMembers takes a value from each and writes it with the matching
 * static method. Each static method sets one package-visible field and can be called on its own.
 */
package com.brivelia.mobileidlib.fcm;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileIdFcmListenerService_MembersInjector implements MembersInjector<MobileIdFcmListenerService> {
  private final Provider<Logger> loggerProvider;

  private final Provider<FCMClient> fcmClientProvider;

  /**
   * The service and the credentials screen see the same view model only if this provider's binding
   * is scoped.
   */
  private final Provider<CredentialsViewModel> credentialsViewModelProvider;

  private final Provider<IdentityManager> identityManagerProvider;

  public MobileIdFcmListenerService_MembersInjector(Provider<Logger> loggerProvider,
      Provider<FCMClient> fcmClientProvider,
      Provider<CredentialsViewModel> credentialsViewModelProvider,
      Provider<IdentityManager> identityManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.fcmClientProvider = fcmClientProvider;
    this.credentialsViewModelProvider = credentialsViewModelProvider;
    this.identityManagerProvider = identityManagerProvider;
  }

  public static MembersInjector<MobileIdFcmListenerService> create(
      Provider<Logger> loggerProvider, Provider<FCMClient> fcmClientProvider,
      Provider<CredentialsViewModel> credentialsViewModelProvider,
      Provider<IdentityManager> identityManagerProvider) {
    return new MobileIdFcmListenerService_MembersInjector(loggerProvider, fcmClientProvider, credentialsViewModelProvider, identityManagerProvider);
  }

  @Override
  public void injectMembers(MobileIdFcmListenerService instance) {
    // The fields are plain assignments with no dependence on one another, so their order has no
    // effect.
    injectLogger(instance, loggerProvider.get());
    injectFcmClient(instance, fcmClientProvider.get());
    injectCredentialsViewModel(instance, credentialsViewModelProvider.get());
    injectIdentityManager(instance, identityManagerProvider.get());
  }

  public static void injectLogger(MobileIdFcmListenerService instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectFcmClient(MobileIdFcmListenerService instance, FCMClient fcmClient) {
    instance.fcmClient = fcmClient;
  }

  public static void injectCredentialsViewModel(MobileIdFcmListenerService instance,
      CredentialsViewModel credentialsViewModel) {
    instance.credentialsViewModel = credentialsViewModel;
  }

  public static void injectIdentityManager(MobileIdFcmListenerService instance,
      IdentityManager identityManager) {
    instance.identityManager = identityManager;
  }
}
