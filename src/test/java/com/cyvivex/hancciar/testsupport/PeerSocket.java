package com.cyvivex.hancciar.testsupport;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The other person's app on a socket of the stand-in (call, speed dating): sends {"method","data"} as the app does
 * and keeps what the server sends, so a test can wait for a method while the app under test runs.
 */
public final class PeerSocket extends WebSocketListener {
    private final List<JsonObject> received = new CopyOnWriteArrayList<>();
    private final WebSocket socket;
    private volatile boolean open;

    public PeerSocket(String url) {
        socket = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), this);
        AppTestSupport.waitFor(() -> open);
    }

    public void send(String method, String dataJson) {
        socket.send("{\"method\":\"" + method + "\",\"data\":" + dataJson + "}@@");
    }

    /** Waits (running the app's main looper) for the next message of this method not taken yet, and takes it. */
    public JsonObject await(String method) {
        JsonObject[] found = new JsonObject[1];
        AppTestSupport.waitFor(() -> {
            for (JsonObject m : received) {
                if (method.equals(m.get("method").getAsString())) {
                    received.remove(m);
                    found[0] = m;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public void close() {
        socket.close(1000, "bye");
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        open = true;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        received.add(JsonParser.parseString(text.replace("@@", "")).getAsJsonObject());
    }
}
