/*
 * Carries one int flag, if_vip, which reads 0 (not VIP) until the setter stores another value.
 */
package com.cyvivex.hancciar.model.login.bean;

public class VipBean {

    /**
     * if_vip : 是否是vip，0不是，1是
     */

    private int if_vip;

    public int getIf_vip() {
        return if_vip;
    }

    public void setIf_vip(int if_vip) {
        this.if_vip = if_vip;
    }

}
