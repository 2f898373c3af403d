/*
 * Dagger factory that supplies the module's Holder of DefinePinParameters. One factory object is
 * shared, created lazily through the nested holder class. Each get call forwards to the static
 * definePin method, which rejects a null result.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.definepin.DefinePinParameters;
import com.brivelia.mobileidlib.util.Holder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityParametersModule_DefinePinFactory implements Factory<Holder<DefinePinParameters>> {
  @Override
  public Holder<DefinePinParameters> get() {
    return definePin();
  }

  public static ActivityParametersModule_DefinePinFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Holder<DefinePinParameters> definePin() {
    return Preconditions.checkNotNull(ActivityParametersModule.definePin(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder idiom: INSTANCE is built only when create first reads it, and JVM class loading
   * guarantees that happens once.
   */
  private static final class InstanceHolder {
    private static final ActivityParametersModule_DefinePinFactory INSTANCE = new ActivityParametersModule_DefinePinFactory();
  }
}
