package com.cyvivex.hancciar.utils;

import android.content.Context;

/**
 * The city choices kept for one run of the main screen, which clears them when it is destroyed.
 */
public class CitySPUtils {
    private static final String name = "city";

    public static void clear(Context context) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
