/*
 * Declares injectors for the URL-handling activity, scoped per activity, and for its fragment,
 * which has no scope of its own.
 */
package com.brivelia.mobileidlib.openURL;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class OpenURLModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract OpenURLActivity openURLActivity();

    @ContributesAndroidInjector
    abstract OpenURLFragment fragment();
}
