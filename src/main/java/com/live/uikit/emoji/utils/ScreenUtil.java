package com.live.uikit.emoji.utils;

import android.content.res.Resources;

/**
 * Unit conversions that need no Context (the system display metrics).
 */
public class ScreenUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
