/*
 * Registers the subcomponent that injects UnexpectedErrorFragment. Its factory is bound into
 * Dagger's class-keyed injector map, so injecting an UnexpectedErrorFragment instance is routed to
 * this factory.
 */
package com.brivelia.mobileidlib.unexpectedError;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UnexpectedErrorModule_UnexpectedErrorFragment.UnexpectedErrorFragmentSubcomponent.class)
public abstract class UnexpectedErrorModule_UnexpectedErrorFragment {
  /**
   * Private because the class only holds declarations for Dagger and is never instantiated.
   */
  private UnexpectedErrorModule_UnexpectedErrorFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(UnexpectedErrorFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UnexpectedErrorFragmentSubcomponent.Factory builder);

  /**
   * Carries no scope annotation, so no binding in it is cached between injections.
   */
  @Subcomponent
  public interface UnexpectedErrorFragmentSubcomponent extends AndroidInjector<UnexpectedErrorFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnexpectedErrorFragment> {
    }
  }
}
