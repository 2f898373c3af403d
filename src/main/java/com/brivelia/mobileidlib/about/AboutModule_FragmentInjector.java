/*
 * Binds an unscoped subcomponent factory into the injector map under AboutFragment.class. The
 * dispatching Android injector uses it to create a new subcomponent each time an AboutFragment is
 * injected.
 */
package com.brivelia.mobileidlib.about;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AboutModule_FragmentInjector.AboutFragmentSubcomponent.class)
public abstract class AboutModule_FragmentInjector {
  private AboutModule_FragmentInjector() {
  }

  @Binds
  @IntoMap
  @ClassKey(AboutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AboutFragmentSubcomponent.Factory builder);

  /**
   * No scope here, so no binding can be cached per fragment in this subcomponent.
   */
  @Subcomponent
  public interface AboutFragmentSubcomponent extends AndroidInjector<AboutFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AboutFragment> {
    }
  }
}
