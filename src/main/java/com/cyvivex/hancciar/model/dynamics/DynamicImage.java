/*
 * Holds a picture url, a video url and integer width and height, read through getters only.
 */
package com.cyvivex.hancciar.model.dynamics;

public class DynamicImage {
    private String url;
    private String video_url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
