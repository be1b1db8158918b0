package com.cyvivex.hancciar.im.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Display names of chat peers.
 */
public class UserInfoHelper {

    /** The peer's name as the IM profile has it; the account itself while no name is known. */
    public static String getUserTitleName(String account, SessionTypeEnum sessionType) {
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : account;
    }
}
