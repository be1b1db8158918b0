/*
 * Follows the same SDK entry pattern as WXEntryActivity, but as a plain Activity: the intent goes
 * to the SDK, which calls onReq or onResp on this instance. A payment response and a mini-program
 * launch response both post a PayEvent with the raw result code on the default EventBus. Every
 * callback ends by finishing the activity.
 */
package com.cyvivex.hancciar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyvivex.hancciar.controller.eventBus.PayEvent;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	

	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


         api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }


    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Set before handling so that getIntent returns the new intent.
		setIntent(intent);
        try {
            // Exceptions thrown while handling are only printed, which leaves the activity open.
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	@Override
	public void onReq(BaseReq req) {
                com.tencent.mm.opensdk.utils.Log.d("TAG", "onReq: " + req.getType());
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
        // Every request type, listed or not, ends here with the activity finished.
        finish();
	}
	
	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			android.util.Log.d("nail", "onResp===" + resp.errCode + "   " + resp.errStr);
			EventBus.getDefault().post(new PayEvent(resp.errCode));
		}

		//小程序回调
		if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
			String extraData = launchMiniProgramResp.extMsg;

			// Unlike WXEntryActivity, mini-program results also reach PayEvent subscribers,
			// carrying the launch response's error code.
			EventBus.getDefault().post(new PayEvent(resp.errCode));
		}
		this.finish();
	}








}
