/*
 * Registers how a VerificationPinFragment gets injected: its subcomponent factory is bound into a
 * map keyed by the fragment's class, and the dispatching injector looks the factory up by the
 * class of each fragment instance it injects.
 */
package com.brivelia.mobileidlib.verificationpin;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = VerificationPinModule_FragmentInjector.VerificationPinFragmentSubcomponent.class)
public abstract class VerificationPinModule_FragmentInjector {
  private VerificationPinModule_FragmentInjector() {
  }

  @Binds
  @IntoMap
  @ClassKey(VerificationPinFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VerificationPinFragmentSubcomponent.Factory builder);

  /**
   * Carries no scope annotation, so it can hold no scoped bindings of its own.
   */
  @Subcomponent
  public interface VerificationPinFragmentSubcomponent extends AndroidInjector<VerificationPinFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VerificationPinFragment> {
    }
  }
}
