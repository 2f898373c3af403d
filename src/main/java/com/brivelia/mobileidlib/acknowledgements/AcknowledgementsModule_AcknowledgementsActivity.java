/*
 * Puts the factory for an ActivityScoped subcomponent into the class-keyed injector map under
 * AcknowledgementsActivity.class. The dispatching Android injector looks it up when that activity
 * injects itself and creates one subcomponent per call. Its ActivityScoped bindings therefore last
 * for one activity instance.
 */
package com.brivelia.mobileidlib.acknowledgements;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AcknowledgementsModule_AcknowledgementsActivity.AcknowledgementsActivitySubcomponent.class)
public abstract class AcknowledgementsModule_AcknowledgementsActivity {
  private AcknowledgementsModule_AcknowledgementsActivity() {
  }

  /**
   * Binds exposes the subcomponent factory as a plain AndroidInjector.Factory so that the map
   * entry can hold it.
   */
  @Binds
  @IntoMap
  @ClassKey(AcknowledgementsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AcknowledgementsActivitySubcomponent.Factory builder);

  /**
   * The scope annotation lets this subcomponent hold ActivityScoped bindings.
   */
  @Subcomponent
  @ActivityScoped
  public interface AcknowledgementsActivitySubcomponent extends AndroidInjector<AcknowledgementsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AcknowledgementsActivity> {
    }
  }
}
