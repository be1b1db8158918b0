// Part of the FlycoRoundView stand-in (com.flyco.roundview): turns the rv_* layout attributes
// into a rounded GradientDrawable background.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

/**
 * Honours only five rv_* attributes, so pressed colours, per-corner radii and the library's other
 * options have no effect; if the app declares any one of the five under no attr resource, the view
 * keeps its own background.
 */
final class RoundBackground extends GradientDrawable {
    private static final String[] NAMES = {"rv_backgroundColor", "rv_cornerRadius", "rv_strokeWidth",
            "rv_strokeColor", "rv_isRadiusHalfHeight"};

    private final boolean mHalfHeight;

    private RoundBackground(boolean halfHeight) {
        mHalfHeight = halfHeight;
    }

    /** Leaves the view's own background alone when no rv_* attribute is set. */
    static void apply(View view, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        Context context = view.getContext();
        int[] ids = new int[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            ids[i] = context.getResources().getIdentifier(NAMES[i], "attr", context.getPackageName());
            if (ids[i] == 0) {
                return;
            }
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        int[] index = new int[NAMES.length];
        boolean any = false;
        for (int i = 0; i < NAMES.length; i++) {
            index[i] = Arrays.binarySearch(sorted, ids[i]);
            any |= a.hasValue(index[i]);
        }
        if (any) {
            RoundBackground background = new RoundBackground(a.getBoolean(index[4], false));
            background.setColor(a.getColor(index[0], 0));
            background.setCornerRadius(a.getDimension(index[1], 0));
            background.setStroke(a.getDimensionPixelSize(index[2], 0), a.getColor(index[3], 0));
            view.setBackground(background);
        }
        a.recycle();
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        if (mHalfHeight) {
            setCornerRadius(r.height() / 2f);
        }
    }
}
