/*
 * Sends a POST with the mobile number, new password and verification code to the FORGET endpoint.
 * The request is built inside the run override of an HttpWithUiTask, which is given the activity
 * and the callback. run returns the HttpResult to that task, so the caller sees the outcome only
 * through the callback.
 */
package com.cyvivex.hancciar.controller.login.manager;

import com.live.http.httprequest.HttpMethod;
import com.live.http.httprequest.TType;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.http.HttpRequest;
import com.cyvivex.hancciar.view.base.utils.http.HttpResult;
import com.cyvivex.hancciar.view.base.utils.task.HttpWithUiTask;

public class ForgetManager {

    /**
     * userName goes out as the mobile parameter and authcode as phone_code; the parameters are
     * final so the anonymous task can capture them.
     */
    public static void forget(BaseActivity activity, final String userName, final String password, final String authcode,
                              boolean showWaitingDialog, HttpUiCallBack<String> back) {
        HttpWithUiTask<String> task = new HttpWithUiTask<String>(activity, back) {

            @Override
            protected HttpResult<String> run() throws Exception {
                String url = ConstUrl.FORGET;
                HttpRequest.Builder builder = new HttpRequest.Builder<String>()
                        .setResultType(new TType<HttpResult<String>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("mobile", userName)
                        .addParam("password", password)
                        .addParam("phone_code", authcode);

                HttpRequest request = builder.build();
                return request.request();
            }
        };
        // The waiting-dialog flag is applied before start so it is in place when the task begins.
        task.setShowWaitingDialog(showWaitingDialog);
        task.start();
    }
}
