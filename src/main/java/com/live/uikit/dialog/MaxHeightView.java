/*
 * A LinearLayout whose measured height is capped, by default at 90% of the display height read in
 * the constructor. onMeasure rewrites only the height spec before delegating to LinearLayout, so
 * width measurement and child layout are left to the parent class. setMaxHeight replaces the cap
 * in pixels, and the new value applies from the next measure pass.
 */
package com.live.uikit.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class MaxHeightView extends LinearLayout {
    /**
     * The constructor always overwrites this, so onMeasure never sees a cap of -1.
     */
    private static final float DEFAULT_MAX_HEIGHT = -1f;
    /**
     * On a 2000-pixel display the cap is 2000 * 0.9 = 1800 pixels.
     */
    private static final float DEFAULT_MAX_RATIO = 0.9f;
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;
    private float mMaxRatio = DEFAULT_MAX_RATIO;
    private Context mContext;

    public MaxHeightView(Context context) {
        this(context, null);
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mMaxHeight = getScreenHeight(context) * DEFAULT_MAX_RATIO;
    }

    public void setMaxHeight(float maxHeight) {
        mMaxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only the size is capped and the mode is passed through, except that an unspecified
        // height becomes AT_MOST the cap. For example, AT_MOST 2000 becomes AT_MOST 1800.
        if (hSpecMode == MeasureSpec.EXACTLY) {
            // An exact 1900 with an 1800 cap becomes exactly 1800, so the view is forced to the
            // cap.
            hSpecSize = hSpecSize <= mMaxHeight ? hSpecSize : (int)mMaxHeight;
        } else if (hSpecMode == MeasureSpec.UNSPECIFIED) {
            // With no limit from the parent, the view may grow only up to the cap.
            hSpecSize = (int)mMaxHeight;
            hSpecMode = MeasureSpec.AT_MOST;
        } else if (hSpecMode == MeasureSpec.AT_MOST) {
            hSpecSize = hSpecSize <= mMaxHeight ? hSpecSize : (int)mMaxHeight;
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(hSpecSize, hSpecMode));
    }

    /**
     * Reads the default display's height in pixels from the window service.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
}
