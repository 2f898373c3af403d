/*
 * Tests the PIN record that manager.passwords() hands out for each id: setting it, checking it,
 * counting failed checks, keeping it across a new manager, and keeping ids apart. Each test gets
 * its manager from HostIdentityManager.create after HostIdentityManager.setUp, and tearDown undoes
 * that global setup, so no state carries from one test to the next through it.
 */
package com.brivelia.identity.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.brivelia.identity.HostIdentityManager;
import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.password.Password;
import com.brivelia.identity.password.PasswordNotInitializedException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordStoreTest {

    private static final byte[] PIN = "1357".getBytes();
    private static final byte[] WRONG_PIN = "2468".getBytes();

    private final Context context = RuntimeEnvironment.getApplication();
    private IdentityManager manager;

    @Before
    public void setUp() {
        HostIdentityManager.setUp();
        manager = HostIdentityManager.create(context, new HostIdentityManager.RecordingTracer());
    }

    @After
    public void tearDown() {
        HostIdentityManager.tearDown();
    }

    @Test
    public void pinIsSetVerifiedAndChanged() throws Exception {
        Password password = manager.passwords().get("");
        password.set(PIN);

        assertTrue(password.verify(PIN));
        assertFalse(password.verify(WRONG_PIN));
        assertFalse(password.verify(WRONG_PIN));
        // Two wrong checks in a row leave the counter at 2, and the right PIN right after resets
        // it to 0, so the count tracks consecutive failures since the last success.
        assertEquals(2, password.getFailedAttempts());
        assertTrue(password.verify(PIN));
        assertEquals(0, password.getFailedAttempts());

        // Setting again replaces the PIN rather than adding a second one: the old PIN now fails
        // and the new one passes.
        password.set(WRONG_PIN);
        assertFalse(password.verify(PIN));
        assertTrue(password.verify(WRONG_PIN));
    }

    @Test(expected = PasswordNotInitializedException.class)
    public void verifyingBeforeAnySetFails() throws Exception {
        manager.passwords().get("").verify(PIN);
    }

    @Test
    public void pinIsKeptForTheNextStartOfTheApp() throws Exception {
        manager.passwords().get("").set(PIN);
        manager.passwords().get("").verify(WRONG_PIN);

        // A second manager over the same context stands for a restart, and it must read back both
        // the PIN and the one failed attempt made before it was created.
        IdentityManager restarted = HostIdentityManager.create(context, new HostIdentityManager.RecordingTracer());
        Password password = restarted.passwords().get("");

        assertEquals(1, password.getFailedAttempts());
        assertTrue(password.verify(PIN));
    }

    @Test
    public void eachPasswordIdHasItsOwnRecord() throws Exception {
        manager.passwords().get("").set(PIN);
        manager.passwords().get("signing").set(WRONG_PIN);

        assertTrue(manager.passwords().get("").verify(PIN));
        assertTrue(manager.passwords().get("signing").verify(WRONG_PIN));
        assertEquals(2, countPasswords());
    }

    /**
     * Counts records by walking the Iterable that passwords() returns, since the test needs only
     * how many there are.
     */
    private int countPasswords() throws Exception {
        int count = 0;
        for (Password ignored : manager.passwords()) {
            count++;
        }
        return count;
    }
}
