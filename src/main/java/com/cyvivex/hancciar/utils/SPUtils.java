/*
 * Offers the same save and read calls as NoClearSPUtils, but on the "sp_config" file. Reads fall
 * back to "", 0 or the given default. clear empties only this file.
 */
package com.cyvivex.hancciar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the signed-in user; clear() empties them on sign-out.
 */
public class SPUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void clear(Context context) {
        // After apply, reads see the empty file at once. Keys in "sp_no_clear" are untouched.
        prefs(context).edit().clear().apply();
    }
}
