/*
 * Adds OpenURLFragment's subcomponent factory to the class-keyed injector map, so injecting an
 * OpenURLFragment finds this factory by class and fills the fragment through a fresh subcomponent.
 */
package com.brivelia.mobileidlib.openURL;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = OpenURLModule_Fragment.OpenURLFragmentSubcomponent.class)
public abstract class OpenURLModule_Fragment {
  private OpenURLModule_Fragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(OpenURLFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OpenURLFragmentSubcomponent.Factory builder);

  /**
   * Unscoped, unlike the activity's subcomponent.
   */
  @Subcomponent
  public interface OpenURLFragmentSubcomponent extends AndroidInjector<OpenURLFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OpenURLFragment> {
    }
  }
}
