/*
 * Drives protocol v2 enrolment through ProviderFixture, which pairs a test server with a manager
 * that talks to it, and checks both what the SDK reports and what the server recorded. The helpers
 * read the server's JSON state: process() gives the latest registration process, issued() the
 * first identity of the latest group, and synchronize() collects what a synchronize call reports.
 * Each test builds a fresh fixture in setUp and stops it in tearDown, so enrolments do not leak
 * between tests.
 */
package com.brivelia.identity.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brivelia.identity.ProviderFixture;
import com.brivelia.identity.ProviderFixture.Outcome;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.identity.IdentityInfo;
import com.brivelia.identity.identity.RapErrorProcessStatusException;
import com.brivelia.identity.identity.WebViewCanceledByUserException;
import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/** Protocol v2 enrolment, resumption, synchronization and deletion against the replacement provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewRegistrationFlowTest {

    private ProviderFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new ProviderFixture(RegistrationProtocolVersion.V2);
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    /**
     * Takes the last entry, which is the process of the most recent enrolment; with no process
     * recorded the index is -1 and the lookup throws.
     */
    private JsonObject process() throws Exception {
        JsonArray processes = fx.server.processes();
        return processes.get(processes.size() - 1).getAsJsonObject();
    }

    private JsonObject issued() throws Exception {
        JsonArray groups = fx.server.groups();
        return groups.get(groups.size() - 1).getAsJsonObject().getAsJsonArray("identities").get(0).getAsJsonObject();
    }

    /**
     * Copies the Iterable that the outcome delivers into a list, so tests can count and index the
     * identities that synchronize reports as dropped.
     */
    private List<IdentityInfo> synchronize() {
        Outcome<Iterable<IdentityInfo>> outcome = new Outcome<>();
        fx.manager.identities().synchronize(outcome);
        List<IdentityInfo> dropped = new ArrayList<>();
        outcome.get().forEach(dropped::add);
        return dropped;
    }

    @Test
    public void enrolsAnIdentityWithTheCertificateTheServerIssued() throws Exception {
        Identity identity = fx.enrolV2("Ana Example");

        assertEquals("Ana Example", identity.getOwner());
        assertEquals("Replacement Provider CA", identity.getIssuer());
        // The server sends not_after as an ISO-8601 instant, and parsing it to epoch milliseconds
        // allows an exact comparison with the Date the identity exposes.
        assertEquals(Instant.parse(issued().get("not_after").getAsString()).toEpochMilli(),
                identity.getExpiration().getTime());
        assertEquals(Identity.State.VALID, identity.getState());
        assertEquals(1, fx.manager.identities().get().size());
        JsonObject process = process();
        assertEquals("finished", process.get("state").getAsString());
        assertTrue(process.get("removed").getAsBoolean());
        // The server records the client's actions in order, and the expected run is keys, then
        // proof of possession, then the note that certificates were installed.
        assertEquals("[\"put_keys\",\"put_pop\",\"certificates_installed\"]", process.get("actions").toString());
    }

    @Test
    public void registerResumesAnEnrolmentLeftPending() throws Exception {
        // With PKI pending, the first enrolment stops short: the identity exists but has no owner,
        // and the server process stays in pki_pending.
        fx.server.setPkiPending(true);
        Identity identity = fx.enrolV2("Ana Example");
        assertEquals(Identity.State.PKI_PENDING, identity.getState());
        assertNull(identity.getOwner());
        assertEquals("pki_pending", process().get("state").getAsString());

        Outcome<Void> registered = new Outcome<>();
        // register resumes the pending process on the same Identity object, which then turns VALID
        // and gains its owner.
        identity.register(registered);
        registered.get();

        assertEquals(Identity.State.VALID, identity.getState());
        assertEquals("Ana Example", identity.getOwner());
        assertEquals("finished", process().get("state").getAsString());
        assertTrue(process().get("removed").getAsBoolean());
    }

    @Test
    public void synchronizeKeepsAnIdentityTheServerHoldsAndDropsARevokedOne() throws Exception {
        fx.enrolV2("Ana Example");
        // Right after enrolment the server still holds the identity, so nothing is reported as
        // dropped and the local count stays at 1.
        assertTrue(synchronize().isEmpty());
        assertEquals(1, fx.manager.identities().get().size());

        // Revoking on the server the group this enrolment created makes the next synchronize
        // report that identity and remove it locally.
        fx.server.revokeGroup(fx.last("groups"));
        List<IdentityInfo> dropped = synchronize();

        assertEquals(1, dropped.size());
        assertEquals("Ana Example", dropped.get(0).getOwner());
        assertTrue(fx.manager.identities().get().isEmpty());
    }

    @Test
    public void synchronizeWipesTheIdentityOfADeviceTheServerDeleted() throws Exception {
        fx.enrolV2("Ana Example");
        // Deleting the only device the server knows has the same local effect as a revocation: the
        // identity is reported and removed.
        fx.server.deleteDevice(fx.server.devices().get(0).getAsJsonObject().get("id").getAsString());

        List<IdentityInfo> dropped = synchronize();

        assertEquals("Ana Example", dropped.get(0).getOwner());
        assertTrue(fx.manager.identities().get().isEmpty());
    }

    @Test
    public void deleteRemovesTheIdentity() throws Exception {
        Identity identity = fx.enrolV2("Ana Example");

        Outcome<Void> deleted = new Outcome<>();
        identity.delete(deleted);
        deleted.get();

        assertTrue(fx.manager.identities().get().isEmpty());
        // The deleted Identity object no longer reports an owner.
        assertNull(identity.getOwner());
    }

    @Test
    public void cancelInThePageEndsInWebViewCanceledByUser() throws Exception {
        Outcome<Identity> outcome = fx.startEnrolment();
        // Loading the cancel page ends the enrolment before any server process exists, hence zero
        // processes.
        fx.navigate(fx.cancelV2());

        assertTrue(outcome.error() instanceof WebViewCanceledByUserException);
        assertTrue(fx.manager.identities().get().isEmpty());
        assertEquals(0, fx.server.processes().size());
    }

    @Test
    public void aFailedStepEndsInRapErrorProcessStatusAndDropsTheIdentity() throws Exception {
        Outcome<Identity> outcome = fx.startEnrolment();
        String done = fx.browseV2("Ana Example");
        // The process is failed on the server after the pages are browsed but before the final
        // page is loaded, so the failure is already in place when that navigation resumes the
        // flow, and its cause and details reach the caller through the exception.
        fx.server.failProcess(fx.last("processes"), "identity_rejected", "The provider refused the applicant");
        fx.navigate(done);

        RapErrorProcessStatusException error = (RapErrorProcessStatusException) outcome.error();
        assertEquals("identity_rejected", error.getCauseOfErrorProcessStatus());
        assertEquals("The provider refused the applicant", error.getDetails());
        assertTrue(fx.manager.identities().get().isEmpty());
    }

    @Test
    public void aStepTheSdkCannotCarryOutIsReportedToTheServerAndTheProcessRemoved() throws Exception {
        // A key spec that names an unknown curve makes a step the SDK cannot carry out. The error
        // message names the curve, and the server records the failure with the exception's class
        // name as its cause and removes the process.
        fx.server.setKeys("main=ec:no-such-curve");
        Outcome<Identity> outcome = fx.startEnrolment();
        fx.navigate(fx.browseV2("Ana Example"));

        Throwable error = outcome.error();
        assertTrue(String.valueOf(error), String.valueOf(error).contains("no-such-curve"));
        JsonObject process = process();
        assertEquals("failed", process.get("state").getAsString());
        assertEquals(error.getClass().getName(),
                process.getAsJsonObject("client_error").get("cause").getAsString());
        assertTrue(process.get("removed").getAsBoolean());
        assertFalse(fx.manager.identities().get().iterator().hasNext());
    }
}
