/*
 * Read-only binding state with one string per linked account kind and real_name_status kept as a
 * String, unlike the int of that name in UserInfoBean and BaseUserInfo.
 */
package com.cyvivex.hancciar.model.settings;

/**
 * Accounts bound to the user; "" when not bound.
 */
public class BindInfoBean {
    private String mobile;
    private String qq;
    private String wechat;
    private String weibo;
    private String real_name_status;

    public String getMobile() {
        return mobile;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWeibo() {
        return weibo;
    }

    public String getReal_name_status() {
        return real_name_status;
    }
}
