package com.brivelia.identity.secure.storage;

import java.util.Map;

/**
 * Key/value storage of JSON records. An absent key reads as an empty record, never as null.
 */
public interface SecureStorage {
    <T> SecureSlot<T> getPreference(String key, Class<T> tClass);

    <T> Map<String, SecureSlot<T>> getAllWithPrefix(String prefix, Class<T> tClass);

    /**
     * Drops the cached values only; the stored data stays.
     */
    void clearCache();

    default <T> SecureSlot<T> getSlot(String key, Class<T> tClass) { return getPreference(key, tClass); }

    default <T> SecureSlot<T> openSlot(String key, Class<T> tClass) { return getPreference(key, tClass); }

    default <T> SecureSlot<T> createSlot(String key, Class<T> tClass) { return getPreference(key, tClass); }

    default <T> Map<String, SecureSlot<T>> getAll(String prefix, Class<T> tClass) { return getAllWithPrefix(prefix, tClass); }

    interface SecureSlot<T> {
        T getValue();

        void setValue(T value);

        void clear();

        default T get() { return getValue(); }

        default T read() { return getValue(); }

        default void set(T value) { setValue(value); }

        default void put(T value) { setValue(value); }

        default void write(T value) { setValue(value); }
    }
}
