package com.brivelia.identity.secure.storage;

import java.util.Map;

/**
 * Key/value storage of JSON records. An absent key reads as an empty record, never as null.
 */
public interface SecureStorage {
    <T> SecureSlot<T> getSlot(String key, Class<T> tClass);

    <T> Map<String, SecureSlot<T>> getAll(String prefix, Class<T> tClass);

    /**
     * Drops the cached values only; the stored data stays.
     */
    void clearCache();

    interface SecureSlot<T> {
        T get();

        void set(T value);

        void clear();
    }
}
