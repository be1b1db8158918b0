// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.Cloud;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserService {
    /** null until the profile is known (set on the cloud or fetched). */
    public NimUserInfo getUserInfo(String account) {
        return Cloud.user(account);
    }

    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> l = new ArrayList<>();
        for (String a : accounts) {
            if (Cloud.user(a) != null) l.add(Cloud.user(a));
        }
        return l;
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return Cloud.result(ResponseCode.RES_SUCCESS, Cloud.fetchUsers(accounts));
    }
}
