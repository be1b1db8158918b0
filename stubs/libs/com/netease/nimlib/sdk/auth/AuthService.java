// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.Cloud;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;

public class AuthService {
    /** Fails with ResponseCode.RES_EUIDPASS unless the token is the one registered for the account. */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        int code = Cloud.login(info);
        return Cloud.result(code, code == ResponseCode.RES_SUCCESS ? info : null);
    }

    /** No other client of the account is ever online in this cloud: nothing to kick. */
    public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
        return Cloud.result(ResponseCode.RES_SUCCESS, null);
    }

    public void logout() {
        Cloud.logout();
    }
}
