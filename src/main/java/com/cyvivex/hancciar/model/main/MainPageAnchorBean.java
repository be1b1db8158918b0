/*
 * Holds three independent int status values for video and voice, each with its own getter and
 * setter and each reading 0 until set.
 */
package com.cyvivex.hancciar.model.main;

public class MainPageAnchorBean {

    private int open_video_status;
    private int open_voice_status;
    /**
     * Separate from open_video_status above; the two are stored and read independently.
     */
    private int video_status;


    public int getOpen_video_status() {
        return open_video_status;
    }

    public void setOpen_video_status(int open_video_status) {
        this.open_video_status = open_video_status;
    }

    public int getOpen_voice_status() {
        return open_voice_status;
    }

    public void setOpen_voice_status(int open_voice_status) {
        this.open_voice_status = open_voice_status;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }
}
