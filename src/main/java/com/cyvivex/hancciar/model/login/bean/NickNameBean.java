/*
 * Pairs a nickname with an avatar string; both are read-only and stay null unless filled.
 */
package com.cyvivex.hancciar.model.login.bean;

public class NickNameBean {
    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
