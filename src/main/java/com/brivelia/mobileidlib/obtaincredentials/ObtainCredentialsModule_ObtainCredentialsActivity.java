/*
 * Registers a subcomponent factory for ObtainCredentialsActivity in the class-keyed injector map,
 * so the activity is injected through its own subcomponent.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ObtainCredentialsModule_ObtainCredentialsActivity.ObtainCredentialsActivitySubcomponent.class)
public abstract class ObtainCredentialsModule_ObtainCredentialsActivity {
  private ObtainCredentialsModule_ObtainCredentialsActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(ObtainCredentialsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ObtainCredentialsActivitySubcomponent.Factory builder);

  @Subcomponent
  @ActivityScoped
  public interface ObtainCredentialsActivitySubcomponent extends AndroidInjector<ObtainCredentialsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ObtainCredentialsActivity> {
    }
  }
}
