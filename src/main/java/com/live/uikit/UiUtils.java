package com.live.uikit;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unit conversions and page dots for the uikit views.
 */
public class UiUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Replaces the indicator's views by one dot per page, the first one lit. */
    public static List<ImageView> addDots(ViewGroup indicator, int count) {
        indicator.removeAllViews();
        List<ImageView> dots = new ArrayList<>();
        int size = dip2px(indicator.getContext(), 6);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(indicator.getContext());
            dot.setImageResource(android.R.drawable.presence_invisible);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
            dots.add(dot);
        }
        lightDot(dots, 0);
        return dots;
    }

    /** Lights the dot of the page at position and dims the others. */
    public static void lightDot(List<ImageView> dots, int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
