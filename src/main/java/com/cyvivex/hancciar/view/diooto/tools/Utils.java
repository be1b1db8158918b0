/*
 * Small view helpers for the picture viewer: dp-to-pixel conversion passed through to the UI kit,
 * and switching the tone of the status-bar icons.
 */
package com.cyvivex.hancciar.view.diooto.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.live.uikit.UiUtils;

public class Utils {

    public static int dip2px(Context context, float dp) {
        return UiUtils.dip2px(context, dp);
    }

    /**
     * dark true gives dark status-bar icons (for light title bars), false light icons.
     */
    public static void StatusBarLightMode(Activity activity, boolean dark) {
        // The light-status-bar flag only exists from Android 6.0, so older systems are left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The other visibility flags already on the decor view are read and kept, and only this
        // one bit is set or cleared.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
