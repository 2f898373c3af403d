/*
 * Adds the factory for the OperationFinishedActivity injector subcomponent to a map keyed by
 * class. The subcomponent is marked @ActivityScoped, so bindings with that scope are shared within
 * one activity's injector.
 */
package com.brivelia.mobileidlib.operationfinished;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = OperationFinishedModule_OperationFinishedActivity.OperationFinishedActivitySubcomponent.class)
public abstract class OperationFinishedModule_OperationFinishedActivity {
  /**
   * Private and never called, because the module holds only abstract bindings.
   */
  private OperationFinishedModule_OperationFinishedActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(OperationFinishedActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OperationFinishedActivitySubcomponent.Factory builder);

  /**
   * This scope annotation matches the one on OperationFinishedModule.operationFinishedActivity;
   * bindings with the same scope are created once per subcomponent instance.
   */
  @Subcomponent
  @ActivityScoped
  public interface OperationFinishedActivitySubcomponent extends AndroidInjector<OperationFinishedActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OperationFinishedActivity> {
    }
  }
}
