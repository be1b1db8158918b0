/*
 * Reads and writes String values in the "listString" SharedPreferences file in private mode (0);
 * clear wipes only that file.
 */
package com.cyvivex.hancciar.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ListStringSPUtils {
    private static final String name = "listString";
    private static final int mode = 0;

    public static void saveString(Context context, String key, String value) {
        SharedPreferences msp = context.getSharedPreferences(name, mode);
        SharedPreferences.Editor edt = msp.edit();
        edt.putString(key, value);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        edt.commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences msp = context.getSharedPreferences(name, mode);
        return msp.getString(key, defaultValue);
    }


    /**
     * A missing key returns an empty string rather than null.
     */
    public static String getString(Context context, String key) {
        SharedPreferences msp = context.getSharedPreferences(name, mode);
        return msp.getString(key, "");
    }

    public static void clear(Context context){
        SharedPreferences msp = context.getSharedPreferences(name, mode);
        SharedPreferences.Editor edt = msp.edit();
        edt.clear();
        edt.commit();
    }
}
