package com.live.messaging;

/**
 * One picture of a SysInfoDoubleImageAttachment; a tap jumps by link_type and link_url.
 */
public class SysInfoImage {

    private String image;
    private String title;
    private int link_type;
    private String link_url;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }
}
