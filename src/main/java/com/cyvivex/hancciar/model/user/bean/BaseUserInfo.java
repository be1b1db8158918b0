/*
 * Session user data: twelve fields read through getters, with setters only for avatar, is_anchor
 * and real_name_status, so those three can be changed on a held instance without replacing it.
 */
package com.cyvivex.hancciar.model.user.bean;

/**
 * The signed-in user as the server sends it; a new BaseUserInfo (user_id 0) means signed out.
 */
public class BaseUserInfo {
    private int user_id;
    private String token;
    private String im_token;
    private int finish_status;
    private String nickname;
    private String avatar;
    private int gender;
    private int is_anchor;
    private int real_name_status;
    private int type;
    private String usercode;
    private String invite_code;

    public int getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getIm_token() {
        return im_token;
    }

    public int getFinish_status() {
        return finish_status;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Setters change this instance only; nothing here stores or sends the new value.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    /**
     * is_anchor and real_name_status are ints, so callers compare numbers, not strings.
     */
    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public int getReal_name_status() {
        return real_name_status;
    }

    public void setReal_name_status(int real_name_status) {
        this.real_name_status = real_name_status;
    }

    public int getType() {
        return type;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getInvite_code() {
        return invite_code;
    }

    /**
     * True only when gender is exactly 1; 0, 2 or any other value gives false, including a fresh
     * instance where gender defaults to 0.
     */
    public boolean isWomen() {
        return gender == 1;
    }
}
