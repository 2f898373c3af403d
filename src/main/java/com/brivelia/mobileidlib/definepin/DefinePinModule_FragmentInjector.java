/*
 * Registers the factory of the DefinePinFragment subcomponent under the fragment's class in the
 * map of AndroidInjector factories used by dispatching injection. The subcomponent carries no
 * scope annotation, so it keeps no scoped objects of its own.
 */
package com.brivelia.mobileidlib.definepin;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DefinePinModule_FragmentInjector.DefinePinFragmentSubcomponent.class)
public abstract class DefinePinModule_FragmentInjector {
  private DefinePinModule_FragmentInjector() {
  }

  @Binds
  @IntoMap
  @ClassKey(DefinePinFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DefinePinFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DefinePinFragmentSubcomponent extends AndroidInjector<DefinePinFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DefinePinFragment> {
    }
  }
}
