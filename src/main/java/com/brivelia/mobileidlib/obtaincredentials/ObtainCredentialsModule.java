/*
 * Declares injection for the credentials screen: an activity-scoped injector for the activity, a
 * separate one for its fragment, and DefaultCameraPermissions as the CameraPermissions
 * implementation.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ObtainCredentialsModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract ObtainCredentialsActivity obtainCredentialsActivity();

    @ContributesAndroidInjector
    abstract ObtainCredentialsFragment fragment();

    @Binds
    abstract CameraPermissions cameraPermissions(DefaultCameraPermissions cameraPermissions);
}
