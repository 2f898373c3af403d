/*
 * Supplies DefinePinActivityStarter to the Dagger graph: get() takes the Holder of
 * DefinePinParameters from its provider and passes it to the constructor through newInstance().
 * The starter receives the Holder object itself, not the parameters it holds.
 */
package com.brivelia.mobileidlib.definepin;

import com.brivelia.mobileidlib.util.Holder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefinePinActivityStarter_Factory implements Factory<DefinePinActivityStarter> {
  private final Provider<Holder<DefinePinParameters>> parametersProvider;

  public DefinePinActivityStarter_Factory(Provider<Holder<DefinePinParameters>> parametersProvider) {
    this.parametersProvider = parametersProvider;
  }

  @Override
  public DefinePinActivityStarter get() {
    return newInstance(parametersProvider.get());
  }

  public static DefinePinActivityStarter_Factory create(
      Provider<Holder<DefinePinParameters>> parametersProvider) {
    return new DefinePinActivityStarter_Factory(parametersProvider);
  }

  public static DefinePinActivityStarter newInstance(Holder<DefinePinParameters> parameters) {
    return new DefinePinActivityStarter(parameters);
  }
}
