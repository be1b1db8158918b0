package com.cyvivex.hancciar.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvivex.hancciar.controller.constant.ConstUrl;

/**
 * String helpers used across the screens.
 */
public class StrU {
    /**
     * Taps closer together than this are dropped by isFastClick.
     */
    private static final long MIN_CLICK_DELAY = 1000;
    private static long lastClickTime = -MIN_CLICK_DELAY;

    /**
     * Turns a path the server sent (e.g. "uploads/a.jpg") into a URL on the image host. Full URLs,
     * and null or empty paths, come back unchanged.
     */
    public static String getResourcePath(String path, Context context) {
        if (isEmpty(path) || path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")) {
            return path;
        }
        return ConstUrl.IMAGE_URL + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Returns true when the tap may go ahead, i.e. when at least MIN_CLICK_DELAY ms have passed
     * since the last tap that went ahead; a tap that goes ahead starts the interval again.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Shows text in the TextView with the characters from start (inclusive) to end (exclusive)
     * in the colour resource colorRes.
     */
    public static void setSpanTextColor(String text, int start, int end, TextView textView, int colorRes, Context context) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
