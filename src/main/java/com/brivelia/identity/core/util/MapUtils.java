package com.brivelia.identity.core.util;

import com.brivelia.identity.InternalException;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    /**
     * Checks if map with values is not null and contains specific key
     *
     * @param map values map
     * @param key key to search
     * @param <K> type of key
     * @param <V> type of value
     * @return mapped value by keys
     */
    public static <K, V> V requireValue(final Map<K, V> map, K key) throws Exception {
        // A null map and a missing key raise the same error, carrying the key as "mandatoryValue".
        if (map == null) {
            throw new InternalException(new HashMap<String, Object>() {{
                put("mandatoryValue", key);
            }});
        }

        V result = map.get(key);

        // A key mapped to null counts as missing.
        if (result == null) {
            throw new InternalException(new HashMap<String, Object>() {{
                put("mandatoryValue", key);
            }});
        }
        return result;
    }

    /**
     * Checks if map contains typed key and returns mapped value.
     *
     * @throws InternalException if map is null, key is invalid or parsed value has wrong type.
     */
    public static <K, V, T extends V> T requireTyped(Map<K, V> map, K key, Class<T> clazz) throws Exception {
        // Missing values throw here. A present value of the wrong type has already thrown inside
        // getTyped, with different details.
        T value = getTyped(map, key, clazz);

        if (value == null) {
            throw new InternalException(new HashMap<String, Object>() {{
                put("mandatoryValue", key);
            }});
        }

        return value;
    }

    /**
     * Returns null for a null map or an absent or null value. It throws only when a value exists
     * but is not an instance of clazz. Subclasses pass.
     */
    public static <K, V, T extends V> T getTyped(Map<K, V> map, K key, Class<T> clazz) throws Exception {
        if (map == null) {
            return null;
        }

        final V value = map.get(key);
        if (value == null) {
            return null;
        }
        if (!clazz.isInstance(value)) {
            throw new InternalException(new HashMap<String, Object>() {{
                put("objectType", value);
                put("expectedType", clazz.getName());
            }});
        }

        return clazz.cast(value);
    }

}
