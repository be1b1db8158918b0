/*
 * Read-only parameter set for one payment: merchant, prepay and nonce strings, a long timestamp
 * and a signature string, with getters only, so each value is passed on exactly as received.
 */
package com.cyvivex.hancciar.model.settings;

/**
 * WeChat app-pay parameters of an order.
 */
public class WeChatPayInfoBean {
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private long timestamp;
    private String paySign;

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
