/*
 * Registers a Dagger subcomponent for WelcomeFragment and puts its factory into the class-keyed
 * map of AndroidInjector factories. dagger.android can then inject a WelcomeFragment by looking up
 * its class in that map.
 */
package com.brivelia.mobileidlib.welcome;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = WelcomeModule_WelcomeFragment.WelcomeFragmentSubcomponent.class)
public abstract class WelcomeModule_WelcomeFragment {
  /**
   * The private constructor keeps the module from being instantiated; Dagger only reads its
   * abstract binding and subcomponent declaration.
   */
  private WelcomeModule_WelcomeFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(WelcomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WelcomeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface WelcomeFragmentSubcomponent extends AndroidInjector<WelcomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WelcomeFragment> {
    }
  }
}
