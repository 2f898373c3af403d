/*
 * Declares the injectors for the define-PIN activity, which is @ActivityScoped, and its fragment,
 * which is unscoped. It also makes DefaultPinQualityVerifier the PinQualityVerifier they receive.
 */
package com.brivelia.mobileidlib.definepin;

import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.definepin.pinquality.DefaultPinQualityVerifier;
import com.brivelia.mobileidlib.definepin.pinquality.PinQualityVerifier;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class DefinePinModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract DefinePinActivity definePinActivity();

    @ContributesAndroidInjector
    abstract DefinePinFragment fragmentInjector();

    /**
     * Each PinQualityVerifier request through this module is served by DefaultPinQualityVerifier.
     */
    @Binds
    abstract PinQualityVerifier pinQualityVerifier(DefaultPinQualityVerifier pinQualityVerifier);
}
