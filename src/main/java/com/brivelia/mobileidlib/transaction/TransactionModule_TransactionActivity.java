/*
 * Registers the subcomponent that injects TransactionActivity. Its factory is stored in Dagger's
 * class-keyed injector map under TransactionActivity.class, which is how the activity finds its
 * injector at runtime.
 */
package com.brivelia.mobileidlib.transaction;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TransactionModule_TransactionActivity.TransactionActivitySubcomponent.class)
public abstract class TransactionModule_TransactionActivity {
  /**
   * Private because the class only holds declarations for Dagger and is never instantiated.
   */
  private TransactionModule_TransactionActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(TransactionActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TransactionActivitySubcomponent.Factory builder);

  @Subcomponent
  @ActivityScoped
  public interface TransactionActivitySubcomponent extends AndroidInjector<TransactionActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TransactionActivity> {
    }
  }
}
