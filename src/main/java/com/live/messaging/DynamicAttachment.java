/*
 * Holds the fields of a type-17 notice, which Gson fills from "data" by field name and the getters
 * read back; the no-argument constructor fixes the type.
 */
package com.live.messaging;

/**
 * System notice that a followed user posted a dynamic (type 17).
 */
public class DynamicAttachment extends CustomAttachment {

    public static final int TYPE = 17;

    private String nickname;
    private String image;
    private String title;
    private String time;
    private int userid;

    public DynamicAttachment() {
        super(TYPE);
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getUserid() {
        return userid;
    }
}
