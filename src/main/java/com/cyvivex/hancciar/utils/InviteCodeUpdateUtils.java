/*
 * Works out the invite code for this install. A code stored through UserManager takes priority;
 * otherwise a fixed code is chosen by the app's distribution market. getOpeninstallData asks the
 * OpenInstall SDK for install data, stores any invite code found in its JSON, and then reports the
 * resulting code through a callback. The market lookup runs on the first getLocalInviteCode call
 * and fills the shared static inviteCode.
 */
package com.cyvivex.hancciar.utils;

import android.text.TextUtils;
import android.util.Log;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.live.device.DeviceManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.main.InviteCodeBean;

public class InviteCodeUpdateUtils {
    private static final String TAG = "InviteCodeUpdateUtils";
    /**
     * Market fallback code; it stays empty until getInviteCode runs, and also for markets that do
     * not assign it.
     */
    public static String inviteCode = "";
    private static boolean isInit;

    public static String getLocalInviteCode() {
        // The market lookup runs only once per process, guarded by isInit.
        if (!isInit) {
            getInviteCode();
            isInit = true;
        }
        String localInviteCode = UserManager.getInviteCode();
        if (!TextUtils.isEmpty(localInviteCode)) {
            Log.i(TAG, "getLocalInviteCode:localInviteCode ------->" + localInviteCode);
            return localInviteCode;
        } else {
            Log.i(TAG, "getLocalInviteCode:inviteCode ------->" + inviteCode);
            return inviteCode;
        }
    }

    public static void getOpeninstallData(CodeCallback callback) {
        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                if (appData != null) {
                    String bindData = appData.getData();
                    InviteCodeBean bean = null;
                    // A malformed payload is logged and skipped, and Gson gives a null bean for
                    // null input, so in both cases nothing is stored.
                    try {
                        bean = new Gson().fromJson(bindData, InviteCodeBean.class);
                    } catch (JsonParseException e) {
                        Log.e(TAG, "onInstallFinish: bindData is not valid JSON", e);
                    }
                    Log.i(TAG, "onInstallFinish: bindData--------->" + bindData);
                    if (bean != null) {
                        UserManager.setInviteCode(bean.getInvite_code());
                    }
                }
                // Runs whether or not install data arrived or parsed, so the caller always gets a
                // code, which may be empty.
                callback.callback(getLocalInviteCode());
            }
        });
    }

    public interface CodeCallback {
        void callback(String code);
    }

    public static void getInviteCode() {
        // Unlisted markets, and the one case that has no assignment, leave inviteCode as it was; a
        // null market name makes the String switch throw NullPointerException.
        switch (DeviceManager.getInstance().getApplicationMarket()) {
            case "oss":
                inviteCode = "";
                break;
            case "xiaomi":
                inviteCode = "1714976";
                break;
            case "vivo":
                inviteCode = "1837020";
                break;
            case "oppo":
                inviteCode = "1837014";
                break;
            case "huawei":
                inviteCode = "1714968";
                break;
            case "baidu":
            case "baiduss":
                inviteCode = "1412454";
                break;
            case "baiduxxl":
                break;
            case "yingyongbao":
                inviteCode = "1838097";
                break;
        }
    }
}
