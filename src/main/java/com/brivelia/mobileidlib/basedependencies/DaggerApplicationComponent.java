/*
 * Builds the object graph for the application object, its screens and its push-message service,
 * then injects each of them on request. A Builder collects six required inputs. The private
 * constructor stores them and calls initialize, which wires a chain of Provider objects in
 * dependency order; providers that must yield one shared object are wrapped in DoubleCheck. Each
 * injectable activity, fragment or service class maps to a provider of a small factory: the
 * dispatching injector finds the class, the factory creates a per-object subcomponent, and that
 * subcomponent's inject method sets the object's fields from the component's shared providers.
 * View models are reached through a class-keyed map of providers given to ViewModelFactory, and
 * two single-instance Holder providers let several screens share one holder object.
 */
package com.brivelia.mobileidlib.basedependencies;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.ApplicationInitializer;
import com.brivelia.mobileidlib.ApplicationInitializer_Factory;
import com.brivelia.mobileidlib.BaseActivity_MembersInjector;
import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.BaseApplication_MembersInjector;
import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.BasePreferenceFragment_MembersInjector;
import com.brivelia.mobileidlib.SchedulerProvider;
import com.brivelia.mobileidlib.about.AboutActivity;
import com.brivelia.mobileidlib.about.AboutActivity_MembersInjector;
import com.brivelia.mobileidlib.about.AboutFragment;
import com.brivelia.mobileidlib.about.AboutFragment_Factory;
import com.brivelia.mobileidlib.about.AboutFragment_MembersInjector;
import com.brivelia.mobileidlib.about.AboutModule_AboutActivity;
import com.brivelia.mobileidlib.about.AboutModule_FragmentInjector;
import com.brivelia.mobileidlib.acknowledgements.AcknowledgementsActivity;
import com.brivelia.mobileidlib.acknowledgements.AcknowledgementsActivity_MembersInjector;
import com.brivelia.mobileidlib.acknowledgements.AcknowledgementsFragment;
import com.brivelia.mobileidlib.acknowledgements.AcknowledgementsFragment_Factory;
import com.brivelia.mobileidlib.acknowledgements.AcknowledgementsModule_AcknowledgementsActivity;
import com.brivelia.mobileidlib.acknowledgements.AcknowledgementsModule_FragmentInjector;
import com.brivelia.mobileidlib.authentication.AuthenticationActivity;
import com.brivelia.mobileidlib.authentication.AuthenticationActivity_MembersInjector;
import com.brivelia.mobileidlib.authentication.AuthenticationFragment;
import com.brivelia.mobileidlib.authentication.AuthenticationFragment_Factory;
import com.brivelia.mobileidlib.authentication.AuthenticationModule_AuthenticationActivity;
import com.brivelia.mobileidlib.authentication.AuthenticationModule_AuthenticationFragment;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication_Factory;
import com.brivelia.mobileidlib.credentials.CredentialsActivity;
import com.brivelia.mobileidlib.credentials.CredentialsActivity_MembersInjector;
import com.brivelia.mobileidlib.credentials.CredentialsFragment;
import com.brivelia.mobileidlib.credentials.CredentialsFragment_Factory;
import com.brivelia.mobileidlib.credentials.CredentialsFragment_MembersInjector;
import com.brivelia.mobileidlib.credentials.CredentialsModule_CredentialsActivity;
import com.brivelia.mobileidlib.credentials.CredentialsModule_CredentialsFragment;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel_Factory;
import com.brivelia.mobileidlib.definepin.DefinePinActivity;
import com.brivelia.mobileidlib.definepin.DefinePinActivityStarter;
import com.brivelia.mobileidlib.definepin.DefinePinActivityStarter_Factory;
import com.brivelia.mobileidlib.definepin.DefinePinActivity_MembersInjector;
import com.brivelia.mobileidlib.definepin.DefinePinFragment;
import com.brivelia.mobileidlib.definepin.DefinePinFragment_Factory;
import com.brivelia.mobileidlib.definepin.DefinePinFragment_MembersInjector;
import com.brivelia.mobileidlib.definepin.DefinePinModule_DefinePinActivity;
import com.brivelia.mobileidlib.definepin.DefinePinModule_FragmentInjector;
import com.brivelia.mobileidlib.definepin.DefinePinParameters;
import com.brivelia.mobileidlib.definepin.DefinePinViewModel;
import com.brivelia.mobileidlib.definepin.DefinePinViewModel_Factory;
import com.brivelia.mobileidlib.definepin.pinquality.DefaultPinQualityVerifier;
import com.brivelia.mobileidlib.definepin.pinquality.DefaultPinQualityVerifier_Factory;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.errorReporting.ErrorReportingActivity;
import com.brivelia.mobileidlib.errorReporting.ErrorReportingActivity_MembersInjector;
import com.brivelia.mobileidlib.errorReporting.ErrorReportingFragment;
import com.brivelia.mobileidlib.errorReporting.ErrorReportingFragment_Factory;
import com.brivelia.mobileidlib.errorReporting.ErrorReportingModule_ErrorReportingActivity;
import com.brivelia.mobileidlib.errorReporting.ErrorReportingModule_ErrorReportingFragment;
import com.brivelia.mobileidlib.errorReporting.ErrorReportingViewModel;
import com.brivelia.mobileidlib.errorReporting.ErrorReportingViewModel_Factory;
import com.brivelia.mobileidlib.fcm.FCMClient;
import com.brivelia.mobileidlib.fcm.FCMClient_Factory;
import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService;
import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService_MembersInjector;
import com.brivelia.mobileidlib.identitymanager.IdentitiesSynchronizer;
import com.brivelia.mobileidlib.identitymanager.IdentitiesSynchronizer_Factory;
import com.brivelia.mobileidlib.identitymanager.IdentityDeleter;
import com.brivelia.mobileidlib.identitymanager.IdentityDeleter_Factory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;
import com.brivelia.mobileidlib.obtaincredentials.DefaultCameraPermissions;
import com.brivelia.mobileidlib.obtaincredentials.DefaultCameraPermissions_Factory;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsActivity;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsActivity_MembersInjector;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsFragment;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsFragment_Factory;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsFragment_MembersInjector;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsModule_Fragment;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsModule_ObtainCredentialsActivity;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsViewModel;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsViewModel_Factory;
import com.brivelia.mobileidlib.openURL.OpenURLActivity;
import com.brivelia.mobileidlib.openURL.OpenURLActivity_MembersInjector;
import com.brivelia.mobileidlib.openURL.OpenURLFragment;
import com.brivelia.mobileidlib.openURL.OpenURLFragment_Factory;
import com.brivelia.mobileidlib.openURL.OpenURLModule_Fragment;
import com.brivelia.mobileidlib.openURL.OpenURLModule_OpenURLActivity;
import com.brivelia.mobileidlib.openURL.OpenURLViewModel;
import com.brivelia.mobileidlib.openURL.OpenURLViewModel_Factory;
import com.brivelia.mobileidlib.operation.DefaultOperationManager;
import com.brivelia.mobileidlib.operation.DefaultOperationManager_Factory;
import com.brivelia.mobileidlib.operationabstract.OperationAbstractFragment_MembersInjector;
import com.brivelia.mobileidlib.operationabstract.OperationViewModel;
import com.brivelia.mobileidlib.operationabstract.OperationViewModel_Factory;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedActivity;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedActivity_MembersInjector;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment_Actions_Factory;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment_Factory;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment_MembersInjector;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedModule_FragmentInjector;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedModule_OperationFinishedActivity;
import com.brivelia.mobileidlib.qrreader.QRReaderActivity;
import com.brivelia.mobileidlib.qrreader.QRReaderActivity_MembersInjector;
import com.brivelia.mobileidlib.qrreader.QRReaderFragment;
import com.brivelia.mobileidlib.qrreader.QRReaderFragment_Factory;
import com.brivelia.mobileidlib.qrreader.QRReaderModule_FragmentInjector;
import com.brivelia.mobileidlib.qrreader.QRReaderModule_QrReaderActivity;
import com.brivelia.mobileidlib.qrreader.QRReaderViewModel;
import com.brivelia.mobileidlib.qrreader.QRReaderViewModel_Factory;
import com.brivelia.mobileidlib.settings.SettingsActivity;
import com.brivelia.mobileidlib.settings.SettingsActivity_MembersInjector;
import com.brivelia.mobileidlib.settings.SettingsFragment;
import com.brivelia.mobileidlib.settings.SettingsFragment_Factory;
import com.brivelia.mobileidlib.settings.SettingsFragment_MembersInjector;
import com.brivelia.mobileidlib.settings.SettingsModule_Fragment;
import com.brivelia.mobileidlib.settings.SettingsModule_SettingsActivity;
import com.brivelia.mobileidlib.settings.SettingsViewModel;
import com.brivelia.mobileidlib.settings.SettingsViewModel_Factory;
import com.brivelia.mobileidlib.signpdf.SignPdfActivity;
import com.brivelia.mobileidlib.signpdf.SignPdfActivity_MembersInjector;
import com.brivelia.mobileidlib.signpdf.SignPdfFragment;
import com.brivelia.mobileidlib.signpdf.SignPdfFragment_Factory;
import com.brivelia.mobileidlib.signpdf.SignPdfModule_Fragment;
import com.brivelia.mobileidlib.signpdf.SignPdfModule_SignPdfActivity;
import com.brivelia.mobileidlib.splash.SplashScreenActivity;
import com.brivelia.mobileidlib.splash.SplashScreenActivity_MembersInjector;
import com.brivelia.mobileidlib.splash.SplashScreenFragment;
import com.brivelia.mobileidlib.splash.SplashScreenFragment_Factory;
import com.brivelia.mobileidlib.splash.SplashScreenModule_SplashScreenActivity;
import com.brivelia.mobileidlib.splash.SplashScreenModule_SplashScreenFragment;
import com.brivelia.mobileidlib.splash.SplashScreenViewModel;
import com.brivelia.mobileidlib.splash.SplashScreenViewModel_Factory;
import com.brivelia.mobileidlib.store.UserPreferences;
import com.brivelia.mobileidlib.store.UserPreferences_Factory;
import com.brivelia.mobileidlib.transaction.TransactionActivity;
import com.brivelia.mobileidlib.transaction.TransactionActivity_MembersInjector;
import com.brivelia.mobileidlib.transaction.TransactionFragment;
import com.brivelia.mobileidlib.transaction.TransactionFragment_Factory;
import com.brivelia.mobileidlib.transaction.TransactionModule_Fragment;
import com.brivelia.mobileidlib.transaction.TransactionModule_TransactionActivity;
import com.brivelia.mobileidlib.unexpectedError.UnexpectedErrorActivity;
import com.brivelia.mobileidlib.unexpectedError.UnexpectedErrorActivity_MembersInjector;
import com.brivelia.mobileidlib.unexpectedError.UnexpectedErrorFragment;
import com.brivelia.mobileidlib.unexpectedError.UnexpectedErrorFragment_Factory;
import com.brivelia.mobileidlib.unexpectedError.UnexpectedErrorModule_UnexpectedErrorActivity;
import com.brivelia.mobileidlib.unexpectedError.UnexpectedErrorModule_UnexpectedErrorFragment;
import com.brivelia.mobileidlib.unexpectedError.UnexpectedErrorViewModel;
import com.brivelia.mobileidlib.unexpectedError.UnexpectedErrorViewModel_Factory;
import com.brivelia.mobileidlib.upgrade.Upgrade;
import com.brivelia.mobileidlib.upgrade.Upgrade_Factory;
import com.brivelia.mobileidlib.userauthentication.UserCredentialsValidator;
import com.brivelia.mobileidlib.userauthentication.UserCredentialsValidator_Factory;
import com.brivelia.mobileidlib.util.Holder;
import com.brivelia.mobileidlib.verificationpin.VerificationPinActivity;
import com.brivelia.mobileidlib.verificationpin.VerificationPinActivity_MembersInjector;
import com.brivelia.mobileidlib.verificationpin.VerificationPinFragment;
import com.brivelia.mobileidlib.verificationpin.VerificationPinFragment_Factory;
import com.brivelia.mobileidlib.verificationpin.VerificationPinFragment_MembersInjector;
import com.brivelia.mobileidlib.verificationpin.VerificationPinModule_FragmentInjector;
import com.brivelia.mobileidlib.verificationpin.VerificationPinModule_VerificationPinActivity;
import com.brivelia.mobileidlib.verificationpin.VerificationPinParameters;
import com.brivelia.mobileidlib.verificationpin.VerificationPinViewModel;
import com.brivelia.mobileidlib.verificationpin.VerificationPinViewModel_Factory;
import com.brivelia.mobileidlib.viewmodel.ViewModelFactory;
import com.brivelia.mobileidlib.viewmodel.ViewModelFactory_Factory;
import com.brivelia.mobileidlib.welcome.WelcomeActivity;
import com.brivelia.mobileidlib.welcome.WelcomeActivity_MembersInjector;
import com.brivelia.mobileidlib.welcome.WelcomeFragment;
import com.brivelia.mobileidlib.welcome.WelcomeFragment_Factory;
import com.brivelia.mobileidlib.welcome.WelcomeModule_WelcomeActivity;
import com.brivelia.mobileidlib.welcome.WelcomeModule_WelcomeFragment;
import com.brivelia.mobileidlib.welcome.WelcomeViewModel;
import com.brivelia.mobileidlib.welcome.WelcomeViewModel_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Implements ApplicationComponent. Instances come only from builder(), because the constructor is
 * private. Every DoubleCheck provider held here keeps its first object for as long as this
 * component lives. A second component built from a new builder would therefore create its own,
 * separate set of those single objects, not share the first one's.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * The six final fields keep the builder's inputs so getters and inject methods can hand them out
   * directly, without a Provider call. They hold the very objects passed to the builder, so every
   * consumer shares them.
   */
  private final IdentityManager identityManager;

  private final Logger logger;

  private final NavigationManager navigationManager;

  private final ApplicationOptions options;

  private final SchedulerProvider schedulerProvider;

  /**
   * Kept so the fragment subcomponents can ask the module for a Context directly when they build
   * OperationFinishedFragment.Actions. provideContextProvider reaches the same module method by
   * another path.
   */
  private final ApplicationModule applicationModule;

  /**
   * Single-instance provider of the Holder for DefinePinParameters. The define-PIN fragment
   * factory, the define-PIN fragment injection and every DefinePinActivityStarter built here draw
   * from this one provider, so they all work with the same Holder object. It is assigned last in
   * initialize, and subcomponents read it only after construction has finished.
   */
  private Provider<Holder<DefinePinParameters>> definePinProvider;

  /**
   * One DefaultOperationManager for the whole component, built from the identity manager and
   * logger. In the code shown, its only consumer is the CredentialsViewModel factory.
   */
  private Provider<DefaultOperationManager> defaultOperationManagerProvider;

  /**
   * Single UserPreferences built from the application Context. Biometric authentication,
   * WelcomeViewModel, the error handler factory and the settings fragment all receive this same
   * object.
   */
  private Provider<UserPreferences> userPreferencesProvider;

  /**
   * Single BiometricAuthentication built from the context, the shared preferences and the logger.
   * Every UserCredentialsValidator built here is given this one object, as is the settings
   * fragment.
   */
  private Provider<BiometricAuthentication> biometricAuthenticationProvider;

  /**
   * Not cached: each get() builds a new IdentityDeleter from the identity manager and the single
   * synchronizer. OperationViewModel and SettingsViewModel each end up holding a deleter of their
   * own.
   */
  private Provider<IdentityDeleter> identityDeleterProvider;

  /**
   * Cached verifier built from the logger and the options; every DefinePinViewModel receives this
   * one verifier.
   */
  private Provider<DefaultPinQualityVerifier> defaultPinQualityVerifierProvider;

  /**
   * Cached, so the view-model map and the push-message service receive the same
   * CredentialsViewModel instance.
   */
  private Provider<CredentialsViewModel> credentialsViewModelProvider;

  /**
   * Raw factory for VerificationPinViewModel, whose get() creates a new instance every time. Only
   * the wrapped copy on the next field is placed in the view-model map.
   */
  private Provider<VerificationPinViewModel> verificationPinViewModelProvider;

  /**
   * Single-instance wrapper around the raw provider above, typed as Provider<ViewModel> so it fits
   * the map directly. The settings, error-reporting and unexpected-error view models use the same
   * pairing of a raw field and a wrapped field ending in 2.
   */
  private Provider<ViewModel> verificationPinViewModelProvider2;

  /**
   * Cached OperationViewModel built from the unscoped IdentityDeleter, so it keeps the one deleter
   * it received.
   */
  private Provider<OperationViewModel> operationViewModelProvider;

  /**
   * Not cached: each get() creates a new WelcomeViewModel from the synchronizer, biometric
   * authentication and user preferences.
   */
  private Provider<WelcomeViewModel> welcomeViewModelProvider;

  /**
   * Not cached: each get() creates a new DefinePinViewModel around the single PIN quality verifier
   * and the scheduler provider.
   */
  private Provider<DefinePinViewModel> definePinViewModelProvider;

  /**
   * Not cached; it is consumed only by the cached ObtainCredentialsViewModel below.
   */
  private Provider<DefaultCameraPermissions> defaultCameraPermissionsProvider;

  private Provider<ObtainCredentialsViewModel> obtainCredentialsViewModelProvider;

  /**
   * Not cached: each get() creates a new QRReaderViewModel that holds only the scheduler provider.
   */
  private Provider<QRReaderViewModel> qRReaderViewModelProvider;

  private Provider<ErrorReportingViewModel> errorReportingViewModelProvider;

  private Provider<ViewModel> errorReportingViewModelProvider2;

  private Provider<UnexpectedErrorViewModel> unexpectedErrorViewModelProvider;

  private Provider<ViewModel> unexpectedErrorViewModelProvider2;

  /**
   * Single FCMClient built from the context, the options, the identity manager and the logger.
   * CredentialsViewModel and the push-message service receive this same instance.
   */
  private Provider<FCMClient> fCMClientProvider;

  /**
   * Not cached: each get() creates a new OpenURLViewModel around the shared application
   * initializer.
   */
  private Provider<OpenURLViewModel> openURLViewModelProvider;

  /**
   * Not cached; it is read only by the ApplicationInitializer factory.
   */
  private Provider<Upgrade> upgradeProvider;

  /**
   * Cached initializer shared by the OpenURL and splash-screen view models.
   */
  private Provider<ApplicationInitializer> applicationInitializerProvider;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  private Provider<ViewModel> settingsViewModelProvider2;

  /**
   * Not cached: each get() creates a new SplashScreenViewModel.
   */
  private Provider<SplashScreenViewModel> splashScreenViewModelProvider;

  /**
   * Raw ViewModelFactory provider over the view-model map. Screens receive the cached copy held in
   * viewModelFactoryProvider2 instead.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Cached synchronizer, shared by CredentialsViewModel, IdentityDeleter and WelcomeViewModel.
   */
  private Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider;

  /**
   * Cached error handler factory, built by the application module from user preferences and the
   * logger. Every fragment injected here receives this one object.
   */
  private Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  /**
   * Not cached: each get() builds a new DispatchingAndroidInjector over the same class-keyed map
   * of factory providers. Fragment factories receive this provider.
   */
  private Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  /**
   * Constant providers wrapping builder inputs, so factories that take a Provider can accept them.
   * Their get() returns the stored object every time.
   */
  private Provider<IdentityManager> identityManagerProvider;

  private Provider<Logger> loggerProvider;

  /**
   * Not cached: each get() calls the module's context method again.
   */
  private Provider<Context> provideContextProvider;

  private Provider<ApplicationOptions> optionsProvider;

  private Provider<NavigationManager> navigationManagerProvider;

  /**
   * One provider per injectable activity, fragment or service class. Each get() returns a new
   * factory object; those factory classes have no fields. The create method of that factory builds
   * the per-object subcomponent, and each provider is entered in the injector map under its
   * matching class.
   */
  private Provider<AboutModule_AboutActivity.AboutActivitySubcomponent.Factory> aboutActivitySubcomponentFactoryProvider;

  private Provider<AboutModule_FragmentInjector.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;

  private Provider<AcknowledgementsModule_AcknowledgementsActivity.AcknowledgementsActivitySubcomponent.Factory> acknowledgementsActivitySubcomponentFactoryProvider;

  private Provider<AcknowledgementsModule_FragmentInjector.AcknowledgementsFragmentSubcomponent.Factory> acknowledgementsFragmentSubcomponentFactoryProvider;

  private Provider<AuthenticationModule_AuthenticationActivity.AuthenticationActivitySubcomponent.Factory> authenticationActivitySubcomponentFactoryProvider;

  private Provider<AuthenticationModule_AuthenticationFragment.AuthenticationFragmentSubcomponent.Factory> authenticationFragmentSubcomponentFactoryProvider;

  private Provider<SplashScreenModule_SplashScreenActivity.SplashScreenActivitySubcomponent.Factory> splashScreenActivitySubcomponentFactoryProvider;

  private Provider<SplashScreenModule_SplashScreenFragment.SplashScreenFragmentSubcomponent.Factory> splashScreenFragmentSubcomponentFactoryProvider;

  private Provider<CredentialsModule_CredentialsActivity.CredentialsActivitySubcomponent.Factory> credentialsActivitySubcomponentFactoryProvider;

  private Provider<CredentialsModule_CredentialsFragment.CredentialsFragmentSubcomponent.Factory> credentialsFragmentSubcomponentFactoryProvider;

  private Provider<DefinePinModule_DefinePinActivity.DefinePinActivitySubcomponent.Factory> definePinActivitySubcomponentFactoryProvider;

  private Provider<DefinePinModule_FragmentInjector.DefinePinFragmentSubcomponent.Factory> definePinFragmentSubcomponentFactoryProvider;

  private Provider<ObtainCredentialsModule_ObtainCredentialsActivity.ObtainCredentialsActivitySubcomponent.Factory> obtainCredentialsActivitySubcomponentFactoryProvider;

  private Provider<ObtainCredentialsModule_Fragment.ObtainCredentialsFragmentSubcomponent.Factory> obtainCredentialsFragmentSubcomponentFactoryProvider;

  private Provider<OpenURLModule_OpenURLActivity.OpenURLActivitySubcomponent.Factory> openURLActivitySubcomponentFactoryProvider;

  private Provider<OpenURLModule_Fragment.OpenURLFragmentSubcomponent.Factory> openURLFragmentSubcomponentFactoryProvider;

  private Provider<OperationFinishedModule_OperationFinishedActivity.OperationFinishedActivitySubcomponent.Factory> operationFinishedActivitySubcomponentFactoryProvider;

  private Provider<OperationFinishedModule_FragmentInjector.OperationFinishedFragmentSubcomponent.Factory> operationFinishedFragmentSubcomponentFactoryProvider;

  private Provider<QRReaderModule_QrReaderActivity.QRReaderActivitySubcomponent.Factory> qRReaderActivitySubcomponentFactoryProvider;

  private Provider<QRReaderModule_FragmentInjector.QRReaderFragmentSubcomponent.Factory> qRReaderFragmentSubcomponentFactoryProvider;

  private Provider<SettingsModule_SettingsActivity.SettingsActivitySubcomponent.Factory> settingsActivitySubcomponentFactoryProvider;

  private Provider<SettingsModule_Fragment.SettingsFragmentSubcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;

  private Provider<SignPdfModule_SignPdfActivity.SignPdfActivitySubcomponent.Factory> signPdfActivitySubcomponentFactoryProvider;

  private Provider<SignPdfModule_Fragment.SignPdfFragmentSubcomponent.Factory> signPdfFragmentSubcomponentFactoryProvider;

  private Provider<TransactionModule_TransactionActivity.TransactionActivitySubcomponent.Factory> transactionActivitySubcomponentFactoryProvider;

  private Provider<TransactionModule_Fragment.TransactionFragmentSubcomponent.Factory> transactionFragmentSubcomponentFactoryProvider;

  private Provider<VerificationPinModule_VerificationPinActivity.VerificationPinActivitySubcomponent.Factory> verificationPinActivitySubcomponentFactoryProvider;

  private Provider<VerificationPinModule_FragmentInjector.VerificationPinFragmentSubcomponent.Factory> verificationPinFragmentSubcomponentFactoryProvider;

  private Provider<WelcomeModule_WelcomeActivity.WelcomeActivitySubcomponent.Factory> welcomeActivitySubcomponentFactoryProvider;

  private Provider<WelcomeModule_WelcomeFragment.WelcomeFragmentSubcomponent.Factory> welcomeFragmentSubcomponentFactoryProvider;

  private Provider<ErrorReportingModule_ErrorReportingActivity.ErrorReportingActivitySubcomponent.Factory> errorReportingActivitySubcomponentFactoryProvider;

  private Provider<ErrorReportingModule_ErrorReportingFragment.ErrorReportingFragmentSubcomponent.Factory> errorReportingFragmentSubcomponentFactoryProvider;

  private Provider<UnexpectedErrorModule_UnexpectedErrorActivity.UnexpectedErrorActivitySubcomponent.Factory> unexpectedErrorActivitySubcomponentFactoryProvider;

  private Provider<UnexpectedErrorModule_UnexpectedErrorFragment.UnexpectedErrorFragmentSubcomponent.Factory> unexpectedErrorFragmentSubcomponentFactoryProvider;

  private Provider<ServicesModule_FcmListenerService.MobileIdFcmListenerServiceSubcomponent.Factory> mobileIdFcmListenerServiceSubcomponentFactoryProvider;

  /**
   * Provider form of the class-to-factory map, required by DispatchingAndroidInjector_Factory. It
   * holds the same 35 entries as the map built by
   * getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf.
   */
  private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOfProvider;

  /**
   * Map from view-model class to the provider that supplies it, handed to ViewModelFactory. A
   * class missing from this map has no provider for the factory to use.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Constant provider over the scheduler provider given to the builder. The 2 separates it from
   * the plain schedulerProvider field.
   */
  private Provider<SchedulerProvider> schedulerProvider2;

  /**
   * Single-instance provider of the Holder for VerificationPinParameters. The verification PIN
   * fragment, the settings fragment and every UserCredentialsValidator built here receive the same
   * Holder object.
   */
  private Provider<Holder<VerificationPinParameters>> verificationPinProvider;

  /**
   * Cached ViewModelProvider.Factory. Every activity and fragment injected here receives this one
   * factory.
   */
  private Provider<ViewModelProvider.Factory> viewModelFactoryProvider2;

  /**
   * Stores the inputs first, then builds the provider graph. The builder has already rejected
   * nulls and unset values, so the constructor does no checks of its own.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam,
      Logger loggerParam, ApplicationOptions optionsParam, IdentityManager identityManagerParam,
      NavigationManager navigationManagerParam, SchedulerProvider schedulerProviderParam) {
    this.identityManager = identityManagerParam;
    this.logger = loggerParam;
    this.navigationManager = navigationManagerParam;
    this.options = optionsParam;
    this.schedulerProvider = schedulerProviderParam;
    this.applicationModule = applicationModuleParam;

    // initialize has to run inside the constructor so that every provider field is set before any
    // inject call or subcomponent reads it. Subcomponents read the outer fields when they are
    // created, and that happens only after construction.
    initialize(applicationModuleParam, loggerParam, optionsParam, identityManagerParam, navigationManagerParam, schedulerProviderParam);

  }

  /**
   * The only way to obtain a component: set all six inputs on the returned builder, then call
   * build().
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a fresh immutable map on every call, from each of the 35 injectable classes to its
   * subcomponent-factory provider. The raw casts widen each typed provider to
   * Provider<AndroidInjector.Factory<?>>. Guava's ImmutableMap builder throws at build() if a key
   * repeats, so listing a class twice fails the first time the map is built rather than silently
   * keeping one entry. The expected size of 35 matches the number of puts and only pre-sizes the
   * builder.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(35).put(AboutActivity.class, (Provider) aboutActivitySubcomponentFactoryProvider).put(AboutFragment.class, (Provider) aboutFragmentSubcomponentFactoryProvider).put(AcknowledgementsActivity.class, (Provider) acknowledgementsActivitySubcomponentFactoryProvider).put(AcknowledgementsFragment.class, (Provider) acknowledgementsFragmentSubcomponentFactoryProvider).put(AuthenticationActivity.class, (Provider) authenticationActivitySubcomponentFactoryProvider).put(AuthenticationFragment.class, (Provider) authenticationFragmentSubcomponentFactoryProvider).put(SplashScreenActivity.class, (Provider) splashScreenActivitySubcomponentFactoryProvider).put(SplashScreenFragment.class, (Provider) splashScreenFragmentSubcomponentFactoryProvider).put(CredentialsActivity.class, (Provider) credentialsActivitySubcomponentFactoryProvider).put(CredentialsFragment.class, (Provider) credentialsFragmentSubcomponentFactoryProvider).put(DefinePinActivity.class, (Provider) definePinActivitySubcomponentFactoryProvider).put(DefinePinFragment.class, (Provider) definePinFragmentSubcomponentFactoryProvider).put(ObtainCredentialsActivity.class, (Provider) obtainCredentialsActivitySubcomponentFactoryProvider).put(ObtainCredentialsFragment.class, (Provider) obtainCredentialsFragmentSubcomponentFactoryProvider).put(OpenURLActivity.class, (Provider) openURLActivitySubcomponentFactoryProvider).put(OpenURLFragment.class, (Provider) openURLFragmentSubcomponentFactoryProvider).put(OperationFinishedActivity.class, (Provider) operationFinishedActivitySubcomponentFactoryProvider).put(OperationFinishedFragment.class, (Provider) operationFinishedFragmentSubcomponentFactoryProvider).put(QRReaderActivity.class, (Provider) qRReaderActivitySubcomponentFactoryProvider).put(QRReaderFragment.class, (Provider) qRReaderFragmentSubcomponentFactoryProvider).put(SettingsActivity.class, (Provider) settingsActivitySubcomponentFactoryProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider).put(SignPdfActivity.class, (Provider) signPdfActivitySubcomponentFactoryProvider).put(SignPdfFragment.class, (Provider) signPdfFragmentSubcomponentFactoryProvider).put(TransactionActivity.class, (Provider) transactionActivitySubcomponentFactoryProvider).put(TransactionFragment.class, (Provider) transactionFragmentSubcomponentFactoryProvider).put(VerificationPinActivity.class, (Provider) verificationPinActivitySubcomponentFactoryProvider).put(VerificationPinFragment.class, (Provider) verificationPinFragmentSubcomponentFactoryProvider).put(WelcomeActivity.class, (Provider) welcomeActivitySubcomponentFactoryProvider).put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider).put(ErrorReportingActivity.class, (Provider) errorReportingActivitySubcomponentFactoryProvider).put(ErrorReportingFragment.class, (Provider) errorReportingFragmentSubcomponentFactoryProvider).put(UnexpectedErrorActivity.class, (Provider) unexpectedErrorActivitySubcomponentFactoryProvider).put(UnexpectedErrorFragment.class, (Provider) unexpectedErrorFragmentSubcomponentFactoryProvider).put(MobileIdFcmListenerService.class, (Provider) mobileIdFcmListenerServiceSubcomponentFactoryProvider).build();
  }

  /**
   * Returns a new DispatchingAndroidInjector on every call, keyed by class only; the empty second
   * map means no string-keyed entries. The application and each injected activity and fragment
   * receive an injector of their own, but all of them share the same factory providers. When a
   * screen is added or removed, this list and the map provider in initialize have to change
   * together.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
  }

  /**
   * Wires every provider field. Order matters: each factory call captures the provider objects
   * passed in at that moment, so reading a field before it is assigned would capture null instead
   * of a provider. The sequence is the subcomponent factory providers first, then the builder
   * inputs, the services, the view models, the two maps, and finally the error handler, navigation
   * and parameter holders.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam, Logger loggerParam,
      final ApplicationOptions optionsParam, IdentityManager identityManagerParam,
      NavigationManager navigationManagerParam, final SchedulerProvider schedulerProviderParam) {
    // The anonymous providers let both injector maps refer to each factory type before any
    // subcomponent exists. They create a new factory on each get(), and those factories have no
    // fields.
    this.aboutActivitySubcomponentFactoryProvider = new Provider<AboutModule_AboutActivity.AboutActivitySubcomponent.Factory>() {
      @Override
      public AboutModule_AboutActivity.AboutActivitySubcomponent.Factory get() {
        return new AboutActivitySubcomponentFactory();
      }
    };
    this.aboutFragmentSubcomponentFactoryProvider = new Provider<AboutModule_FragmentInjector.AboutFragmentSubcomponent.Factory>() {
      @Override
      public AboutModule_FragmentInjector.AboutFragmentSubcomponent.Factory get() {
        return new AboutFragmentSubcomponentFactory();
      }
    };
    this.acknowledgementsActivitySubcomponentFactoryProvider = new Provider<AcknowledgementsModule_AcknowledgementsActivity.AcknowledgementsActivitySubcomponent.Factory>() {
      @Override
      public AcknowledgementsModule_AcknowledgementsActivity.AcknowledgementsActivitySubcomponent.Factory get() {
        return new AcknowledgementsActivitySubcomponentFactory();
      }
    };
    this.acknowledgementsFragmentSubcomponentFactoryProvider = new Provider<AcknowledgementsModule_FragmentInjector.AcknowledgementsFragmentSubcomponent.Factory>() {
      @Override
      public AcknowledgementsModule_FragmentInjector.AcknowledgementsFragmentSubcomponent.Factory get() {
        return new AcknowledgementsFragmentSubcomponentFactory();
      }
    };
    this.authenticationActivitySubcomponentFactoryProvider = new Provider<AuthenticationModule_AuthenticationActivity.AuthenticationActivitySubcomponent.Factory>() {
      @Override
      public AuthenticationModule_AuthenticationActivity.AuthenticationActivitySubcomponent.Factory get() {
        return new AuthenticationActivitySubcomponentFactory();
      }
    };
    this.authenticationFragmentSubcomponentFactoryProvider = new Provider<AuthenticationModule_AuthenticationFragment.AuthenticationFragmentSubcomponent.Factory>() {
      @Override
      public AuthenticationModule_AuthenticationFragment.AuthenticationFragmentSubcomponent.Factory get() {
        return new AuthenticationFragmentSubcomponentFactory();
      }
    };
    this.splashScreenActivitySubcomponentFactoryProvider = new Provider<SplashScreenModule_SplashScreenActivity.SplashScreenActivitySubcomponent.Factory>() {
      @Override
      public SplashScreenModule_SplashScreenActivity.SplashScreenActivitySubcomponent.Factory get() {
        return new SplashScreenActivitySubcomponentFactory();
      }
    };
    this.splashScreenFragmentSubcomponentFactoryProvider = new Provider<SplashScreenModule_SplashScreenFragment.SplashScreenFragmentSubcomponent.Factory>() {
      @Override
      public SplashScreenModule_SplashScreenFragment.SplashScreenFragmentSubcomponent.Factory get() {
        return new SplashScreenFragmentSubcomponentFactory();
      }
    };
    this.credentialsActivitySubcomponentFactoryProvider = new Provider<CredentialsModule_CredentialsActivity.CredentialsActivitySubcomponent.Factory>() {
      @Override
      public CredentialsModule_CredentialsActivity.CredentialsActivitySubcomponent.Factory get() {
        return new CredentialsActivitySubcomponentFactory();
      }
    };
    this.credentialsFragmentSubcomponentFactoryProvider = new Provider<CredentialsModule_CredentialsFragment.CredentialsFragmentSubcomponent.Factory>() {
      @Override
      public CredentialsModule_CredentialsFragment.CredentialsFragmentSubcomponent.Factory get() {
        return new CredentialsFragmentSubcomponentFactory();
      }
    };
    this.definePinActivitySubcomponentFactoryProvider = new Provider<DefinePinModule_DefinePinActivity.DefinePinActivitySubcomponent.Factory>() {
      @Override
      public DefinePinModule_DefinePinActivity.DefinePinActivitySubcomponent.Factory get() {
        return new DefinePinActivitySubcomponentFactory();
      }
    };
    this.definePinFragmentSubcomponentFactoryProvider = new Provider<DefinePinModule_FragmentInjector.DefinePinFragmentSubcomponent.Factory>() {
      @Override
      public DefinePinModule_FragmentInjector.DefinePinFragmentSubcomponent.Factory get() {
        return new DefinePinFragmentSubcomponentFactory();
      }
    };
    this.obtainCredentialsActivitySubcomponentFactoryProvider = new Provider<ObtainCredentialsModule_ObtainCredentialsActivity.ObtainCredentialsActivitySubcomponent.Factory>() {
      @Override
      public ObtainCredentialsModule_ObtainCredentialsActivity.ObtainCredentialsActivitySubcomponent.Factory get() {
        return new ObtainCredentialsActivitySubcomponentFactory();
      }
    };
    this.obtainCredentialsFragmentSubcomponentFactoryProvider = new Provider<ObtainCredentialsModule_Fragment.ObtainCredentialsFragmentSubcomponent.Factory>() {
      @Override
      public ObtainCredentialsModule_Fragment.ObtainCredentialsFragmentSubcomponent.Factory get() {
        return new ObtainCredentialsFragmentSubcomponentFactory();
      }
    };
    this.openURLActivitySubcomponentFactoryProvider = new Provider<OpenURLModule_OpenURLActivity.OpenURLActivitySubcomponent.Factory>() {
      @Override
      public OpenURLModule_OpenURLActivity.OpenURLActivitySubcomponent.Factory get() {
        return new OpenURLActivitySubcomponentFactory();
      }
    };
    this.openURLFragmentSubcomponentFactoryProvider = new Provider<OpenURLModule_Fragment.OpenURLFragmentSubcomponent.Factory>() {
      @Override
      public OpenURLModule_Fragment.OpenURLFragmentSubcomponent.Factory get() {
        return new OpenURLFragmentSubcomponentFactory();
      }
    };
    this.operationFinishedActivitySubcomponentFactoryProvider = new Provider<OperationFinishedModule_OperationFinishedActivity.OperationFinishedActivitySubcomponent.Factory>() {
      @Override
      public OperationFinishedModule_OperationFinishedActivity.OperationFinishedActivitySubcomponent.Factory get() {
        return new OperationFinishedActivitySubcomponentFactory();
      }
    };
    this.operationFinishedFragmentSubcomponentFactoryProvider = new Provider<OperationFinishedModule_FragmentInjector.OperationFinishedFragmentSubcomponent.Factory>() {
      @Override
      public OperationFinishedModule_FragmentInjector.OperationFinishedFragmentSubcomponent.Factory get() {
        return new OperationFinishedFragmentSubcomponentFactory();
      }
    };
    this.qRReaderActivitySubcomponentFactoryProvider = new Provider<QRReaderModule_QrReaderActivity.QRReaderActivitySubcomponent.Factory>() {
      @Override
      public QRReaderModule_QrReaderActivity.QRReaderActivitySubcomponent.Factory get() {
        return new QRReaderActivitySubcomponentFactory();
      }
    };
    this.qRReaderFragmentSubcomponentFactoryProvider = new Provider<QRReaderModule_FragmentInjector.QRReaderFragmentSubcomponent.Factory>() {
      @Override
      public QRReaderModule_FragmentInjector.QRReaderFragmentSubcomponent.Factory get() {
        return new QRReaderFragmentSubcomponentFactory();
      }
    };
    this.settingsActivitySubcomponentFactoryProvider = new Provider<SettingsModule_SettingsActivity.SettingsActivitySubcomponent.Factory>() {
      @Override
      public SettingsModule_SettingsActivity.SettingsActivitySubcomponent.Factory get() {
        return new SettingsActivitySubcomponentFactory();
      }
    };
    this.settingsFragmentSubcomponentFactoryProvider = new Provider<SettingsModule_Fragment.SettingsFragmentSubcomponent.Factory>() {
      @Override
      public SettingsModule_Fragment.SettingsFragmentSubcomponent.Factory get() {
        return new SettingsFragmentSubcomponentFactory();
      }
    };
    this.signPdfActivitySubcomponentFactoryProvider = new Provider<SignPdfModule_SignPdfActivity.SignPdfActivitySubcomponent.Factory>() {
      @Override
      public SignPdfModule_SignPdfActivity.SignPdfActivitySubcomponent.Factory get() {
        return new SignPdfActivitySubcomponentFactory();
      }
    };
    this.signPdfFragmentSubcomponentFactoryProvider = new Provider<SignPdfModule_Fragment.SignPdfFragmentSubcomponent.Factory>() {
      @Override
      public SignPdfModule_Fragment.SignPdfFragmentSubcomponent.Factory get() {
        return new SignPdfFragmentSubcomponentFactory();
      }
    };
    this.transactionActivitySubcomponentFactoryProvider = new Provider<TransactionModule_TransactionActivity.TransactionActivitySubcomponent.Factory>() {
      @Override
      public TransactionModule_TransactionActivity.TransactionActivitySubcomponent.Factory get() {
        return new TransactionActivitySubcomponentFactory();
      }
    };
    this.transactionFragmentSubcomponentFactoryProvider = new Provider<TransactionModule_Fragment.TransactionFragmentSubcomponent.Factory>() {
      @Override
      public TransactionModule_Fragment.TransactionFragmentSubcomponent.Factory get() {
        return new TransactionFragmentSubcomponentFactory();
      }
    };
    this.verificationPinActivitySubcomponentFactoryProvider = new Provider<VerificationPinModule_VerificationPinActivity.VerificationPinActivitySubcomponent.Factory>() {
      @Override
      public VerificationPinModule_VerificationPinActivity.VerificationPinActivitySubcomponent.Factory get() {
        return new VerificationPinActivitySubcomponentFactory();
      }
    };
    this.verificationPinFragmentSubcomponentFactoryProvider = new Provider<VerificationPinModule_FragmentInjector.VerificationPinFragmentSubcomponent.Factory>() {
      @Override
      public VerificationPinModule_FragmentInjector.VerificationPinFragmentSubcomponent.Factory get() {
        return new VerificationPinFragmentSubcomponentFactory();
      }
    };
    this.welcomeActivitySubcomponentFactoryProvider = new Provider<WelcomeModule_WelcomeActivity.WelcomeActivitySubcomponent.Factory>() {
      @Override
      public WelcomeModule_WelcomeActivity.WelcomeActivitySubcomponent.Factory get() {
        return new WelcomeActivitySubcomponentFactory();
      }
    };
    this.welcomeFragmentSubcomponentFactoryProvider = new Provider<WelcomeModule_WelcomeFragment.WelcomeFragmentSubcomponent.Factory>() {
      @Override
      public WelcomeModule_WelcomeFragment.WelcomeFragmentSubcomponent.Factory get() {
        return new WelcomeFragmentSubcomponentFactory();
      }
    };
    this.errorReportingActivitySubcomponentFactoryProvider = new Provider<ErrorReportingModule_ErrorReportingActivity.ErrorReportingActivitySubcomponent.Factory>() {
      @Override
      public ErrorReportingModule_ErrorReportingActivity.ErrorReportingActivitySubcomponent.Factory get() {
        return new ErrorReportingActivitySubcomponentFactory();
      }
    };
    this.errorReportingFragmentSubcomponentFactoryProvider = new Provider<ErrorReportingModule_ErrorReportingFragment.ErrorReportingFragmentSubcomponent.Factory>() {
      @Override
      public ErrorReportingModule_ErrorReportingFragment.ErrorReportingFragmentSubcomponent.Factory get() {
        return new ErrorReportingFragmentSubcomponentFactory();
      }
    };
    this.unexpectedErrorActivitySubcomponentFactoryProvider = new Provider<UnexpectedErrorModule_UnexpectedErrorActivity.UnexpectedErrorActivitySubcomponent.Factory>() {
      @Override
      public UnexpectedErrorModule_UnexpectedErrorActivity.UnexpectedErrorActivitySubcomponent.Factory get() {
        return new UnexpectedErrorActivitySubcomponentFactory();
      }
    };
    this.unexpectedErrorFragmentSubcomponentFactoryProvider = new Provider<UnexpectedErrorModule_UnexpectedErrorFragment.UnexpectedErrorFragmentSubcomponent.Factory>() {
      @Override
      public UnexpectedErrorModule_UnexpectedErrorFragment.UnexpectedErrorFragmentSubcomponent.Factory get() {
        return new UnexpectedErrorFragmentSubcomponentFactory();
      }
    };
    // The push-message service is handled the same way as the screens: its factory is looked up in
    // the class-keyed map when the service is injected.
    this.mobileIdFcmListenerServiceSubcomponentFactoryProvider = new Provider<ServicesModule_FcmListenerService.MobileIdFcmListenerServiceSubcomponent.Factory>() {
      @Override
      public ServicesModule_FcmListenerService.MobileIdFcmListenerServiceSubcomponent.Factory get() {
        return new MobileIdFcmListenerServiceSubcomponentFactory();
      }
    };
    // Builder inputs become constant providers first, because most of the factories below take
    // them.
    this.identityManagerProvider = InstanceFactory.create(identityManagerParam);
    this.loggerProvider = InstanceFactory.create(loggerParam);
    // DoubleCheck.provider keeps the first object the wrapped factory builds and returns it on
    // every later get(). This gives one DefaultOperationManager and one IdentitiesSynchronizer for
    // the component's lifetime.
    this.defaultOperationManagerProvider = DoubleCheck.provider(DefaultOperationManager_Factory.create(identityManagerProvider, loggerProvider));
    this.identitiesSynchronizerProvider = DoubleCheck.provider(IdentitiesSynchronizer_Factory.create(identityManagerProvider, loggerProvider));
    // The context provider is left unwrapped, so the module is asked for the Context on each
    // get().
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(applicationModuleParam);
    this.optionsProvider = InstanceFactory.create(optionsParam);
    // Needs the context, options, identity and logger providers, which the lines above assign
    // first. The cached client is later shared by CredentialsViewModel and the service.
    this.fCMClientProvider = DoubleCheck.provider(FCMClient_Factory.create(provideContextProvider, optionsProvider, identityManagerProvider, loggerProvider));
    // The raw cast passes the DefaultOperationManager provider where the view model's factory
    // expects a wider provider type. Caching makes the map and the service see one
    // CredentialsViewModel.
    this.credentialsViewModelProvider = DoubleCheck.provider(CredentialsViewModel_Factory.create((Provider) defaultOperationManagerProvider, identityManagerProvider, identitiesSynchronizerProvider, fCMClientProvider, loggerProvider));
    // The raw factory needs only the logger. Caching is added on the next line, and only the
    // cached copy is used afterwards.
    this.verificationPinViewModelProvider = VerificationPinViewModel_Factory.create(loggerProvider);
    this.verificationPinViewModelProvider2 = DoubleCheck.provider((Provider) verificationPinViewModelProvider);
    // Unwrapped, so OperationViewModel and SettingsViewModel each obtain a separate deleter when
    // they are first built.
    this.identityDeleterProvider = IdentityDeleter_Factory.create(identityManagerProvider, identitiesSynchronizerProvider);
    this.operationViewModelProvider = DoubleCheck.provider(OperationViewModel_Factory.create(identityDeleterProvider));
    // User preferences must be assigned before biometric authentication, because its factory takes
    // this provider.
    this.userPreferencesProvider = DoubleCheck.provider(UserPreferences_Factory.create(provideContextProvider));
    this.biometricAuthenticationProvider = DoubleCheck.provider(BiometricAuthentication_Factory.create(provideContextProvider, userPreferencesProvider, loggerProvider));
    // Both arguments of the biometric factory are ready by this point. The welcome view model is
    // left uncached, so the map builds a new one on every lookup.
    this.welcomeViewModelProvider = WelcomeViewModel_Factory.create(identitiesSynchronizerProvider, biometricAuthenticationProvider, userPreferencesProvider);
    // The single verifier reads the options, so optionsProvider has to be assigned above.
    this.defaultPinQualityVerifierProvider = DoubleCheck.provider(DefaultPinQualityVerifier_Factory.create(loggerProvider, optionsProvider));
    this.schedulerProvider2 = InstanceFactory.create(schedulerProviderParam);
    // The raw cast widens the verifier provider to the type the view model's factory expects. The
    // view model itself is left uncached.
    this.definePinViewModelProvider = DefinePinViewModel_Factory.create((Provider) defaultPinQualityVerifierProvider, schedulerProvider2);
    // Camera permissions are built from the context and are not cached. ObtainCredentialsViewModel
    // is cached, so only its first construction asks for them.
    this.defaultCameraPermissionsProvider = DefaultCameraPermissions_Factory.create(provideContextProvider);
    this.obtainCredentialsViewModelProvider = DoubleCheck.provider(ObtainCredentialsViewModel_Factory.create(identityManagerProvider, (Provider) defaultCameraPermissionsProvider, schedulerProvider2, loggerProvider));
    // The QR reader view model needs only the scheduler provider.
    this.qRReaderViewModelProvider = QRReaderViewModel_Factory.create(schedulerProvider2);
    // Upgrade is unwrapped, but the cached ApplicationInitializer that consumes it is shared by
    // the OpenURL and splash view models.
    this.upgradeProvider = Upgrade_Factory.create(provideContextProvider, loggerProvider);
    this.applicationInitializerProvider = DoubleCheck.provider(ApplicationInitializer_Factory.create(upgradeProvider, identityManagerProvider));
    this.openURLViewModelProvider = OpenURLViewModel_Factory.create(applicationInitializerProvider, identityManagerProvider, loggerProvider);
    // The settings view model takes the unscoped deleter, and its cached wrapper on the next line
    // is what enters the map.
    this.settingsViewModelProvider = SettingsViewModel_Factory.create(identityManagerProvider, identityDeleterProvider, loggerProvider);
    this.settingsViewModelProvider2 = DoubleCheck.provider((Provider) settingsViewModelProvider);
    // The error-reporting and unexpected-error view models are each built from the options alone.
    // Each is then cached through its field ending in 2 before being placed in the map.
    this.errorReportingViewModelProvider = ErrorReportingViewModel_Factory.create(optionsProvider);
    this.errorReportingViewModelProvider2 = DoubleCheck.provider((Provider) errorReportingViewModelProvider);
    this.unexpectedErrorViewModelProvider = UnexpectedErrorViewModel_Factory.create(optionsProvider);
    this.unexpectedErrorViewModelProvider2 = DoubleCheck.provider((Provider) unexpectedErrorViewModelProvider);
    // The splash view model uses the shared initializer, the options, the identity manager and the
    // scheduler provider, and it is left uncached.
    this.splashScreenViewModelProvider = SplashScreenViewModel_Factory.create(applicationInitializerProvider, optionsProvider, identityManagerProvider, schedulerProvider2);
    // Twelve entries, one per view-model class. Entries backed by DoubleCheck return the same
    // instance on every lookup: credentials, verification PIN, operation, obtain credentials,
    // settings, error reporting and unexpected error. The welcome, define-PIN, QR reader, open-URL
    // and splash entries build a new instance each time. The expected size 12 only pre-sizes the
    // builder.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(12).put(CredentialsViewModel.class, (Provider) credentialsViewModelProvider).put(VerificationPinViewModel.class, verificationPinViewModelProvider2).put(OperationViewModel.class, (Provider) operationViewModelProvider).put(WelcomeViewModel.class, (Provider) welcomeViewModelProvider).put(DefinePinViewModel.class, (Provider) definePinViewModelProvider).put(ObtainCredentialsViewModel.class, (Provider) obtainCredentialsViewModelProvider).put(QRReaderViewModel.class, (Provider) qRReaderViewModelProvider).put(OpenURLViewModel.class, (Provider) openURLViewModelProvider).put(SettingsViewModel.class, settingsViewModelProvider2).put(ErrorReportingViewModel.class, errorReportingViewModelProvider2).put(UnexpectedErrorViewModel.class, unexpectedErrorViewModelProvider2).put(SplashScreenViewModel.class, (Provider) splashScreenViewModelProvider).build();
    // ViewModelFactory receives the map provider. The DoubleCheck copy, typed as
    // ViewModelProvider.Factory, is the one injected into screens, so they all share one factory.
    this.viewModelFactoryProvider = ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider);
    this.viewModelFactoryProvider2 = DoubleCheck.provider((Provider) viewModelFactoryProvider);
    // Must list the same 35 classes as getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf.
    // Fragments created through their factories get their injector from this provider, while
    // directly injected objects get one from that method.
    this.mapOfClassOfAndProviderOfAndroidInjectorFactoryOfProvider = MapProviderFactory.<Class<?>, AndroidInjector.Factory<?>>builder(35).put(AboutActivity.class, (Provider) aboutActivitySubcomponentFactoryProvider).put(AboutFragment.class, (Provider) aboutFragmentSubcomponentFactoryProvider).put(AcknowledgementsActivity.class, (Provider) acknowledgementsActivitySubcomponentFactoryProvider).put(AcknowledgementsFragment.class, (Provider) acknowledgementsFragmentSubcomponentFactoryProvider).put(AuthenticationActivity.class, (Provider) authenticationActivitySubcomponentFactoryProvider).put(AuthenticationFragment.class, (Provider) authenticationFragmentSubcomponentFactoryProvider).put(SplashScreenActivity.class, (Provider) splashScreenActivitySubcomponentFactoryProvider).put(SplashScreenFragment.class, (Provider) splashScreenFragmentSubcomponentFactoryProvider).put(CredentialsActivity.class, (Provider) credentialsActivitySubcomponentFactoryProvider).put(CredentialsFragment.class, (Provider) credentialsFragmentSubcomponentFactoryProvider).put(DefinePinActivity.class, (Provider) definePinActivitySubcomponentFactoryProvider).put(DefinePinFragment.class, (Provider) definePinFragmentSubcomponentFactoryProvider).put(ObtainCredentialsActivity.class, (Provider) obtainCredentialsActivitySubcomponentFactoryProvider).put(ObtainCredentialsFragment.class, (Provider) obtainCredentialsFragmentSubcomponentFactoryProvider).put(OpenURLActivity.class, (Provider) openURLActivitySubcomponentFactoryProvider).put(OpenURLFragment.class, (Provider) openURLFragmentSubcomponentFactoryProvider).put(OperationFinishedActivity.class, (Provider) operationFinishedActivitySubcomponentFactoryProvider).put(OperationFinishedFragment.class, (Provider) operationFinishedFragmentSubcomponentFactoryProvider).put(QRReaderActivity.class, (Provider) qRReaderActivitySubcomponentFactoryProvider).put(QRReaderFragment.class, (Provider) qRReaderFragmentSubcomponentFactoryProvider).put(SettingsActivity.class, (Provider) settingsActivitySubcomponentFactoryProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider).put(SignPdfActivity.class, (Provider) signPdfActivitySubcomponentFactoryProvider).put(SignPdfFragment.class, (Provider) signPdfFragmentSubcomponentFactoryProvider).put(TransactionActivity.class, (Provider) transactionActivitySubcomponentFactoryProvider).put(TransactionFragment.class, (Provider) transactionFragmentSubcomponentFactoryProvider).put(VerificationPinActivity.class, (Provider) verificationPinActivitySubcomponentFactoryProvider).put(VerificationPinFragment.class, (Provider) verificationPinFragmentSubcomponentFactoryProvider).put(WelcomeActivity.class, (Provider) welcomeActivitySubcomponentFactoryProvider).put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider).put(ErrorReportingActivity.class, (Provider) errorReportingActivitySubcomponentFactoryProvider).put(ErrorReportingFragment.class, (Provider) errorReportingFragmentSubcomponentFactoryProvider).put(UnexpectedErrorActivity.class, (Provider) unexpectedErrorActivitySubcomponentFactoryProvider).put(UnexpectedErrorFragment.class, (Provider) unexpectedErrorFragmentSubcomponentFactoryProvider).put(MobileIdFcmListenerService.class, (Provider) mobileIdFcmListenerServiceSubcomponentFactoryProvider).build();
    // MapFactory.emptyMapProvider fills the string-keyed slot, matching the empty map used in
    // getDispatchingAndroidInjectorOfObject.
    this.dispatchingAndroidInjectorProvider = DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfAndroidInjectorFactoryOfProvider, MapFactory.emptyMapProvider());
    // Assigned after the maps because nothing above reads it. Subcomponents are created only after
    // construction, so they always find it set.
    this.errorHandlerFactoryProvider = DoubleCheck.provider(ApplicationModule_ErrorHandlerFactoryFactory.create(applicationModuleParam, userPreferencesProvider, loggerProvider));
    // The navigation manager and the two holder providers come last for the same reason: they are
    // read only by subcomponent initializers and inject methods, which run after the constructor
    // returns.
    this.navigationManagerProvider = InstanceFactory.create(navigationManagerParam);
    // Both holders are cached, so every screen, starter and validator that asks for one gets the
    // same Holder object for the component's lifetime.
    this.verificationPinProvider = DoubleCheck.provider(ActivityParametersModule_VerificationPinFactory.create());
    this.definePinProvider = DoubleCheck.provider(ActivityParametersModule_DefinePinFactory.create());
  }

  /**
   * Injects the application object itself. It sets the AndroidInjector that the dagger.android
   * framework reaches through the application when activities, fragments and services are later
   * injected.
   */
  @Override
  public void inject(BaseApplication application) {
    injectBaseApplication(application);
  }

  /**
   * These getters return the exact objects passed to the builder, the same ones injected into
   * screens.
   */
  @Override
  public IdentityManager getIdentityManager() {
    return identityManager;
  }

  @Override
  public NavigationManager getNavigationManager() {
    return navigationManager;
  }

  @Override
  public ApplicationOptions getOptions() {
    return options;
  }

  @Override
  public Logger getLogger() {
    return logger;
  }

  @Override
  public SchedulerProvider getSchedulerProvider() {
    return schedulerProvider;
  }

  /**
   * Sets a fresh dispatching injector and the builder's logger on the application, then returns
   * the same instance.
   */
  private BaseApplication injectBaseApplication(BaseApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    BaseApplication_MembersInjector.injectLogger(instance, logger);
    return instance;
  }

  /**
   * Mutable collector for the six required inputs. Setters return this for chaining, and a
   * repeated call to the same setter replaces the earlier value. build() reads the current fields,
   * so calling it twice yields two independent components, each with its own single instances.
   */
  private static final class Builder implements ApplicationComponent.Builder {
    private Logger logger;

    private ApplicationOptions options;

    private IdentityManager identityManager;

    private NavigationManager navigationManager;

    private SchedulerProvider schedulerProvider;

    private ApplicationModule applicationModule;

    /**
     * Each setter rejects null at once with a NullPointerException from
     * Preconditions.checkNotNull, so a missing value shows up at the setter rather than at first
     * use.
     */
    @Override
    public Builder logger(Logger logger) {
      this.logger = Preconditions.checkNotNull(logger);
      return this;
    }

    @Override
    public Builder options(ApplicationOptions options) {
      this.options = Preconditions.checkNotNull(options);
      return this;
    }

    @Override
    public Builder identityManager(IdentityManager identityManager) {
      this.identityManager = Preconditions.checkNotNull(identityManager);
      return this;
    }

    @Override
    public Builder navigationManager(NavigationManager navigationManager) {
      this.navigationManager = Preconditions.checkNotNull(navigationManager);
      return this;
    }

    @Override
    public Builder schedulerProvider(SchedulerProvider schedulerProvider) {
      this.schedulerProvider = Preconditions.checkNotNull(schedulerProvider);
      return this;
    }

    @Override
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // Checks the inputs in this fixed order and throws IllegalStateException naming the first
      // type that was never set. For example, if only logger and options were set, the failure
      // names IdentityManager, even though navigationManager and the others are also missing.
      Preconditions.checkBuilderRequirement(logger, Logger.class);
      Preconditions.checkBuilderRequirement(options, ApplicationOptions.class);
      Preconditions.checkBuilderRequirement(identityManager, IdentityManager.class);
      Preconditions.checkBuilderRequirement(navigationManager, NavigationManager.class);
      Preconditions.checkBuilderRequirement(schedulerProvider, SchedulerProvider.class);
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // The constructor's parameter order differs from the setter order, so every argument here is
      // passed by position to the matching parameter.
      return new DaggerApplicationComponent(applicationModule, logger, options, identityManager, navigationManager, schedulerProvider);
    }
  }

  /**
   * Subcomponent created for each injection of an AboutActivity. It holds one fragment provider,
   * built from the enclosing component's shared providers.
   */
  private final class AboutActivitySubcomponentImpl implements AboutModule_AboutActivity.AboutActivitySubcomponent {
    private AboutActivitySubcomponentImpl(AboutActivity activity) {
      initialize(activity);

    }

    private Provider<AboutFragment> aboutFragmentProvider;

    /**
     * DoubleCheck makes this subcomponent yield a single AboutFragment. The factory is given
     * providers rather than values, so each input is fetched when the fragment is actually
     * created.
     */
    private void initialize(final AboutActivity activity) {
      this.aboutFragmentProvider = DoubleCheck.provider(AboutFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider, DaggerApplicationComponent.this.optionsProvider));
    }

    @Override
    public void inject(AboutActivity activity) {
      injectAboutActivity(activity);
    }

    /**
     * Sets the base fields in the pattern every activity subcomponent here follows: a fresh
     * dispatching injector, the single ViewModelProvider.Factory, the logger and the navigation
     * manager, then the activity's own mFragment.
     */
    private AboutActivity injectAboutActivity(AboutActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      // mFragment receives a Lazy, so the fragment is built on its first get() and that instance
      // is kept. An activity that never reads the Lazy never builds the fragment.
      AboutActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(aboutFragmentProvider));
      return instance;
    }
  }

  /**
   * The constructor ignores the fragment and keeps no state. Everything injected comes from the
   * enclosing component when inject runs.
   */
  private final class AboutFragmentSubcomponentImpl implements AboutModule_FragmentInjector.AboutFragmentSubcomponent {
    private AboutFragmentSubcomponentImpl(AboutFragment fragment) {

    }

    @Override
    public void inject(AboutFragment fragment) {
      injectAboutFragment(fragment);
    }

    /**
     * Every fragment subcomponent here except the settings one uses this base sequence:
     * dispatching injector, view-model factory, the single error handler factory, logger and
     * navigation manager. The About fragment additionally receives the builder's options.
     */
    private AboutFragment injectAboutFragment(AboutFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      AboutFragment_MembersInjector.injectApplicationOptions(instance, DaggerApplicationComponent.this.options);
      return instance;
    }
  }

  /**
   * create throws NullPointerException on a null activity before building the subcomponent. Every
   * factory below applies the same check to its activity, fragment or service.
   */
  private final class AboutActivitySubcomponentFactory implements AboutModule_AboutActivity.AboutActivitySubcomponent.Factory {
    @Override
    public AboutModule_AboutActivity.AboutActivitySubcomponent create(AboutActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AboutActivitySubcomponentImpl(activity);
    }
  }

  private final class AboutFragmentSubcomponentFactory implements AboutModule_FragmentInjector.AboutFragmentSubcomponent.Factory {
    @Override
    public AboutModule_FragmentInjector.AboutFragmentSubcomponent create(AboutFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AboutFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Same shape as the About activity subcomponent, except that its fragment factory takes no
   * options provider.
   */
  private final class AcknowledgementsActivitySubcomponentImpl implements AcknowledgementsModule_AcknowledgementsActivity.AcknowledgementsActivitySubcomponent {
    private AcknowledgementsActivitySubcomponentImpl(AcknowledgementsActivity activity) {
      initialize(activity);

    }

    private Provider<AcknowledgementsFragment> acknowledgementsFragmentProvider;

    private void initialize(final AcknowledgementsActivity activity) {
      // The cached provider gives this activity's Lazy one AcknowledgementsFragment, built from
      // the base providers only.
      this.acknowledgementsFragmentProvider = DoubleCheck.provider(AcknowledgementsFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider));
    }

    @Override
    public void inject(AcknowledgementsActivity activity) {
      injectAcknowledgementsActivity(activity);
    }

    private AcknowledgementsActivity injectAcknowledgementsActivity(AcknowledgementsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      AcknowledgementsActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(acknowledgementsFragmentProvider));
      return instance;
    }
  }

  private final class AcknowledgementsFragmentSubcomponentImpl implements AcknowledgementsModule_FragmentInjector.AcknowledgementsFragmentSubcomponent {
    private AcknowledgementsFragmentSubcomponentImpl(AcknowledgementsFragment fragment) {

    }

    @Override
    public void inject(AcknowledgementsFragment fragment) {
      injectAcknowledgementsFragment(fragment);
    }

    /**
     * Only the base fields are set; the acknowledgements fragment receives nothing
     * screen-specific.
     */
    private AcknowledgementsFragment injectAcknowledgementsFragment(AcknowledgementsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      return instance;
    }
  }

  private final class AcknowledgementsActivitySubcomponentFactory implements AcknowledgementsModule_AcknowledgementsActivity.AcknowledgementsActivitySubcomponent.Factory {
    @Override
    public AcknowledgementsModule_AcknowledgementsActivity.AcknowledgementsActivitySubcomponent create(AcknowledgementsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AcknowledgementsActivitySubcomponentImpl(activity);
    }
  }

  private final class AcknowledgementsFragmentSubcomponentFactory implements AcknowledgementsModule_FragmentInjector.AcknowledgementsFragmentSubcomponent.Factory {
    @Override
    public AcknowledgementsModule_FragmentInjector.AcknowledgementsFragmentSubcomponent create(AcknowledgementsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AcknowledgementsFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds a validator provider and a finish-actions provider for the authentication fragment's
   * factory. Neither provider is cached, so they build new objects whenever the factory asks, but
   * the fragment provider is cached, so it asks only once per subcomponent.
   */
  private final class AuthenticationActivitySubcomponentImpl implements AuthenticationModule_AuthenticationActivity.AuthenticationActivitySubcomponent {
    private AuthenticationActivitySubcomponentImpl(AuthenticationActivity activity) {
      initialize(activity);

    }

    private Provider<UserCredentialsValidator> userCredentialsValidatorProvider;

    private Provider<OperationFinishedFragment.Actions> actionsProvider;

    private Provider<AuthenticationFragment> authenticationFragmentProvider;

    private void initialize(final AuthenticationActivity activity) {
      // The validator is wired from the identity manager, the shared verification-PIN holder
      // provider, the single biometric authentication and the logger. It therefore works with the
      // same holder object the verification PIN screen receives.
      this.userCredentialsValidatorProvider = UserCredentialsValidator_Factory.create(DaggerApplicationComponent.this.identityManagerProvider, DaggerApplicationComponent.this.verificationPinProvider, DaggerApplicationComponent.this.biometricAuthenticationProvider, DaggerApplicationComponent.this.loggerProvider);
      // The finish actions take only the application Context, fetched through the unscoped context
      // provider.
      this.actionsProvider = OperationFinishedFragment_Actions_Factory.create(DaggerApplicationComponent.this.provideContextProvider);
      this.authenticationFragmentProvider = DoubleCheck.provider(AuthenticationFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider, this.userCredentialsValidatorProvider, this.actionsProvider));
    }

    @Override
    public void inject(AuthenticationActivity activity) {
      injectAuthenticationActivity(activity);
    }

    private AuthenticationActivity injectAuthenticationActivity(AuthenticationActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      AuthenticationActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(authenticationFragmentProvider));
      return instance;
    }
  }

  /**
   * Keeps no state; the validator and finish actions are built afresh inside inject.
   */
  private final class AuthenticationFragmentSubcomponentImpl implements AuthenticationModule_AuthenticationFragment.AuthenticationFragmentSubcomponent {
    private AuthenticationFragmentSubcomponentImpl(AuthenticationFragment fragment) {

    }

    /**
     * Builds a new validator on every call from the same shared pieces the activity's factory
     * uses. Injection calls it once per fragment.
     */
    private UserCredentialsValidator credentialsValidator() {
      return new UserCredentialsValidator(DaggerApplicationComponent.this.identityManager, DaggerApplicationComponent.this.verificationPinProvider.get(), DaggerApplicationComponent.this.biometricAuthenticationProvider.get(), DaggerApplicationComponent.this.logger);
    }

    /**
     * Asks the module for the Context directly instead of through provideContextProvider. Both
     * paths reach the module's same context method.
     */
    private OperationFinishedFragment.Actions finishActions() {
      return new OperationFinishedFragment.Actions(ApplicationModule_ProvideContextFactory.provideContext(DaggerApplicationComponent.this.applicationModule));
    }

    @Override
    public void inject(AuthenticationFragment fragment) {
      injectAuthenticationFragment(fragment);
    }

    private AuthenticationFragment injectAuthenticationFragment(AuthenticationFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      // The validator and the finish actions go through OperationAbstractFragment's setters, the
      // same pair the sign-PDF and transaction fragments receive.
      OperationAbstractFragment_MembersInjector.injectSetCredentialsValidator(instance, credentialsValidator());
      OperationAbstractFragment_MembersInjector.injectSetFinishActions(instance, finishActions());
      return instance;
    }
  }

  private final class AuthenticationActivitySubcomponentFactory implements AuthenticationModule_AuthenticationActivity.AuthenticationActivitySubcomponent.Factory {
    @Override
    public AuthenticationModule_AuthenticationActivity.AuthenticationActivitySubcomponent create(AuthenticationActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AuthenticationActivitySubcomponentImpl(activity);
    }
  }

  private final class AuthenticationFragmentSubcomponentFactory implements AuthenticationModule_AuthenticationFragment.AuthenticationFragmentSubcomponent.Factory {
    @Override
    public AuthenticationModule_AuthenticationFragment.AuthenticationFragmentSubcomponent create(AuthenticationFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AuthenticationFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Splash-screen activity subcomponent. It holds a cached fragment provider built from the base
   * providers alone.
   */
  private final class SplashScreenActivitySubcomponentImpl implements SplashScreenModule_SplashScreenActivity.SplashScreenActivitySubcomponent {
    private SplashScreenActivitySubcomponentImpl(SplashScreenActivity activity) {
      initialize(activity);

    }

    private Provider<SplashScreenFragment> splashScreenFragmentProvider;

    private void initialize(final SplashScreenActivity activity) {
      this.splashScreenFragmentProvider = DoubleCheck.provider(SplashScreenFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider));
    }

    @Override
    public void inject(SplashScreenActivity activity) {
      injectSplashScreenActivity(activity);
    }

    /**
     * Base activity fields, then a Lazy over the cached splash fragment provider, so the fragment
     * is created only when first read.
     */
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      SplashScreenActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(splashScreenFragmentProvider));
      return instance;
    }
  }

  private final class SplashScreenFragmentSubcomponentImpl implements SplashScreenModule_SplashScreenFragment.SplashScreenFragmentSubcomponent {
    private SplashScreenFragmentSubcomponentImpl(SplashScreenFragment fragment) {

    }

    @Override
    public void inject(SplashScreenFragment fragment) {
      injectSplashScreenFragment(fragment);
    }

    /**
     * Only the base fragment fields; the splash fragment gets nothing beyond them.
     */
    private SplashScreenFragment injectSplashScreenFragment(SplashScreenFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      return instance;
    }
  }

  private final class SplashScreenActivitySubcomponentFactory implements SplashScreenModule_SplashScreenActivity.SplashScreenActivitySubcomponent.Factory {
    @Override
    public SplashScreenModule_SplashScreenActivity.SplashScreenActivitySubcomponent create(SplashScreenActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashScreenActivitySubcomponentImpl(activity);
    }
  }

  private final class SplashScreenFragmentSubcomponentFactory implements SplashScreenModule_SplashScreenFragment.SplashScreenFragmentSubcomponent.Factory {
    @Override
    public SplashScreenModule_SplashScreenFragment.SplashScreenFragmentSubcomponent create(SplashScreenFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SplashScreenFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Credentials activity subcomponent. Its fragment factory also takes the options provider,
   * matching the options the fragment injection sets.
   */
  private final class CredentialsActivitySubcomponentImpl implements CredentialsModule_CredentialsActivity.CredentialsActivitySubcomponent {
    private CredentialsActivitySubcomponentImpl(CredentialsActivity activity) {
      initialize(activity);

    }

    private Provider<CredentialsFragment> credentialsFragmentProvider;

    private void initialize(final CredentialsActivity activity) {
      this.credentialsFragmentProvider = DoubleCheck.provider(CredentialsFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider, DaggerApplicationComponent.this.optionsProvider));
    }

    @Override
    public void inject(CredentialsActivity activity) {
      injectCredentialsActivity(activity);
    }

    /**
     * Base activity fields, then a Lazy that creates one CredentialsFragment on first read.
     */
    private CredentialsActivity injectCredentialsActivity(CredentialsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      CredentialsActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(credentialsFragmentProvider));
      return instance;
    }
  }

  private final class CredentialsFragmentSubcomponentImpl implements CredentialsModule_CredentialsFragment.CredentialsFragmentSubcomponent {
    private CredentialsFragmentSubcomponentImpl(CredentialsFragment fragment) {

    }

    @Override
    public void inject(CredentialsFragment fragment) {
      injectCredentialsFragment(fragment);
    }

    private CredentialsFragment injectCredentialsFragment(CredentialsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      // The options object is the builder's instance, the same one the getter returns.
      CredentialsFragment_MembersInjector.injectApplicationOptions(instance, DaggerApplicationComponent.this.options);
      return instance;
    }
  }

  private final class CredentialsActivitySubcomponentFactory implements CredentialsModule_CredentialsActivity.CredentialsActivitySubcomponent.Factory {
    @Override
    public CredentialsModule_CredentialsActivity.CredentialsActivitySubcomponent create(CredentialsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CredentialsActivitySubcomponentImpl(activity);
    }
  }

  private final class CredentialsFragmentSubcomponentFactory implements CredentialsModule_CredentialsFragment.CredentialsFragmentSubcomponent.Factory {
    @Override
    public CredentialsModule_CredentialsFragment.CredentialsFragmentSubcomponent create(CredentialsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CredentialsFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Define-PIN activity subcomponent. Its fragment factory receives the shared DefinePinParameters
   * holder provider in addition to the base providers.
   */
  private final class DefinePinActivitySubcomponentImpl implements DefinePinModule_DefinePinActivity.DefinePinActivitySubcomponent {
    private DefinePinActivitySubcomponentImpl(DefinePinActivity activity) {
      initialize(activity);

    }

    private Provider<DefinePinFragment> definePinFragmentProvider;

    private void initialize(final DefinePinActivity activity) {
      // Passing the cached holder provider means the fragment this factory builds gets the same
      // Holder that starters and the fragment injection use.
      this.definePinFragmentProvider = DoubleCheck.provider(DefinePinFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider, DaggerApplicationComponent.this.definePinProvider));
    }

    @Override
    public void inject(DefinePinActivity activity) {
      injectDefinePinActivity(activity);
    }

    private DefinePinActivity injectDefinePinActivity(DefinePinActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      DefinePinActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(definePinFragmentProvider));
      return instance;
    }
  }

  private final class DefinePinFragmentSubcomponentImpl implements DefinePinModule_FragmentInjector.DefinePinFragmentSubcomponent {
    private DefinePinFragmentSubcomponentImpl(DefinePinFragment fragment) {

    }

    @Override
    public void inject(DefinePinFragment fragment) {
      injectDefinePinFragment(fragment);
    }

    private DefinePinFragment injectDefinePinFragment(DefinePinFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      // Sets the fragment's parameters to the single holder. A DefinePinActivityStarter and this
      // fragment therefore see the same Holder object.
      DefinePinFragment_MembersInjector.injectParameters(instance, DaggerApplicationComponent.this.definePinProvider.get());
      return instance;
    }
  }

  private final class DefinePinActivitySubcomponentFactory implements DefinePinModule_DefinePinActivity.DefinePinActivitySubcomponent.Factory {
    @Override
    public DefinePinModule_DefinePinActivity.DefinePinActivitySubcomponent create(DefinePinActivity activity) {
      Preconditions.checkNotNull(activity);
      return new DefinePinActivitySubcomponentImpl(activity);
    }
  }

  private final class DefinePinFragmentSubcomponentFactory implements DefinePinModule_FragmentInjector.DefinePinFragmentSubcomponent.Factory {
    @Override
    public DefinePinModule_FragmentInjector.DefinePinFragmentSubcomponent create(DefinePinFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DefinePinFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Obtain-credentials activity subcomponent. Unlike most activities here, its fragment provider
   * is not wrapped in DoubleCheck.
   */
  private final class ObtainCredentialsActivitySubcomponentImpl implements ObtainCredentialsModule_ObtainCredentialsActivity.ObtainCredentialsActivitySubcomponent {
    private ObtainCredentialsActivitySubcomponentImpl(ObtainCredentialsActivity activity) {
      initialize(activity);

    }

    private Provider<DefinePinActivityStarter> definePinActivityStarterProvider;

    private Provider<ObtainCredentialsFragment> obtainCredentialsFragmentProvider;

    private void initialize(final ObtainCredentialsActivity activity) {
      // The starter provider is unscoped, so the fragment factory gets a new starter each time,
      // always around the one shared holder.
      this.definePinActivityStarterProvider = DefinePinActivityStarter_Factory.create(DaggerApplicationComponent.this.definePinProvider);
      // No DoubleCheck here, but the Lazy created in the inject method still keeps the first
      // fragment it builds, so one injected activity receives one fragment.
      this.obtainCredentialsFragmentProvider = ObtainCredentialsFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider, this.definePinActivityStarterProvider);
    }

    @Override
    public void inject(ObtainCredentialsActivity activity) {
      injectObtainCredentialsActivity(activity);
    }

    private ObtainCredentialsActivity injectObtainCredentialsActivity(ObtainCredentialsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      ObtainCredentialsActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(obtainCredentialsFragmentProvider));
      return instance;
    }
  }

  private final class ObtainCredentialsFragmentSubcomponentImpl implements ObtainCredentialsModule_Fragment.ObtainCredentialsFragmentSubcomponent {
    private ObtainCredentialsFragmentSubcomponentImpl(ObtainCredentialsFragment fragment) {

    }

    /**
     * Builds a new starter on every call, around the single DefinePinParameters holder.
     */
    private DefinePinActivityStarter getDefinePinActivityStarter() {
      return new DefinePinActivityStarter(DaggerApplicationComponent.this.definePinProvider.get());
    }

    @Override
    public void inject(ObtainCredentialsFragment fragment) {
      injectObtainCredentialsFragment(fragment);
    }

    private ObtainCredentialsFragment injectObtainCredentialsFragment(ObtainCredentialsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      // The starter is what this fragment uses to reach the define-PIN screen's shared holder; it
      // is not shared with any other fragment.
      ObtainCredentialsFragment_MembersInjector.injectDefinePinActivityStarter(instance, getDefinePinActivityStarter());
      return instance;
    }
  }

  private final class ObtainCredentialsActivitySubcomponentFactory implements ObtainCredentialsModule_ObtainCredentialsActivity.ObtainCredentialsActivitySubcomponent.Factory {
    @Override
    public ObtainCredentialsModule_ObtainCredentialsActivity.ObtainCredentialsActivitySubcomponent create(ObtainCredentialsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ObtainCredentialsActivitySubcomponentImpl(activity);
    }
  }

  private final class ObtainCredentialsFragmentSubcomponentFactory implements ObtainCredentialsModule_Fragment.ObtainCredentialsFragmentSubcomponent.Factory {
    @Override
    public ObtainCredentialsModule_Fragment.ObtainCredentialsFragmentSubcomponent create(ObtainCredentialsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ObtainCredentialsFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Open-URL activity subcomponent. It holds a cached fragment provider built from the base
   * providers alone.
   */
  private final class OpenURLActivitySubcomponentImpl implements OpenURLModule_OpenURLActivity.OpenURLActivitySubcomponent {
    private OpenURLActivitySubcomponentImpl(OpenURLActivity activity) {
      initialize(activity);

    }

    private Provider<OpenURLFragment> openURLFragmentProvider;

    private void initialize(final OpenURLActivity activity) {
      this.openURLFragmentProvider = DoubleCheck.provider(OpenURLFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider));
    }

    @Override
    public void inject(OpenURLActivity activity) {
      injectOpenURLActivity(activity);
    }

    /**
     * Base activity fields, then a Lazy over the cached open-URL fragment provider.
     */
    private OpenURLActivity injectOpenURLActivity(OpenURLActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      OpenURLActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(openURLFragmentProvider));
      return instance;
    }
  }

  private final class OpenURLFragmentSubcomponentImpl implements OpenURLModule_Fragment.OpenURLFragmentSubcomponent {
    private OpenURLFragmentSubcomponentImpl(OpenURLFragment fragment) {

    }

    @Override
    public void inject(OpenURLFragment fragment) {
      injectOpenURLFragment(fragment);
    }

    /**
     * Only the base fragment fields; anything screen-specific comes through the view-model
     * factory.
     */
    private OpenURLFragment injectOpenURLFragment(OpenURLFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      return instance;
    }
  }

  private final class OpenURLActivitySubcomponentFactory implements OpenURLModule_OpenURLActivity.OpenURLActivitySubcomponent.Factory {
    @Override
    public OpenURLModule_OpenURLActivity.OpenURLActivitySubcomponent create(OpenURLActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OpenURLActivitySubcomponentImpl(activity);
    }
  }

  private final class OpenURLFragmentSubcomponentFactory implements OpenURLModule_Fragment.OpenURLFragmentSubcomponent.Factory {
    @Override
    public OpenURLModule_Fragment.OpenURLFragmentSubcomponent create(OpenURLFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OpenURLFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Operation-finished activity subcomponent. Its fragment factory also takes an unscoped Actions
   * provider built from the application Context.
   */
  private final class OperationFinishedActivitySubcomponentImpl implements OperationFinishedModule_OperationFinishedActivity.OperationFinishedActivitySubcomponent {
    private OperationFinishedActivitySubcomponentImpl(OperationFinishedActivity activity) {
      initialize(activity);

    }

    private Provider<OperationFinishedFragment.Actions> actionsProvider;

    private Provider<OperationFinishedFragment> operationFinishedFragmentProvider;

    private void initialize(final OperationFinishedActivity activity) {
      // The Actions provider must be assigned before the fragment provider on the next line,
      // because that factory captures it.
      this.actionsProvider = OperationFinishedFragment_Actions_Factory.create(DaggerApplicationComponent.this.provideContextProvider);
      this.operationFinishedFragmentProvider = DoubleCheck.provider(OperationFinishedFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider, this.actionsProvider));
    }

    @Override
    public void inject(OperationFinishedActivity activity) {
      injectOperationFinishedActivity(activity);
    }

    private OperationFinishedActivity injectOperationFinishedActivity(OperationFinishedActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      OperationFinishedActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(operationFinishedFragmentProvider));
      return instance;
    }
  }

  private final class OperationFinishedFragmentSubcomponentImpl implements OperationFinishedModule_FragmentInjector.OperationFinishedFragmentSubcomponent {
    private OperationFinishedFragmentSubcomponentImpl(OperationFinishedFragment fragment) {

    }

    /**
     * Builds new Actions from the module's Context on each call; injection calls it once per
     * fragment.
     */
    private OperationFinishedFragment.Actions actions() {
      return new OperationFinishedFragment.Actions(ApplicationModule_ProvideContextFactory.provideContext(DaggerApplicationComponent.this.applicationModule));
    }

    @Override
    public void inject(OperationFinishedFragment fragment) {
      injectOperationFinishedFragment(fragment);
    }

    private OperationFinishedFragment injectOperationFinishedFragment(OperationFinishedFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      // Only this fragment class, and the three operation fragments through their abstract base,
      // receive Actions.
      OperationFinishedFragment_MembersInjector.injectActions(instance, actions());
      return instance;
    }
  }

  private final class OperationFinishedActivitySubcomponentFactory implements OperationFinishedModule_OperationFinishedActivity.OperationFinishedActivitySubcomponent.Factory {
    @Override
    public OperationFinishedModule_OperationFinishedActivity.OperationFinishedActivitySubcomponent create(OperationFinishedActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OperationFinishedActivitySubcomponentImpl(activity);
    }
  }

  private final class OperationFinishedFragmentSubcomponentFactory implements OperationFinishedModule_FragmentInjector.OperationFinishedFragmentSubcomponent.Factory {
    @Override
    public OperationFinishedModule_FragmentInjector.OperationFinishedFragmentSubcomponent create(OperationFinishedFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OperationFinishedFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * QR-reader activity subcomponent. It holds a cached fragment provider built from the base
   * providers alone.
   */
  private final class QRReaderActivitySubcomponentImpl implements QRReaderModule_QrReaderActivity.QRReaderActivitySubcomponent {
    private QRReaderActivitySubcomponentImpl(QRReaderActivity activity) {
      initialize(activity);

    }

    private Provider<QRReaderFragment> qRReaderFragmentProvider;

    private void initialize(final QRReaderActivity activity) {
      this.qRReaderFragmentProvider = DoubleCheck.provider(QRReaderFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider));
    }

    @Override
    public void inject(QRReaderActivity activity) {
      injectQRReaderActivity(activity);
    }

    /**
     * Base activity fields, then a Lazy over the cached QR-reader fragment provider.
     */
    private QRReaderActivity injectQRReaderActivity(QRReaderActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      QRReaderActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(qRReaderFragmentProvider));
      return instance;
    }
  }

  private final class QRReaderFragmentSubcomponentImpl implements QRReaderModule_FragmentInjector.QRReaderFragmentSubcomponent {
    private QRReaderFragmentSubcomponentImpl(QRReaderFragment fragment) {

    }

    @Override
    public void inject(QRReaderFragment fragment) {
      injectQRReaderFragment(fragment);
    }

    /**
     * Only the base fragment fields are set.
     */
    private QRReaderFragment injectQRReaderFragment(QRReaderFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      return instance;
    }
  }

  private final class QRReaderActivitySubcomponentFactory implements QRReaderModule_QrReaderActivity.QRReaderActivitySubcomponent.Factory {
    @Override
    public QRReaderModule_QrReaderActivity.QRReaderActivitySubcomponent create(QRReaderActivity activity) {
      Preconditions.checkNotNull(activity);
      return new QRReaderActivitySubcomponentImpl(activity);
    }
  }

  private final class QRReaderFragmentSubcomponentFactory implements QRReaderModule_FragmentInjector.QRReaderFragmentSubcomponent.Factory {
    @Override
    public QRReaderModule_FragmentInjector.QRReaderFragmentSubcomponent create(QRReaderFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new QRReaderFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Settings activity subcomponent. Its fragment factory takes the most inputs of any screen here:
   * preferences, biometrics, the verification PIN holder, a define-PIN starter and a credentials
   * validator.
   */
  private final class SettingsActivitySubcomponentImpl implements SettingsModule_SettingsActivity.SettingsActivitySubcomponent {
    private SettingsActivitySubcomponentImpl(SettingsActivity activity) {
      initialize(activity);

    }

    private Provider<UserCredentialsValidator> userCredentialsValidatorProvider;

    private Provider<DefinePinActivityStarter> definePinActivityStarterProvider;

    private Provider<SettingsFragment> settingsFragmentProvider;

    /**
     * The starter and the validator are independent of each other, but both must be assigned
     * before the fragment factory captures them on the last line.
     */
    private void initialize(final SettingsActivity activity) {
      this.definePinActivityStarterProvider = DefinePinActivityStarter_Factory.create(DaggerApplicationComponent.this.definePinProvider);
      this.userCredentialsValidatorProvider = UserCredentialsValidator_Factory.create(DaggerApplicationComponent.this.identityManagerProvider, DaggerApplicationComponent.this.verificationPinProvider, DaggerApplicationComponent.this.biometricAuthenticationProvider, DaggerApplicationComponent.this.loggerProvider);
      // SettingsFragment's factory takes no dispatching injector, consistent with its inject
      // method, which sets no AndroidInjector. The provider is not cached; the Lazy in the inject
      // method keeps the first fragment.
      this.settingsFragmentProvider = SettingsFragment_Factory.create(DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider, DaggerApplicationComponent.this.biometricAuthenticationProvider, DaggerApplicationComponent.this.userPreferencesProvider, DaggerApplicationComponent.this.verificationPinProvider, this.definePinActivityStarterProvider, this.userCredentialsValidatorProvider);
    }

    @Override
    public void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      SettingsActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(settingsFragmentProvider));
      return instance;
    }
  }

  /**
   * Keeps no state; the starter and validator are built inside inject.
   */
  private final class SettingsFragmentSubcomponentImpl implements SettingsModule_Fragment.SettingsFragmentSubcomponent {
    private SettingsFragmentSubcomponentImpl(SettingsFragment fragment) {

    }

    /**
     * Builds a new starter around the single DefinePinParameters holder on every call.
     */
    private DefinePinActivityStarter getDefinePinActivityStarter() {
      return new DefinePinActivityStarter(DaggerApplicationComponent.this.definePinProvider.get());
    }

    /**
     * Builds a new validator from the identity manager, the shared verification PIN holder, the
     * single biometric authentication and the logger.
     */
    private UserCredentialsValidator credentialsValidator() {
      return new UserCredentialsValidator(DaggerApplicationComponent.this.identityManager, DaggerApplicationComponent.this.verificationPinProvider.get(), DaggerApplicationComponent.this.biometricAuthenticationProvider.get(), DaggerApplicationComponent.this.logger);
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    /**
     * Uses BasePreferenceFragment's injector methods instead of BaseFragment's and sets no
     * AndroidInjector, then adds five settings-specific values. Biometric authentication, user
     * preferences and the verification PIN holder are the component's single instances, while the
     * starter and the validator are built fresh.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      BasePreferenceFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BasePreferenceFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BasePreferenceFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BasePreferenceFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      SettingsFragment_MembersInjector.injectBiometricAuthentication(instance, DaggerApplicationComponent.this.biometricAuthenticationProvider.get());
      SettingsFragment_MembersInjector.injectUserPreferences(instance, DaggerApplicationComponent.this.userPreferencesProvider.get());
      SettingsFragment_MembersInjector.injectVerificationPinParameters(instance, DaggerApplicationComponent.this.verificationPinProvider.get());
      SettingsFragment_MembersInjector.injectDefinePinActivityStarter(instance, getDefinePinActivityStarter());
      SettingsFragment_MembersInjector.injectCredentialsValidator(instance, credentialsValidator());
      return instance;
    }
  }

  private final class SettingsActivitySubcomponentFactory implements SettingsModule_SettingsActivity.SettingsActivitySubcomponent.Factory {
    @Override
    public SettingsModule_SettingsActivity.SettingsActivitySubcomponent create(SettingsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SettingsActivitySubcomponentImpl(activity);
    }
  }

  private final class SettingsFragmentSubcomponentFactory implements SettingsModule_Fragment.SettingsFragmentSubcomponent.Factory {
    @Override
    public SettingsModule_Fragment.SettingsFragmentSubcomponent create(SettingsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingsFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Sign-PDF activity subcomponent. It is wired like the authentication one: an unscoped validator
   * provider and Actions provider feed a cached fragment provider.
   */
  private final class SignPdfActivitySubcomponentImpl implements SignPdfModule_SignPdfActivity.SignPdfActivitySubcomponent {
    private SignPdfActivitySubcomponentImpl(SignPdfActivity activity) {
      initialize(activity);

    }

    private Provider<UserCredentialsValidator> userCredentialsValidatorProvider;

    private Provider<OperationFinishedFragment.Actions> actionsProvider;

    private Provider<SignPdfFragment> signPdfFragmentProvider;

    private void initialize(final SignPdfActivity activity) {
      // The validator and the Actions providers must both exist before the fragment factory
      // captures them.
      this.userCredentialsValidatorProvider = UserCredentialsValidator_Factory.create(DaggerApplicationComponent.this.identityManagerProvider, DaggerApplicationComponent.this.verificationPinProvider, DaggerApplicationComponent.this.biometricAuthenticationProvider, DaggerApplicationComponent.this.loggerProvider);
      this.actionsProvider = OperationFinishedFragment_Actions_Factory.create(DaggerApplicationComponent.this.provideContextProvider);
      this.signPdfFragmentProvider = DoubleCheck.provider(SignPdfFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider, this.userCredentialsValidatorProvider, this.actionsProvider));
    }

    @Override
    public void inject(SignPdfActivity activity) {
      injectSignPdfActivity(activity);
    }

    private SignPdfActivity injectSignPdfActivity(SignPdfActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      SignPdfActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(signPdfFragmentProvider));
      return instance;
    }
  }

  private final class SignPdfFragmentSubcomponentImpl implements SignPdfModule_Fragment.SignPdfFragmentSubcomponent {
    private SignPdfFragmentSubcomponentImpl(SignPdfFragment fragment) {

    }

    /**
     * Builds a new validator on each call from the shared identity manager, PIN holder, biometrics
     * and logger.
     */
    private UserCredentialsValidator credentialsValidator() {
      return new UserCredentialsValidator(DaggerApplicationComponent.this.identityManager, DaggerApplicationComponent.this.verificationPinProvider.get(), DaggerApplicationComponent.this.biometricAuthenticationProvider.get(), DaggerApplicationComponent.this.logger);
    }

    /**
     * Builds new Actions from the module's Context on each call.
     */
    private OperationFinishedFragment.Actions finishActions() {
      return new OperationFinishedFragment.Actions(ApplicationModule_ProvideContextFactory.provideContext(DaggerApplicationComponent.this.applicationModule));
    }

    @Override
    public void inject(SignPdfFragment fragment) {
      injectSignPdfFragment(fragment);
    }

    /**
     * Base fragment fields, then the validator and finish actions through
     * OperationAbstractFragment's setters.
     */
    private SignPdfFragment injectSignPdfFragment(SignPdfFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      OperationAbstractFragment_MembersInjector.injectSetCredentialsValidator(instance, credentialsValidator());
      OperationAbstractFragment_MembersInjector.injectSetFinishActions(instance, finishActions());
      return instance;
    }
  }

  private final class SignPdfActivitySubcomponentFactory implements SignPdfModule_SignPdfActivity.SignPdfActivitySubcomponent.Factory {
    @Override
    public SignPdfModule_SignPdfActivity.SignPdfActivitySubcomponent create(SignPdfActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SignPdfActivitySubcomponentImpl(activity);
    }
  }

  private final class SignPdfFragmentSubcomponentFactory implements SignPdfModule_Fragment.SignPdfFragmentSubcomponent.Factory {
    @Override
    public SignPdfModule_Fragment.SignPdfFragmentSubcomponent create(SignPdfFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SignPdfFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Transaction activity subcomponent. It is wired like the authentication and sign-PDF ones.
   */
  private final class TransactionActivitySubcomponentImpl implements TransactionModule_TransactionActivity.TransactionActivitySubcomponent {
    private TransactionActivitySubcomponentImpl(TransactionActivity activity) {
      initialize(activity);

    }

    private Provider<UserCredentialsValidator> userCredentialsValidatorProvider;

    /**
     * Plays the same role as actionsProvider in the other operation subcomponents; only the field
     * name differs.
     */
    private Provider<OperationFinishedFragment.Actions> getActionsProvider;

    private Provider<TransactionFragment> transactionFragmentProvider;

    private void initialize(final TransactionActivity activity) {
      this.userCredentialsValidatorProvider = UserCredentialsValidator_Factory.create(DaggerApplicationComponent.this.identityManagerProvider, DaggerApplicationComponent.this.verificationPinProvider, DaggerApplicationComponent.this.biometricAuthenticationProvider, DaggerApplicationComponent.this.loggerProvider);
      this.getActionsProvider = OperationFinishedFragment_Actions_Factory.create(DaggerApplicationComponent.this.provideContextProvider);
      // The fragment provider is cached, so this subcomponent builds one TransactionFragment, and
      // its validator and Actions, once.
      this.transactionFragmentProvider = DoubleCheck.provider(TransactionFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider, this.userCredentialsValidatorProvider, this.getActionsProvider));
    }

    @Override
    public void inject(TransactionActivity activity) {
      injectTransactionActivity(activity);
    }

    private TransactionActivity injectTransactionActivity(TransactionActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      TransactionActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(transactionFragmentProvider));
      return instance;
    }
  }

  private final class TransactionFragmentSubcomponentImpl implements TransactionModule_Fragment.TransactionFragmentSubcomponent {
    private TransactionFragmentSubcomponentImpl(TransactionFragment fragment) {

    }

    /**
     * Builds a new validator on each call, around the single verification-PIN holder and biometric
     * authentication.
     */
    private UserCredentialsValidator credentialsValidator() {
      return new UserCredentialsValidator(DaggerApplicationComponent.this.identityManager, DaggerApplicationComponent.this.verificationPinProvider.get(), DaggerApplicationComponent.this.biometricAuthenticationProvider.get(), DaggerApplicationComponent.this.logger);
    }

    /**
     * Builds new Actions from the module's Context on each call.
     */
    private OperationFinishedFragment.Actions finishActions() {
      return new OperationFinishedFragment.Actions(ApplicationModule_ProvideContextFactory.provideContext(DaggerApplicationComponent.this.applicationModule));
    }

    @Override
    public void inject(TransactionFragment fragment) {
      injectTransactionFragment(fragment);
    }

    /**
     * Base fragment fields, then the validator and finish actions via OperationAbstractFragment's
     * setters.
     */
    private TransactionFragment injectTransactionFragment(TransactionFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      OperationAbstractFragment_MembersInjector.injectSetCredentialsValidator(instance, credentialsValidator());
      OperationAbstractFragment_MembersInjector.injectSetFinishActions(instance, finishActions());
      return instance;
    }
  }

  private final class TransactionActivitySubcomponentFactory implements TransactionModule_TransactionActivity.TransactionActivitySubcomponent.Factory {
    @Override
    public TransactionModule_TransactionActivity.TransactionActivitySubcomponent create(TransactionActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TransactionActivitySubcomponentImpl(activity);
    }
  }

  private final class TransactionFragmentSubcomponentFactory implements TransactionModule_Fragment.TransactionFragmentSubcomponent.Factory {
    @Override
    public TransactionModule_Fragment.TransactionFragmentSubcomponent create(TransactionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new TransactionFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Verification-PIN activity subcomponent. Its fragment factory receives the shared
   * verification-PIN holder provider.
   */
  private final class VerificationPinActivitySubcomponentImpl implements VerificationPinModule_VerificationPinActivity.VerificationPinActivitySubcomponent {
    private VerificationPinActivitySubcomponentImpl(VerificationPinActivity activity) {
      initialize(activity);

    }

    private Provider<VerificationPinFragment> verificationPinFragmentProvider;

    private void initialize(final VerificationPinActivity activity) {
      // The fragment gets the same holder object the validators and the settings fragment receive.
      this.verificationPinFragmentProvider = DoubleCheck.provider(VerificationPinFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider, DaggerApplicationComponent.this.verificationPinProvider));
    }

    @Override
    public void inject(VerificationPinActivity activity) {
      injectVerificationPinActivity(activity);
    }

    private VerificationPinActivity injectVerificationPinActivity(VerificationPinActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      VerificationPinActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(verificationPinFragmentProvider));
      return instance;
    }
  }

  private final class VerificationPinFragmentSubcomponentImpl implements VerificationPinModule_FragmentInjector.VerificationPinFragmentSubcomponent {
    private VerificationPinFragmentSubcomponentImpl(VerificationPinFragment fragment) {

    }

    @Override
    public void inject(VerificationPinFragment fragment) {
      injectVerificationPinFragment(fragment);
    }

    private VerificationPinFragment injectVerificationPinFragment(VerificationPinFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      // Sets the fragment's parameters to the single holder shared with every
      // UserCredentialsValidator built here.
      VerificationPinFragment_MembersInjector.injectParameters(instance, DaggerApplicationComponent.this.verificationPinProvider.get());
      return instance;
    }
  }

  private final class VerificationPinActivitySubcomponentFactory implements VerificationPinModule_VerificationPinActivity.VerificationPinActivitySubcomponent.Factory {
    @Override
    public VerificationPinModule_VerificationPinActivity.VerificationPinActivitySubcomponent create(VerificationPinActivity activity) {
      Preconditions.checkNotNull(activity);
      return new VerificationPinActivitySubcomponentImpl(activity);
    }
  }

  private final class VerificationPinFragmentSubcomponentFactory implements VerificationPinModule_FragmentInjector.VerificationPinFragmentSubcomponent.Factory {
    @Override
    public VerificationPinModule_FragmentInjector.VerificationPinFragmentSubcomponent create(VerificationPinFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new VerificationPinFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Welcome activity subcomponent. Its fragment provider is not cached.
   */
  private final class WelcomeActivitySubcomponentImpl implements WelcomeModule_WelcomeActivity.WelcomeActivitySubcomponent {
    private WelcomeActivitySubcomponentImpl(WelcomeActivity activity) {
      initialize(activity);

    }

    private Provider<WelcomeFragment> welcomeFragmentProvider;

    private void initialize(final WelcomeActivity activity) {
      // Unwrapped, but the Lazy in the inject method keeps the first fragment, so one activity
      // injection yields one WelcomeFragment.
      this.welcomeFragmentProvider = WelcomeFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider);
    }

    @Override
    public void inject(WelcomeActivity activity) {
      injectWelcomeActivity(activity);
    }

    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      WelcomeActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(welcomeFragmentProvider));
      return instance;
    }
  }

  private final class WelcomeFragmentSubcomponentImpl implements WelcomeModule_WelcomeFragment.WelcomeFragmentSubcomponent {
    private WelcomeFragmentSubcomponentImpl(WelcomeFragment fragment) {

    }

    @Override
    public void inject(WelcomeFragment fragment) {
      injectWelcomeFragment(fragment);
    }

    /**
     * Only the base fragment fields are set.
     */
    private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      return instance;
    }
  }

  private final class WelcomeActivitySubcomponentFactory implements WelcomeModule_WelcomeActivity.WelcomeActivitySubcomponent.Factory {
    @Override
    public WelcomeModule_WelcomeActivity.WelcomeActivitySubcomponent create(WelcomeActivity activity) {
      Preconditions.checkNotNull(activity);
      return new WelcomeActivitySubcomponentImpl(activity);
    }
  }

  private final class WelcomeFragmentSubcomponentFactory implements WelcomeModule_WelcomeFragment.WelcomeFragmentSubcomponent.Factory {
    @Override
    public WelcomeModule_WelcomeFragment.WelcomeFragmentSubcomponent create(WelcomeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new WelcomeFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Error-reporting activity subcomponent. Its fragment provider is not cached.
   */
  private final class ErrorReportingActivitySubcomponentImpl implements ErrorReportingModule_ErrorReportingActivity.ErrorReportingActivitySubcomponent {
    private ErrorReportingActivitySubcomponentImpl(ErrorReportingActivity activity) {
      initialize(activity);

    }

    private Provider<ErrorReportingFragment> errorReportingFragmentProvider;

    private void initialize(final ErrorReportingActivity activity) {
      // The Lazy given to mFragment keeps the first fragment this unwrapped factory builds.
      this.errorReportingFragmentProvider = ErrorReportingFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider);
    }

    @Override
    public void inject(ErrorReportingActivity activity) {
      injectErrorReportingActivity(activity);
    }

    private ErrorReportingActivity injectErrorReportingActivity(ErrorReportingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      ErrorReportingActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(errorReportingFragmentProvider));
      return instance;
    }
  }

  private final class ErrorReportingFragmentSubcomponentImpl implements ErrorReportingModule_ErrorReportingFragment.ErrorReportingFragmentSubcomponent {
    private ErrorReportingFragmentSubcomponentImpl(ErrorReportingFragment fragment) {

    }

    @Override
    public void inject(ErrorReportingFragment fragment) {
      injectErrorReportingFragment(fragment);
    }

    /**
     * Only the base fragment fields are set.
     */
    private ErrorReportingFragment injectErrorReportingFragment(ErrorReportingFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      return instance;
    }
  }

  private final class ErrorReportingActivitySubcomponentFactory implements ErrorReportingModule_ErrorReportingActivity.ErrorReportingActivitySubcomponent.Factory {
    @Override
    public ErrorReportingModule_ErrorReportingActivity.ErrorReportingActivitySubcomponent create(ErrorReportingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ErrorReportingActivitySubcomponentImpl(activity);
    }
  }

  private final class ErrorReportingFragmentSubcomponentFactory implements ErrorReportingModule_ErrorReportingFragment.ErrorReportingFragmentSubcomponent.Factory {
    @Override
    public ErrorReportingModule_ErrorReportingFragment.ErrorReportingFragmentSubcomponent create(ErrorReportingFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ErrorReportingFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Unexpected-error activity subcomponent. Its fragment provider is not cached.
   */
  private final class UnexpectedErrorActivitySubcomponentImpl implements UnexpectedErrorModule_UnexpectedErrorActivity.UnexpectedErrorActivitySubcomponent {
    private UnexpectedErrorActivitySubcomponentImpl(UnexpectedErrorActivity activity) {
      initialize(activity);

    }

    private Provider<UnexpectedErrorFragment> unexpectedErrorFragmentProvider;

    private void initialize(final UnexpectedErrorActivity activity) {
      // The Lazy given to mFragment keeps the first fragment this unwrapped factory builds.
      this.unexpectedErrorFragmentProvider = UnexpectedErrorFragment_Factory.create(DaggerApplicationComponent.this.dispatchingAndroidInjectorProvider, DaggerApplicationComponent.this.viewModelFactoryProvider2, DaggerApplicationComponent.this.errorHandlerFactoryProvider, DaggerApplicationComponent.this.loggerProvider, DaggerApplicationComponent.this.navigationManagerProvider);
    }

    @Override
    public void inject(UnexpectedErrorActivity activity) {
      injectUnexpectedErrorActivity(activity);
    }

    private UnexpectedErrorActivity injectUnexpectedErrorActivity(UnexpectedErrorActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseActivity_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      UnexpectedErrorActivity_MembersInjector.injectMFragment(instance, DoubleCheck.lazy(unexpectedErrorFragmentProvider));
      return instance;
    }
  }

  private final class UnexpectedErrorFragmentSubcomponentImpl implements UnexpectedErrorModule_UnexpectedErrorFragment.UnexpectedErrorFragmentSubcomponent {
    private UnexpectedErrorFragmentSubcomponentImpl(UnexpectedErrorFragment fragment) {

    }

    @Override
    public void inject(UnexpectedErrorFragment fragment) {
      injectUnexpectedErrorFragment(fragment);
    }

    /**
     * Only the base fragment fields are set.
     */
    private UnexpectedErrorFragment injectUnexpectedErrorFragment(UnexpectedErrorFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, DaggerApplicationComponent.this.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      BaseFragment_MembersInjector.injectNavigationManager(instance, DaggerApplicationComponent.this.navigationManager);
      return instance;
    }
  }

  private final class UnexpectedErrorActivitySubcomponentFactory implements UnexpectedErrorModule_UnexpectedErrorActivity.UnexpectedErrorActivitySubcomponent.Factory {
    @Override
    public UnexpectedErrorModule_UnexpectedErrorActivity.UnexpectedErrorActivitySubcomponent create(UnexpectedErrorActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UnexpectedErrorActivitySubcomponentImpl(activity);
    }
  }

  private final class UnexpectedErrorFragmentSubcomponentFactory implements UnexpectedErrorModule_UnexpectedErrorFragment.UnexpectedErrorFragmentSubcomponent.Factory {
    @Override
    public UnexpectedErrorModule_UnexpectedErrorFragment.UnexpectedErrorFragmentSubcomponent create(UnexpectedErrorFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new UnexpectedErrorFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Subcomponent for the push-message listener service. It keeps no state and injects straight
   * from the enclosing component.
   */
  private final class MobileIdFcmListenerServiceSubcomponentImpl implements ServicesModule_FcmListenerService.MobileIdFcmListenerServiceSubcomponent {
    private MobileIdFcmListenerServiceSubcomponentImpl(MobileIdFcmListenerService service) {

    }

    @Override
    public void inject(MobileIdFcmListenerService service) {
      injectMobileIdFcmListenerService(service);
    }

    /**
     * Unlike the screens, the service gets no AndroidInjector and no view-model factory. It
     * receives the logger and identity manager from the builder, plus the cached FCMClient and
     * CredentialsViewModel.
     */
    private MobileIdFcmListenerService injectMobileIdFcmListenerService(MobileIdFcmListenerService instance) {
      MobileIdFcmListenerService_MembersInjector.injectLogger(instance, DaggerApplicationComponent.this.logger);
      MobileIdFcmListenerService_MembersInjector.injectFcmClient(instance, DaggerApplicationComponent.this.fCMClientProvider.get());
      // This is the same cached CredentialsViewModel the view-model map returns, so the service
      // and the credentials screens that obtain it through the factory work on one instance.
      MobileIdFcmListenerService_MembersInjector.injectCredentialsViewModel(instance, DaggerApplicationComponent.this.credentialsViewModelProvider.get());
      MobileIdFcmListenerService_MembersInjector.injectIdentityManager(instance, DaggerApplicationComponent.this.identityManager);
      return instance;
    }
  }

  /**
   * The service's factory applies the same null check as the screen factories before building the
   * subcomponent.
   */
  private final class MobileIdFcmListenerServiceSubcomponentFactory implements ServicesModule_FcmListenerService.MobileIdFcmListenerServiceSubcomponent.Factory {
    @Override
    public ServicesModule_FcmListenerService.MobileIdFcmListenerServiceSubcomponent create(MobileIdFcmListenerService service) {
      Preconditions.checkNotNull(service);
      return new MobileIdFcmListenerServiceSubcomponentImpl(service);
    }
  }
}
