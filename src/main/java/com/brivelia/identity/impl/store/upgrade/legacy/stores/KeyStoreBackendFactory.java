package com.brivelia.identity.impl.store.upgrade.legacy.stores;

import android.content.Context;

import com.brivelia.identity.keystore.TraceType;
import com.brivelia.identity.impl.store.upgrade.legacy.StoreUpgradeException;

/**
 * Create a temporary wrapper to load the old data.
 */
public class KeyStoreBackendFactory  {
    private static final String SIGN_IDENTITY_TAG = "SignIdentityData_TAG";
    private Context context;

    /**
     * Constructor of the factory.
     *
     */
    public KeyStoreBackendFactory(Context context) {
        this.context = context;
    }

    /**
     * Creates a key store view for the sign identity crypto store.
     */
    public CryptoStoreView create(
        StoreType storeType, char[] password
    ) throws StoreUpgradeException {
        // Every view is built for the sign identity tag, so both backends resolve the same store
        // name.
        return createBackend(storeType, SIGN_IDENTITY_TAG, password);
    }

    /**
     * Create a CryptoStore with selected implementation (from "sourceType").
     */
    private CryptoStoreView createBackend(
        StoreType sourceType,
        String name, char[] password
    ) throws StoreUpgradeException {
        CryptoStoreView result;
        if (sourceType == StoreType.SOFTWARE) {
            // The software backend needs the context and password to open its private file. The
            // Android one needs only the name.
            result = new SoftwareKeyStoreBackend(context, name, password);
        } else if (sourceType == StoreType.ANDROID) {
            result = new AndroidKeyStoreBackend(name);
        } else {
            // Unsupported store.
            throw new StoreUpgradeException(sourceType.getValue());
        }

        return result;
    }

    /**
     * Types of keystore stored in the settings store.
     */
    public enum StoreType {
        /**
         * These strings are the values held in the settings store. fromValue matches them exactly
         * and case-sensitively.
         */
        SOFTWARE("sfly_software"),
        ANDROID("android_keystore");

        private final String value;

        /**
         * Constructor for the enum.
         */
        StoreType(String value) {
            this.value = value;
        }

        /**
         * Retrieve the enum value.
         */
        public String getValue() {
            return this.value;
        }

        /**
         * Map from a value stored in the settings store to the actual type.
         */
        public static StoreType fromValue(String value) throws StoreUpgradeException {
            // try to locate the type.
            for (StoreType type : StoreType.values()) {
                // equals is called on the constant, so a null value never matches and ends in
                // StoreUpgradeException.
                if (type.value.equals(value)) {
                    return type;
                }
            }
            // Unsupported store.
            throw new StoreUpgradeException(value);
        }

        /**
         * Retrieve the keystore in the current settings.
         */
        public static StoreType fromSetting(TraceType value) throws StoreUpgradeException {
            // A TraceType whose string has no StoreType counterpart throws StoreUpgradeException.
            return StoreType.fromValue(value.getValue());
        }
    }
}
