/*
 * Stand-in for Firebase's FirebaseApp (com.google.firebase), which cannot be used here: only the
 * members FCMClient calls. It keeps the default app's options; as in Firebase, the default app can
 * be initialized once per process.
 */
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return defaultApp == null ? Collections.emptyList() : Collections.singletonList(defaultApp);
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        if (defaultApp != null) {
            throw new IllegalStateException("FirebaseApp name [DEFAULT] already exists!");
        }
        defaultApp = new FirebaseApp(options);
        return defaultApp;
    }
}
