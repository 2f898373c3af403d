/*
 * Registers the view model classes in a map keyed by their class object, through @IntoMap and
 * ViewModelKey, and binds ViewModelFactory as the ViewModelProvider.Factory that screens receive.
 * Each method has no body and only maps a concrete type to ViewModel, so each view model is built
 * from whatever binding its own type has. A new screen needs one more method with its own key; two
 * methods with the same key stop the map from being built.
 */
package com.brivelia.mobileidlib.basedependencies;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.definepin.DefinePinViewModel;
import com.brivelia.mobileidlib.errorReporting.ErrorReportingViewModel;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsViewModel;
import com.brivelia.mobileidlib.openURL.OpenURLViewModel;
import com.brivelia.mobileidlib.operationabstract.OperationViewModel;
import com.brivelia.mobileidlib.qrreader.QRReaderViewModel;
import com.brivelia.mobileidlib.settings.SettingsViewModel;
import com.brivelia.mobileidlib.splash.SplashScreenViewModel;
import com.brivelia.mobileidlib.unexpectedError.UnexpectedErrorViewModel;
import com.brivelia.mobileidlib.verificationpin.VerificationPinViewModel;
import com.brivelia.mobileidlib.viewmodel.ViewModelFactory;
import com.brivelia.mobileidlib.viewmodel.ViewModelKey;
import com.brivelia.mobileidlib.welcome.WelcomeViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import javax.inject.Singleton;

/**
 * The ViewModels behind ViewModelFactory. A @Singleton binding hands every screen the same
 * instance; the others are built anew on each request.
 */
@Module
public abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(CredentialsViewModel.class)
    abstract ViewModel credentialsViewModel(CredentialsViewModel viewModel);

    /**
     * Four view model entries carry the scope: this one, settings, error reporting and unexpected
     * error. Adding or removing it changes whether state left by one screen is still there on the
     * next.
     */
    @Binds
    @IntoMap
    @Singleton
    @ViewModelKey(VerificationPinViewModel.class)
    abstract ViewModel verificationPinViewModel(VerificationPinViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(OperationViewModel.class)
    abstract ViewModel operationViewModel(OperationViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(WelcomeViewModel.class)
    abstract ViewModel welcomeViewModel(WelcomeViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DefinePinViewModel.class)
    abstract ViewModel definePinViewModel(DefinePinViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ObtainCredentialsViewModel.class)
    abstract ViewModel obtainCredentialsViewModel(ObtainCredentialsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(QRReaderViewModel.class)
    abstract ViewModel qrReaderViewModel(QRReaderViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(OpenURLViewModel.class)
    abstract ViewModel openURLViewModel(OpenURLViewModel viewModel);

    @Binds
    @IntoMap
    @Singleton
    @ViewModelKey(SettingsViewModel.class)
    abstract ViewModel settingsViewModel(SettingsViewModel viewModel);

    @Binds
    @IntoMap
    @Singleton
    @ViewModelKey(ErrorReportingViewModel.class)
    abstract ViewModel errorReportingViewModel(ErrorReportingViewModel viewModel);

    @Binds
    @IntoMap
    @Singleton
    @ViewModelKey(UnexpectedErrorViewModel.class)
    abstract ViewModel unexpectedErrorViewModel(UnexpectedErrorViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SplashScreenViewModel.class)
    abstract ViewModel splashScreenViewModel(SplashScreenViewModel viewModel);

    /**
     * The factory is scoped as well, so every activity and fragment that has
     * ViewModelProvider.Factory injected gets the same factory object.
     */
    @Binds
    @Singleton
    abstract ViewModelProvider.Factory viewModelFactory(ViewModelFactory factory);
}
