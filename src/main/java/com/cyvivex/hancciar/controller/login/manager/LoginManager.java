/*
 * Three login flows, each wrapping a POST in an HttpWithUiTask whose run override builds the
 * request and returns an HttpResult<LoginBean> to the task, which also holds the activity and
 * callback. Only login takes a waiting-dialog flag; thirdLogin and onSMSLogin start their task
 * without setting it. The optional invite code is handled differently: thirdLogin leaves it out
 * only when it is null, while onSMSLogin leaves it out when it is null or empty.
 */
package com.cyvivex.hancciar.controller.login.manager;

import android.text.TextUtils;

import com.live.http.httprequest.HttpMethod;
import com.live.http.httprequest.TType;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.http.HttpRequest;
import com.cyvivex.hancciar.view.base.utils.http.HttpResult;
import com.cyvivex.hancciar.view.base.utils.task.HttpWithUiTask;

public class LoginManager {

    /**
     * Password login against LOGIN; userName is sent as the account parameter.
     */
    public static void login(BaseActivity activity, final String userName, final String password,
                             boolean showWaitingDialog, HttpUiCallBack<LoginBean> back) {
        HttpWithUiTask<LoginBean> task = new HttpWithUiTask<LoginBean>(activity, back) {

            @Override
            protected HttpResult<LoginBean> run() throws Exception {
                String url = ConstUrl.LOGIN;
                HttpRequest.Builder builder = new HttpRequest.Builder<LoginBean>()
                        .setResultType(new TType<HttpResult<LoginBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("account", userName)
                        .addParam("password", password);
                HttpRequest request = builder.build();
                return request.request();
            }
        };
        // The flag is set before start so the task already has it when it begins.
        task.setShowWaitingDialog(showWaitingDialog);
        task.start();
    }

    /**
     * Third-party login against THIRD, posting platform, openid and access_token.
     */
    public static void thirdLogin(BaseActivity activity, final String platform, final String openid,
                                  final String accessToken, final String inviteCode,final HttpUiCallBack<LoginBean> back) {
        HttpWithUiTask<LoginBean> task = new HttpWithUiTask<LoginBean>(activity, back) {

            @Override
            protected HttpResult<LoginBean> run() throws Exception {
                String url = ConstUrl.THIRD;
                HttpRequest.Builder builder = new HttpRequest.Builder<LoginBean>()
                        .setResultType(new TType<HttpResult<LoginBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("platform", platform)
                        .addParam("openid", openid).addParam("access_token", accessToken);
                // Only null is filtered here, so an empty string is still sent as invite_code.
                if (inviteCode != null) {
                    builder.addParam("invite_code", inviteCode);
                }
                HttpRequest request = builder.build();
                return request.request();
            }
        };
        // No setShowWaitingDialog call here, so the task runs with whatever default it has.
        task.start();
    }

    /**
     * Login by mobile number and SMS code against ONE_KEY_LOGIN.
     */
    public static void onSMSLogin(BaseActivity activity, final String mobile, final String phone_code,
                                  final String invite_code, final HttpUiCallBack<LoginBean> back) {
        HttpWithUiTask<LoginBean> task = new HttpWithUiTask<LoginBean>(activity, back) {

            @Override
            protected HttpResult<LoginBean> run() throws Exception {
                String url = ConstUrl.ONE_KEY_LOGIN;
                HttpRequest.Builder builder = new HttpRequest.Builder<LoginBean>()
                        .setResultType(new TType<HttpResult<LoginBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                // type is always sent as the fixed string "2" for this flow.
                builder.addParam("type", "2");
                builder.addParam("mobile", mobile);
                builder.addParam("phone_code", phone_code);
                // TextUtils.isEmpty is true for both null and "", so either one leaves invite_code
                // out of the request.
                if (!TextUtils.isEmpty(invite_code)) {
                    builder.addParam("invite_code", invite_code);
                }
                HttpRequest request = builder.build();
                return request.request();
            }
        };
        task.start();
    }

}
