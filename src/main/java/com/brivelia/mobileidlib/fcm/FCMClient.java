/*
 * Sets up Firebase from the notification options when the singleton is built, but only if no
 * Firebase app exists yet. register checks Google Play services, fetches the Firebase Messaging
 * token, logs that a token was obtained and subscribes the token as an FCM target through the
 * identity manager. Nothing runs until the returned Completable is subscribed. Each subscription
 * repeats the whole check and registration.
 */
package com.brivelia.mobileidlib.fcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.notification.Notifications;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.identitymanager.RxWrappers;
import com.brivelia.mobileidlib.logs.Logger;

import io.reactivex.Completable;
import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Push registration: Firebase is set up from the notification options, and this device's push
 * token is handed to the identity server.
 */
@Singleton
public class FCMClient {

    private static String ComponentName = "FCMClient";

    private Context context;
    private IdentityManager identityManager;
    private Logger logger;

    @Inject
    public FCMClient(Context context, ApplicationOptions options, IdentityManager identityManager, Logger logger) {
        this.context = context;
        this.identityManager = identityManager;
        this.logger = logger;

        ApplicationOptions.NotificationProperties properties = options.getNotificationProperties();
        // Initializing only when no app exists avoids creating a second default app, which
        // Firebase rejects by throwing.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                    .setApplicationId(properties.getApplicationId())
                    .setProjectId(properties.getProjectId())
                    .setApiKey(properties.getApiKey())
                    .setGcmSenderId(properties.getSenderId())
                    .build());
        }
    }

    /**
     * Fails with GooglePlayServicesNotAvailableException when Google Play services are missing or
     * unusable.
     */
    public Completable register() {
        // defer postpones the availability check until subscription, so each subscriber sees the
        // current state of Play services.
        return Completable.defer(() -> {
            int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            if (availability != ConnectionResult.SUCCESS) {
                return Completable.error(new GooglePlayServicesNotAvailableException(availability));
            }
            // flatMapCompletable turns the token into the subscribe call. If fetching the token
            // fails, the Completable ends with that error and the identity server is never
            // contacted.
            return token().flatMapCompletable(token -> {
                logger.log(ComponentName, "TokenObtained");
                return RxWrappers.completable(listener ->
                        identityManager.notifications().subscribe(token, Notifications.Type.FCM, listener));
            });
        });
    }

    /**
     * Bridges the Task returned by getToken into a Single: a success emits the token and a failure
     * emits the error.
     */
    private Single<String> token() {
        return Single.create(emitter -> FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(emitter::onSuccess)
                .addOnFailureListener(emitter::onError));
    }
}
