/*
 * Profile fields of one user nested in ChatSettingBean; with no setters or constructor, each field
 * stays at its Java default (0 or null) unless filled by reflection.
 */
package com.cyvivex.hancciar.model.news;

public class ChatSettingInfoBean {
    private int user_id;
    private String nickname;
    private String avatar;
    private int age;
    private int gender;
    private String usercode;

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getUsercode() {
        return usercode;
    }
}
