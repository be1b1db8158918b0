package com.live.messaging;

/**
 * System notice that a user came online (type 18).
 */
public class OnlineNoticeAttachment extends CustomAttachment {

    public static final int TYPE = 18;

    private String avatar;
    private String nickname;
    private String city;
    private int age;
    private String time;
    private int userid;

    public OnlineNoticeAttachment() {
        super(TYPE);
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
