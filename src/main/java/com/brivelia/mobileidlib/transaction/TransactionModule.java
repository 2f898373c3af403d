/*
 * Declares two Dagger Android injectors: one for TransactionActivity, kept once per activity, and
 * an unscoped one for TransactionFragment.
 */
package com.brivelia.mobileidlib.transaction;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class TransactionModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract TransactionActivity transactionActivity();

    @ContributesAndroidInjector
    abstract TransactionFragment fragment();
}
