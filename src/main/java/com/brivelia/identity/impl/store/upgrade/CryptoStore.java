/*
 * Wraps a java.security.KeyStore so it can be created by type, loaded from or saved to a
 * password-protected file in the app's private storage, and pruned by alias prefix. A store built
 * from a file is always of type "UBER". One built by create or the KeyStore constructor is loaded
 * with a null input, which file-based types treat as a new empty store.
 */
package com.brivelia.identity.impl.store.upgrade;

import android.content.Context;

import com.brivelia.identity.identity.CryptoStoreAuthenticationException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.Enumeration;

public class CryptoStore {
    private final KeyStore keyStore;

    /**
     * Maps each choice to the name passed to KeyStore.getInstance; DEFAULT uses the platform's
     * default type.
     */
    public enum CryptoStoreType {
        DEFAULT(KeyStore.getDefaultType()),
        UBER("UBER"),
        ANDROID("AndroidKeyStore");

        private final String typeName;

        CryptoStoreType(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return this.typeName;
        }
    }

    public CryptoStore(KeyStore keyStore) throws Exception {
        this.keyStore = keyStore;
        this.keyStore.load(null);
    }

    public KeyStore getKeyStore() {
        return this.keyStore;
    }

    /**
     * Overwrites fileName in private mode with the store protected by password; the stream is
     * closed even when writing fails.
     */
    public void store(Context context,
                      String fileName,
                      String password) throws Exception {

        FileOutputStream storeStream = null;

        try {
            storeStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            this.keyStore.store(storeStream, password.toCharArray());
        } finally {
            if (storeStream != null) {
                storeStream.close();
            }
        }
    }

    /**
     * Any IOException while opening or loading becomes CryptoStoreAuthenticationException, so a
     * missing file and a wrong password are reported the same way; the stream is closed either
     * way.
     */
    public CryptoStore(Context context,
                       String fileName,
                       String password) throws Exception {
        this.keyStore = KeyStore.getInstance("UBER");

        FileInputStream loadStream = null;

        try {
            loadStream = context.openFileInput(fileName);
            this.keyStore.load(loadStream, password.toCharArray());
        } catch (IOException e) {
            throw new CryptoStoreAuthenticationException(e);
        } finally {
            if (loadStream != null) {
                loadStream.close();
            }
        }
    }

    /**
     * Deletes every alias that starts with prefix, compared case-sensitively, while walking the
     * store's own alias enumeration.
     */
    public void deleteAliasesWithPrefix(String prefix) throws Exception {
        Enumeration<String> iterator = this.keyStore.aliases();

        while (iterator != null && iterator.hasMoreElements()) {
            String alias = iterator.nextElement();

            if (alias.startsWith(prefix)) {
                this.keyStore.deleteEntry(alias);
            }
        }
    }

    public static CryptoStore create(CryptoStoreType storeType) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(storeType.getTypeName());
        return new CryptoStore(keyStore);
    }
}
