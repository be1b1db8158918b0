/*
 * Wraps one BaseUserInfo under the field name userinfo, which stays null until setUserinfo is
 * called.
 */
package com.cyvivex.hancciar.model.login.bean;

import com.cyvivex.hancciar.model.user.bean.BaseUserInfo;

/**
 * 登录
 */

public class LoginBean {

    private BaseUserInfo userinfo;

    public BaseUserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(BaseUserInfo userinfo) {
        this.userinfo = userinfo;
    }

}
