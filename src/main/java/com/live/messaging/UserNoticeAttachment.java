package com.live.messaging;

/**
 * A system notice about a user, shown as the user's card: avatar, nickname, city, age, the time of
 * the notice and the user's id.
 */
public abstract class UserNoticeAttachment extends CustomAttachment {

    private String avatar;
    private String nickname;
    private String city;
    private int age;
    private String time;
    private int userid;

    protected UserNoticeAttachment(int type) {
        super(type);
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

    public String getTime() {
        return time;
    }

    public int getUserid() {
        return userid;
    }
}
