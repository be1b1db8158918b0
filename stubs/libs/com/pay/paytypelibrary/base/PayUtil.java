// Stand-in for the SandPay cashier's PayUtil (com.pay.paytypelibrary.base): billing is not
// rebuilt, so every payment stays unpaid and onError is reported, never onSuccess.
package com.pay.paytypelibrary.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PayUtil {

    private PayUtil() {
    }

    /** Reports onError("支付未完成") on the main thread. */
    public static void CashierPaySingle(Activity activity, String orderJson, OnPayResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("支付未完成"));
    }
}
