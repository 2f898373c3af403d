/*
 * Binds an unscoped subcomponent factory into the injector map under AuthenticationFragment.class.
 * It is used to create a new subcomponent each time an AuthenticationFragment has its members
 * injected. That is separate from the activity subcomponent that constructs the fragment.
 */
package com.brivelia.mobileidlib.authentication;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AuthenticationModule_AuthenticationFragment.AuthenticationFragmentSubcomponent.class)
public abstract class AuthenticationModule_AuthenticationFragment {
  private AuthenticationModule_AuthenticationFragment() {
  }

  /**
   * The ClassKey must equal the fragment's runtime class for the dispatching injector to find this
   * factory.
   */
  @Binds
  @IntoMap
  @ClassKey(AuthenticationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuthenticationFragmentSubcomponent.Factory builder);

  /**
   * No scope: this subcomponent only injects members and keeps nothing between calls.
   */
  @Subcomponent
  public interface AuthenticationFragmentSubcomponent extends AndroidInjector<AuthenticationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuthenticationFragment> {
    }
  }
}
