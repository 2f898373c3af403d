/*
 * Stores application-wide settings in their own private SharedPreferences file, currently only the
 * version string. Values are read straight from the preferences. Writes are staged on an Editor
 * and saved only when the base class's edit(changes) applies them.
 */
package com.brivelia.mobileidlib.store;

import android.content.Context;

import javax.inject.Inject;

/**
 * The application's own settings, such as the version that ran last.
 */
public class ApplicationStore extends SharedPreferencesStore<ApplicationStore.Editor> {

    /**
     * Names the preferences file. Changing it would start from an empty file, and getVersion would
     * then return null.
     */
    private static final String PREFERENCES_NAME = "com.brivelia.mobileidlib.ApplicationStore";
    /**
     * The key here is a plain string, unlike the base class's helpers, which look keys up from
     * string resources.
     */
    private static final String VERSION_KEY = "version";

    @Inject
    public ApplicationStore(Context context) {
        super(context, context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    /**
     * Null before the first run.
     */
    public String getVersion() {
        // A null result means no version was ever saved in this file. Callers comparing versions
        // must therefore allow for null.
        return preferences.getString(VERSION_KEY, null);
    }

    @Override
    public ApplicationStore.Editor edit() {
        // Each call creates a new Editor, and with it a new SharedPreferences.Editor. Changes
        // staged on one Editor are separate from those on another.
        return new ApplicationStore.Editor();
    }

    public class Editor extends SharedPreferencesStore.Editor {

        public void setVersion(String version) {
            // Only stages the value. It is written when the base class calls apply on this editor,
            // as edit(changes) does after the consumer returns.
            editor.putString(VERSION_KEY, version);
        }
    }
}
