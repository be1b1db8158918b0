/*
 * Two on/off switches kept as Strings, like the sample "1", with plain accessors.
 */
package com.cyvivex.hancciar.model.settings;

public class PayConfigBean {

    /**
     * wechat_switch : 1
     * alipay_switch : 1
     */

    private String wechat_switch;
    /**
     * Because the switches are Strings, they must be compared as text with equals rather than ==.
     */
    private String alipay_switch;

    public String getWechat_switch() {
        return wechat_switch;
    }

    public void setWechat_switch(String wechat_switch) {
        this.wechat_switch = wechat_switch;
    }

    public String getAlipay_switch() {
        return alipay_switch;
    }

    public void setAlipay_switch(String alipay_switch) {
        this.alipay_switch = alipay_switch;
    }
}
