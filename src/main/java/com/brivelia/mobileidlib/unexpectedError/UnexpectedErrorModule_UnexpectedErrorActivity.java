/*
 * Registers the subcomponent that injects UnexpectedErrorActivity. Its factory is stored in
 * Dagger's class-keyed injector map under UnexpectedErrorActivity.class, which is how the error
 * activity finds its injector when it starts.
 */
package com.brivelia.mobileidlib.unexpectedError;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UnexpectedErrorModule_UnexpectedErrorActivity.UnexpectedErrorActivitySubcomponent.class)
public abstract class UnexpectedErrorModule_UnexpectedErrorActivity {
  /**
   * Private because the class only holds declarations for Dagger and is never instantiated.
   */
  private UnexpectedErrorModule_UnexpectedErrorActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(UnexpectedErrorActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UnexpectedErrorActivitySubcomponent.Factory builder);

  @Subcomponent
  @ActivityScoped
  public interface UnexpectedErrorActivitySubcomponent extends AndroidInjector<UnexpectedErrorActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnexpectedErrorActivity> {
    }
  }
}
