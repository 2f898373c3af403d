/*
 * Registers the subcomponent that injects SplashScreenActivity. Its factory is stored in Dagger's
 * class-keyed injector map under SplashScreenActivity.class, which is how the launcher activity
 * finds its injector at runtime.
 */
package com.brivelia.mobileidlib.splash;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SplashScreenModule_SplashScreenActivity.SplashScreenActivitySubcomponent.class)
public abstract class SplashScreenModule_SplashScreenActivity {
  /**
   * Private because the class only holds declarations for Dagger and is never instantiated.
   */
  private SplashScreenModule_SplashScreenActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(SplashScreenActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SplashScreenActivitySubcomponent.Factory builder);

  @Subcomponent
  @ActivityScoped
  public interface SplashScreenActivitySubcomponent extends AndroidInjector<SplashScreenActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SplashScreenActivity> {
    }
  }
}
