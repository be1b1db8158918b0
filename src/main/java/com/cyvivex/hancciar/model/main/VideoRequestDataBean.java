/*
 * Carries the fields of all these notification kinds in one flat class, so each kind fills only
 * some of them and leaves the rest null or 0. Only callTime and roomid have setters; every other
 * field is read-only once filled.
 */
package com.cyvivex.hancciar.model.main;

/**
 * Data of an IM custom notification: a call invitation (11), a system notice (10) or a banner (12, 13).
 */
public class VideoRequestDataBean {
    /**
     * callTime is a String, unlike time below, which is a long.
     */
    private String callTime;
    private String roomid;
    private int link_type;
    private String link_url;
    private String title;
    private String content;
    private long time;
    private int id;
    private String avatar;
    private String nickname;
    private String amount;
    /**
     * toid, toavatar and tonickname mirror id, avatar and nickname for a second person.
     */
    private int toid;
    private String toavatar;
    private String tonickname;
    /**
     * Gift image and total are strings, as in GiftBean.
     */
    private String giftimg;
    private String gifttotal;

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAmount() {
        return amount;
    }

    public int getToid() {
        return toid;
    }

    public String getToavatar() {
        return toavatar;
    }

    public String getTonickname() {
        return tonickname;
    }

    public String getGiftimg() {
        return giftimg;
    }

    public String getGifttotal() {
        return gifttotal;
    }
}
