/*
 * Activity the WeChat SDK opens to deliver its requests and responses: each intent goes to the
 * SDK, which calls onReq or onResp here. Payment responses are posted on the default EventBus as a
 * PayEvent carrying the raw result code. Both callbacks finish the activity.
 */
package com.cyvivex.hancciar.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.weixin.callback.WXCallbackActivity;
import com.cyvivex.hancciar.controller.eventBus.PayEvent;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent first so getIntent below returns it rather than the one the
        // activity started with.
        setIntent(intent);
        try {
            // The SDK runs no callback for an intent it does not handle, so the activity is
            // finished here instead.
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {
                com.tencent.mm.opensdk.utils.Log.d("TAG", "onReq: " + baseReq.getType());
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
        finish();
    }


    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            android.util.Log.d("nail", "onResp===" + baseResp.errCode + "   " + baseResp.errStr);
            // The result code is passed on unmapped, so subscribers decide what 0, -1 or -2 mean.
            EventBus.getDefault().post(new PayEvent(baseResp.errCode));
        }

        //小程序回调
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProgramResp.extMsg;


        }
        // Runs for every response type, so the activity closes even when neither branch matched.
        this.finish();
    }

}
