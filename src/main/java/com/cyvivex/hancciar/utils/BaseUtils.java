package com.cyvivex.hancciar.utils;

import android.view.ViewGroup;

import com.youth.banner.Banner;

/**
 * Helpers shared by screens.
 */
public class BaseUtils {

    /**
     * Gives a banner the height of 2/5 of the screen width and returns it for further set-up.
     */
    public static Banner setBannerLayoutParams(Banner banner) {
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        if (params != null) {
            params.height = banner.getResources().getDisplayMetrics().widthPixels * 2 / 5;
            banner.setLayoutParams(params);
        }
        return banner;
    }
}
