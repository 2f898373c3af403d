/*
 * Registers the factory of the CredentialsFragment subcomponent under the fragment's class in the
 * map of AndroidInjector factories that dispatching injection looks up. The subcomponent has no
 * scope annotation of its own, so nothing is cached per fragment at this level.
 */
package com.brivelia.mobileidlib.credentials;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CredentialsModule_CredentialsFragment.CredentialsFragmentSubcomponent.class)
public abstract class CredentialsModule_CredentialsFragment {
  private CredentialsModule_CredentialsFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(CredentialsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CredentialsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CredentialsFragmentSubcomponent extends AndroidInjector<CredentialsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CredentialsFragment> {
    }
  }
}
