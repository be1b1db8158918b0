// Stand-in for Aliyun one-key login's TokenResultListener (com.mobile.auth.gatewayauth):
// receives the token result as TokenRet JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
