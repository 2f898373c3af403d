/*
 * Supplies QRReaderViewModel for injection: get() takes a SchedulerProvider from its provider and
 * calls the package-private constructor, which this same-package class can reach. create and
 * newInstance offer the same steps statically.
 */
package com.brivelia.mobileidlib.qrreader;

import com.brivelia.mobileidlib.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QRReaderViewModel_Factory implements Factory<QRReaderViewModel> {
  private final Provider<SchedulerProvider> schedulerProvider;

  public QRReaderViewModel_Factory(Provider<SchedulerProvider> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public QRReaderViewModel get() {
    return newInstance(schedulerProvider.get());
  }

  public static QRReaderViewModel_Factory create(Provider<SchedulerProvider> schedulerProvider) {
    return new QRReaderViewModel_Factory(schedulerProvider);
  }

  public static QRReaderViewModel newInstance(SchedulerProvider schedulerProvider) {
    return new QRReaderViewModel(schedulerProvider);
  }
}
