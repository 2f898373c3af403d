/*
 * Runs one protocol v1 enrolment from start to end through ProviderFixture. startEnrolment begins
 * it and returns an Outcome, browseV1 yields the page to load, and outcome.get() delivers the
 * identity once that navigation completes. The assertions compare that identity with the first
 * group the server recorded. A fresh V1 fixture is made in setUp and stopped in tearDown.
 */
package com.brivelia.identity.webregistration.api.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.brivelia.identity.ProviderFixture;
import com.brivelia.identity.ProviderFixture.Outcome;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Instant;

/** Protocol v1 enrolment (page, PKCS#10 requests, sign identities, confirmation) against the replacement provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultRegistrationFlowTest {

    private ProviderFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new ProviderFixture(RegistrationProtocolVersion.V1);
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    @Test
    public void enrolsAnIdentityWithProtocolV1() throws Exception {
        Outcome<Identity> outcome = fx.startEnrolment();
        fx.navigate(fx.browseV1("Ben Example"));
        Identity identity = outcome.get();

        JsonObject group = fx.server.groups().get(0).getAsJsonObject();
        // The server must have handled the group under protocol v1 rather than v2.
        assertEquals("v1", group.get("protocol").getAsString());
        JsonObject issued = group.getAsJsonArray("identities").get(0).getAsJsonObject();
        assertEquals("Ben Example", identity.getOwner());
        // The identity's expiration must equal the server's not_after instant in epoch
        // milliseconds.
        assertEquals(Instant.parse(issued.get("not_after").getAsString()).toEpochMilli(),
                identity.getExpiration().getTime());
        assertEquals(Identity.State.VALID, identity.getState());
        assertEquals(1, fx.manager.identities().get().size());
    }
}
