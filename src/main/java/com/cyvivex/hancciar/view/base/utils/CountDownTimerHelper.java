/*
 * Wraps an Android CountDownTimer behind a fluent setup: set a listener and, if needed, a length
 * and step, call build to create the timer from the current values, then start or cancel it. Each
 * tick and the finish are passed on to the listener.
 */
package com.cyvivex.hancciar.view.base.utils;

import android.os.CountDownTimer;

public class CountDownTimerHelper {
    public static final long LENGTH_OF_TIME = 60_000L;
    public static final long STEP_OF_TIME = 1000L;


    private long mLength = LENGTH_OF_TIME;
    private long mStep = STEP_OF_TIME;
    private CountDownTimer mTimer;
    private CountDownTimerListener mListener;


    public CountDownTimerHelper setCountDownTimerListener(CountDownTimerListener listener) {
        mListener = listener;
        return this;
    }

    public CountDownTimerHelper setTime(long length, long step) {
        mLength = length;
        mStep = step;
        return this;
    }

    /**
     * Reads mLength and mStep at this moment, so setTime after build has no effect until build is
     * called again; start and cancel throw NullPointerException before the first build.
     */
    public CountDownTimerHelper build() {
        mTimer = new CountDownTimer(mLength, mStep) {
            @Override
            public void onTick(long millisUntilFinished) {
                mListener.onTickEvent(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                mListener.onFinishEvent();
            }
        };
        return this;
    }

    public void start() {
        mTimer.start();
    }

    public void cancel() {
        mTimer.cancel();
    }


    public interface CountDownTimerListener {
        void onTickEvent(long millisUntilFinished);

        void onFinishEvent();
    }
}
