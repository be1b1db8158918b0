package com.cyvivex.hancciar.im.uikit.common.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the signed-in session's system data (config ids, profile options); cleared on
 * logout.
 */
public class SysSPUtils {
    /**
     * A single private preferences file, so clear removes only these keys.
     */
    private static final String NAME = "sys_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply queues the write on disk and returns at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Returns null when the key was never saved or after clear.
        return sp(context).getString(key, null);
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
