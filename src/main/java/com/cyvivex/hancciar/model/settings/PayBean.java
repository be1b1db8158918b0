/*
 * Holds a payment response: an order, a platform type int and payment data in three forms, namely
 * a WeChatPayInfoBean object and the payinfo and sandpayinfo strings. Nothing here chooses among
 * them; the reader decides which field to use, and fields stay null unless set.
 */
package com.cyvivex.hancciar.model.settings;

/**
 * @Description: 关于支付的详细
 */
public class PayBean {

    /**
     * order : {"id":"91684641-f306-4082-bcda-578d5921c13b","amount":32}
     */

    private WeChatPayInfoBean wechatpayinfo;
    private String payinfo;
    private OrderBean order;
    /**
     * Defaults to 0 when never set, and its values are not mapped to anything here.
     */
    private int pay_platform_type;
    private String sandpayinfo;

    public String getSandpayinfo() {
        return sandpayinfo;
    }

    public void setSandpayinfo(String sandpayinfo) {
        this.sandpayinfo = sandpayinfo;
    }

    public int getPay_platform_type() {
        return pay_platform_type;
    }

    public void setPay_platform_type(int pay_platform_type) {
        this.pay_platform_type = pay_platform_type;
    }

    public String getPayinfo() {
        return payinfo;
    }

    public void setPayinfo(String payinfo) {
        this.payinfo = payinfo;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public WeChatPayInfoBean getWechatpayinfo() {
        return wechatpayinfo;
    }

    public void setWechatpayinfo(WeChatPayInfoBean wechatpayinfo) {
        this.wechatpayinfo = wechatpayinfo;
    }
}
