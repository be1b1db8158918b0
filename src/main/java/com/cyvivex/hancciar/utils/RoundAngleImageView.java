/*
 * On every draw this builds a rounded-rectangle path the size of the view and clips the canvas to
 * it around the normal ImageView drawing. The radius is fixed when the view is constructed.
 */
package com.cyvivex.hancciar.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is clipped to rounded corners.
 */
public class RoundAngleImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    /**
     * radiusPx is used as pixels, with no dp conversion.
     */
    public RoundAngleImageView(Context context, int radiusPx) {
        super(context);
        mRadius = radiusPx;
    }

    /**
     * From a layout the corners are 8dp.
     */
    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save and restore limit the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
