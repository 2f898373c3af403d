package com.brivelia.useridentity.util;

import java.util.Map;

/**
 * Reads nested maps by a '/'-separated path, e.g. "xades/signature_policy_identifier".
 */
public class MapPathReader {
    private final Map<String, Object> map;

    public MapPathReader(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * Returns null when a step of the path is missing or is not a map.
     */
    public Object get(String path) {
        Object value = map;
        for (String key : path.split("/")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }
}
