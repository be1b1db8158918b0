/*
 * Holds one OkHttpRequestImpl, built with a default Config on the first create(), and routes the
 * static socket calls to it, so HTTP and the call socket share that instance.
 */
package com.live.http.httprequest;

import android.app.Activity;

import com.live.http.httprequest.OkHttp.CaiWebSocket;
import com.live.http.httprequest.OkHttp.OkHttpRequestImpl;

/**
 * Hands out the OkHttp implementation and forwards the call-socket operations to it.
 */
public class HttpRequestFactory {
    private static OkHttpRequestImpl sInstance;

    public static synchronized HttpRequest create() {
        if (sInstance == null) {
            sInstance = new OkHttpRequestImpl(new Config());
        }
        return sInstance;
    }

    private static OkHttpRequestImpl impl() {
        // create() only ever stores an OkHttpRequestImpl, so this cast holds; the call also builds
        // the client if nothing has created it yet.
        return (OkHttpRequestImpl) create();
    }

    public static void createWebSocket(CaiWebSocket.WebSocketListener listener, String url, Activity activity) {
        impl().initWebSocket(listener, url, activity);
    }

    public static void sendWebSocketMessage(String msg) {
        impl().sendMessage(msg);
    }

    public static void reconnectWebSocket(String url) {
        impl().reconnectWebSocket(url);
    }

    public static void closeWebSocket() {
        impl().closeConnect();
    }
}
