package com.brivelia.mobileidlib.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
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
        Preference changePin = settings.findPreference(app.getString(R.string.change_pin_pref_key));

        changePin.performClick();
        type(next(VerificationPinActivity.class), "1357");
        Activity definePin = next(DefinePinActivity.class);
        type(definePin, "2468");
        type(definePin, "2468");
        AppHost.until(() -> app.getString(R.string.pinChangedDialog).equals(ShadowToast.getTextOfLatestToast()));

        // Afterwards the old PIN is refused, with a message, and the new one accepted.
        changePin.performClick();
        Activity verification = next(VerificationPinActivity.class);
        type(verification, "1357");
        AlertDialog wrong = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(String.format(app.getString(R.string.verifyPinWrongDialog), "2"),
                ((TextView) wrong.findViewById(android.R.id.message)).getText().toString());
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.until(() -> !wrong.isShowing());
        type(verification, "2468");
        assertTrue(verification.isFinishing());
        next(DefinePinActivity.class);
    }

    private Activity next(Class<? extends Activity> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity pinScreen, String pin) {
        int[] keys = {R.id.pinNumber0, R.id.pinNumber1, R.id.pinNumber2, R.id.pinNumber3, R.id.pinNumber4,
                R.id.pinNumber5, R.id.pinNumber6, R.id.pinNumber7, R.id.pinNumber8, R.id.pinNumber9};
        for (char digit : pin.toCharArray()) {
            pinScreen.findViewById(keys[digit - '0']).performClick();
        }
        AppHost.until(() -> true);
    }
}
