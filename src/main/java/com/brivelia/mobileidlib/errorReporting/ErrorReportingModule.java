/*
 * Has dagger-android generate injectors for the error reporting activity and fragment. The
 * activity's injector is activity scoped and the fragment's is not.
 */
package com.brivelia.mobileidlib.errorReporting;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ErrorReportingModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract ErrorReportingActivity errorReportingActivity();

    @ContributesAndroidInjector
    abstract ErrorReportingFragment errorReportingFragment();
}
