package com.brivelia.identity.xades;

import java.util.HashMap;
import java.util.Map;

/**
 * Escapes values written into the XAdES document the way exclusive canonicalization writes them,
 * so the digested text stays canonical.
 */
public class XmlEscaper {

    public static String escapeText(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\r", "&#xD;");
    }

    public static String escapeAttribute(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")
                .replace("\t", "&#x9;").replace("\n", "&#xA;").replace("\r", "&#xD;");
    }

    /**
     * String values are escaped for use as attributes; other values are kept as they are.
     */
    public static Map<String, Object> escapeMap(Map<String, Object> map) {
        Map<String, Object> escaped = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            escaped.put(entry.getKey(), value instanceof String ? escapeAttribute((String) value) : value);
        }
        return escaped;
    }
}
