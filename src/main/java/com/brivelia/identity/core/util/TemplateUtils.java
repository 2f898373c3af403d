package com.brivelia.identity.core.util;

import java.util.Map;

/**
 * Utilities for working with templates. 
 */
public class TemplateUtils {

    /**
     * Replaces placeholders in text with defined values
     * @param text template text where to replace placeholders
     * @param placeholderValueMap placeholders map, key = placeholder (e.g. "placeholder"), value = resulting string
     * @return transformed text
     */
    public static String replacePlaceholders(String text, Map<String, String> placeholderValueMap) {
        // Keys are wrapped in braces and matched literally, not as regex. For example, {"user":
        // "42"} turns "Hi {user}" into "Hi 42". Entries apply in map iteration order, so a value
        // containing another placeholder may or may not be replaced. A null value throws from
        // String.replace.
        String result = text;
        for (Map.Entry<String, String> entry : placeholderValueMap.entrySet()) {
            String placeholder = "{" + entry.getKey() + "}";
            String value = entry.getValue();
            result = result.replace(placeholder, value);
        }
        return result;
    }

    /**
     * Replaces placeholder in text with defined placeholder value
     * @param text template text where to replace placeholders
     * @param placeholderName placeholder (e.g. "placeholder")
     * @param placeholderValue resulting string
     * @return transformed text
     */
    public static String replacePlaceholder(String text, String placeholderName, String placeholderValue) {
        // Replaces every occurrence. Text without the placeholder comes back unchanged.
        String fullPlaceholderName = "{" + placeholderName + "}";
        return text.replace(fullPlaceholderName, placeholderValue);
    }
}
