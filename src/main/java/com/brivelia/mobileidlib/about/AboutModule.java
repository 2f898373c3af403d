/*
 * Registers AboutActivity and AboutFragment for dagger.android injection; only the activity's
 * subcomponent is ActivityScoped.
 */
package com.brivelia.mobileidlib.about;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class AboutModule {

    /**
     * ActivityScoped makes scoped bindings single per activity instance.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    abstract AboutActivity aboutActivity();

    @ContributesAndroidInjector
    abstract AboutFragment fragmentInjector();
}
