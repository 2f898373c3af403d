/*
 * Fills VerificationPinActivity's injected fields after the activity exists. injectMembers first
 * sets the four fields inherited through DaggerAppCompatActivity and BaseActivity, then the
 * activity's own mFragment. The fragment is wrapped in a Lazy, so it is not built until the
 * activity asks for it.
 */
package com.brivelia.mobileidlib.verificationpin;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseActivity_MembersInjector;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class VerificationPinActivity_MembersInjector implements MembersInjector<VerificationPinActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * Held as a provider and turned into a Lazy only at injection, so injecting the activity creates
   * no VerificationPinFragment.
   */
  private final Provider<VerificationPinFragment> mFragmentProvider;

  /**
   * The providers are only stored here; none is called until injectMembers runs.
   */
  public VerificationPinActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<VerificationPinFragment> mFragmentProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.mFragmentProvider = mFragmentProvider;
  }

  public static MembersInjector<VerificationPinActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<VerificationPinFragment> mFragmentProvider) {
    return new VerificationPinActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, loggerProvider, navigationManagerProvider, mFragmentProvider);
  }

  @Override
  public void injectMembers(VerificationPinActivity instance) {
    // Each provider is asked once per injection, and the four inherited fields are set through the
    // base classes' injectors.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectLogger(instance, loggerProvider.get());
    BaseActivity_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    // DoubleCheck.lazy calls the provider at most once, on the first get(), and returns that same
    // fragment afterwards. onCreate calls get() only when the content frame holds no fragment, so
    // a recreated activity whose fragment was restored builds none.
    injectMFragment(instance, DoubleCheck.lazy(mFragmentProvider));
  }

  /**
   * Writes the field directly, so mFragment must stay visible to this package.
   */
  public static void injectMFragment(VerificationPinActivity instance, Lazy<VerificationPinFragment> mFragment) {
    instance.mFragment = mFragment;
  }
}
