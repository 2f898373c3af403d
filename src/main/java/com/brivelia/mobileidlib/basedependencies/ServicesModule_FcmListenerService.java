/*
 * Binds an unscoped subcomponent factory into the class-keyed injector map under
 * MobileIdFcmListenerService.class. The dispatching Android injector uses this factory to create a
 * new subcomponent each time the service injects its members. No binding is cached per service
 * instance.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ServicesModule_FcmListenerService.MobileIdFcmListenerServiceSubcomponent.class)
public abstract class ServicesModule_FcmListenerService {
  private ServicesModule_FcmListenerService() {
  }

  /**
   * The service's runtime class must equal this key for the lookup to succeed.
   */
  @Binds
  @IntoMap
  @ClassKey(MobileIdFcmListenerService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MobileIdFcmListenerServiceSubcomponent.Factory builder);

  /**
   * Extends AndroidInjector, so its only job is to inject one service instance.
   */
  @Subcomponent
  public interface MobileIdFcmListenerServiceSubcomponent extends AndroidInjector<MobileIdFcmListenerService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MobileIdFcmListenerService> {
    }
  }
}
