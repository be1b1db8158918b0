/*
 * Fans each engine event out to every registered RtcEngineEventHandler, on the thread the engine
 * calls from. The set of handlers is the only state; screens add and remove themselves.
 */
package com.cyvivex.hancciar.agora;

import java.util.concurrent.CopyOnWriteArraySet;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The handler the engine is created with: it passes each event on to every screen registered.
 */
public class MyRtcEngineEventHandler extends IRtcEngineEventHandler {
    /**
     * Copy-on-write set: adding a handler that is already present does nothing, and each loop
     * walks a snapshot. A handler added or removed during a dispatch therefore only changes later
     * events.
     */
    private final CopyOnWriteArraySet<RtcEngineEventHandler> mHandlers = new CopyOnWriteArraySet<>();

    public void addEventHandler(RtcEngineEventHandler handler) {
        mHandlers.add(handler);
    }

    /**
     * Removing a handler that was never added does nothing.
     */
    public void removeEventHandler(RtcEngineEventHandler handler) {
        mHandlers.remove(handler);
    }

    /**
     * Each override iterates the snapshot and forwards its arguments as received.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (RtcEngineEventHandler handler : mHandlers) {
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (RtcEngineEventHandler handler : mHandlers) {
            handler.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (RtcEngineEventHandler handler : mHandlers) {
            handler.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (RtcEngineEventHandler handler : mHandlers) {
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        for (RtcEngineEventHandler handler : mHandlers) {
            // The engine supplies two values, so the third argument of the interface is always
            // null here.
            handler.onConnectionStateChanged(state, reason, null);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        for (RtcEngineEventHandler handler : mHandlers) {
            handler.onUserMuteVideo(uid, muted);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        for (RtcEngineEventHandler handler : mHandlers) {
            handler.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }
}
