/*
 * Stand-in for Crashlytics (com.crashlytics.android), which is not served: only the members
 * CrashlyticsLogger calls. Nothing is sent anywhere: logs, keys and exceptions go to the Android
 * log under the tag "Crashlytics", each exception with the user identifier and keys set so far.
 */
package com.crashlytics.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    private static String userIdentifier;
    private static final Map<String, String> keys = new TreeMap<>();

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static synchronized void setString(String key, String value) {
        keys.put(key, value);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static synchronized void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal, user " + userIdentifier + ", keys " + keys, throwable);
    }
}
