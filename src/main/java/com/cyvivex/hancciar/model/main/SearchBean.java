/*
 * One search result: int userid and vip, with avatar, nickname, city, age and dateline; dateline
 * is a String, so sorting by it sorts text, not time.
 */
package com.cyvivex.hancciar.model.main;

public class SearchBean {
    private int userid;
    private int vip;
    private String avatar;
    private String nickname;
    private String city;
    private int age;
    private String dateline;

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

    public String getCity() {
        return city;
    }

    public int getAge() {
        return age;
    }

    public String getDateline() {
        return dateline;
    }
}
