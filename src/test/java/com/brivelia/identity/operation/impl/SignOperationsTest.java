/*
 * Runs the operation, notification and server-info calls of an IdentityManager against the
 * in-process provider server from ProviderFixture. Before each test, setUp performs a V2
 * enrolment, which gives the test a registered device with its own id. Each test creates
 * operations on the server, reads or executes them through the SDK, and then compares what the SDK
 * reports with the server's record of the operation, the device or the traces. Failure cases are
 * set up by changing server state first: revoking the newest group, or registering the device id
 * again under another owner so that its requests are refused.
 */
package com.brivelia.identity.operation.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.brivelia.identity.ProviderFixture;
import com.brivelia.identity.ProviderFixture.Outcome;
import com.brivelia.identity.esigp.OperationNotFoundException;
import com.brivelia.identity.http.UnauthorizedException;
import com.brivelia.identity.http.UnexpectedHTTPCodeResponseException;
import com.brivelia.identity.impl.log.NotificationTokenRegisteredTrace;
import com.brivelia.identity.notification.Notifications;
import com.brivelia.identity.operation.AuthenticationInput;
import com.brivelia.identity.operation.CredentialsRequestCancelled;
import com.brivelia.identity.operation.DocumentInput;
import com.brivelia.identity.operation.Operation;
import com.brivelia.identity.operation.RawSignatureInput;
import com.brivelia.identity.operation.TransactionInput;
import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Operations, push token and server info of an enrolled device against the replacement provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignOperationsTest {

    /**
     * These are the server-side type names passed to newOperation; the per-type tests loop over
     * them, and the switch below maps the SDK's view of each to an Operation type.
     */
    private static final String[] TYPES = {"raw", "document", "transaction", "authentication"};

    private ProviderFixture fx;
    /**
     * Read after enrolment; operations report it as their domain.
     */
    private String deviceId;

    @Before
    public void setUp() throws Exception {
        fx = new ProviderFixture(RegistrationProtocolVersion.V2);
        fx.enrolV2("Ana Example");
        deviceId = fx.manager.store().getDeviceId();
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    /**
     * Returns the pending operation's id, or null when there is none. An SDK failure becomes an
     * AssertionError through Outcome.get, which also waits up to 60 seconds.
     */
    private String pending() {
        Outcome<String> outcome = new Outcome<>();
        fx.manager.operations().getPending(outcome);
        return outcome.get();
    }

    /**
     * Reads descriptor.parameters of the operation the server stored; these are the source values
     * the SDK's input must match.
     */
    private JsonObject parameters(String operationId) throws Exception {
        return fx.record(operationId).getAsJsonObject("descriptor").getAsJsonObject("parameters");
    }

    @Test
    public void getPendingHearsNoneThenTheDevicesOperation() throws Exception {
        // A fresh enrolment has no operation yet.
        assertNull(pending());

        String id = fx.newOperation("transaction");

        assertEquals(id, pending());
    }

    @Test
    public void getReadsAnOperationOfEachType() throws Exception {
        for (String type : TYPES) {
            String id = fx.newOperation(type);
            Operation operation = fx.fetch(id);
            JsonObject parameters = parameters(id);

            assertEquals(id, operation.getId());
            // The SDK's type URN must equal the server's type field, not the short name that was
            // passed to newOperation.
            assertEquals(fx.record(id).get("type").getAsString(), operation.getType().getUrn());
            assertEquals(deviceId, operation.getDomain());
            assertEquals("Demo Service", operation.getService().getName());
            assertNull(operation.getResult());
            // The input accessor is typed by the caller's type argument. The default branch covers
            // authentication, the only type left in TYPES.
            switch (operation.getType()) {
                case RawSignature:
                    // The server holds the digest as Base64 text, while the SDK exposes the
                    // decoded bytes.
                    assertArrayEquals(Base64.decode(parameters.get("digest_value").getAsString(), Base64.DEFAULT),
                            operation.<RawSignatureInput>getInput().getDigestValue());
                    break;
                case PdfSignature:
                    assertEquals(parameters.get("digest_url").getAsString(),
                            operation.<DocumentInput>getInput().getDigestUrl().toString());
                    // document_alias is read through the generic map view of the input rather than
                    // a typed getter.
                    assertEquals("contract.pdf", operation.getInput().get("document_alias"));
                    break;
                case Transaction:
                    assertEquals(parameters.get("data").getAsString(), operation.<TransactionInput>getInput().getData());
                    break;
                default:
                    assertEquals("service.example", operation.<AuthenticationInput>getInput().getService().getDomain());
            }
        }
    }

    @Test
    public void executeSignsEachTypeAndTheServerVerifiesTheSignature() throws Exception {
        for (String type : TYPES) {
            String id = fx.newOperation(type);
            // Passing true answers the credentials request with proceed, and get fails the test if
            // the SDK reports an error.
            fx.execute(fx.fetch(id), true).get();

            JsonObject record = fx.record(id);
            // The whole record goes into the message, so a failing type shows the server's state.
            assertEquals(type + ": " + record, "finished", record.get("status").getAsString());
            assertTrue(record.getAsJsonObject("result").get("verified").getAsBoolean());
        }
    }

    @Test
    public void cancelPostsTheCancellationAndTheOperationThenCarriesItsResult() throws Exception {
        String id = fx.newOperation("transaction");
        Outcome<Void> cancelled = new Outcome<>();
        // Cancelling asks for no credentials, unlike execute.
        fx.fetch(id).cancel(cancelled);
        cancelled.get();

        // The status is spelled canceled while the reason reads cancelledByUser. A fresh fetch
        // afterwards carries the Canceled result, and the operation is no longer pending.
        assertEquals("canceled", fx.record(id).get("status").getAsString());
        assertEquals("cancelledByUser", fx.record(id).getAsJsonObject("result").get("reason").getAsString());
        assertEquals(Operation.Result.Status.Canceled, fx.fetch(id).getResult().getStatus());
        assertNull(pending());
    }

    @Test
    public void aFailureWhileSigningIsReportedToTheServer() throws Exception {
        String id = fx.newOperation("document");
        Operation operation = fx.fetch(id);
        // Revoking the newest group after the fetch but before execution makes the signing request
        // fail with HTTP 400. The failure is still reported to the server, whose client_report
        // starts with the exception's class name.
        fx.server.revokeGroup(fx.last("groups"));

        Throwable error = fx.execute(operation, true).error();

        assertEquals(400, ((UnexpectedHTTPCodeResponseException) error).getStatusCode());
        JsonObject record = fx.record(id);
        assertEquals("failed", record.get("status").getAsString());
        assertTrue(record.getAsJsonObject("result").get("client_report").getAsString()
                .startsWith(UnexpectedHTTPCodeResponseException.class.getName()));
    }

    @Test
    public void aUserWhoCancelsTheCredentialsLeavesTheOperationPending() throws Exception {
        String id = fx.newOperation("authentication");

        // Passing false cancels at the credentials request, so the SDK fails with
        // CredentialsRequestCancelled and the operation stays pending on the server.
        Throwable error = fx.execute(fx.fetch(id), false).error();

        assertTrue(error instanceof CredentialsRequestCancelled);
        assertEquals("pending", fx.record(id).get("status").getAsString());
    }

    @Test
    public void aSignatureTheServerRejectsEndsInItsHttpError() throws Exception {
        String id = fx.newOperation("raw");
        Operation operation = fx.fetch(id);
        fx.server.revokeGroup(fx.last("groups"));

        // Same revocation as in the document case, but this test checks the server's verification
        // verdict and its error text instead of the failure report.
        Throwable error = fx.execute(operation, true).error();

        assertEquals(400, ((UnexpectedHTTPCodeResponseException) error).getStatusCode());
        JsonObject result = fx.record(id).getAsJsonObject("result");
        assertEquals(false, result.get("verified").getAsBoolean());
        assertTrue(result.get("errors").toString().contains("issued by this server to the device"));
    }

    @Test
    public void subscribeRegistersThePushTokenOnceForTheDevice() throws Exception {
        // Subscribing twice with the same token must register it only once, which the single
        // NotificationTokenRegisteredTrace confirms.
        for (int i = 0; i < 2; i++) {
            Outcome<Void> subscribed = new Outcome<>();
            fx.manager.notifications().subscribe("push-token-1", Notifications.Type.FCM, subscribed);
            subscribed.get();
        }

        // The only device on the server is the one enrolled in setUp.
        JsonObject device = fx.server.devices().get(0).getAsJsonObject();
        assertEquals("push-token-1", device.get("push_token").getAsString());
        assertEquals("fcm", device.get("push_type").getAsString());
        assertEquals(1, fx.tracer.descriptions(NotificationTokenRegisteredTrace.class).size());
    }

    @Test
    public void getServerInfoReturnsTheDeviceTypeInformation() {
        Outcome<Map<String, Object>> outcome = new Outcome<>();
        fx.manager.getServerInfo(outcome);

        Map<String, Object> info = outcome.get();
        assertEquals("android", info.get("device_type"));
        assertEquals("replacement provider", info.get("server"));
    }

    @Test
    public void anUnknownOperationEndsInOperationNotFound() {
        Outcome<Operation> outcome = new Outcome<>();
        fx.manager.operations().get("no-such-operation", outcome);

        // error() is read twice, and both calls return the same stored throwable.
        assertTrue(String.valueOf(outcome.error()), outcome.error() instanceof OperationNotFoundException);
    }

    @Test
    public void aTokenTheServerRefusesEndsInUnauthorized() throws Exception {
        // Once the server holds a new registration for this device id, the SDK's next request is
        // refused, and the WWW-Authenticate header carries error_description invalid_signature.
        fx.server.submitRegistrationPage(deviceId, Base64.encodeToString(new byte[32], Base64.NO_WRAP),
                "android", "Someone Else");

        UnauthorizedException unauthorized = (UnauthorizedException) pendingError();
        assertEquals("invalid_signature",
                unauthorized.getAuthenticateHeaders().get(0).getParams().get("error_description"));
    }

    /**
     * Works like pending, but expects the call to fail and returns its error.
     */
    private Throwable pendingError() {
        Outcome<String> outcome = new Outcome<>();
        fx.manager.operations().getPending(outcome);
        return outcome.error();
    }
}
