/*
 * Keeps a WebSocket open to a fixed server, sends a JSON heartbeat every 20 seconds while
 * connected, and passes the type and data object of each other JSON message to a listener. The
 * constructor connects at once. onOpen stores the socket and starts the heartbeat chain, and
 * onFailure schedules reconnects unless close() was called. The Handler binds to the constructing
 * thread's Looper, so listener calls, heartbeats and retries run there.
 */
package com.cyvivex.hancciar.view.base;

import android.os.Handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class BaseWebSocket extends WebSocketListener {
    private static final String TAG = "MyWebSocket";
    private final MyWebSocketListener mListener;
    private WebSocket mSocket;

    Handler mHandler = new Handler();
    /**
     * Each run posts the next one through heartbeat(), forming a repeating chain that close() or
     * onOpen removes.
     */
    Runnable mHeartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            sedText("{\"type\":\"Heartbeat\"}");
            heartbeat();
        }
    };
    JsonParser mJsonParser = new JsonParser();

    /**
     * Counts consecutive failed attempts and is reset to 0 on every successful open.
     */
    int connectindex;
    int connectSize = 5;
    /**
     * Volatile because close() writes it on the caller's thread while onFailure reads it on an
     * OkHttp thread.
     */
    private volatile boolean mClosed;

    public BaseWebSocket(MyWebSocketListener listener) {
        mListener = listener;
        this.connect();
    }

    public void connect() {
        mClosed = false;
        final OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .connectTimeout(3, TimeUnit.SECONDS)
                .build();
        // The returned socket is not kept; mSocket is set only in onOpen, so sedText drops text
        // until then.
        final Request request = new Request.Builder().url("ws://socket.example/acc1").build();
        client.newWebSocket(request, this);
        // Shuts down the new client's executor so its threads can end after the queued connection
        // work; each connect builds its own client.
        client.dispatcher().executorService().shutdown();
    }

    public void heartbeat() {
        mHandler.postDelayed(mHeartbeatRunnable, 20000);
    }

    public void close() {
        mClosed = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mSocket != null) {
            mSocket.cancel();
            mSocket.close(1001, "close");
            mSocket = null;
        }
    }

    public void sedText(String text) {
        if (mSocket != null) {
            mSocket.send(text);
        }
    }

    public void sedText(final String text, int delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sedText(text);
            }
        }, delay);

    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        mSocket = webSocket;
        connectindex = 0;
        // Removing first keeps a reconnect from leaving two heartbeat chains running.
        mHandler.removeCallbacks(mHeartbeatRunnable);
        heartbeat();
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        JsonElement jsonElement = mJsonParser.parse(text);
        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            final String type = jsonObject.get("type").getAsString();
            // Server heartbeats are absorbed here; every other message needs a data object, which
            // is re-serialised to a string.
            if (type.equals("Heartbeat")) {
                return;
            }

            final String data = jsonObject.get("data").getAsJsonObject().toString();
            // Posting moves delivery from the OkHttp thread onto the Handler's thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onMessageListener(type, data);
                }
            });
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        if (!mClosed) {
            reconnection();
        }
    }

    /**
     * The count rises before the check, so with connectSize 5 failures one to four each schedule a
     * retry 60 seconds later, and the fifth in a row without an open stops retrying.
     */
    private void reconnection() {
        connectindex++;
        if (connectindex < connectSize) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            }, 60000);
        }
    }

    public interface MyWebSocketListener {
        void onMessageListener(String type, String data);
    }

}
