/*
 * Holds the countdown as an int in tip, which reads 0 until setTip runs.
 */
package com.cyvivex.hancciar.model.main.websocket;

/**
 * 剩余时间
 */

public class TimeRemainingBean {

    /**
     * tip : 倒计时时间
     */

    private int tip;

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }
}
