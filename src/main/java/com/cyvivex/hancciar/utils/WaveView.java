/*
 * start runs mCreateCircle, which adds a start time every SPEED ms while mRunning is true. onDraw
 * draws each circle from its age and asks for another frame every 16ms while any circle is alive.
 * stop ends only the creation of circles, so the existing ones play out their DURATION. The caller
 * sets the paint's style and colour, but onDraw sets the alpha for each circle and puts the old
 * alpha back afterwards.
 */
package com.cyvivex.hancciar.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Circles that keep spreading out from the centre and fading, like ripples, while started.
 */
public class WaveView extends View {
    /** How long one circle takes to reach the edge, in ms. */
    private static final long DURATION = 2000;
    /** A new circle starts this often, in ms. */
    private static final long SPEED = 500;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in wall-clock ms. A circle is removed in onDraw once it is DURATION old.
     */
    private final List<Long> mCircleStarts = new ArrayList<>();
    private Interpolator mInterpolator = new LinearInterpolator();
    private boolean mRunning;
    /**
     * Keeps circles at least SPEED ms apart. For example, calling stop and then start within 500ms
     * makes the immediate run of newCircle add nothing.
     */
    private long mLastCreate;

    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                newCircle();
                postDelayed(this, SPEED);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            // The first circle is added right away on the calling thread. The runnable then posts
            // itself again every SPEED ms.
            mCreateCircle.run();
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mCreateCircle);
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        if (now - mLastCreate < SPEED) return;
        mCircleStarts.add(now);
        mLastCreate = now;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Circles grow to half of the shorter side, so they stay inside the view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int alpha = mPaint.getAlpha();
        Iterator<Long> iterator = mCircleStarts.iterator();
        while (iterator.hasNext()) {
            // Example with the linear interpolator: a circle 1000ms old gives fraction 0.5, so the
            // radius is half of maxRadius and the alpha is 127.
            float fraction = (System.currentTimeMillis() - iterator.next()) / (float) DURATION;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            float value = mInterpolator.getInterpolation(fraction);
            // This alpha replaces any alpha given through setColor, while the circle fades from
            // fully opaque to clear.
            mPaint.setAlpha((int) (255 * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * value, mPaint);
        }
        mPaint.setAlpha(alpha);
        if (!mCircleStarts.isEmpty()) {
            // The redraw chain stops once every circle has expired. newCircle's invalidate starts
            // it again.
            postInvalidateDelayed(16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending creation runnable so no circles are added while the view is off the
        // window.
        stop();
        super.onDetachedFromWindow();
    }
}
