/*
 * Pairs an image url with its img_id, both read-only and null if unset.
 */
package com.cyvivex.hancciar.model.dynamics;

public class UploadImageBean {
    private String url;
    private String img_id;

    public String getUrl() {
        return url;
    }

    public String getImg_id() {
        return img_id;
    }
}
