/*
 * Converts dp to pixels by handing the call to com.live.uikit.UiUtils.dip2px.
 */
package com.cyvivex.hancciar.view.main.utils;

import android.content.Context;

public class UiUtils {

    public static int dp2px(Context context, float dp) {
        return com.live.uikit.UiUtils.dip2px(context, dp);
    }
}
