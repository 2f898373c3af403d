/*
 * Adds the factory for the QRReaderActivity injector subcomponent to a map keyed by class. The
 * subcomponent is marked @ActivityScoped, so scoped bindings are shared within one activity's
 * injector.
 */
package com.brivelia.mobileidlib.qrreader;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = QRReaderModule_QrReaderActivity.QRReaderActivitySubcomponent.class)
public abstract class QRReaderModule_QrReaderActivity {
  /**
   * Private and never called, as the module holds only abstract bindings.
   */
  private QRReaderModule_QrReaderActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(QRReaderActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QRReaderActivitySubcomponent.Factory builder);

  /**
   * Matches the scope on QRReaderModule.qrReaderActivity; bindings with this scope are created
   * once per subcomponent instance.
   */
  @Subcomponent
  @ActivityScoped
  public interface QRReaderActivitySubcomponent extends AndroidInjector<QRReaderActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QRReaderActivity> {
    }
  }
}
