package com.cyvivex.hancciar.agora;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.cyvivex.hancciar.utils.NoClearSPUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.IVideoSource;

/**
 * The call engine's own thread. It owns the RtcEngine, created with the Agora app id that the
 * main screen saved from the global config ("AGORA_APP_ID"), and joins and leaves channels in
 * the order the call screen asks, off the UI thread. Start it once (BaseApplication does) before
 * use. Engine events reach the screens through eventHandler().
 */
public class WorkerThread extends HandlerThread {
    private final Context mContext;
    private final EngineConfig mEngineConfig = new EngineConfig();
    private final MyRtcEngineEventHandler mEngineEventHandler = new MyRtcEngineEventHandler();
    private RtcEngine mRtcEngine;
    private Handler mHandler;
    /** The channel the engine is in; read and written on this thread only. */
    private String mJoinedChannel;

    public WorkerThread(Context context) {
        super("WorkerThread");
        mContext = context.getApplicationContext();
    }

    private synchronized Handler handler() {
        if (mHandler == null) {
            mHandler = new Handler(getLooper());
        }
        return mHandler;
    }

    public synchronized RtcEngine getRtcEngine() {
        if (mRtcEngine == null) {
            try {
                mRtcEngine = RtcEngine.create(mContext, NoClearSPUtils.getString(mContext, "AGORA_APP_ID"), mEngineEventHandler);
            } catch (Exception e) {
                throw new RuntimeException("RTC engine could not be created", e);
            }
        }
        return mRtcEngine;
    }

    public EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    public MyRtcEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    /**
     * The channel is recorded at once (getEngineConfig().mChannel); the engine joins it on this
     * thread and reports success to the registered handlers.
     */
    public void joinChannel(final String channel, final String optionalInfo, final int uid) {
        mEngineConfig.mChannel = channel;
        handler().post(new Runnable() {
            @Override
            public void run() {
                getRtcEngine().joinChannel(null, channel, optionalInfo, uid);
                mJoinedChannel = channel;
            }
        });
    }

    /**
     * Leaves the channel joined before this call; when there is none (e.g. the screen already
     * left) it does nothing.
     */
    public void leaveChannel(String channel) {
        mEngineConfig.mChannel = null;
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (mJoinedChannel != null) {
                    getRtcEngine().leaveChannel();
                    mJoinedChannel = null;
                }
            }
        });
    }

    public void setVideoSource(IVideoSource source) {
        getRtcEngine().setVideoSource(source);
    }
}
