/*
 * Stores values as Gson-serialized JSON strings in a named, private SharedPreferences file and
 * reads them back into a requested type. Writes go through JsonPreferencesEditor, which serializes
 * with the outer instance's Gson and commits synchronously. Each read or editor fetches the
 * preferences file again.
 */
package com.brivelia.identity.impl.store.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import lib.json.adapter.fields.NullSafeTypeAdapterFactory;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

public class JsonPreferences {
    private Context context;

    private String name;

    private Gson gson;

    public JsonPreferences(Context context,
                           String name) {
        this.context = context;

        this.name = name;

        this.gson = createGson();
    }

    private static Gson createGson() {
        TypeAdapterFactory typeAdapterFactory = new NullSafeTypeAdapterFactory();

        // HTML escaping is off, so characters such as < and & are written as they are rather than
        // as unicode escapes.
        return new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapterFactory(typeAdapterFactory)
                .create();
    }

    public JsonPreferencesEditor openEditor() {
        SharedPreferences storedPreferences = this.context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = storedPreferences.edit();
        return new JsonPreferencesEditor(editor);
    }

    /**
     * A missing key reads as "{}", so a map type yields an empty map and a class type yields an
     * instance with default field values.
     */
    public <T> T read(String key, Type type) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.name, Context.MODE_PRIVATE);

        String content = sharedPreferences.getString(key, "{}");

        return this.gson.fromJson(content, type);
    }

    public Map<String, Object> readMap(String key) {
        Type type = new TypeToken<Map<String, Object>>() {}.getType();
        return this.<Map<String, Object>>read(key, type);
    }

    public <T> T readTyped(String key, Class<T> typeClass) {
        return this.read(key, typeClass);
    }

    public void write(String key, Object value) {
        JsonPreferencesEditor editor = this.openEditor();
        editor.putValue(key, value);
        editor.commit();
    }

    /**
     * Writes an empty map, which serializes to "{}", the same content read returns for a missing
     * key, rather than removing the key.
     */
    public void clearKey(String key) {
        this.write(key, Collections.emptyMap());
    }

    /**
     * Removes every key in this file in one commit.
     */
    public void clearAll() {
        JsonPreferencesEditor editor = this.openEditor();
        editor.clear();
        editor.commit();
    }

    /**
     * Changes are buffered in the wrapped SharedPreferences.Editor and reach storage only on
     * commit; each openEditor call gives a new one.
     */
    public class JsonPreferencesEditor {
        private SharedPreferences.Editor editor;

        public JsonPreferencesEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public void putValue(String key,
                Object value) {
            String serialized = JsonPreferences.this.gson.toJson(value);

            this.editor.putString(key, serialized);
        }

        public void commit() {
            this.editor.commit();
        }

        public void clear() {
            this.editor.clear();
        }
    }
}
