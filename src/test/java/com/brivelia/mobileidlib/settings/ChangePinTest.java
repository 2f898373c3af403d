/*
 * Changes the PIN from the settings screen of an identity enrolled with PIN 1357. The change asks
 * for the current PIN, then the new one twice, and ends on a toast. Opening the change again then
 * checks that the old PIN is refused with the wrong-PIN dialog and the new one passes.
 */
package com.brivelia.mobileidlib.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;

import androidx.preference.Preference;

import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.definepin.DefinePinActivity;
import com.brivelia.mobileidlib.verificationpin.VerificationPinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePinTest {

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
    public void theCurrentPinIsAskedThenTheNewOneIsDefinedAndOnlyItIsAccepted() {
        SettingsFragment settings = (SettingsFragment) Robolectric.buildActivity(SettingsActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.settingsContentFrame);
        // The change-PIN preference is looked up by its key string resource.
        Preference changePin = settings.findPreference(app.getString(R.string.change_pin_pref_key));

        changePin.performClick();
        AppHost.typePin(AppHost.follow(VerificationPinActivity.class).get(), "1357");
        Activity definePin = AppHost.follow(DefinePinActivity.class).get();
        // The new PIN is typed twice, once to define it and once to confirm it.
        AppHost.typePin(definePin, "2468");
        AppHost.typePin(definePin, "2468");
        AppHost.until(() -> app.getString(R.string.pinChangedDialog).equals(ShadowToast.getTextOfLatestToast()));

        // Afterwards the old PIN is refused, with a message, and the new one accepted.
        changePin.performClick();
        Activity verification = AppHost.follow(VerificationPinActivity.class).get();
        AppHost.typePin(verification, "1357");
        // answerDialog presses the positive button and returns the dialog's text, which must be
        // the wrong-PIN message filled with 2.
        assertEquals(String.format(app.getString(R.string.verifyPinWrongDialog), "2"),
                AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE));
        AppHost.typePin(verification, "2468");
        assertTrue(verification.isFinishing());
        // Passing verification with the new PIN leads to DefinePinActivity again.
        AppHost.follow(DefinePinActivity.class);
    }
}
