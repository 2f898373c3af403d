/*
 * Adds the factory for the SettingsActivity injector subcomponent to a map keyed by class. The
 * subcomponent is marked @ActivityScoped, so scoped bindings are shared within one activity's
 * injector.
 */
package com.brivelia.mobileidlib.settings;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsModule_SettingsActivity.SettingsActivitySubcomponent.class)
public abstract class SettingsModule_SettingsActivity {
  /**
   * Private and never called, as the module holds only abstract bindings.
   */
  private SettingsModule_SettingsActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(SettingsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsActivitySubcomponent.Factory builder);

  /**
   * Matches the scope on SettingsModule.settingsActivity; bindings with this scope are created
   * once per subcomponent instance.
   */
  @Subcomponent
  @ActivityScoped
  public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsActivity> {
    }
  }
}
