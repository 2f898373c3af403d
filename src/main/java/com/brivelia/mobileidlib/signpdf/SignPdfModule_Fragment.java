/*
 * Registers the subcomponent that injects SignPdfFragment. Its factory is bound into Dagger's
 * class-keyed injector map, so injecting a SignPdfFragment instance is routed to this factory.
 */
package com.brivelia.mobileidlib.signpdf;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SignPdfModule_Fragment.SignPdfFragmentSubcomponent.class)
public abstract class SignPdfModule_Fragment {
  /**
   * Private because the class only holds declarations for Dagger and is never instantiated.
   */
  private SignPdfModule_Fragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(SignPdfFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignPdfFragmentSubcomponent.Factory builder);

  /**
   * Carries no scope annotation, so no binding in it is cached between injections.
   */
  @Subcomponent
  public interface SignPdfFragmentSubcomponent extends AndroidInjector<SignPdfFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignPdfFragment> {
    }
  }
}
