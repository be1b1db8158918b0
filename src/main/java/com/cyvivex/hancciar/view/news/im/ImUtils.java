/*
 * Sends greeting messages through the NIM SDK as one-to-one text messages. sendIMHello first asks
 * the server, via NewsManager, for the greeting content. It sends that content only when the
 * returned filter value is 0. Server failures and exceptions are shown to the user as toasts.
 */
package com.cyvivex.hancciar.view.news.im;

import android.content.Context;

import com.live.uikit.toast.MaleToast;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.cyvivex.hancciar.controller.news.manager.NewsManager;
import com.cyvivex.hancciar.model.news.IMCostBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

public class ImUtils {
    /**
     * Builds a P2P text message to targetId and sends it with the resend flag false. The success
     * toast appears right after the call, without waiting for a send result.
     */
    public static void sendTextImMessage(Context context,String targetId,String text) {
        IMMessage message = MessageBuilder.createTextMessage(targetId, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false);

        MaleToast.showMessage(context, "打招呼成功");

    }

    public static void sendIMHello(final Context context,final String targetId) {
        // The context is cast to BaseActivity, so passing any other kind of Context throws
        // ClassCastException here.
        NewsManager.sendIMHello((BaseActivity) context, targetId, "", new HttpUiCallBack<IMCostBean>() {
            @Override
            public void onSuccess(BaseActivity activity, IMCostBean data, String errMsg) {
                // A nonzero filter drops the greeting silently, with no message sent and no toast.
                if (data.getFilter() == 0) {
                    sendTextImMessage(context,targetId,data.getContent());
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String errMsg) {
                MaleToast.showMessage(activity, errMsg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable tr) {

                MaleToast.showMessage(activity, "打招呼失败");
            }
        });
    }
}
