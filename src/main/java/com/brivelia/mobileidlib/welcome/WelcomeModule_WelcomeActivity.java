/*
 * Registers how WelcomeActivity gets injected: its subcomponent factory is bound into a map keyed
 * by WelcomeActivity's class, and the dispatching injector uses it to build a subcomponent for
 * each activity it injects.
 */
package com.brivelia.mobileidlib.welcome;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = WelcomeModule_WelcomeActivity.WelcomeActivitySubcomponent.class)
public abstract class WelcomeModule_WelcomeActivity {
  private WelcomeModule_WelcomeActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(WelcomeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WelcomeActivitySubcomponent.Factory builder);

  /**
   * Scoped bindings inside it are single instances per activity.
   */
  @Subcomponent
  @ActivityScoped
  public interface WelcomeActivitySubcomponent extends AndroidInjector<WelcomeActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WelcomeActivity> {
    }
  }
}
