package com.brivelia.identity.impl.store.upgrade.legacy.stores;

import android.content.Context;

import com.brivelia.identity.impl.store.upgrade.CorruptedStoreException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Enumeration;

/**
 * Selector for the backend of the CryptoStore, a UBER KeyStore file.
 */
public class SoftwareKeyStoreBackend implements CryptoStoreView {
    private static final String CRYPTO_STORE_PREFIX = "com.brivelia.cryptoStore.";
    private static final String UBER_PROVIDER = "UBER";
    private char[] password;
    private String fileName;
    private Context context;
    private KeyStore keyStore;

    /**
     * Constructor of the store.
     *
     * @param context
     *            The app context (needed to get the path in the private application directory)
     * @param name
     *            The name of the crypto store (used to compose the filename)
     * @param password
     *            The password protecting the crypto store.
     *
     */
    public SoftwareKeyStoreBackend(Context context, String name, char[] password) {
        this.password = password;
        // From the factory this gives "com.brivelia.cryptoStore.SignIdentityData_TAG", the name
        // DataVersion04 renames the old file to.
        this.fileName = CRYPTO_STORE_PREFIX + name;
        this.context = context;

        // The key store stays null until load(), so every other method needs load() first.
        this.keyStore = null;
    }

    private void loadStore() throws Exception {
        FileInputStream fis = this.context.openFileInput(this.fileName);
        try {
            this.keyStore.load(fis, this.password);
        } catch (Exception e) {
            // Any load failure, a wrong password included, surfaces as CorruptedStoreException and
            // the cause is dropped.
            throw new CorruptedStoreException();
        } finally {
            fis.close();
        }
    }

    /**
     *
     * Loads the Crypto Store from its file, or an empty one if the file doesn't exist.
     *
     * @throws Exception
     *             for multiple crypto exceptions, see
     *             {@link KeyStore#load(java.io.InputStream, char[])} and
     *             {@link KeyStore#getInstance(String)}
     */
    @Override
    public void load() throws Exception {
        this.keyStore = KeyStore.getInstance(UBER_PROVIDER);

        // A missing file yields an empty store instead of an error. A file that exists but won't
        // load throws.
        if (this.context.getFileStreamPath(this.fileName).exists()) {
            loadStore();
        } else {
            this.keyStore.load(null);
        }
    }

    /**
     * Saves the store to its file.
     */
    public void saveStore() throws Exception {
        // MODE_PRIVATE overwrites the whole file with the current store contents.
        FileOutputStream fos = this.context.openFileOutput(this.fileName, Context.MODE_PRIVATE);
        try {
            this.keyStore.store(fos, this.password);
        } finally {
            fos.close();
        }
    }

    /**
     * Finds the certificate associated with the given alias.
     *
     * @param alias
     *            The certificate alias.
     *
     * @return The certificate
     * @throws Exception
     *             A exception, see
     *             {@link KeyStore#getCertificate(String)}
     */
    @Override
    public Certificate getCertificate(String alias) throws Exception {
        return this.keyStore.getCertificate(alias);
    }

    /**
     * Updates the password of the store, without losing the keys inside it.
     *
     * @param newPassword
     *            the new password to set in the store.
     *
     * @throws Exception
     *             if there is any problem caused by using crypto.
     */
    public void changePassword(char[] newPassword) throws Exception {
        Enumeration<String> aliases = this.keyStore.aliases();

        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            // Keys are read with the old password, so this.password is replaced only after every
            // entry is rewritten.
            Key key = this.keyStore.getKey(alias, this.password);
            Certificate[] chain = this.keyStore.getCertificateChain(alias);
            this.keyStore.deleteEntry(alias);
            // The entry goes back under the same alias with its chain, now protected by
            // newPassword.
            this.keyStore.setKeyEntry(alias, key, newPassword, chain);
        }

        this.password = newPassword;
    }
}
