/*
 * Call fee summary: pay_money is a String while income_money is a double and call_time a long, so
 * combining them needs pay_money parsed first.
 */
package com.cyvivex.hancciar.model.main;

public class VideoFeeBean {
    private String pay_money;
    private double income_money;
    private long call_time;
    private String remark;

    public String getPay_money() {
        return pay_money;
    }

    public double getIncome_money() {
        return income_money;
    }

    public long getCall_time() {
        return call_time;
    }

    public String getRemark() {
        return remark;
    }
}
