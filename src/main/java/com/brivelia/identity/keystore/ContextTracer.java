package com.brivelia.identity.keystore;

import android.content.Context;

import com.brivelia.identity.identity.IncompatibleDeviceException;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.secure.crypto.keystore.KeystoreSession;
import com.brivelia.identity.store.KeystorePolicy;

import java.security.KeyStore;
import java.security.KeyStoreException;

/**
 * Opens the key stores of the SDK, tracing their changes to the tracer.
 */
public class ContextTracer {
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";

    private final Context context;
    private final Tracer tracer;

    public ContextTracer(Context context, Tracer tracer) {
        this.context = context;
        this.tracer = tracer;
    }

    /**
     * Opens the store for a new key set. HARDWARE needs the Android key store; BEST_EFFORT falls
     * back to the software store where there is none.
     */
    public KeystoreSession openKeystore(String tag, KeystorePolicy policy) throws Exception {
        if (hasAndroidKeyStore()) {
            return openKeystore(tag, TraceType.Android, policy);
        }
        if (policy == KeystorePolicy.HARDWARE) {
            throw new IncompatibleDeviceException(policy);
        }
        return openKeystore(tag, TraceType.Brivelia, policy);
    }

    /**
     * Opens the store of an existing key set, of the type it was created with.
     */
    public KeystoreSession openKeystore(String tag, TraceType type, KeystorePolicy policy) throws Exception {
        return new KeystoreSession(context, tag, type, tracer);
    }

    private static boolean hasAndroidKeyStore() {
        try {
            KeyStore.getInstance(ANDROID_KEYSTORE);
            return true;
        } catch (KeyStoreException e) {
            return false;
        }
    }
}
