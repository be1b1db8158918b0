/*
 * Wraps one Agora RtcEngine for a video call and exposes it as an app-wide single instance. init
 * stores the context, creates the engine with the caller's event handler and applies the video
 * encoder settings; after that, setupLocalVideo and setupRemoteVideo create SurfaceViews bound to
 * the engine, and joinChannel enters a channel. leaveChannel destroys the engine and clears the
 * field, so init has to run again before any further use. Most methods use mRtcEngine without a
 * null check and need init to have run first; joinChannel, leaveChannel and getRtvEngine check for
 * null.
 */
package com.cyvivex.hancciar.controller.video.manager;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.cyvivex.hancciar.R;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class VideoManager {
    private Context mContext;
    private RtcEngine mRtcEngine;
    private static VideoManager mInstance;


    public static VideoManager getInstance() {
        if (mInstance == null) {
            mInstance = new VideoManager();
        }
        return mInstance;
    }

    public void init(Context context, IRtcEngineEventHandler iRtcEngineEventHandler) {
        mContext = context;
        initializeAgoraEngine(context, iRtcEngineEventHandler);
        setupVideoProfile();
    }

    /**
     * 配置视频通话的视频模块：启用视频 rtcEngine.enableVideo()，并设置视频编码属性
     */
    public void setupVideoProfile() {
        mRtcEngine.enableVideo();
        // Sets 840x480 frames at 15 fps with 610 as the target bitrate, and keeps the output in
        // fixed portrait orientation.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_840x480,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                610,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        mRtcEngine.setVideoEncoderConfiguration(configuration);
    }

    /**
     * 配置视频通话的本地视图
     */
    public SurfaceView setupLocalVideo() {
        SurfaceView surface = RtcEngine.CreateRendererView(mContext);
        // Draws the local preview surface above other SurfaceViews in the same window, so it can
        // sit on top of a remote view.
        surface.setZOrderMediaOverlay(true);
        // The local canvas takes uid 0; RENDER_MODE_HIDDEN fills the view and crops whatever does
        // not fit.
        mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        return surface;
    }

    /**
     * 调用 joinChannel 方法加入名为 channelName 的频道
     *
     * @param channelName 频道名
     * @param uid         本地用户 id
     */
    public void joinChannel(String channelName, int uid) {
        if (mRtcEngine != null) {
            // Passes a null token, empty optional info and the given uid; in Agora a uid of 0 asks
            // the SDK to assign one. If the engine has not been created, nothing happens.
            mRtcEngine.joinChannel(null, channelName, "", uid);
        }
    }

    /**
     * 为远端用户配置视频控件
     *
     * @param uid 远端用户 id
     */
    public SurfaceView setupRemoteVideo(int uid) {
        SurfaceView mSurface = RtcEngine.CreateRendererView(mContext);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(mSurface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // Tags the view with the remote uid so the caller can find or remove that user's view
        // later.
        mSurface.setTag(uid);
        return mSurface;
    }

    /**
     * 离开频道并销毁引擎
     */
    public void leaveChannel() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            // destroy releases the SDK's engine, and nulling the field turns later joinChannel and
            // leaveChannel calls into no-ops until init runs again.
            RtcEngine.destroy();
            mRtcEngine = null;
        }
    }

    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onUserOffline(int uid, int reason) {

        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {

        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

        }
    };

    public void initializeAgoraEngine(Context context, IRtcEngineEventHandler iRtcEngineEventHandler) {
        try {
            // The app id comes from a string resource, so a missing resource fails here and is
            // rethrown below.
            String appId = context.getString(R.string.agora_app_id);
            mRtcEngine = RtcEngine.create(context, appId, iRtcEngineEventHandler);

            mRtcEngine.muteLocalAudioStream(false);///麦克风不静音
        } catch (Exception e) {
            // Any failure during creation becomes a RuntimeException carrying the stack trace
            // text, so init fails at once instead of leaving mRtcEngine null.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * call this method to switch between front and back camera
     */
    public void switchCamera() {
        mRtcEngine.switchCamera();
    }

    /**
     * call this method to mute the local video stream or not.
     * 开启关闭视频
     *
     * @param mute true 时停止发送本地视频流
     */
    public void enableVideo(boolean mute) {
        // Passing true stops sending local video while the call continues; false resumes it.
        mRtcEngine.muteLocalVideoStream(mute);
    }

    /**
     * 开启音频
     */
    public void enableAudio() {
        mRtcEngine.enableAudio();
    }

    /*关闭音频
     */
    public void disableAudio() {
        mRtcEngine.disableAudio();
    }

    public void speak() {
        // Sends call audio to the loudspeaker instead of the earpiece.
        mRtcEngine.setEnableSpeakerphone(true);
    }

    /**
     * 获取VideoManager中的RtcEngine对象
     */
    public RtcEngine getRtvEngine() {
        // Returns the engine, or null before init or after leaveChannel.
        if (mRtcEngine != null) {
            return mRtcEngine;
        }
        return null;
    }

}
