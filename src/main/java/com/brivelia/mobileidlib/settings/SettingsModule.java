/*
 * Declares injectors for the settings screen. The activity's is @ActivityScoped, and the
 * fragment's has no scope.
 */
package com.brivelia.mobileidlib.settings;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class SettingsModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract SettingsActivity settingsActivity();

    @ContributesAndroidInjector
    abstract SettingsFragment fragment();
}
