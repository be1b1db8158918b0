// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** No microphone here: "records" a small local file; the length is the time between start and end. Callbacks come on the main thread. */
public class AudioRecorder {
    /**
     * Each startRecord writes a fixed seven bytes, not recorded sound, to a new file under the
     * cache dir's nim/audio, then arms a timer for onRecordReachedMaxTime after maxDuration
     * seconds; the reported length is capped at that limit, so 75 s of recording with a 60 s limit
     * gives 60000 ms.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final RecordType recordType;
    private final int maxSeconds;
    private final IAudioRecordCallback callback;
    private final Runnable maxReached = new Runnable() {
        @Override
        public void run() {
            callback.onRecordReachedMaxTime(maxSeconds);
        }
    };
    private File file;
    private long start;
    private boolean recording;

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxSeconds = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) return;
        handler.post(callback::onRecordReady);
        File dir = new File(context.getCacheDir(), "nim/audio");
        final File f = new File(dir, System.currentTimeMillis() + recordType.getFileSuffix());
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(f);
            out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x00, (byte) 0xFF, (byte) 0xFC});
            out.close();
        } catch (IOException e) {
            handler.post(callback::onRecordFail);
            return;
        }
        file = f;
        start = SystemClock.elapsedRealtime();
        recording = true;
        handler.post(() -> callback.onRecordStart(f, recordType));
        handler.postDelayed(maxReached, maxSeconds * 1000L);
    }

    public boolean isRecording() {
        return recording;
    }

    /** cancel: the file is dropped (onRecordCancel); else onRecordSuccess. */
    public void completeRecord(boolean cancel) {
        end(!cancel, cancel);
    }

    /**
     * duration is ignored in this stub.
     */
    public void handleEndRecord(boolean isSuccess, int duration) {
        end(isSuccess, false);
    }

    public void destroyAudioRecorder() {
        handler.removeCallbacksAndMessages(null);
        recording = false;
    }

    private void end(boolean success, boolean cancel) {
        if (!recording) return;
        recording = false;
        handler.removeCallbacks(maxReached);
        final File f = file;
        final long length = Math.min(SystemClock.elapsedRealtime() - start, maxSeconds * 1000L);
        if (success) {
            handler.post(() -> callback.onRecordSuccess(f, length, recordType));
            return;
        }
        f.delete();
        handler.post(cancel ? callback::onRecordCancel : callback::onRecordFail);
    }
}
