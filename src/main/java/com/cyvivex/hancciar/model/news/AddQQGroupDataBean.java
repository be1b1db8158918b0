/*
 * Payload of two strings, androidKey and weixinId, each stored as given with no checks and null
 * until its setter runs.
 */
package com.cyvivex.hancciar.model.news;

public class AddQQGroupDataBean {

    private String androidKey;
    private String weixinId;

    public String getAndroidKey() {
        return androidKey;
    }

    public void setAndroidKey(String androidKey) {
        this.androidKey = androidKey;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

}
