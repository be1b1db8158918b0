package com.cyvivex.hancciar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvivex.hancciar.view.base.BaseApplication;

/**
 * The beauty settings saved on the beauty page and read again by it and by the call screen.
 */
public class BeautySPUtils {
    private static final String name = "beauty";

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void saveFloat(String key, float value) {
        sp().edit().putFloat(key, value).commit();
    }

    public static float getFloat(String key) {
        return sp().getFloat(key, 0f);
    }

    public static void saveString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    /**
     * Returns "" when nothing is saved: callers switch on the value.
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }
}
