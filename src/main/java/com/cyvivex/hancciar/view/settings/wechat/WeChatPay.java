/*
 * Starts a WeChat SDK payment and turns the SDK's result code into a PayResultListener call. pay
 * keeps a fresh instance in a static field for getHandler to expose to whatever receives the
 * response. onResp notifies the listener and then clears that field.
 */
package com.cyvivex.hancciar.view.settings.wechat;

import android.content.Context;

import com.live.uikit.toast.MaleToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPay implements IWXAPIEventHandler {
    private static WeChatPay mHandler;
    /**
     * 支付结果监听
     */
    private PayResultListener mPayResultListener;

    /**
     * 发起微信支付请求
     */
    public static void pay(Context context, PayReq payReq, PayResultListener listener) {
        // Replaces any earlier instance, so getHandler can reach only the latest call's listener.
        mHandler = new WeChatPay();
        mHandler.mPayResultListener = listener;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // If WeChat is not installed, only a toast appears and the listener is never called.
        if (api.isWXAppInstalled()) {
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(payReq);
        } else {
            MaleToast.showMessage(context, "请先安装微信客户端");
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Codes other than 0, -2 and -1 match no case, so no callback fires, yet destroy still
        // runs.
        switch (baseResp.errCode) {
            case 0:
                mPayResultListener.onPaySuccess();
                break;
            case -2:
                mPayResultListener.onPayCancel();
                break;
            case -1:
                mPayResultListener.onPayFailed();
                break;
        }
        destroy();
    }

    /**
     * Returns null before any pay call and after onResp or destroy has run.
     */
    public static IWXAPIEventHandler getHandler() {
        return mHandler;
    }

    public static void destroy() {
        mHandler = null;
    }

}
