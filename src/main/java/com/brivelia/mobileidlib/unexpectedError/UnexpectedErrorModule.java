/*
 * Declares two Dagger Android injectors: one for UnexpectedErrorActivity, kept once per activity,
 * and an unscoped one for UnexpectedErrorFragment.
 */
package com.brivelia.mobileidlib.unexpectedError;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class UnexpectedErrorModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract UnexpectedErrorActivity unexpectedErrorActivity();

    @ContributesAndroidInjector
    abstract UnexpectedErrorFragment unexpectedErrorFragment();
}
