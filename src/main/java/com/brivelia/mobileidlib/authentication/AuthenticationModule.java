/*
 * Registers AuthenticationActivity and AuthenticationFragment for dagger.android injection; only
 * the activity's subcomponent is ActivityScoped.
 */
package com.brivelia.mobileidlib.authentication;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class AuthenticationModule {

    /**
     * One scoped instance set, including the fragment, per activity.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    abstract AuthenticationActivity authenticationActivity();

    @ContributesAndroidInjector
    abstract AuthenticationFragment authenticationFragment();
}
