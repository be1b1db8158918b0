/*
 * Carries is_open as an int, reading 0 (not open) until setIs_open stores another value.
 */
package com.cyvivex.hancciar.model.main;

public class IsKidModelBean {
    /**
     * is_open : 是否开启 1开启 0未开启
     */

    private int is_open;

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

}
