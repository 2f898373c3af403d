/*
 * Puts an unscoped subcomponent factory into the injector map under
 * AcknowledgementsFragment.class. Each injection of an AcknowledgementsFragment creates a new
 * subcomponent through it, so nothing is cached between fragments.
 */
package com.brivelia.mobileidlib.acknowledgements;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AcknowledgementsModule_FragmentInjector.AcknowledgementsFragmentSubcomponent.class)
public abstract class AcknowledgementsModule_FragmentInjector {
  private AcknowledgementsModule_FragmentInjector() {
  }

  /**
   * The ClassKey must match the runtime class being injected, or the lookup finds no factory.
   */
  @Binds
  @IntoMap
  @ClassKey(AcknowledgementsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AcknowledgementsFragmentSubcomponent.Factory builder);

  /**
   * Unscoped: an ActivityScoped binding cannot be requested from this subcomponent.
   */
  @Subcomponent
  public interface AcknowledgementsFragmentSubcomponent extends AndroidInjector<AcknowledgementsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AcknowledgementsFragment> {
    }
  }
}
