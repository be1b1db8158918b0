// Stand-in for the SandPay cashier's OnPayResultListener (com.pay.paytypelibrary.base): outcome
// of a cashier payment.
package com.pay.paytypelibrary.base;

public interface OnPayResultListener {
    void onSuccess(OrderInfo orderInfo);

    void onError(String message);
}
