package com.cyvivex.hancciar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyvivex.hancciar.view.settings.CaibeiRechargeActivity;
import com.live.device.DeviceManager;
import com.pay.paytypelibrary.base.OrderInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a payment over to the outside payer. Nothing here marks anything paid: the server learns
 * of a payment from the payer, and the screens ask it again afterwards.
 */
public class PayUtils {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Opens the pay page of the WeChat mini program ghOriId (of kind miniProgramType) for goods
     * goodsId; type is what is bought (0 coins, 1 membership, 2 the first-recharge gift bag). The
     * page orders for the signed-in user, whose token it is given.
     */
    public static void wxminiPay(Context context, int goodsId, int type, String ghOriId, int miniProgramType) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ghOriId;
        req.path = "pages/pay/pay?goods_id=" + goodsId + "&type=" + type + "&token=" + DeviceManager.getInstance().getToken();
        req.miniprogramType = miniProgramType;
        api.sendReq(req);
    }

    /**
     * Opens the Alipay web payment the server prepared (payInfo is its address) in the browser.
     */
    public static void ailWeb(String payInfo, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payInfo));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Continues a cashier order in its WeChat mini program, as the coin recharge screen does.
     */
    public static void startWxpay(Context context, OrderInfo orderInfo) {
        CaibeiRechargeActivity.startWxpay(context, orderInfo);
    }
}
