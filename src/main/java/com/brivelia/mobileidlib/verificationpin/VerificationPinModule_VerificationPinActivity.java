/*
 * Registers how VerificationPinActivity gets injected: its subcomponent factory is bound into a
 * map keyed by the activity's class, and from that factory the dispatching injector builds one
 * subcomponent for each activity it injects.
 */
package com.brivelia.mobileidlib.verificationpin;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = VerificationPinModule_VerificationPinActivity.VerificationPinActivitySubcomponent.class)
public abstract class VerificationPinModule_VerificationPinActivity {
  private VerificationPinModule_VerificationPinActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(VerificationPinActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VerificationPinActivitySubcomponent.Factory builder);

  @Subcomponent
  @ActivityScoped
  public interface VerificationPinActivitySubcomponent extends AndroidInjector<VerificationPinActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VerificationPinActivity> {
    }
  }
}
