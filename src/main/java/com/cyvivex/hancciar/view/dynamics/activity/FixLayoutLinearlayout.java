package com.cyvivex.hancciar.view.dynamics.activity;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the post detail page. When it fits the system windows it pads itself by the bottom inset
 * only (the keyboard), so the comment bar rises above the keyboard while the page keeps drawing
 * under a transparent status bar.
 */
public class FixLayoutLinearlayout extends LinearLayout {

    public FixLayoutLinearlayout(Context context) {
        super(context);
    }

    public FixLayoutLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }
}
