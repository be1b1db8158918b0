/*
 * Finishes a login from a LoginBean. It first stores the API token, then either sends a user with
 * an unfinished profile to InfoEditActivity or logs into the NIM instant-messaging SDK. On IM
 * success it persists the session and opens MainActivity in place of the calling activity.
 */
package com.cyvivex.hancciar.view.login.utils;

import android.app.Activity;
import android.content.Intent;

import com.live.device.DeviceManager;
import com.live.storage.StorageManager;
import com.live.uikit.toast.MaleToast;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.main.MainActivity;
import com.cyvivex.hancciar.view.register.InfoEditActivity;

public class LoginUtils {

    public static void checkLoginStatus(Activity activity, LoginBean result, int isRegister) {
        // Stored before the branch, so the token is set even when the profile is unfinished and no
        // IM login happens.
        DeviceManager.getInstance().setToken(result.getUserinfo().getToken());
        // 未完善个人信息
        if (result.getUserinfo().getFinish_status() == 0) {
            // On this path the calling activity stays open, and the nickname is passed for
            // prefilling.
            Intent intent = new Intent(activity, InfoEditActivity.class);
            intent.putExtra("nickname", result.getUserinfo().getNickname());
            activity.startActivity(intent);
            MaleToast.showMessage(activity, "个人资料不完善，请更新");

        } else {
            // The IM account is the user id as a string, for example 1024 becomes "1024", paired
            // with the IM token.
            NimUIKit.login(new LoginInfo(result.getUserinfo().getUser_id() + "", result.getUserinfo().getIm_token()), new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    // The account and token are taken from the callback's LoginInfo; user info is
                    // stored in SPUtils, BaseApplication, StorageManager and UserManager before
                    // navigating.
                    SPUtils.saveString(activity, "im_account", param.getAccount());
                    SPUtils.saveString(activity, "im_token", param.getToken());
                    // CoverActivity sends a signed-in user straight to MainActivity; sign-out clears SPUtils
                    SPUtils.saveBoolean(activity, "is_login", true);
                    BaseApplication.getInstance().setUserInfo(result.getUserinfo());
                    StorageManager.getInstance(activity).putBean("loginBean", result);
                    UserManager.setUserInfo(result.getUserinfo());

                    Intent intent = new Intent(activity, MainActivity.class);
                    // Carries 0 from a third-party login or 1 from the registration event.
                    intent.putExtra("isRegister", isRegister);
                    activity.startActivity(intent);
                    activity.finish();
                }

                @Override
                public void onFailed(int code) {
                    // Appends the NIM failure code to the message.
                    MaleToast.showFailureMsg(activity, "登录失败" + code);
                }

                @Override
                public void onException(Throwable exception) {
                    MaleToast.showFailureMsg(activity, "登录失败");
                }
            });
        }
    }
}
