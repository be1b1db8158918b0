/*
 * Read-only person row except for is_follow, which has a setter so a screen can change the follow
 * state on the held row without reloading the list. Times are kept as strings and flags as ints.
 */
package com.cyvivex.hancciar.model.settings;

/**
 * A person in the follow, fans, visitor, black or invite lists.
 */
public class SocialBean {
    private int userid;
    private int vip;
    private String avatar;
    private String nickname;
    private int gender;
    private String city;
    private int age;
    private String create_time;
    private String add_time;
    private int is_fans;
    private int is_follow;
    private int is_watch;

    public int getUserid() {
        return userid;
    }

    public int getVip() {
        return vip;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public int getAge() {
        return age;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getIs_fans() {
        return is_fans;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * Changes only this object; nothing in this class tells the server.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_watch() {
        return is_watch;
    }
}
