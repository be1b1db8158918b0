package com.cyvivex.hancciar.agora;

/**
 * The engine events a call screen receives once registered with MyRtcEngineEventHandler. They
 * arrive on the engine's thread.
 */
public interface RtcEngineEventHandler {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onConnectionStateChanged(int state, int reason, String s);

    void onUserMuteVideo(int uid, boolean muted);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);
}
