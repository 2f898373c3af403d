/*
 * Adds OpenURLActivity's subcomponent factory to the class-keyed injector map; each activity
 * injection builds a new subcomponent from it.
 */
package com.brivelia.mobileidlib.openURL;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = OpenURLModule_OpenURLActivity.OpenURLActivitySubcomponent.class)
public abstract class OpenURLModule_OpenURLActivity {
  private OpenURLModule_OpenURLActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(OpenURLActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OpenURLActivitySubcomponent.Factory builder);

  @Subcomponent
  @ActivityScoped
  public interface OpenURLActivitySubcomponent extends AndroidInjector<OpenURLActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OpenURLActivity> {
    }
  }
}
