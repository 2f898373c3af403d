/*
 * Dagger factory that supplies a Holder of VerificationPinParameters from the module's static
 * verificationPin method. The factory needs no state, so create always hands back the single
 * lazily built instance kept in the nested holder class.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.util.Holder;
import com.brivelia.mobileidlib.verificationpin.VerificationPinParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityParametersModule_VerificationPinFactory implements Factory<Holder<VerificationPinParameters>> {
  @Override
  public Holder<VerificationPinParameters> get() {
    return verificationPin();
  }

  public static ActivityParametersModule_VerificationPinFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Holder<VerificationPinParameters> verificationPin() {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so null never reaches the object graph.
    return Preconditions.checkNotNull(ActivityParametersModule.verificationPin(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ActivityParametersModule_VerificationPinFactory INSTANCE = new ActivityParametersModule_VerificationPinFactory();
  }
}
