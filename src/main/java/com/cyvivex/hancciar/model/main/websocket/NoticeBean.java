/*
 * A notice with an int type and string content, sender id and link; link_type is a String here,
 * unlike the int link_type in BannerBean, so it needs parsing before comparing.
 */
package com.cyvivex.hancciar.model.main.websocket;

public class NoticeBean {
    private int type;
    private String content;
    private String from_uid;
    private String link_type;
    private String link_url;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }
}
