// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/** No speaker here: "plays" a local file for one second of main-thread progress (onPrepared, onPlaying, onCompletion). */
public class AudioPlayer {
    /**
     * Fakes playback with a fixed clock: tick reports onPlaying at 0, 250, 500 and 750 ms, then
     * onCompletion at 1000 ms, whatever the file's real length.
     */
    private static final long LENGTH = 1000, STEP = 250;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayListener listener;
    private String path;
    private boolean playing;
    private long position;

    public AudioPlayer(Context context) {
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    /**
     * audioStreamType is ignored in this stub.
     */
    public void start(int audioStreamType) {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        if (path == null || !new File(path).isFile()) {
            handler.post(() -> {
                if (listener != null) listener.onError("no such file: " + path);
            });
            return;
        }
        playing = true;
        position = 0;
        handler.post(() -> {
            if (listener != null) listener.onPrepared();
            tick();
        });
    }

    private void tick() {
        if (!playing) return;
        if (position >= LENGTH) {
            playing = false;
            if (listener != null) listener.onCompletion();
            return;
        }
        if (listener != null) listener.onPlaying(position);
        position += STEP;
        handler.postDelayed(this::tick, STEP);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Interrupts a playing file (onInterrupt). */
    public void stop() {
        if (!playing) return;
        playing = false;
        handler.removeCallbacksAndMessages(null);
        if (listener != null) listener.onInterrupt();
    }
}
