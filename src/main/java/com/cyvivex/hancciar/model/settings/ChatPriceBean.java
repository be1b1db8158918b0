/*
 * Read-only call pricing: a video and a voice price as whole ints, each paired with its own open
 * status int.
 */
package com.cyvivex.hancciar.model.settings;

public class ChatPriceBean {
    private int video_price;
    private int voice_price;
    private int open_video_status;
    private int open_voice_status;

    public int getVideo_price() {
        return video_price;
    }

    public int getVoice_price() {
        return voice_price;
    }

    public int getOpen_video_status() {
        return open_video_status;
    }

    public int getOpen_voice_status() {
        return open_voice_status;
    }
}
