/*
 * Reads and writes keys in the "sp_no_clear" file, which is separate from SPUtils' "sp_config", so
 * SPUtils.clear leaves these values in place. Every write uses apply: later reads in the process
 * see the new value at once, while the disk write happens in the background.
 */
package com.cyvivex.hancciar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences that outlive sign-out (device settings, server switches, last mobile number).
 */
public class NoClearSPUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sp_no_clear", Context.MODE_PRIVATE);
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
        // A missing key reads as "", never null.
        return prefs(context).getString(key, "");
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }
}
