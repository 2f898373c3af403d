/*
 * Binds an ActivityScoped subcomponent factory into the class-keyed injector map under
 * AuthenticationActivity.class. Each time such an activity injects itself, a new subcomponent is
 * created. Because AuthenticationFragment is ActivityScoped, that subcomponent also owns the
 * single fragment instance the activity receives.
 */
package com.brivelia.mobileidlib.authentication;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AuthenticationModule_AuthenticationActivity.AuthenticationActivitySubcomponent.class)
public abstract class AuthenticationModule_AuthenticationActivity {
  private AuthenticationModule_AuthenticationActivity() {
  }

  /**
   * Exposes the typed subcomponent factory as the generic factory type that the map holds.
   */
  @Binds
  @IntoMap
  @ClassKey(AuthenticationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuthenticationActivitySubcomponent.Factory builder);

  /**
   * Without this scope the subcomponent could not provide the ActivityScoped
   * AuthenticationFragment.
   */
  @Subcomponent
  @ActivityScoped
  public interface AuthenticationActivitySubcomponent extends AndroidInjector<AuthenticationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuthenticationActivity> {
    }
  }
}
