/*
 * Declares injectors for the PIN activity and its fragment; only the activity's injector is
 * activity-scoped, and the abstract methods are only declarations with no body to run.
 */
package com.brivelia.mobileidlib.verificationpin;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class VerificationPinModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract VerificationPinActivity verificationPinActivity();

    @ContributesAndroidInjector
    abstract VerificationPinFragment fragmentInjector();
}
