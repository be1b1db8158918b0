/*
 * Screen size in pixels from the context's display metrics, plus dp to pixel conversion handed to
 * com.live.uikit.UiUtils.
 */
package com.cyvivex.hancciar.view.settings.video;

import android.content.Context;

import com.live.uikit.UiUtils;

public class UIUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, int dp) {
        return UiUtils.dip2px(context, dp);
    }
}
