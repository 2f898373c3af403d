/*
 * Stand-in for Firebase Messaging's FirebaseMessaging (com.google.firebase.messaging): Google's
 * push servers cannot be reached here, so no token is ever issued. getToken() fails with
 * IOException("SERVICE_NOT_AVAILABLE"), as Firebase does without its servers, unless the host has
 * handed a token to the messaging service (FirebaseMessagingService.ACTION_NEW_TOKEN).
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private String token;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public synchronized Task<String> getToken() {
        return token != null
                ? Tasks.forResult(token)
                : Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    synchronized void setToken(String token) {
        this.token = token;
    }
}
