/*
 * Adds a factory for the CredentialsActivity subcomponent to the class-keyed map of
 * AndroidInjector factories, which is how dispatching injection finds the injector for that
 * activity. Because the subcomponent is @ActivityScoped, scoped bindings are shared inside one
 * subcomponent and not across subcomponents.
 */
package com.brivelia.mobileidlib.credentials;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CredentialsModule_CredentialsActivity.CredentialsActivitySubcomponent.class)
public abstract class CredentialsModule_CredentialsActivity {
  private CredentialsModule_CredentialsActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(CredentialsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CredentialsActivitySubcomponent.Factory builder);

  @Subcomponent
  @ActivityScoped
  public interface CredentialsActivitySubcomponent extends AndroidInjector<CredentialsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CredentialsActivity> {
    }
  }
}
