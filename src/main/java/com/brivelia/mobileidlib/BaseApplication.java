/*
 * Application class that assembles the dependency graph by hand in applicationInjector: it
 * configures the crash screen, reads options and properties, builds a logger dispatcher, builds
 * the IdentityManager from IdentityManagerOptions with a tracer that writes to that logger, and
 * passes these, a navigation manager and a scheduler provider to the Dagger ApplicationComponent.
 * DaggerApplication calls applicationInjector during super.onCreate, so the component and the
 * injected logger exist only after that call. It also holds process-wide static state (app state,
 * last visible fragment), a layout-direction helper and an optional StrictMode setup.
 */
package com.brivelia.mobileidlib;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.IdentityManagerFactory;
import com.brivelia.identity.log.Tracer;
import com.brivelia.mobileidlib.basedependencies.ApplicationComponent;
import com.brivelia.mobileidlib.basedependencies.ApplicationModule;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.basedependencies.ApplicationProperties;
import com.brivelia.mobileidlib.basedependencies.DaggerApplicationComponent;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerOptions;
import com.brivelia.mobileidlib.logs.ApplicationLoggerDispatcher;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.DefaultNavigationManager;
import com.brivelia.mobileidlib.navigation.NavigationManager;
import com.brivelia.mobileidlib.unexpectedError.UnexpectedErrorActivity;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BaseApplication extends DaggerApplication {

    public enum State {
        FOREGROUND, BACKGROUND
    }

    /**
     * Shared across the process and starts as BACKGROUND; this class never updates it.
     */
    public static State appState = State.BACKGROUND;

    private static String ComponentName = "BaseApplication";

    @Inject
    Logger logger;

    /**
     * Set only inside applicationInjector, so it stays null until DaggerApplication calls that
     * from super.onCreate.
     */
    private ApplicationComponent applicationComponent;

    /**
     * Static, so it outlives any one activity; BaseActivity reads it as the origin when opening
     * the report screen.
     */
    public static Fragment lastVisibleFragment;

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    /**
     * Returns "rtl" only when the configured layout direction is right-to-left, otherwise "ltr";
     * the value comes from the resources' configuration, not from any one view.
     */
    public static String getLayoutDirection(Context context){
        String direction = "ltr";
        if (context.getResources().getConfiguration().getLayoutDirection() ==
                View.LAYOUT_DIRECTION_RTL) {
            direction = "rtl";
        }
        return direction;
    }

    @Override
    public void onCreate() {
        // attachBaseContext, which runs earlier, already installs MultiDex; this call repeats it
        // before super.onCreate builds the graph.
        installMultiDex();
        super.onCreate();
        // Must follow super.onCreate: debugWebView reads applicationComponent, which is null until
        // the injector is built there, and would throw NullPointerException before that.
        WebView.setWebContentsDebuggingEnabled(debugWebView());
        //Capture each start of app
        logger.log(ComponentName, "ApplicationLaunched");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex needs the attached base context, so it is installed right after
        // super.attachBaseContext.
        installMultiDex();
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {

        // Called by DaggerApplication from super.onCreate, before any injection has happened, so
        // every object here is built with plain constructors and then passed into the component
        // builder.
        Context applicationContext = getApplicationContext();
        ApplicationProperties applicationProperties = new ApplicationProperties(applicationContext);

        try {

            // Configured before anything below can fail: uncaught crashes open
            // UnexpectedErrorActivity, and with BACKGROUND_MODE_SILENT a crash while the app is in
            // the background shows no screen.
            CaocConfig.Builder.create()
                    .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                    .errorActivity(UnexpectedErrorActivity.class)
                    .apply();

            // Create application options
            ApplicationOptions options = new ApplicationOptions(applicationContext, applicationProperties);

            // Build a application logger dispatcher
            ApplicationLoggerDispatcher applicationLoggerDispatcher =
                    new ApplicationLoggerDispatcher(applicationContext, applicationProperties, options.getInstanceId());
            // The same instance id the dispatcher was built with is written to the log once per
            // launch.
            applicationLoggerDispatcher.log(ComponentName, new LogMessageBuilder(
                    "InstanceId").put("instanceId",options.getInstanceId()).build());

            // Build the identity manager
            IdentityManager identityManager = buildIdentityManager(applicationContext, applicationLoggerDispatcher);
            // The dispatcher and IdentityManager depend on each other: the manager's tracer logs
            // through the dispatcher, so the manager is attached to the dispatcher afterwards by
            // setter rather than through its constructor.
            applicationLoggerDispatcher.setIdentityManager(identityManager);

            // Build the navigation manager
            NavigationManager navigationManager = new DefaultNavigationManager();

            // Build the application component
            applicationComponent = DaggerApplicationComponent.builder()
                    .logger(applicationLoggerDispatcher)
                    .options(options)
                    .identityManager(identityManager)
                    .navigationManager(navigationManager)
                    .applicationModule(new ApplicationModule(applicationContext))
                    .schedulerProvider(new DefaultSchedulerProvider())
                    .build();

            // The component doubles as the AndroidInjector that DaggerApplication uses to inject
            // this application, which is how the logger field gets set.
            return applicationComponent;

        } catch (Exception e) {
            // applicationInjector cannot declare checked exceptions, so those are wrapped and
            // unchecked ones are rethrown unchanged; either way app startup fails.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Overridable, and both attachBaseContext and onCreate go through it.
     */
    protected void installMultiDex() {
        MultiDex.install(this);
    }

    protected boolean debugWebView() {
        // Ties WebView remote debugging to the options' debug flag.
        return applicationComponent.getOptions().isDebug();
    }

    /**
     * Each configuration value comes from IdentityManagerOptions, with the connection timeout read
     * as milliseconds; the finished configuration is logged before IdentityManagerFactory creates
     * the manager, so a failing create still leaves the settings in the log. Exceptions from the
     * options or the build propagate to applicationInjector, which turns them into a
     * RuntimeException.
     */
    private IdentityManager buildIdentityManager(Context context, Logger logger) throws Exception {
        // Build the identity manager options
        IdentityManagerOptions identityManagerOptions = new IdentityManagerOptions(context);

        // Build the identity manager configuration
        IdentityManagerConfiguration configuration = new IdentityManagerConfiguration.Builder()
                .signatureProviderUrl(identityManagerOptions.getSignatureProviderUrl())
                .signatureProviderTlsAnchorCertificates(
                        identityManagerOptions.getSignatureProviderTlsAnchorCertificates())
                .registrationProtocolVersion(identityManagerOptions.getRegistrationProtocolVersion())
                .signatureProviderRegistrationPath(identityManagerOptions.getSignatureProviderRegistrationPath())
                .signatureProviderDiscoveryPath(identityManagerOptions.getSignatureProviderDiscoveryPath())
                .connectionTimeout(identityManagerOptions.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .deviceType(identityManagerOptions.getDeviceType())
                .deviceKeystorePolicy(identityManagerOptions.getDeviceStorePolicy())
                .identitiesKeystorePolicy(identityManagerOptions.getIdentitiesKeystorePolicy())
                .tracer(identityManagerTracer(logger))
                .build();

        logger.log(ComponentName, getInitLogMessage(configuration));

        // Build the identity manager
        return IdentityManagerFactory.create(context, configuration);
    }

    /**
     * Builds one "IdentityManagerCreate" entry with every configuration value as a string; a null
     * keystore policy, protocol version or anchor-certificate value would throw
     * NullPointerException on toString().
     */
    private String getInitLogMessage(IdentityManagerConfiguration configuration){
        LogMessageBuilder builder = new LogMessageBuilder("IdentityManagerCreate");
        builder.put("connectionTimeout", String.valueOf(configuration.getConnectionTimeout()))
                .put("deviceType", configuration.getDeviceType())
                .put("identitiesKeystorePolicy", configuration.getIdentitiesKeystorePolicy().toString())
                .put("registrationProtocolVersion", configuration.getRegistrationProtocolVersion().toString())
                .put("providerDiscoveryPath", configuration.getSignatureProviderDiscoveryPath())
                .put("signatureProviderRegistrationPath", configuration.getSignatureProviderRegistrationPath())
                .put("signatureProviderUrl", configuration.getSignatureProviderUrl())
                .put("deviceKeystorePolicy", configuration.getDeviceKeystorePolicy().toString())
                .put("signatureProviderTlsAnchorCertificates", configuration.getSignatureProviderTlsAnchorCertificates().toString());
        return builder.build();
    }

    /**
     * Every trace becomes one log line under the component name "IdentityManager", carrying only
     * its description.
     */
    private Tracer identityManagerTracer(Logger logger) {
        return trace -> logger.log("IdentityManager", trace.getDescription());
    }

    /**
     * Every detected violation is logged and then kills the process; on the calling thread, disk
     * reads and writes are exempt, but everything else that detectAll covers is not.
     */
    protected void setStrictMode() {
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder()
                        .detectAll()
                        .permitDiskReads()
                        .permitDiskWrites()
                        .penaltyLog()
                        .penaltyDeath()
                        .build());

        StrictMode.VmPolicy.Builder policyBuilder = new StrictMode.VmPolicy.Builder()
                .detectFileUriExposure()
                .detectLeakedClosableObjects()
                .detectLeakedRegistrationObjects()
                .detectLeakedSqlLiteObjects();

        // Cleartext detection needs API 23 and is skipped on API 28.
        if (Build.VERSION.SDK_INT >= 23 &&  Build.VERSION.SDK_INT != 28 ) {
            policyBuilder = policyBuilder.detectCleartextNetwork();
        }
        // detectContentUriWithoutPermission exists only from API 26, hence the guard.
        if (Build.VERSION.SDK_INT >= 26) {
            policyBuilder = policyBuilder.detectContentUriWithoutPermission();
        }

        // Log and death penalties are added last, after the optional checks, so they cover every
        // detection set on the builder.
        StrictMode.setVmPolicy(policyBuilder
                .penaltyLog()
                .penaltyDeath()
                .build());
    }

}
