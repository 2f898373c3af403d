/*
 * Covers the splash stage of app start. It checks where a launch leads with and without an
 * enrolled identity, that the splash stays up for the configured minimum time, and that the root
 * check runs only when the options enable it. The launch tests go through AppStart. The root-check
 * test builds SplashScreenViewModel directly from the app's component parts with chosen
 * ApplicationOptions, and waits for the first state after initialization.
 */
package com.brivelia.mobileidlib.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.AppStart;
import com.brivelia.mobileidlib.ApplicationInitializer;
import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.basedependencies.ApplicationComponent;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.basedependencies.ApplicationProperties;
import com.brivelia.mobileidlib.credentials.CredentialsActivity;
import com.brivelia.mobileidlib.upgrade.Upgrade;
import com.brivelia.mobileidlib.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The application's dependency component, which gives the tests the shipped options, identity
     * manager, logger and scheduler provider.
     */
    private final ApplicationComponent component = ((BaseApplication) app).getApplicationComponent();
    private ProviderServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstLaunchShowsTheSplashForItsMinimumTimeThenWelcome() throws Exception {
        // Taken before the launch, so the elapsed time covers the whole splash.
        long start = System.currentTimeMillis();
        Activity splash = AppStart.launch();
        assertTrue(splash instanceof SplashScreenActivity);

        AppHost.until(splash::isFinishing);
        // The splash must not finish before getMinimumSplashScreenTime milliseconds have passed
        // since the launch began.
        assertTrue(System.currentTimeMillis() - start >= component.getOptions().getMinimumSplashScreenTime());
        assertTrue(AppStart.next(splash) instanceof WelcomeActivity);
    }

    @Test
    public void launchWithAnEnrolledIdentityGoesToCredentials() throws Exception {
        AppHost.enrol(server, "Alice Example", "1234");

        assertTrue(AppStart.next(AppStart.launch()) instanceof CredentialsActivity);
    }

    @Test
    public void rootCheckRunsOnlyWhenTheSettingsAskForIt() throws Exception {
        // Installs a package whose presence the root check reports, so the same device gives
        // different states depending only on the options.
        PackageInfo rootManager = new PackageInfo();
        rootManager.packageName = "eu.chainfire.supersu";
        shadowOf(app.getPackageManager()).installPackage(rootManager);

        // The shipped settings (security_checks=false) skip it.
        assertEquals(SplashScreenViewState.CredentialsNotCreated.class, run(component.getOptions()).getClass());
        // These options are built over properties that answer true for security_checks and pass
        // every other key on to the shipped properties.
        ApplicationOptions checking = new ApplicationOptions(app, new ApplicationProperties(app) {
            @Override
            public String getProperty(String key) {
                return "security_checks".equals(key) ? "true" : super.getProperty(key);
            }
        });
        assertEquals(SplashScreenViewState.RootDetectionError.class, run(checking).getClass());
    }

    /** The splash ViewModel with the app's parts and the given options, until it leaves Idle. */
    private SplashScreenViewState run(ApplicationOptions options) {
        IdentityManager identityManager = component.getIdentityManager();
        // A new model is built on each call, so both the shipped options and the checking options
        // start from Idle.
        SplashScreenViewModel model = new SplashScreenViewModel(
                new ApplicationInitializer(new Upgrade(app, component.getLogger()), identityManager),
                options, identityManager, component.getSchedulerProvider());
        model.start();
        // Idle and InitializingApplication are passing states; the first state after them is the
        // outcome the test compares by class.
        AppHost.until(() -> !(model.getState().getValue() instanceof SplashScreenViewState.Idle
                || model.getState().getValue() instanceof SplashScreenViewState.InitializingApplication));
        return model.getState().getValue();
    }
}
