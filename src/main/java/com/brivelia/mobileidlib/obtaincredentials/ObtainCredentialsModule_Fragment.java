/*
 * Registers a subcomponent factory for ObtainCredentialsFragment in the class-keyed injector map,
 * so injecting that fragment looks up this factory by its class and uses the subcomponent to fill
 * its members.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ObtainCredentialsModule_Fragment.ObtainCredentialsFragmentSubcomponent.class)
public abstract class ObtainCredentialsModule_Fragment {
  /**
   * Private constructor; the class is only read for its bindings.
   */
  private ObtainCredentialsModule_Fragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ObtainCredentialsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ObtainCredentialsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ObtainCredentialsFragmentSubcomponent extends AndroidInjector<ObtainCredentialsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ObtainCredentialsFragment> {
    }
  }
}
