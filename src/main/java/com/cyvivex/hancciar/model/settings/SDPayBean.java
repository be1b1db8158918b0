/*
 * Holds two payment strings, payinfo and wechatpayinfo; in PayBean the wechatpayinfo field is an
 * object instead. Both stay null until set.
 */
package com.cyvivex.hancciar.model.settings;

public class SDPayBean {

    private String payinfo;
    private String wechatpayinfo;

    public String getWechatpayinfo() {
        return wechatpayinfo;
    }

    public void setWechatpayinfo(String wechatpayinfo) {
        this.wechatpayinfo = wechatpayinfo;
    }

    public String getPayinfo() {
        return payinfo;
    }

    public void setPayinfo(String payinfo) {
        this.payinfo = payinfo;
    }
}
