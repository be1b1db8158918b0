// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.Cloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;

public class AuthServiceObserver {
    /** LOGINED after a sign-in, KICKOUT when the cloud signs the account out. */
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        Cloud.observe(Cloud.ONLINE, observer, register);
    }

    /** Never reports: no other client of an account is online in this cloud. */
    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        Cloud.observe(Cloud.OTHER_CLIENTS, observer, register);
    }
}
