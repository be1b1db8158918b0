package com.live.base.base;

import android.content.Context;

/**
 * Holds the application Context; the Application seeds it when the process starts.
 */
public class ContextHolder {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
