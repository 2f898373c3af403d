/*
 * Runs as the Firebase messaging service and is injected in onCreate before the superclass starts.
 * Both callbacks return early when no identity is stored. onMessageReceived chooses a title and
 * text pair by operation type and posts it. In the foreground it then moves to the main thread so
 * the credentials view model processes pending operations. onNewToken repeats FCMClient.register
 * and turns a failure into an error notification that uses the same id.
 */
package com.brivelia.mobileidlib.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.operation.Operation;
import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Push messages tell of a new operation; the data key "operation_type" holds its URN. A message
 * posts notification 1, which opens the app, and checks the pending operations at once when the
 * app is in the foreground. A new token is registered again; when that fails, the notification
 * says so.
 */
public class MobileIdFcmListenerService extends FirebaseMessagingService {

    private static String ComponentName = "MobileIdFcmListenerService";
    /**
     * Operation notices and registration failure notices share this id, so each one replaces
     * whichever was shown before.
     */
    public static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "operations";

    @Inject
    Logger logger;
    @Inject
    FCMClient fcmClient;
    @Inject
    CredentialsViewModel credentialsViewModel;
    @Inject
    IdentityManager identityManager;

    @Override
    public void onCreate() {
        // Injection comes first so that the fields are set before any callback can use them.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public void onNewToken(String token) {
        logger.log(ComponentName, "NewToken");
        // Without an identity no device is known to tell; the credentials screen registers later.
        if (identityManager.identities().get().isEmpty()) {
            return;
        }
        // A success needs no action. A failure is logged and shown to the user as the FCM error
        // notification.
        fcmClient.register().subscribe(() -> {}, e -> {
            logger.log(e);
            notify(R.string.fcm_errorTitle, R.string.fcm_errorMessage);
        });
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The value may be null when the data lacks the key. It is logged and passed on as it is.
        String operationType = message.getData().get("operation_type");
        logger.log(ComponentName, new LogMessageBuilder("MessageReceived")
                .put("operationType", operationType).build());

        if (identityManager.identities().get().isEmpty()) {
            return;
        }
        notify(operationType);

        if (BaseApplication.appState == BaseApplication.State.FOREGROUND) {
            // onMessageReceived runs on a background thread, so the view model is reached through
            // the main looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Pending operations are processed only once the view model holds a state.
                if (credentialsViewModel.getState().getValue() != null) {
                    credentialsViewModel.processPendingOperations();
                }
            });
        }
    }

    private void notify(String operationType) {
        int title;
        int text;
        // For example, a URN that parses to PdfSignature gets the document strings. Any other
        // type, Transaction included, gets the transaction strings.
        switch (typeOf(operationType)) {
            case Authentication:
                title = R.string.notAuthTitle;
                text = R.string.notAuthMessage;
                break;
            case PdfSignature:
                title = R.string.notDocTitle;
                text = R.string.notDocMessage;
                break;
            case RawSignature:
                title = R.string.notRawTitle;
                text = R.string.notRawMessage;
                break;
            default:
                title = R.string.notTransTitle;
                text = R.string.notTransMessage;
                break;
        }
        notify(title, text);
    }

    private void notify(int title, int text) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android O on. Creating a channel again with an existing
        // id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // The intent launches the app's main activity. With request code 0 and the same intent,
        // repeated notices reuse one PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(title))
                .setContentText(getString(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }

    /**
     * Unknown types are shown as transactions, as the credentials screen opens them.
     */
    private static Operation.Type typeOf(String urn) {
        // Any exception thrown by fromUrn yields Transaction instead of ending the callback.
        try {
            return Operation.Type.fromUrn(urn);
        } catch (Exception e) {
            return Operation.Type.Transaction;
        }
    }
}
