/*
 * Checks that the security service's isRooted answers through its listener and records its checks
 * to the tracer passed to HostIdentityManager.create. setUp and tearDown wrap each test in
 * HostIdentityManager's global setup, as the other tests do.
 */
package com.brivelia.identity.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.brivelia.identity.HostIdentityManager;
import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.impl.log.RootDetectionTrace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RootDetectorTest {

    @Before
    public void setUp() {
        HostIdentityManager.setUp();
    }

    @After
    public void tearDown() {
        HostIdentityManager.tearDown();
    }

    @Test
    public void isRootedAnswersThroughItsListenerAndTracesTheChecks() {
        HostIdentityManager.RecordingTracer tracer = new HostIdentityManager.RecordingTracer();
        AtomicReference<Boolean> rooted = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();

        // The listener stores either the answer or the failure in atomic references, which the
        // test reads right after the call.
        HostIdentityManager.create(RuntimeEnvironment.getApplication(), tracer).security()
                .isRooted(ActionListener.build(rooted::set, failure::set));

        // The checks run before isRooted returns; the answer depends on the machine.
        assertNull(failure.get());
        assertNotNull(rooted.get());
        // The checks together must produce exactly one RootDetectionTrace in the recording tracer,
        // whatever the answer.
        assertEquals(1, tracer.descriptions(RootDetectionTrace.class).size());
    }
}
