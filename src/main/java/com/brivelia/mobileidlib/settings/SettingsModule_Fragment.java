/*
 * Adds the factory for the SettingsFragment injector subcomponent to a map keyed by class, so a
 * dispatching injector can find it by the fragment's class. The subcomponent has no scope.
 */
package com.brivelia.mobileidlib.settings;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsModule_Fragment.SettingsFragmentSubcomponent.class)
public abstract class SettingsModule_Fragment {
  /**
   * Private and never called; only abstract bindings live here.
   */
  private SettingsModule_Fragment() {
  }

  /**
   * Map entry under SettingsFragment.class; a duplicate key would stop the graph from building.
   */
  @Binds
  @IntoMap
  @ClassKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsFragment> {
    }
  }
}
