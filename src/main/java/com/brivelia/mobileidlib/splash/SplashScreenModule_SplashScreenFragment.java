/*
 * Registers the subcomponent that injects SplashScreenFragment. Its factory is bound into Dagger's
 * class-keyed injector map, so injecting a SplashScreenFragment instance is routed here.
 */
package com.brivelia.mobileidlib.splash;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SplashScreenModule_SplashScreenFragment.SplashScreenFragmentSubcomponent.class)
public abstract class SplashScreenModule_SplashScreenFragment {
  /**
   * Private because the class only holds declarations for Dagger and is never instantiated.
   */
  private SplashScreenModule_SplashScreenFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(SplashScreenFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SplashScreenFragmentSubcomponent.Factory builder);

  /**
   * Carries no scope annotation, so no binding in it is cached between injections.
   */
  @Subcomponent
  public interface SplashScreenFragmentSubcomponent extends AndroidInjector<SplashScreenFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SplashScreenFragment> {
    }
  }
}
