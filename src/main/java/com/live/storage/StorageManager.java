package com.live.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Key-value storage of the signed-in session in SharedPreferences; beans are kept as Gson JSON.
 * clear() wipes it on sign-out.
 */
public class StorageManager {
    private static final Gson GSON = new Gson();
    private final SharedPreferences mPrefs;

    private StorageManager(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    /**
     * A view on the application's "storage" preferences; the store itself is shared.
     */
    public static StorageManager getInstance(Context context) {
        return new StorageManager(context);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPrefs.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return mPrefs.getString(key, null);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    /**
     * Returns -1 when nothing is stored under the key.
     */
    public int getInt(String key) {
        return mPrefs.getInt(key, -1);
    }

    /**
     * Stores the bean as JSON; null removes the key.
     */
    public void putBean(String key, Object bean) {
        mPrefs.edit().putString(key, bean == null ? null : GSON.toJson(bean)).apply();
    }

    public <T> T getBean(String key, Class<T> clazz) {
        String json = mPrefs.getString(key, null);
        return json == null ? null : GSON.fromJson(json, clazz);
    }

    public void clear() {
        mPrefs.edit().clear().apply();
    }
}
