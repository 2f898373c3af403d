/*
 * Binds the factory of an activity-scoped subcomponent into the class-keyed injector map under
 * AboutActivity.class. When an AboutActivity asks to be injected, the dispatching Android injector
 * looks up that factory and creates a fresh subcomponent for that activity instance.
 */
package com.brivelia.mobileidlib.about;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AboutModule_AboutActivity.AboutActivitySubcomponent.class)
public abstract class AboutModule_AboutActivity {
  private AboutModule_AboutActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(AboutActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AboutActivitySubcomponent.Factory builder);

  /**
   * Each created subcomponent holds its own ActivityScoped instances, so they live as long as one
   * activity's injection graph.
   */
  @Subcomponent
  @ActivityScoped
  public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AboutActivity> {
    }
  }
}
