/*
 * Wraps one advert with a status int, an image and a link type and url, like BannerBean's link
 * pair; all read-only, and advert is null when absent, so callers check it before reading.
 */
package com.cyvivex.hancciar.model.main;

public class DialogAdBean {
    private AdvertBean advert;

    public AdvertBean getAdvert() {
        return advert;
    }

    public static class AdvertBean {
        private int status;
        private String image;
        private int link_type;
        private String link_url;

        public int getStatus() {
            return status;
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
}
