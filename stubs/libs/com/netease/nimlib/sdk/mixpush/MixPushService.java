// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.Cloud;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;

public class MixPushService {
    public InvocationFuture<Void> enable(boolean enable) {
        return Cloud.result(ResponseCode.RES_SUCCESS, null);
    }
}
