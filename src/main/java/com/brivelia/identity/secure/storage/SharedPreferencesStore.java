/*
 * Implements SecureStorage on one private SharedPreferences file, storing each slot as a JSON
 * string under its key. getSlot hands out one CachedPreference per key from a map, so all callers
 * of a key share one cached value. A slot parses the stored JSON on its first get, set writes and
 * then caches, and clear removes and then invalidates. clearCache drops every cached value without
 * touching stored data.
 */
package com.brivelia.identity.secure.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brivelia.identity.log.Tracer;

import java.util.HashMap;
import java.util.Map;

import lib.json.adapter.fields.NullSafeTypeAdapterFactory;

public class SharedPreferencesStore implements SecureStorage
{
    private static final String PREFS_NAME = "com.brivelia.SharedPreferencesStore.PREFS";

    private Gson gson;
    private Context context;
    /**
     * Keyed by slot name; entries are never removed, so a slot object lives as long as the store.
     */
    private Map<String,CachedPreference<?>> cache;
    private Tracer tracer;

    public SharedPreferencesStore(Context context, Tracer tracer)
    {
        this(context, createGson(), tracer);
    }

    private <T> T readValue(String key, Class<T> tClass)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as {}, so get returns an instance with unset fields rather than
        // null.
        String jsonValue = prefs.getString(key, "{}");
        return gson.fromJson(jsonValue, tClass);
    }

    @Override
    public <T> SecureSlot<T> getSlot(String key, Class<T> tClass)
    {
        CachedPreference<?> pref = cache.get(key);
        if(pref == null)
        {
            pref = new CachedPreference<T>(key, tClass);
            cache.put(key, pref);
        }
        // A slot first created for one class can be fetched with that class or a supertype of it;
        // any other class makes castTo throw ClassCastException.
        return pref.castTo(tClass);
    }

    public SharedPreferencesStore(Context context, Gson gson, Tracer tracer)
    {
        this.context = context;
        this.gson = gson;
        this.cache = new HashMap<>();
        this.tracer = tracer;
    }

    @Override
    public <T> Map<String, SecureSlot<T>> getAll(String prefix, Class<T> tClass)
    {
        Map<String, SecureSlot<T>> map = new HashMap<>();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Map<String,?> prefsMap = prefs.getAll();
        for(String key: prefsMap.keySet())
        {
            // Only keys beginning with prefix are kept, and each goes through getSlot, so the
            // cache also gains those keys.
            if(key.startsWith(prefix))
                map.put(key, getSlot(key, tClass));
        }
        return map;
    }

    private static Gson createGson()
    {
       // NullSafeTypeAdapterFactory makes every adapter null-safe; HTML escaping is off, so characters like
       // < and = are stored unescaped.
       return new GsonBuilder()
                       .disableHtmlEscaping()
                       .registerTypeAdapterFactory(new NullSafeTypeAdapterFactory())
                       .create();
    }

    @Override
    public void clearCache()
    {
        // Only cached values are dropped; the next get rereads the preferences.
        for(CachedPreference<?> pref: cache.values())
            pref.invalidate();
    }

     public class CachedPreference<T> implements SecureSlot<T>
     {
         private String key;
         private Class<T> valueType;
         private T cachedValue;


         public CachedPreference(String key, Class<T> tClass) {
             this.key = key;
             this.valueType = tClass;
             cachedValue = null;
         }

         @Override
         public T get()
         {
             // Null means not loaded, so after set(null) every get reads the preferences again.
             if(cachedValue == null)
                 cachedValue = readValue(key, valueType);
             return cachedValue;
         }

         public void invalidate()
         {
            cachedValue = null;
         }

         @Override
         public void clear()
         {
            // Storage is cleared before the cache, so the next get parses the {} default into a
            // fresh object.
            removeValue(key);
            invalidate();
         }

         @Override
         public void set(T value)
         {
             // The cache holds the caller's own object, so later changes to it show in get until
             // invalidated, but reach storage only on another set.
             putValue(key, value);
             this.cachedValue = value;
         }

         public <R> CachedPreference<R> castTo(Class<R> rClass)
         {
             // Example: a slot made with Integer.class can be cast to Number or Object but not to
             // String.
             if(!rClass.isAssignableFrom(valueType))
             {
                 throw new ClassCastException("Can't not convert " + valueType.getName() + " to " + rClass.getName());
             }
             //Unchecked: the stored type was checked above
             return (CachedPreference<R>)this;
         }

    }

    private void putValue(String key, Object value)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, gson.toJson(value));
        // commit writes synchronously, so the value is stored before set updates the cache.
        edit.commit();
    }

    private void removeValue(String key)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // Removal is also committed synchronously, so clear invalidates only after the key is
        // gone.
        edit.remove(key);
        edit.commit();
    }
}
