/*
 * Checks the settings screen built by SettingsActivity against a provider with one enrolled
 * identity. It covers what each preference shows, what clicking it stores or starts, and how the
 * biometric switch reacts to the device's biometric state. Tests reach the SettingsFragment inside
 * settingsContentFrame through open() or through their own controller, find entries by their key
 * string resources, and read started activities from the application shadow. The help and privacy
 * entries are checked twice: hidden while the shipped URLs are empty, and opening ACTION_VIEW
 * intents when the activity's Resources supply URLs.
 */
package com.brivelia.mobileidlib.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.biometrics.BiometricManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.about.AboutActivity;
import com.brivelia.mobileidlib.acknowledgements.AcknowledgementsActivity;
import com.brivelia.mobileidlib.store.UserPreferences;

import java.io.InputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.util.ReflectionHelpers;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ProviderServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.enrol(server, "Ada Lovelace", "1357");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsAndStoresTheSettingsAndOpensTheirPages() throws Exception {
        SettingsFragment settings = open();

        // The biometric switch stores the user's choice where UserPreferences reads it.
        SwitchPreferenceCompat biometric = settings.findPreference(app.getString(R.string.use_fingerprint_pref_key));
        // With Robolectric's default biometric state the switch is enabled. The next test changes
        // that state to cover the disabled case and the hidden case.
        assertTrue(biometric.isEnabled());
        assertFalse(new UserPreferences(app).useBiometricAuthentication());
        // A new UserPreferences is created after the click, so the assertion reads the stored
        // value through a fresh instance.
        biometric.performClick();
        assertTrue(new UserPreferences(app).useBiometricAuthentication());

        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                settings.findPreference(app.getString(R.string.version_pref_key)).getSummary());
        // helpUrl and privacyPolicyUrl are empty in the shipped resources: their entries are not shown.
        assertNull(settings.findPreference(app.getString(R.string.help_pref_key)));
        assertNull(settings.findPreference(app.getString(R.string.privacy_policy_pref_key)));

        // About, with the year of res/raw/app_options.
        settings.findPreference(app.getString(R.string.info_pref_key)).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so the later
        // acknowledgements check sees only the intent its own click started.
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The About screen is built from the captured intent, so the HTML its WebView loaded can
        // be inspected.
        WebView aboutText = Robolectric.buildActivity(AboutActivity.class, about).setup().get().findViewById(R.id.about_text);
        Properties options = new Properties();
        try (InputStream in = app.getResources().openRawResource(R.raw.app_options)) {
            options.load(in);
        }
        assertTrue(shadowOf(aboutText).getLastLoadDataWithBaseURL().data.contains("&copy; " + options.getProperty("current_year")));

        // Acknowledgements: the licences page.
        settings.findPreference(app.getString(R.string.ack_pref_key)).performClick();
        Intent ack = shadowOf(app).getNextStartedActivity();
        assertEquals(AcknowledgementsActivity.class.getName(), ack.getComponent().getClassName());
        WebView licences = Robolectric.buildActivity(AcknowledgementsActivity.class, ack).setup().get().findViewById(R.id.licenses_text);
        assertEquals("file:///android_asset/report_license.html", shadowOf(licences).getLastLoadedUrl());
        // Opening the asset proves the page the WebView points to is packaged, because open throws
        // if the asset is missing; the stream is closed at once.
        app.getAssets().open("report_license.html").close();
    }

    @Test
    public void biometricSwitchIsDisabledWithoutEnrolmentAndGoneWithoutHardware() {
        // Changes the shadow behind the app's BiometricManager, which the settings screen consults
        // when open() builds it. Each state is therefore set before the screen is opened.
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        Preference biometric = open().findPreference(app.getString(R.string.use_fingerprint_pref_key));
        assertFalse(biometric.isEnabled());
        assertEquals(app.getString(R.string.biometricPreferenceSwitchNotEnrolledSummary), biometric.getSummary());

        // Clearing the authenticator type and canAuthenticate stands for a device without
        // biometric hardware. A screen opened after that must drop the switch entirely.
        biometrics.setAuthenticatorType(0);
        biometrics.setCanAuthenticate(false);
        assertNull(open().findPreference(app.getString(R.string.use_fingerprint_pref_key)));
    }

    @Test
    public void helpAndPrivacyPolicyOpenTheirPagesWhenTheirUrlIsSet() {
        // A build whose helpUrl and privacyPolicyUrl are set: the activity's resources answer them.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class);
        Resources shipped = app.getResources();
        // The replacement Resources is written into AppCompatActivity's private mResources field
        // before setup. The activity's getString then answers the two URL ids and passes every
        // other id on to the shipped resources.
        ReflectionHelpers.setField(AppCompatActivity.class, controller.get(), "mResources",
                new Resources(shipped.getAssets(), shipped.getDisplayMetrics(), shipped.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.helpUrl ? "https://help.example/"
                                : id == R.string.privacyPolicyUrl ? "https://privacy.example/" : super.getString(id);
                    }
                });
        // Setup runs only after the field has been replaced, so the preferences are built while
        // the URLs are present.
        SettingsFragment settings = (SettingsFragment) controller.setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.settingsContentFrame);

        settings.findPreference(app.getString(R.string.help_pref_key)).performClick();
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://help.example/", help.getDataString());
        settings.findPreference(app.getString(R.string.privacy_policy_pref_key)).performClick();
        assertEquals("https://privacy.example/", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Builds a new, fully set-up SettingsActivity on each call, so a test can open the screen
     * again after it changes the biometric state.
     */
    private static SettingsFragment open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settingsContentFrame);
    }
}
