/*
 * Drives the PIN definition screen that registration opens and checks which PIN the identity
 * manager's password store ends up verifying. Each typing is eight digits: a four-digit PIN
 * followed by its confirmation. The quality policy comes from the application options, and one
 * test switches it to strict-check by reflection. The last test checks that going back finishes
 * both the PIN screen and the registration.
 */
package com.brivelia.mobileidlib.definepin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.ImageButton;

import com.brivelia.identity.password.Password;
import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.obtaincredentials.Enrolment;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsActivity;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import replacement.provider.ProviderServer;

/** The DefinePin screen the registration opens; the policy of res/raw/app_options is warn-check. */
@RunWith(RobolectricTestRunner.class)
public class DefinePinTest {

    /**
     * The application Robolectric creates from the manifest. It supplies the strings the tests
     * compare and the component whose options one test changes.
     */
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

    @Test
    public void thePinTypedTwiceIsTheOneTheSdkKeeps() throws Exception {
        // Starts the registration screen, which leads on to the PIN screen that follow waits for.
        Enrolment.start();
        DefinePinActivity definePin = AppHost.follow(DefinePinActivity.class).get();
        assertEquals(app.getString(R.string.createPinTitle), definePin.getTitle().toString());
        // The backspace key's white icon is tinted so that it shows on the light screen.
        assertEquals(app.getColor(R.color.actionbar_color),
                ((ImageButton) definePin.findViewById(R.id.pinBackspace)).getImageTintList().getDefaultColor());

        // 1357 and then 1358: the confirmation differs from the first entry, so the mismatch
        // dialog appears.
        AppHost.typePin(definePin, "13571358");
        assertEquals(app.getString(R.string.createPinWrongDialogMessage), AppHost.dialogMessage());
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        AppHost.typePin(definePin, "11111111");
        // 1111 repeats one digit. Under warn-check the app only warns, and the negative button
        // declines, so the user types again.
        assertEquals(app.getString(R.string.createPinWeakDialogMessage), AppHost.dialogMessage());
        AppHost.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        AppHost.typePin(definePin, "12341234");
        // 1234 is consecutive and so also draws the warning, but the positive answer keeps it and
        // the screen finishes.
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        AppHost.until(definePin::isFinishing);

        Password pin = AppHost.identityManager().passwords().get("");
        // The stored PIN verifies with the four digits, not with the eight typed.
        assertTrue(pin.verify("1234".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void theStrictPolicyRefusesAWeakPin() throws Exception {
        ApplicationOptions options = ((BaseApplication) app).getApplicationComponent().getOptions();
        // The screen takes its policy from this options object, so changing the field here makes
        // it strict for this test alone, as Robolectric builds a new application for each test.
        ReflectionHelpers.setField(options, "pinPolicy", "strict-check");
        Enrolment.start();
        DefinePinActivity definePin = AppHost.follow(DefinePinActivity.class).get();

        AppHost.typePin(definePin, "43214321");
        // 4321 runs downward. After this dialog the screen stays open, so strict-check refuses the
        // PIN outright.
        assertEquals(app.getString(R.string.createPinStrictDialogMessage), AppHost.dialogMessage());
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(definePin.isFinishing());
        // 1357 passes the check, so the screen finishes with no dialog in between.
        AppHost.typePin(definePin, "13571357");
        AppHost.until(definePin::isFinishing);

        assertTrue(AppHost.identityManager().passwords().get("").verify("1357".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void backCancelsTheRegistration() {
        ObtainCredentialsActivity registration = Enrolment.start().get();
        DefinePinActivity definePin = AppHost.follow(DefinePinActivity.class).get();

        definePin.onBackPressed();
        // Idling lets the work that back queued on the main looper run before the checks.
        AppHost.until(() -> true);

        assertTrue(definePin.isFinishing());
        assertTrue(registration.isFinishing());
    }
}
