package com.brivelia.identity.keystore;

/**
 * Which key store holds a key set. The value is the form persisted under CRYPTOSTORE_IMPL and
 * matched by KeyStoreBackendFactory.StoreType; unknown or null names and values give null.
 */
public enum TraceType {
    /**
     * The software store: a SpongyCastle UBER key store file in the app's files dir.
     */
    Brivelia("sfly_software"),
    Android("android_keystore");

    private final String value;

    TraceType(String value) {
        this.value = value;
    }

    public String getName() {
        return name();
    }

    public String getValue() {
        return value;
    }

    public static TraceType fromName(String name) {
        for (TraceType type : values()) {
            if (type.name().equals(name)) return type;
        }
        return null;
    }

    public static TraceType fromValue(String value) {
        for (TraceType type : values()) {
            if (type.value.equals(value)) return type;
        }
        return null;
    }
}
