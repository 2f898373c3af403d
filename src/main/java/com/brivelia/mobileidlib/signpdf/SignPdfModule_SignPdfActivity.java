/*
 * Registers the subcomponent that injects SignPdfActivity. Its factory is stored in Dagger's
 * class-keyed injector map under SignPdfActivity.class, which is how an activity of that class
 * finds its injector at runtime.
 */
package com.brivelia.mobileidlib.signpdf;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SignPdfModule_SignPdfActivity.SignPdfActivitySubcomponent.class)
public abstract class SignPdfModule_SignPdfActivity {
  /**
   * Private because the class only holds declarations for Dagger and is never instantiated.
   */
  private SignPdfModule_SignPdfActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(SignPdfActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignPdfActivitySubcomponent.Factory builder);

  @Subcomponent
  @ActivityScoped
  public interface SignPdfActivitySubcomponent extends AndroidInjector<SignPdfActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignPdfActivity> {
    }
  }
}
