/*
 * Registers the subcomponent that injects TransactionFragment. Its factory is bound into Dagger's
 * class-keyed injector map, so injecting a TransactionFragment instance is routed to this factory.
 */
package com.brivelia.mobileidlib.transaction;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TransactionModule_Fragment.TransactionFragmentSubcomponent.class)
public abstract class TransactionModule_Fragment {
  /**
   * Private because the class only holds declarations for Dagger and is never instantiated.
   */
  private TransactionModule_Fragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(TransactionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TransactionFragmentSubcomponent.Factory builder);

  /**
   * Carries no scope annotation, so no binding in it is cached between injections.
   */
  @Subcomponent
  public interface TransactionFragmentSubcomponent extends AndroidInjector<TransactionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TransactionFragment> {
    }
  }
}
