/*
 * Holds one person card: profile, location, online and vip state, media and price. give_score,
 * distance and price are String fields, so any arithmetic on them needs parsing first and may meet
 * null. greet_status is the only field with a setter, so it is the one value other code can change
 * on a card already in a list.
 */
package com.cyvivex.hancciar.model.main;

import java.util.List;

/**
 * One person card in the home, luck and recommend lists.
 */
public class AnchorBean {
    private int userid;
    private String cover;
    private String nickname;
    private String give_score;
    private String city;
    private int mark;
    private String distance;
    private int age;
    private int gender;
    private int online_status;
    private String cover_video;
    /**
     * Returned as the stored list without a copy; null when no images were given.
     */
    private List<String> img_list;
    private int vip;
    private int greet_status;
    private String price;

    /**
     * userid is an int here, while the feed's DynamicsItemBean carries user_id as a String, so
     * matching the two needs a conversion.
     */
    public int getUserid() {
        return userid;
    }

    public String getCover() {
        return cover;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGive_score() {
        return give_score;
    }

    public String getCity() {
        return city;
    }

    public int getMark() {
        return mark;
    }

    public String getDistance() {
        return distance;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public int getOnline_status() {
        return online_status;
    }

    public String getCover_video() {
        return cover_video;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public int getVip() {
        return vip;
    }

    public int getGreet_status() {
        return greet_status;
    }

    public void setGreet_status(int greet_status) {
        this.greet_status = greet_status;
    }

    public String getPrice() {
        return price;
    }
}
