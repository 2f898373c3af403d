/*
 * Registers MobileIdFcmListenerService for dagger.android injection with an unscoped subcomponent.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ServicesModule {

    @ContributesAndroidInjector
    abstract MobileIdFcmListenerService fcmListenerService();
}
