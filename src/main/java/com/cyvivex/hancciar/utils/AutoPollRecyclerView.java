/*
 * start() posts a Runnable that reposts itself, scrolling by STEP pixels every DELAY ms while
 * mRunning is true; detaching from the window clears the flag and stops the chain.
 */
package com.cyvivex.hancciar.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls itself slowly and without end once start() is called (its adapter reports
 * an endless count).
 */
public class AutoPollRecyclerView extends RecyclerView {
    /**
     * 16 ms per step with 2 px moves gives about 62.5 steps, or 125 px, per second on each axis.
     */
    private static final long DELAY = 16;
    private static final int STEP = 2;
    private boolean mRunning;

    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                scrollBy(STEP, STEP);
                postDelayed(this, DELAY);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // The guard keeps a second start() from posting a second chain of the same Runnable, which
        // would double the speed.
        if (!mRunning) {
            mRunning = true;
            postDelayed(mScroll, DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag and removing pending callbacks together stop the chain; start() can
        // run it again after reattaching.
        mRunning = false;
        removeCallbacks(mScroll);
        super.onDetachedFromWindow();
    }
}
