/*
 * Approves two types of provider-created operation, a plain transaction and a raw signature, along
 * the same path. open() creates a pending operation and lets CredentialsActivity lead to
 * TransactionActivity. approve() signs with the PIN and returns the status text of the result
 * screen. The id of the operation created by open() is kept in a field, so approve() can check the
 * server's record for it.
 */
package com.brivelia.mobileidlib.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.credentials.CredentialsActivity;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedActivity;
import com.brivelia.mobileidlib.verificationpin.VerificationPinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class TransactionTest {
    private ProviderServer server;
    /**
     * Set by open() and read by approve(), so approve() must run after open() in the same test.
     */
    private String id;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.enrol(server, "Alice Example", "1234");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void approveATransaction() throws Exception {
        TransactionActivity screen = open("transaction", "Pay 25.00 EUR to Bakery");
        assertEquals("Pay 25.00 EUR to Bakery", ((TextView) screen.findViewById(R.id.transactionData)).getText().toString());
        assertEquals(screen.getString(R.string.transSuccessTitle), approve(screen));
    }

    @Test
    public void approveARawSignature() throws Exception {
        TransactionActivity screen = open("raw", "raw request");
        // A raw operation's screen shows the rawText resource in operationText.
        assertEquals(screen.getString(R.string.rawText), ((TextView) screen.findViewById(R.id.operationText)).getText().toString());
        assertEquals(screen.getString(R.string.rawSuccessTitle), approve(screen));
    }

    private TransactionActivity open(String type, String data) throws Exception {
        id = server.createOperation(null, type, data).get("id").getAsString();
        Robolectric.buildActivity(CredentialsActivity.class).setup();
        return AppHost.follow(TransactionActivity.class).get();
    }

    /** Allows with the PIN; the result screen's status, once the replacement verified the signature. */
    private String approve(TransactionActivity screen) throws Exception {
        screen.findViewById(R.id.btnSign).performClick();
        AppHost.typePin(AppHost.follow(VerificationPinActivity.class).get(), "1234");
        OperationFinishedActivity finished = AppHost.follow(OperationFinishedActivity.class).get();
        // The server must mark the signature as verified before the status text is returned, so a
        // success screen without a verified signature still fails the test.
        assertTrue(server.operation(id).getAsJsonObject("result").get("verified").getAsBoolean());
        return ((TextView) finished.findViewById(R.id.opFinishStatus)).getText().toString();
    }
}
