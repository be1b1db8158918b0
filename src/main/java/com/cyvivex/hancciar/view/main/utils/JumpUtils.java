package com.cyvivex.hancciar.view.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvivex.hancciar.view.base.BaseWebViewActivity;
import com.cyvivex.hancciar.view.main.MainPageActivity;

/**
 * Opens what a banner, ad, notice or system message links to, by its link type:
 * 1 the web page at linkUrl in the app's browser, 2 the home page of the user whose id is linkUrl.
 * Any other type (0 is "no link") and an empty linkUrl open nothing.
 */
public class JumpUtils {
    public static final int LINK_WEB = 1;
    public static final int LINK_USER = 2;

    public static void jump(int linkType, String linkUrl, Context context) {
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }
        Intent intent;
        switch (linkType) {
            case LINK_WEB:
                intent = new Intent(context, BaseWebViewActivity.class);
                intent.putExtra("ClickUrl", linkUrl);
                break;
            case LINK_USER:
                intent = new Intent(context, MainPageActivity.class);
                intent.putExtra("userId", Integer.parseInt(linkUrl.trim()));
                break;
            default:
                return;
        }
        // Started from a notification the context is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
