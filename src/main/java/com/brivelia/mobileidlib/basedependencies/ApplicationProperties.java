/*
 * Loads a Java properties file from a raw resource once, at construction, and keeps it in memory.
 * getProperty then returns values with null for missing keys, while getMandatoryProperty turns a
 * missing key into an exception.
 */
package com.brivelia.mobileidlib.basedependencies;

import android.content.Context;

import com.brivelia.mobileidlib.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Application settings, read once from the properties file res/raw/app_options (or the raw
 * resource given).
 */
public class ApplicationProperties {

    /**
     * Filled only by the constructor, and read-only afterwards.
     */
    private Properties properties = new Properties();

    public ApplicationProperties(Context context) {
        this(context, R.raw.app_options);
    }

    public ApplicationProperties(Context context, int rawResource) {
        // try-with-resources closes the resource stream whether load succeeds or fails.
        try (InputStream input = context.getResources().openRawResource(rawResource)) {
            properties.load(input);
        } catch (IOException e) {
            // Read errors become unchecked, so the constructor declares no IOException and never
            // returns a half-loaded object.
            throw new RuntimeException(e);
        }
    }

    /**
     * Null when the key is absent.
     */
    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    /**
     * An absent key throws with the key in the message. A key written with nothing after the
     * equals sign yields an empty string, which is returned and not rejected.
     */
    public String getMandatoryProperty(String key) throws Exception {
        String value = properties.getProperty(key);
        if (value == null) {
            throw new Exception("Missing application option " + key);
        }
        return value;
    }
}
