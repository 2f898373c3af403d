/*
 * Checks that IdentityManagerFactory reports its configuration through the configured tracer, and
 * that a new manager built for protocol V2 or V1 starts with no identities. Each test gets an
 * empty key store and inline Rx scheduling from HostIdentityManager, and these are reset
 * afterwards.
 */
package com.brivelia.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.brivelia.identity.impl.log.IdentityManagerCreationTrace;
import com.brivelia.identity.rap.RegistrationProtocolVersion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentityManagerFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final HostIdentityManager.RecordingTracer tracer = new HostIdentityManager.RecordingTracer();

    @Before
    public void setUp() {
        HostIdentityManager.setUp();
    }

    @After
    public void tearDown() {
        HostIdentityManager.tearDown();
    }

    @Test
    public void createdManagerTracesToTheConfiguredTracer() {
        IdentityManager manager = HostIdentityManager.create(context, tracer);

        List<String> creations = tracer.descriptions(IdentityManagerCreationTrace.class);
        assertEquals(1, creations.size());
        // The trace text is the prefix IdentityManagerCreation followed by a JSON object holding
        // both key store policies and the protocol version, all in lowercase.
        assertEquals("IdentityManagerCreation {\"device_keystore_policy\":\"best-effort\","
                        + "\"identities_keystore_policy\":\"best-effort\",\"registration_protocol_version\":\"v2\"}",
                creations.get(0));
        // The identity list is empty because setUp reset the key store.
        assertTrue(manager.identities().get().isEmpty());
    }

    @Test
    public void protocolV1BuildsItsOwnComponents() {
        IdentityManager manager = HostIdentityManager.create(context, tracer, RegistrationProtocolVersion.V1);

        // Only the version field is checked here; the policies match those in the V2 test.
        assertTrue(tracer.descriptions(IdentityManagerCreationTrace.class).get(0)
                .contains("\"registration_protocol_version\":\"v1\""));
        assertTrue(manager.identities().get().isEmpty());
    }
}
