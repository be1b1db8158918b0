// Stand-in for Agora RTC's RtcEngine (io.agora.rtc): no media and no cloud; joining a channel is
// reported to the handler on an engine thread, every call answers 0 (success).
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One engine lives in sInstance until destroy; create reuses it and replaces only the handler, and
 * all source, join and leave work runs in call order on one daemon thread.
 */
public class RtcEngine {
    private static RtcEngine sInstance;

    private final ExecutorService mThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtc-engine");
        t.setDaemon(true);
        return t;
    });
    /** Frames handed to the engine go nowhere: there is no peer. */
    private final IVideoFrameConsumer mConsumer = (data, format, width, height, rotation, timestamp) -> {
    };
    private IRtcEngineEventHandler mHandler;
    private IVideoSource mSource;
    private long mJoinedAt;

    private RtcEngine() {
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (sInstance == null) {
            sInstance = new RtcEngine();
        }
        sInstance.mHandler = handler;
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            final IVideoSource source = sInstance.mSource;
            if (source != null) {
                // Queued before shutdown, so onDispose runs after pending join or leave tasks.
                sInstance.mThread.execute(source::onDispose);
            }
            sInstance.mThread.shutdown();
            sInstance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
        final long start = SystemClock.elapsedRealtime();
        // A uid of 0 is replaced by a random one from 1 to Integer.MAX_VALUE - 1, so
        // onJoinChannelSuccess never reports 0.
        final int localUid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        mThread.execute(() -> {
            if (mSource != null) {
                mSource.onStart();
            }
            mJoinedAt = SystemClock.elapsedRealtime();
            if (mHandler != null) {
                mHandler.onJoinChannelSuccess(channelName, localUid, (int) (mJoinedAt - start));
            }
        });
        return 0;
    }

    public int leaveChannel() {
        mThread.execute(() -> {
            if (mSource != null) {
                mSource.onStop();
            }
            mJoinedAt = 0;
        });
        return 0;
    }

    /**
     * The engine opens the source at once and starts it when the channel is joined, or at once
     * when it already is (the call screen joins first, then sets its source).
     */
    public int setVideoSource(final IVideoSource source) {
        mThread.execute(() -> {
            mSource = source;
            if (source != null) {
                source.onInitialize(mConsumer);
                if (mJoinedAt != 0) {
                    source.onStart();
                }
            }
        });
        return 0;
    }

    public int setRemoteVideoRenderer(int uid, IVideoSink render) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }
}
