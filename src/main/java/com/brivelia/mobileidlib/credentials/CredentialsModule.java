/*
 * Declares how the credentials activity and fragment are injected and which OperationManager they
 * get. The activity's injector is @ActivityScoped; the fragment's has no scope.
 */
package com.brivelia.mobileidlib.credentials;

import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.operation.DefaultOperationManager;
import com.brivelia.mobileidlib.operation.OperationManager;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class CredentialsModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract CredentialsActivity credentialsActivity();

    @ContributesAndroidInjector
    abstract CredentialsFragment credentialsFragment();

    /**
     * Any OperationManager injected through this module is a DefaultOperationManager.
     */
    @Binds
    abstract OperationManager operationManager(DefaultOperationManager operationManager);
}
