/*
 * Declares injectors for the QR reader screen. The activity's is @ActivityScoped, and the
 * fragment's has no scope.
 */
package com.brivelia.mobileidlib.qrreader;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class QRReaderModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract QRReaderActivity qrReaderActivity();

    @ContributesAndroidInjector
    abstract QRReaderFragment fragmentInjector();
}
