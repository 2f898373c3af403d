/*
 * Supplies ObtainCredentialsViewModel to Dagger through its package-private @Inject constructor,
 * passing the identity manager, camera permissions, scheduler provider and logger from four
 * providers. get() resolves all four on each call and hands them to newInstance in constructor
 * order, while create only wraps the providers.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.SchedulerProvider;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObtainCredentialsViewModel_Factory implements Factory<ObtainCredentialsViewModel> {
  private final Provider<IdentityManager> identityManagerProvider;

  private final Provider<CameraPermissions> cameraPermissionsProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<Logger> loggerProvider;

  public ObtainCredentialsViewModel_Factory(
      Provider<IdentityManager> identityManagerProvider,
      Provider<CameraPermissions> cameraPermissionsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<Logger> loggerProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.cameraPermissionsProvider = cameraPermissionsProvider;
    this.schedulerProvider = schedulerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ObtainCredentialsViewModel get() {
    // Nothing is cached here; any single shared instance comes from how the component wraps this
    // factory, not from this code.
    return newInstance(
        identityManagerProvider.get(),
        cameraPermissionsProvider.get(),
        schedulerProvider.get(),
        loggerProvider.get());
  }

  public static ObtainCredentialsViewModel_Factory create(
      Provider<IdentityManager> identityManagerProvider,
      Provider<CameraPermissions> cameraPermissionsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<Logger> loggerProvider) {
    return new ObtainCredentialsViewModel_Factory(identityManagerProvider, cameraPermissionsProvider, schedulerProvider, loggerProvider);
  }

  public static ObtainCredentialsViewModel newInstance(
      IdentityManager identityManager,
      CameraPermissions cameraPermissions,
      SchedulerProvider schedulerProvider,
      Logger logger) {
    return new ObtainCredentialsViewModel(identityManager, cameraPermissions, schedulerProvider, logger);
  }
}
