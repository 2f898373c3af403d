/*
 * Fills VerificationPinFragment's injected fields. injectMembers sets the five fields inherited
 * through DaggerFragment and BaseFragment, then the fragment's own parameters holder. That holder
 * links the fragment to UserCredentialsValidator, which stores the password and the result emitter
 * in a Holder before opening the PIN screen. The fragment sees those values only if its provider
 * yields that same holder object.
 */
package com.brivelia.mobileidlib.verificationpin;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;
import com.brivelia.mobileidlib.util.Holder;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class VerificationPinFragment_MembersInjector implements MembersInjector<VerificationPinFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * Yields the holder itself, not its current value, so a value set after injection is still
   * visible through it.
   */
  private final Provider<Holder<VerificationPinParameters>> parametersProvider;

  /**
   * The providers are only stored here; none is called until injectMembers runs.
   */
  public VerificationPinFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<Holder<VerificationPinParameters>> parametersProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.parametersProvider = parametersProvider;
  }

  public static MembersInjector<VerificationPinFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<Holder<VerificationPinParameters>> parametersProvider) {
    return new VerificationPinFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, navigationManagerProvider, parametersProvider);
  }

  /**
   * Unlike the activity's fragment, nothing here is lazy: all six values are obtained immediately,
   * once per call.
   */
  @Override
  public void injectMembers(VerificationPinFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    injectParameters(instance, parametersProvider.get());
  }

  /**
   * Assigns the field directly, so parameters must remain visible to this package.
   */
  public static void injectParameters(VerificationPinFragment instance, Holder<VerificationPinParameters> parameters) {
    instance.parameters = parameters;
  }
}
