/*
 * Supplies DefinePinViewModel by resolving a PinQualityVerifier and a SchedulerProvider from their
 * providers on each get() and passing them to the constructor through newInstance(). create()
 * builds the factory from the two providers without resolving them. newInstance() lets callers
 * that already hold both objects construct the view model directly.
 */
package com.brivelia.mobileidlib.definepin;

import com.brivelia.mobileidlib.SchedulerProvider;
import com.brivelia.mobileidlib.definepin.pinquality.PinQualityVerifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefinePinViewModel_Factory implements Factory<DefinePinViewModel> {
  private final Provider<PinQualityVerifier> pinQualityVerifierProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public DefinePinViewModel_Factory(Provider<PinQualityVerifier> pinQualityVerifierProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.pinQualityVerifierProvider = pinQualityVerifierProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DefinePinViewModel get() {
    return newInstance(pinQualityVerifierProvider.get(), schedulerProvider.get());
  }

  public static DefinePinViewModel_Factory create(
      Provider<PinQualityVerifier> pinQualityVerifierProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new DefinePinViewModel_Factory(pinQualityVerifierProvider, schedulerProvider);
  }

  public static DefinePinViewModel newInstance(PinQualityVerifier pinQualityVerifier,
      SchedulerProvider schedulerProvider) {
    return new DefinePinViewModel(pinQualityVerifier, schedulerProvider);
  }
}
