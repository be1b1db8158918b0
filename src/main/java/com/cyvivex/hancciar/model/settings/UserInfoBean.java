/*
 * Read-only profile with twenty-four fields and a getter for each, and no setters or constructor,
 * so every value stays at its Java default (0 or null) unless filled by reflection. Height, weight
 * and birthday are strings, while vip, mark, is_anchor and is_mobile are ints, so callers parse
 * the former before comparing numbers.
 */
package com.cyvivex.hancciar.model.settings;

import java.util.List;

/**
 * A user's own profile (home page and profile editor) or one entry of a people list.
 */
public class UserInfoBean {
    private int userid;
    private String nickname;
    private String avatar;
    private int gender;
    private int age;
    private String city;
    private String birthday;
    private String height;
    private String weight;
    private String job;
    private String constellation;
    private String tag;
    private int vip;
    private int mark;
    private int is_anchor;
    private int is_mobile;
    /**
     * An int here, while BindInfoBean keeps real_name_status as a String, so code comparing the
     * two must convert one side.
     */
    private int real_name_status;
    private String usercode;
    private String dateline;
    private String nickname_tip;
    private String edit_nickname_tip;
    private String video_url;
    private String video_cover_url;
    /**
     * getAlbum_list returns this list itself, not a copy, so a caller that edits it changes the
     * bean; it is null when no album was set.
     */
    private List<String> album_list;

    public int getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getJob() {
        return job;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getTag() {
        return tag;
    }

    public int getVip() {
        return vip;
    }

    public int getMark() {
        return mark;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public int getIs_mobile() {
        return is_mobile;
    }

    public int getReal_name_status() {
        return real_name_status;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getDateline() {
        return dateline;
    }

    public String getNickname_tip() {
        return nickname_tip;
    }

    public String getEdit_nickname_tip() {
        return edit_nickname_tip;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_cover_url() {
        return video_cover_url;
    }

    public List<String> getAlbum_list() {
        return album_list;
    }
}
