package com.live.messaging;

/**
 * System notice about a user's recharge (type 25), with the text to show in content.
 */
public class RechargeNoticeAttachment extends CustomAttachment {

    public static final int TYPE = 25;

    private String content;
    private String avatar;
    private String nickname;
    private String city;
    private int age;
    private String time;
    private int userid;

    public RechargeNoticeAttachment() {
        super(TYPE);
    }

    public String getContent() {
        return content;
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
