/*
 * Checks that a transaction can be approved with a biometric prompt instead of the PIN, and that
 * the prompt's negative button falls back to the PIN screen. setUp enrols an identity, makes
 * biometrics available and chosen in UserPreferences, and creates a pending transaction. It then
 * reaches the transaction screen from CredentialsActivity, presses sign and waits for the prompt.
 * Each test ends the prompt session through ShadowBiometricPrompt, then checks the result screen
 * and the server record.
 */
package com.brivelia.mobileidlib.userauthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.biometrics.BiometricManager;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.credentials.CredentialsActivity;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedActivity;
import com.brivelia.mobileidlib.store.UserPreferences;
import com.brivelia.mobileidlib.transaction.TransactionActivity;
import com.brivelia.mobileidlib.verificationpin.VerificationPinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class BiometricValidationTest {
    private ProviderServer server;
    /**
     * The pending operation's id, which finishedWithSuccess reads to check the server's verified
     * flag.
     */
    private String id;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.enrol(server, "Alice Example", "1234");
        // The user has a fingerprint enrolled and chose to use it.
        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        new UserPreferences(RuntimeEnvironment.getApplication()).edit(editor -> editor.setUseBiometricAuthentication(true));
        id = server.createOperation(null, "transaction", null).get("id").getAsString();
        Robolectric.buildActivity(CredentialsActivity.class).setup();
        AppHost.follow(TransactionActivity.class).get().findViewById(R.id.btnSign).performClick();
        // The prompt appears asynchronously after the click, so setUp waits until Robolectric
        // reports a current prompt; each test needs that prompt in order to answer it.
        AppHost.until(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aValidatedPromptProvesTheUserWithoutThePin() throws Exception {
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        finishedWithSuccess();
    }

    @Test
    public void fallbackLeadsToThePin() throws Exception {
        // ERROR_NEGATIVE_BUTTON is the result of pressing the prompt's negative button, and here
        // it must lead to the PIN screen.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, "Use PIN");
        AppHost.typePin(AppHost.follow(VerificationPinActivity.class).get(), "1234");
        finishedWithSuccess();
    }

    private void finishedWithSuccess() throws Exception {
        OperationFinishedActivity finished = AppHost.follow(OperationFinishedActivity.class).get();
        assertEquals(finished.getString(R.string.transSuccessTitle),
                ((TextView) finished.findViewById(R.id.opFinishStatus)).getText().toString());
        assertTrue(server.operation(id).getAsJsonObject("result").get("verified").getAsBoolean());
        // No further activity may start after the result screen, so a successful approval ends
        // there.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
