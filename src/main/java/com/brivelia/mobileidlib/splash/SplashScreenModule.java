/*
 * Declares two Dagger Android injectors: one for SplashScreenActivity, kept once per activity, and
 * an unscoped one for SplashScreenFragment.
 */
package com.brivelia.mobileidlib.splash;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class SplashScreenModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract SplashScreenActivity splashScreenActivity();

    @ContributesAndroidInjector
    abstract SplashScreenFragment splashScreenFragment();
}
