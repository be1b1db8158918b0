/*
 * Stores and reads long values in the private "long" SharedPreferences file, and commits each
 * write synchronously.
 */
package com.cyvivex.hancciar.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LongSpUtils {
    private static final String name = "long";
    private static final int mode = 0;

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences msp = context.getSharedPreferences(name, mode);
        SharedPreferences.Editor edt = msp.edit();
        edt.putLong(key,value);
        edt.commit();
    }

    public static long getLong(Context context, String key) {
        SharedPreferences msp = context.getSharedPreferences(name, mode);
        // A missing key reads as 0, so a stored 0 cannot be told apart from no value.
        return msp.getLong(key, 0L);
    }
}
