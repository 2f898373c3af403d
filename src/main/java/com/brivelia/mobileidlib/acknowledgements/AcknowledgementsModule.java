/*
 * Registers AcknowledgementsActivity and AcknowledgementsFragment for dagger.android injection;
 * only the activity's subcomponent carries ActivityScoped.
 */
package com.brivelia.mobileidlib.acknowledgements;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class AcknowledgementsModule {

    /**
     * Each activity instance gets its own scoped instances.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    abstract AcknowledgementsActivity acknowledgementsActivity();

    @ContributesAndroidInjector
    abstract AcknowledgementsFragment fragmentInjector();
}
