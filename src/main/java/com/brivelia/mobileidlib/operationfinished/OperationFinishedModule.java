/*
 * Declares injectors for the finished-operation screen. The activity's injector is
 * @ActivityScoped, and the fragment's has no scope annotation.
 */
package com.brivelia.mobileidlib.operationfinished;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class OperationFinishedModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract OperationFinishedActivity operationFinishedActivity();

    @ContributesAndroidInjector
    abstract OperationFinishedFragment fragmentInjector();
}
