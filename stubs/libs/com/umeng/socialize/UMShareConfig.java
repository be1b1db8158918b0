// Stand-in for Umeng's UMShareConfig (com.umeng.socialize): share and sign-in options.
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
