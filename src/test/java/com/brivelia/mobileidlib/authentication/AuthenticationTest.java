/*
 * Drives one authentication through the app's screens against the replacement provider. Each test
 * starts with an enrolled identity whose PIN is 1234 and one pending authentication operation,
 * then opens the credentials screen and follows it to AuthenticationActivity. One test approves
 * with the PIN and reads the provider's stored result. The other uses up the PIN attempts and
 * checks both the operation and the identity store.
 */
package com.brivelia.mobileidlib.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.Html;
import android.widget.TextView;

import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.credentials.CredentialsActivity;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedActivity;
import com.brivelia.mobileidlib.verificationpin.VerificationPinActivity;
import com.brivelia.mobileidlib.welcome.WelcomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {
    private ProviderServer server;
    private String operationId;
    private AuthenticationActivity screen;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.enrol(server, "Alice Example", "1234");
        // The id is kept so that the tests can read the operation's status and result back from
        // the server once the screens are done.
        operationId = server.createOperation(null, "authentication", null).get("id").getAsString();
        // Nothing here opens the authentication screen: the credentials screen finds the pending
        // operation itself, and follow waits for the start.
        Robolectric.buildActivity(CredentialsActivity.class).setup();
        screen = AppHost.follow(AuthenticationActivity.class).get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void allowWithThePinIsVerifiedByTheProviderAndShownAsSuccess() throws Exception {
        assertTrue(((TextView) screen.findViewById(R.id.authText)).getText().toString().contains("Demo Service"));

        screen.findViewById(R.id.btnSign).performClick();
        VerificationPinActivity pin = AppHost.follow(VerificationPinActivity.class).get();
        // A wrong PIN comes first. The dialog's text is formatted with the attempts left, "2"
        // after one failure, which agrees with the second test, where the third wrong PIN ends the
        // operation.
        AppHost.typePin(pin, "9999");
        assertEquals(String.format(pin.getString(R.string.verifyPinWrongDialog), "2"),
                AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE));
        AppHost.typePin(pin, "1234");

        OperationFinishedActivity finished = AppHost.follow(OperationFinishedActivity.class).get();
        assertEquals(Html.fromHtml(finished.getString(R.string.authSuccessTitle)).toString(),
                ((TextView) finished.findViewById(R.id.opFinishStatus)).getText().toString());
        // The outcome is checked on the provider's side as well as on screen: the operation must
        // be finished and verified.
        JsonObject result = server.operation(operationId).getAsJsonObject("result");
        assertEquals("finished", result.get("status").getAsString());
        assertTrue(result.get("verified").getAsBoolean());
    }

    @Test
    public void thirdWrongPinCancelsTheOperationAndDeletesTheIdentity() throws Exception {
        screen.findViewById(R.id.btnSign).performClick();
        VerificationPinActivity pin = AppHost.follow(VerificationPinActivity.class).get();
        // Three wrong PINs in a row: the first gets the ordinary wrong-PIN dialog, the second the
        // last-try warning, and the third the attempts-exceeded message.
        AppHost.typePin(pin, "1111");
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        AppHost.typePin(pin, "2222");
        assertEquals(pin.getString(R.string.verifyPinWrongLastDialog), AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE));
        AppHost.typePin(pin, "3333");

        assertEquals(pin.getString(R.string.attemptsExceededDialogMessage), AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE));
        // After that message the app starts the welcome screen, the provider's operation is
        // canceled, and the identity store is empty.
        AppHost.follow(WelcomeActivity.class);
        assertEquals("canceled", server.operation(operationId).get("status").getAsString());
        assertTrue(AppHost.identityManager().identities().get().isEmpty());
    }
}
