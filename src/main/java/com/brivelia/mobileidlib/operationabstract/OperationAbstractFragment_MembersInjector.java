/*
 * Fills an OperationAbstractFragment's injected members from seven providers kept since
 * construction. injectMembers first hands the Android injector and the base fragment's view model
 * factory, error handler factory, logger and navigation manager to their field injectors, then
 * passes a credentials validator and finish actions to the fragment's own members. Each provider
 * is asked once per injection, so every dependency is obtained when injection runs.
 */
package com.brivelia.mobileidlib.operationabstract;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment;
import com.brivelia.mobileidlib.userauthentication.UserCredentialsValidator;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * OperationAbstractFragment takes its two own dependencies through @Inject setters, so the
 * inject methods call those setters instead of writing fields.
 */
public final class OperationAbstractFragment_MembersInjector implements MembersInjector<OperationAbstractFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * Source of the validator passed to setCredentialsValidator.
   */
  private final Provider<UserCredentialsValidator> credentialsValidatorProvider;

  /**
   * Source of the OperationFinishedFragment.Actions passed to setFinishActions.
   */
  private final Provider<OperationFinishedFragment.Actions> finishActionsProvider;

  public OperationAbstractFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserCredentialsValidator> credentialsValidatorProvider,
      Provider<OperationFinishedFragment.Actions> finishActionsProvider) {
    // Providers are only stored here; none is called until injectMembers runs.
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.credentialsValidatorProvider = credentialsValidatorProvider;
    this.finishActionsProvider = finishActionsProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<OperationAbstractFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserCredentialsValidator> credentialsValidatorProvider,
      Provider<OperationFinishedFragment.Actions> finishActionsProvider) {
    return new OperationAbstractFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, navigationManagerProvider, credentialsValidatorProvider, finishActionsProvider);
  }

  @Override
  public void injectMembers(OperationAbstractFragment instance) {
    // Inherited members come first, so a setter below that reads them finds them already set.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    // Each setter receives the value straight from its provider on every injection; nothing is
    // cached between calls to injectMembers.
    injectSetCredentialsValidator(instance, credentialsValidatorProvider.get());
    injectSetFinishActions(instance, finishActionsProvider.get());
  }

  /**
   * Kept public and static so other injectors, such as those of subclasses, can set this member
   * without an instance of this class.
   */
  public static void injectSetCredentialsValidator(OperationAbstractFragment instance,
      UserCredentialsValidator credentialsValidator) {
    instance.setCredentialsValidator(credentialsValidator);
  }

  /**
   * Calls the setter rather than assigning a field, so any work setFinishActions does runs during
   * injection.
   */
  public static void injectSetFinishActions(OperationAbstractFragment instance,
      OperationFinishedFragment.Actions finishActions) {
    instance.setFinishActions(finishActions);
  }
}
