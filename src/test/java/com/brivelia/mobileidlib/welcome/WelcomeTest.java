/*
 * Checks the welcome screen's start button. With biometrics available, the button must ask once
 * whether to use them, store a positive answer in UserPreferences and open the registration
 * screen. Without biometrics, it must ask nothing and store nothing. Biometric availability is set
 * on the shadow of the app's BiometricManager before the screen is built. Dialogs are read through
 * AppHost and ShadowDialog.
 */
package com.brivelia.mobileidlib.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.obtaincredentials.Enrolment;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsActivity;
import com.brivelia.mobileidlib.store.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ProviderServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the shadow's canAuthenticate; it is called before the welcome screen is built, so the
     * start button sees that state.
     */
    private void biometricsEnrolled(boolean enrolled) {
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(enrolled);
    }

    private void pressStart() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(app.getString(R.string.welcomeViewTitle), welcome.getTitle().toString());
        // The title is checked before the click, so a wrong screen fails here rather than at the
        // dialog.
        welcome.findViewById(R.id.start_button).performClick();
    }

    @Test
    public void startAsksWhetherToUseBiometricsAndOpensTheRegistration() {
        biometricsEnrolled(true);
        pressStart();

        assertEquals(app.getString(R.string.biometricSetupDialogMessage), AppHost.dialogMessage());
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);

        ObtainCredentialsActivity registration = AppHost.follow(ObtainCredentialsActivity.class).get();
        assertTrue(new UserPreferences(app).useBiometricAuthentication());
        // Enrolment.webView must find a WebView in the registration screen, which shows that the
        // screen was set up after the answer.
        assertNotNull(Enrolment.webView(registration));
    }

    @Test
    public void aScreenWhoseViewIsRebuiltAsksOnce() {
        biometricsEnrolled(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        FragmentManager fragments = welcome.getSupportFragmentManager();
        Fragment screen = fragments.findFragmentById(R.id.welcomeContentFrame);
        // Detaching and reattaching the fragment destroys and recreates its view, so the count
        // below catches a rebuilt view that leads to a second dialog.
        fragments.beginTransaction().detach(screen).commitNow();
        fragments.beginTransaction().attach(screen).commitNow();

        welcome.findViewById(R.id.start_button).performClick();
        AppHost.dialogMessage();
        AppHost.until(() -> true);
        // getShownDialogs counts every dialog shown since the test began, so a duplicate that has
        // since been dismissed still counts.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
    }

    @Test
    public void withoutBiometricsNothingIsAsked() {
        biometricsEnrolled(false);
        pressStart();

        // The registration screen is still expected, but it must be reached without any dialog.
        AppHost.follow(ObtainCredentialsActivity.class);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog));
        assertFalse(new UserPreferences(app).useBiometricAuthentication());
    }
}
