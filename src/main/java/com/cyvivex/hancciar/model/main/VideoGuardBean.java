/*
 * Carries the same guard_price and diff_num ints as CallBean.GuardBean, as a separate type.
 */
package com.cyvivex.hancciar.model.main;

public class VideoGuardBean {
    private int guard_price;
    private int diff_num;

    public int getGuard_price() {
        return guard_price;
    }

    public int getDiff_num() {
        return diff_num;
    }
}
