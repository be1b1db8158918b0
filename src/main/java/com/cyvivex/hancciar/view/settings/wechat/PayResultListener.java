/*
 * Callbacks a payment flow uses to report cancellation, failure or success.
 */
package com.cyvivex.hancciar.view.settings.wechat;

public interface PayResultListener {
    /**
     * 支付取消
     */
    void onPayCancel();

    /**
     * 支付失败
     */
    void onPayFailed();

    /**
     * 支付成功
     */
    void onPaySuccess();
}
