/*
 * Gathers app-wide settings once, in the constructor, from an ApplicationProperties object, two
 * asset files and the app's private shared preferences. It then exposes them through plain
 * getters. The constructor parses numbers and flags, compiles the credentials-info HTML as a
 * Mustache template, and reads its CSS as text. Finally it loads or creates a persistent instance
 * id. Any parse or asset-read failure escapes the constructor, and then no id is read or stored.
 */
package com.brivelia.mobileidlib.basedependencies;

import android.content.Context;
import android.content.SharedPreferences;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Random;

public class ApplicationOptions {

    private static final String SharedPreferencesName = "com.brivelia.mobileid";
    /**
     * Preference key for the instance id inside the file named above; renaming either value makes
     * existing installs generate a fresh id.
     */
    private static final String SharedPreferences_UserID = "instanceId";

    private int minimumSplashScreenTime;
    private String pinPolicy;
    private String currentYear;
    private boolean debug;
    private boolean securityChecks;
    private NotificationProperties notificationProperties;
    private Template credentialsInfoHtml;
    private String credentialsInfoCss;
    private String instanceId;

    public ApplicationOptions(Context context, ApplicationProperties properties)
            throws Exception {

        // Integer.valueOf throws NumberFormatException for a non-numeric value, which propagates
        // out of the constructor.
        this.minimumSplashScreenTime = Integer.valueOf(properties.getMandatoryProperty("minSplashTime"));
        this.pinPolicy = properties.getMandatoryProperty("pin_quality_policy");
        this.currentYear = properties.getMandatoryProperty("current_year");
        // Boolean.valueOf gives true only for "true" in any letter case; a null or any other value
        // gives false.
        this.debug = Boolean.valueOf(properties.getProperty("debug"));
        this.securityChecks = Boolean.valueOf(properties.getProperty("security_checks"));
        this.notificationProperties = new NotificationProperties(properties.getMandatoryProperty("application_id"),
                properties.getMandatoryProperty("project_id"),
                properties.getMandatoryProperty("api_key"),
                properties.getMandatoryProperty("sender_id"));

        String templateText = readFileAsString(context, "credentialsInfoPage.html");
        // With HTML escaping off, values rendered into this template are inserted as raw markup.
        this.credentialsInfoHtml = Mustache.compiler().escapeHTML(false).compile(templateText);
        this.credentialsInfoCss = readFileAsString(context, "credentialsInfoPage.css");

        this.instanceId = generateInstanceId(context);
    }

    public int getMinimumSplashScreenTime() {
        return minimumSplashScreenTime;
    }

    public String getPinPolicy() {
        return this.pinPolicy;
    }

    public Template getCredentialsInfoHtml() {
        return credentialsInfoHtml;
    }

    public String getCredentialsInfoCss() {
        return credentialsInfoCss;
    }

    public String getCurrentYear() {
        return currentYear;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isSecurityChecks() {
        return securityChecks;
    }

    public NotificationProperties getNotificationProperties() {
        return this.notificationProperties;
    }

    private String generateInstanceId(Context context) {
        // Access the device's key-value storage
        final SharedPreferences sharedPreferences =
                context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);

        // Read the stored instance id,
        // or null if nothing found
        String id = sharedPreferences.getString(SharedPreferences_UserID,
                null);

        // Only the first run on a device store creates an id; later runs reuse the stored one, so
        // the id stays stable until app data is cleared.
        if (id == null) {
            // Calculate a random instance id and save it to shared preferences
            id = randomString(20, 5);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SharedPreferences_UserID, id);
            // commit writes synchronously, so the id is persisted before the constructor returns.
            editor.commit();
        }

        return id;
    }

    /**
     * Builds length random characters from A-Z and 0-9, inserting a dash before every character
     * whose index is a nonzero multiple of groupSize. For 20 and 5, dashes come before indexes 5,
     * 10 and 15, giving four groups of five, 23 characters in total.
     */
    private String randomString(int length, int groupSize) {
        Random random = new Random();
        StringBuilder result = new StringBuilder(length);
        String allowedList = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i=0; i < length; i++) {
            char newCharacter = allowedList.charAt(random.nextInt(allowedList.length()));
            if (i > 0 && ((i % groupSize) == 0)) {
                result.append("-");
                result.append(newCharacter);
            } else {
                result.append(newCharacter);
            }
        }
        return result.toString();
    }

    private String readFileAsString(Context context, String fileName) throws Exception {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
        char[] chars = new char[1024];
        // Reads the asset in 1024-char chunks until read returns -1, appending only the numRead
        // characters actually filled; the reader uses the platform default charset.
        for (int numRead; (numRead = reader.read(chars)) != -1;) {
            builder.append(String.valueOf(chars, 0, numRead));
        }
        reader.close();
        return builder.toString();
    }

    /**
     * Plain value object holding the four mandatory notification settings read in the constructor.
     */
    public static class NotificationProperties {
        private String applicationId;
        private String projectId;
        private String apiKey;
        private String senderId;

        public NotificationProperties(String applicationId, String projectId, String apiKey, String senderId) {
            this.applicationId = applicationId;
            this.projectId = projectId;
            this.apiKey = apiKey;
            this.senderId = senderId;
        }

        public String getApplicationId() {
            return this.applicationId;
        }

        public String getProjectId() {
            return this.projectId;
        }

        public String getApiKey() {
            return this.apiKey;
        }

        public String getSenderId() {
            return this.senderId;
        }
    }

}
