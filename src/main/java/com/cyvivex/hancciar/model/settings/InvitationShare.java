/*
 * Read-only share content: a link, a separate link for WeChat, an image, a title and body text,
 * and a wxShareConfig string passed on as received.
 */
package com.cyvivex.hancciar.model.settings;

public class InvitationShare {
    private String url;
    private String url_wechat;
    private String image_url;
    private String title;
    private String content;
    private String wxShareConfig;

    public String getUrl() {
        return url;
    }

    public String getUrl_wechat() {
        return url_wechat;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getWxShareConfig() {
        return wxShareConfig;
    }
}
