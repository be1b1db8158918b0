// Stand-in for status-bar-compat (com.githang.statusbar): sets the window's status bar
// translucency and icon colour through window flags.
package com.githang.statusbar;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarCompat {

    private StatusBarCompat() {
    }

    /** Lets the content draw under a transparent status bar, or undoes that. */
    public static void setTranslucent(Window window, boolean translucent) {
        View decor = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (translucent) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | layoutFlags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~layoutFlags);
        }
    }

    /** Moves the action bar below the status bar when the content draws under it. */
    public static void resetActionBarContainerTopMargin(Window window) {
        int containerId = window.getContext().getResources().getIdentifier("action_bar_container", "id",
                window.getContext().getPackageName());
        View container = containerId == 0 ? null : window.findViewById(containerId);
        if (container == null) {
            container = window.findViewById(window.getContext().getResources()
                    .getIdentifier("action_bar_container", "id", "android"));
        }
        if (container != null && container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            int heightId = window.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            params.topMargin = heightId == 0 ? 0 : window.getContext().getResources().getDimensionPixelSize(heightId);
            container.setLayoutParams(params);
        }
    }

    /** Dark status bar icons on a light bar when lightStatusBar is true. */
    public static void setLightStatusBar(Window window, boolean lightStatusBar) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
