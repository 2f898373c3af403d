/*
 * Drives the settings screen's delete-credential entry against a running provider with one
 * enrolled identity. setUp starts the server, enrols the identity and builds SettingsActivity,
 * then finds the entry through the fragment in settingsContentFrame. Each test clicks the entry
 * and answers the confirmation dialog. Confirming must remove the identity both locally and on the
 * provider, and must replace the screen with WelcomeActivity. Cancelling must leave the identity
 * and the screen as they were, with the entry enabled again. tearDown stops the server, so each
 * test starts from a new one.
 */
package com.brivelia.mobileidlib.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.ProviderFixture.Outcome;
import com.brivelia.identity.identity.IdentityInfo;
import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class DeleteCredentialTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private IdentityManager manager;
    private ProviderServer server;
    private SettingsActivity activity;
    /**
     * Looked up by its key string resource; findPreference gives null if the fragment has no entry
     * under that key.
     */
    private Preference delete;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.enrol(server, "Ada Lovelace", "1357");
        manager = AppHost.identityManager();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        delete = ((SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settingsContentFrame))
                .findPreference(app.getString(R.string.delete_credential_pref_key));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aConfirmedDeletionRemovesTheIdentityAndOpensWelcome() {
        delete.performClick();
        confirmation().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] next = new Intent[1];
        // The welcome screen is started asynchronously, so the lambda stores each polled intent in
        // the one-element array and keeps waiting until one appears. The array is needed because a
        // lambda cannot assign a local variable.
        AppHost.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WelcomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(manager.identities().get().isEmpty());
        // The provider's synchronization agrees: nothing to bring back, nothing left.
        Outcome<Iterable<IdentityInfo>> synchronization = new Outcome<>();
        // The local list is checked again after synchronizing, so a synchronization that brought
        // an identity back would fail the test.
        manager.identities().synchronize(synchronization);
        assertFalse(synchronization.get().iterator().hasNext());
        assertTrue(manager.identities().get().isEmpty());
    }

    @Test
    public void cancellingKeepsTheIdentity() {
        delete.performClick();
        // This is checked while the dialog is still open, so it is the cancel path that must
        // enable the entry again.
        assertFalse(delete.isEnabled());
        confirmation().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The condition is already true, so the call only lets work queued on the main looper run
        // before the checks.
        AppHost.until(() -> true);

        assertTrue(delete.isEnabled());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(1, manager.identities().get().size());
    }

    /**
     * Fails unless the most recent dialog is still showing, so a test never clicks a button of a
     * dismissed dialog. The cast expects the confirmation to be an appcompat AlertDialog.
     */
    private static AlertDialog confirmation() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
