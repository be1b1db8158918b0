package com.cyvivex.hancciar.model.main;

/**
 * A banner image and where tapping it leads (JumpUtils link type and url).
 */
public class BannerBean {
    private String image;
    private int link_type;
    private String link_url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
