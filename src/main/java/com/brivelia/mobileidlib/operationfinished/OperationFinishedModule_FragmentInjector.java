/*
 * Adds the factory for the OperationFinishedFragment injector subcomponent to a map keyed by
 * class. A dispatching android injector can then find it from the fragment's class. The
 * subcomponent carries no scope.
 */
package com.brivelia.mobileidlib.operationfinished;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = OperationFinishedModule_FragmentInjector.OperationFinishedFragmentSubcomponent.class)
public abstract class OperationFinishedModule_FragmentInjector {
  /**
   * Private and never called; the module only holds abstract bindings.
   */
  private OperationFinishedModule_FragmentInjector() {
  }

  /**
   * Puts the subcomponent factory into the map under OperationFinishedFragment.class; a second
   * binding with the same class key would stop the graph from building.
   */
  @Binds
  @IntoMap
  @ClassKey(OperationFinishedFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OperationFinishedFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface OperationFinishedFragmentSubcomponent extends AndroidInjector<OperationFinishedFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OperationFinishedFragment> {
    }
  }
}
