/*
 * Adds the factory for the QRReaderFragment injector subcomponent to a map keyed by class, for a
 * dispatching injector to find by the fragment's class. The subcomponent has no scope.
 */
package com.brivelia.mobileidlib.qrreader;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = QRReaderModule_FragmentInjector.QRReaderFragmentSubcomponent.class)
public abstract class QRReaderModule_FragmentInjector {
  /**
   * Private and never called; the module holds only abstract bindings.
   */
  private QRReaderModule_FragmentInjector() {
  }

  /**
   * Map entry under QRReaderFragment.class; a duplicate key would stop the graph from building.
   */
  @Binds
  @IntoMap
  @ClassKey(QRReaderFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QRReaderFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface QRReaderFragmentSubcomponent extends AndroidInjector<QRReaderFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QRReaderFragment> {
    }
  }
}
