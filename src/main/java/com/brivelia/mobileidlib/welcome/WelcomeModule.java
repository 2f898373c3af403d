/*
 * Declares injectors for WelcomeActivity, which is activity-scoped, and for WelcomeFragment, which
 * is unscoped; the abstract methods are only declarations with no body to run.
 */
package com.brivelia.mobileidlib.welcome;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class WelcomeModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract WelcomeActivity welcomeActivity();

    @ContributesAndroidInjector
    abstract WelcomeFragment welcomeFragment();
}
