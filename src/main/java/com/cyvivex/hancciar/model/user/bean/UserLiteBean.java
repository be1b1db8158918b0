/*
 * Read-only card data: ints for id, age, gender and is_anchor, strings for avatar, nickname and
 * city, and three double values.
 */
package com.cyvivex.hancciar.model.user.bean;

/**
 * The short user card.
 */
public class UserLiteBean {
    private int userid;
    private String avatar;
    private String nickname;
    private String city;
    private int age;
    private int gender;
    private int is_anchor;
    /**
     * These three are doubles and may hold fractions; format them before display, since
     * String.valueOf(12.0) gives "12.0", keeping the decimal part.
     */
    private double wealth_value;
    private double account_value;
    private double love_value;

    public int getUserid() {
        return userid;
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

    public int getGender() {
        return gender;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public double getWealth_value() {
        return wealth_value;
    }

    public double getAccount_value() {
        return account_value;
    }

    public double getLove_value() {
        return love_value;
    }
}
