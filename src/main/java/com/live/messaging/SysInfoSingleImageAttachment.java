package com.live.messaging;

/**
 * System card with one picture (type 12). act_type 1 shows act_string; otherwise title and txt.
 * A tap jumps by link_type and link_url.
 */
public class SysInfoSingleImageAttachment extends CustomAttachment {

    public static final int TYPE = 12;

    private int act_type;
    private String act_string;
    private String title;
    private String txt;
    private String image;
    private int link_type;
    private String link_url;

    public SysInfoSingleImageAttachment() {
        super(TYPE);
    }

    public int getAct_type() {
        return act_type;
    }

    public String getAct_string() {
        return act_string;
    }

    public String getTitle() {
        return title;
    }

    public String getTxt() {
        return txt;
    }

    public String getImage() {
        return image;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }
}
