/*
 * Adapts OkHttp's socket callbacks to the app's five-event WebSocketListener through one shared
 * instance. The open socket is taken from onOpen and dropped by closeConnect, onClosed and
 * onFailure, so sendMessage and closeConnect do nothing until a socket opens. setWebSocketListener
 * must run before events arrive for them to reach anyone. Each event then runs on that activity's
 * UI thread, or on OkHttp's callback thread when no activity was given.
 */
package com.live.http.httprequest.OkHttp;

import android.app.Activity;

import okhttp3.Response;
import okhttp3.WebSocket;

/**
 * The one call socket: keeps the open WebSocket and passes its events to the listener on the
 * listener activity's UI thread.
 */
public class CaiWebSocket extends okhttp3.WebSocketListener {
    private static CaiWebSocket sInstance;
    private WebSocketListener mListener;
    private Activity mActivity;
    private WebSocket mWebSocket;

    public interface WebSocketListener {
        void onOpen();

        void onMessage(String text);

        void onFailure(String msg);

        void onClosing();

        void onClosed();
    }

    public static synchronized CaiWebSocket getInstance() {
        if (sInstance == null) {
            sInstance = new CaiWebSocket();
        }
        return sInstance;
    }

    public void setWebSocketListener(WebSocketListener listener, Activity activity) {
        mListener = listener;
        mActivity = activity;
    }

    public void sendMessage(String msg) {
        if (mWebSocket != null) {
            mWebSocket.send(msg);
        }
    }

    public void closeConnect() {
        if (mWebSocket != null) {
            // 1000 is the WebSocket normal-closure code. The field is cleared at once, so later
            // sends are dropped instead of going to a closing socket.
            mWebSocket.close(1000, "close");
            mWebSocket = null;
        }
    }

    private void deliver(Runnable runnable) {
        if (mListener == null) {
            return;
        }
        if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        mWebSocket = webSocket;
        deliver(() -> mListener.onOpen());
    }

    @Override
    public void onMessage(WebSocket webSocket, final String text) {
        deliver(() -> mListener.onMessage(text));
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the peer's close with the same code and reason, so the closing handshake
        // completes and onClosed follows.
        webSocket.close(code, reason);
        deliver(() -> mListener.onClosing());
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // The field is cleared only when the event is for the current socket, so a late callback
        // from an older socket leaves a newer one in place.
        if (mWebSocket == webSocket) {
            mWebSocket = null;
        }
        deliver(() -> mListener.onClosed());
    }

    @Override
    public void onFailure(WebSocket webSocket, final Throwable t, Response response) {
        if (mWebSocket == webSocket) {
            mWebSocket = null;
        }
        deliver(() -> mListener.onFailure(String.valueOf(t.getMessage())));
    }
}
