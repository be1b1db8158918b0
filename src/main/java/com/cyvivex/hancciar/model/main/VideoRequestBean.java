/*
 * Pairs an int id with its VideoRequestDataBean; both have setters, so other code can build or
 * change one as well as read it.
 */
package com.cyvivex.hancciar.model.main;

public class VideoRequestBean {
    private int id;
    private VideoRequestDataBean data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public VideoRequestDataBean getData() {
        return data;
    }

    public void setData(VideoRequestDataBean data) {
        this.data = data;
    }
}
