/*
 * Drives the push-message service through Robolectric against a provider server started for each
 * test, with an identity enrolled for Ada Lovelace with PIN 1357. Intents go to fresh service
 * instances as Firebase would deliver them. The effects are read back from three places: the
 * provider's device record, the notification posted under id 1, and the activities the application
 * was asked to start. Token uploads and operation lookups finish after the delivering call
 * returns, so waits go through AppHost.until.
 */
package com.brivelia.mobileidlib.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.brivelia.identity.ProviderFixture.Outcome;
import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.ShadowGoogleApiAvailability;
import com.brivelia.mobileidlib.authentication.AuthenticationActivity;
import com.brivelia.mobileidlib.credentials.CredentialsActivity;
import com.brivelia.mobileidlib.credentials.CredentialsViewState;
import com.brivelia.mobileidlib.splash.SplashScreenActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class, instrumentedPackages = "com.google.android.gms.common")
public class MobileIdFcmListenerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * Started in setUp and stopped in tearDown; the failing-upload test also stops it earlier
     * itself.
     */
    private ProviderServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.enrol(server, "Ada Lovelace", "1357");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTokenReachesTheProviderAndAMessageLeadsToThePendingOperation() throws Exception {
        // The host hands a token, as Firebase does with its NEW_TOKEN intent.
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "push-token-1"));
        // The upload to the provider finishes after deliver returns, so the device record is
        // polled until its push_token is no longer empty.
        AppHost.until(() -> !pushToken().isEmpty());
        assertEquals("push-token-1", pushToken());

        // The credentials screen is up; then the provider gets an operation and pushes.
        Robolectric.buildActivity(CredentialsActivity.class).setup();
        // A service instance is built only to reach its credentialsViewModel field, whose state
        // the next wait reads.
        MobileIdFcmListenerService service = Robolectric.buildService(MobileIdFcmListenerService.class).create().get();
        // The operation must be created after the credentials lookup has settled on
        // ShowCredentials, otherwise a lookup still running could pass over it.
        AppHost.until(() -> service.credentialsViewModel.getState().getValue() instanceof CredentialsViewState.ShowCredentials);
        server.createOperation(null, "authentication", null);
        deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("operation_type", "authentication"));

        // The push leads to a notification under id 1 with the authentication title and message.
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals(app.getString(R.string.notAuthTitle), shadowOf(notification).getContentTitle());
        assertEquals(app.getString(R.string.notAuthMessage), shadowOf(notification).getContentText());

        // A one-element array lets the condition lambda hand out the intent it consumed, since
        // getNextStartedActivity removes it from the queue.
        Intent[] next = new Intent[1];
        AppHost.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(AuthenticationActivity.class.getName(), next[0].getComponent().getClassName());
        // The operation screen takes the notification away.
        Robolectric.buildActivity(AuthenticationActivity.class, next[0]).setup();
        assertNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void inTheBackgroundTheNotificationOpensTheAppAndNamesTheOperationType() {
        // No screen is up.
        BaseApplication.appState = BaseApplication.State.BACKGROUND;
        deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("operation_type", "sign:raw"));

        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals(app.getString(R.string.notRawTitle), shadowOf(notification).getContentTitle());
        assertEquals(app.getString(R.string.notRawMessage), shadowOf(notification).getContentText());
        // Tapping the notification goes through SplashScreenActivity, read from the
        // PendingIntent's saved intent, rather than straight to an operation screen.
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aTokenTheProviderCannotTakeIsToldInTheNotification() {
        // With the provider stopped, the token upload fails; that failure must become the
        // fcm_error notification.
        server.stop();
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "push-token-2"));

        AppHost.until(() -> shadowOf(notifications).getNotification(1) != null);
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals(app.getString(R.string.fcm_errorTitle), shadowOf(notification).getContentTitle());
        assertEquals(app.getString(R.string.fcm_errorMessage), shadowOf(notification).getContentText());
    }

    @Test
    public void withoutAnIdentityATokenIsKeptForLater() {
        // The stored identity is deleted first, and wiped.get() is called before the token is
        // delivered, so the deletion has ended by then.
        Outcome<Void> wiped = new Outcome<>();
        AppHost.identityManager().store().delete(wiped);
        wiped.get();
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "push-token-3"));
        AppHost.until(() -> true);

        // Nothing is sent, so no failure is told.
        assertTrue(ShadowLog.getLogsForTag("ApplicationLogger").stream().noneMatch(log -> log.msg.contains("TokenObtained")));
        assertNull(shadowOf(notifications).getNotification(1));
        // The device record keeps a JSON null push_token, which pushToken turns into the empty
        // string.
        assertEquals("", pushToken());
    }

    /**
     * Each delivery builds a new service with the intent and runs create, then startCommand with
     * flags 0 and start id 1. This is the path by which FirebaseMessagingService receives
     * NEW_TOKEN and messaging intents.
     */
    private static void deliver(Intent intent) {
        Robolectric.buildService(MobileIdFcmListenerService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Reads push_token of the first device the provider knows; a JSON null, meaning no token sent
     * yet, is returned as an empty string.
     */
    private String pushToken() {
        JsonElement token = server.devices().get(0).getAsJsonObject().get("push_token");
        return token.isJsonNull() ? "" : token.getAsString();
    }
}
