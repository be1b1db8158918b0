package com.cyvivex.hancciar.view.settings.video;

/**
 * One frame taken from a video: the JPEG file it was saved to.
 */
public class VideoEditInfo {
    public String path;
}
