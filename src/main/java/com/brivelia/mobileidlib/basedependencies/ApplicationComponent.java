/*
 * Declares the singleton application graph that injects BaseApplication. AndroidInjectionModule
 * and the per-screen and service modules together fill the class-keyed maps of subcomponent
 * factories. The dispatching Android injectors use these maps so that each activity, fragment or
 * service can inject itself. ApplicationModule and ActivityParametersModule add context, error
 * handling and screen parameter holders, and the builder supplies the shared objects created
 * outside the graph. Accessor methods hand a few singletons to code that is not itself injected.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.SchedulerProvider;
import com.brivelia.mobileidlib.about.AboutModule;
import com.brivelia.mobileidlib.acknowledgements.AcknowledgementsModule;
import com.brivelia.mobileidlib.authentication.AuthenticationModule;
import com.brivelia.mobileidlib.credentials.CredentialsModule;
import com.brivelia.mobileidlib.definepin.DefinePinModule;
import com.brivelia.mobileidlib.errorReporting.ErrorReportingModule;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsModule;
import com.brivelia.mobileidlib.openURL.OpenURLModule;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedModule;
import com.brivelia.mobileidlib.qrreader.QRReaderModule;
import com.brivelia.mobileidlib.settings.SettingsModule;
import com.brivelia.mobileidlib.signpdf.SignPdfModule;
import com.brivelia.mobileidlib.splash.SplashScreenModule;
import com.brivelia.mobileidlib.transaction.TransactionModule;
import com.brivelia.mobileidlib.unexpectedError.UnexpectedErrorModule;
import com.brivelia.mobileidlib.verificationpin.VerificationPinModule;
import com.brivelia.mobileidlib.welcome.WelcomeModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

/**
 * Application graph; DaggerApplicationComponent is its generated implementation.
 */
@Singleton
@Component(modules = {
        AndroidInjectionModule.class,
        ApplicationModule.class,
        ActivityParametersModule.class,
        ViewModelModule.class,
        AboutModule.class,
        AcknowledgementsModule.class,
        AuthenticationModule.class,
        SplashScreenModule.class,
        CredentialsModule.class,
        DefinePinModule.class,
        ObtainCredentialsModule.class,
        OpenURLModule.class,
        OperationFinishedModule.class,
        QRReaderModule.class,
        SettingsModule.class,
        SignPdfModule.class,
        TransactionModule.class,
        VerificationPinModule.class,
        WelcomeModule.class,
        ErrorReportingModule.class,
        UnexpectedErrorModule.class,
        ServicesModule.class})
public interface ApplicationComponent extends AndroidInjector<BaseApplication> {

    // Accessors return the same instance that was given to the builder, because BindsInstance
    // binds that object as is.
    IdentityManager getIdentityManager();

    NavigationManager getNavigationManager();

    ApplicationOptions getOptions();

    Logger getLogger();

    SchedulerProvider getSchedulerProvider();

    // The five BindsInstance methods and applicationModule must all be called before build. Their
    // parameters are not Nullable, so Dagger rejects a missing call at build time.
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder logger(Logger logger);

        @BindsInstance
        Builder options(ApplicationOptions options);

        @BindsInstance
        Builder identityManager(IdentityManager identityManager);

        @BindsInstance
        Builder navigationManager(NavigationManager navigationManager);

        @BindsInstance
        Builder schedulerProvider(SchedulerProvider schedulerProvider);

        /**
         * Dagger cannot construct ApplicationModule itself because its only constructor takes a
         * Context, so it must be passed in.
         */
        Builder applicationModule(ApplicationModule applicationModule);

        /**
         * Returns the graph; Singleton bindings are created once per built component.
         */
        ApplicationComponent build();
    }
}
