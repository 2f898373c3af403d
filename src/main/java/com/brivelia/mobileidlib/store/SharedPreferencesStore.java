package com.brivelia.mobileidlib.store;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.StringRes;
import androidx.core.util.Consumer;

/**
 * Typed access to a SharedPreferences file whose keys are string resources. Changes go through an
 * Editor and are saved by edit(changes).
 */
public abstract class SharedPreferencesStore<E extends SharedPreferencesStore.Editor> {

    private Context context;
    protected SharedPreferences preferences;

    public SharedPreferencesStore(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    protected boolean getBoolean(@StringRes int keyRes, boolean defaultValue) {
        return preferences.getBoolean(context.getString(keyRes), defaultValue);
    }

    public abstract E edit();

    /**
     * Applies the changes made to a new editor and saves them.
     */
    public void edit(Consumer<E> changes) {
        E editor = edit();
        changes.accept(editor);
        editor.editor.apply();
    }

    public class Editor {
        protected SharedPreferences.Editor editor = preferences.edit();

        protected void putBoolean(@StringRes int keyRes, boolean value) {
            editor.putBoolean(context.getString(keyRes), value);
        }
    }
}
