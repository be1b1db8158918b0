/*
 * Opens a socket to a statistics endpoint keyed by the logged-in user's id and keeps it alive by
 * sending a heartbeat string every 30 seconds. The constructor connects at once. onOpen stores the
 * socket and starts an Rx interval, and the closing, closed and failure callbacks dispose it.
 * Failures retry every 20 seconds unless close() was called.
 */
package com.cyvivex.hancciar.view.base;

import android.os.Handler;

import com.google.gson.JsonParser;
import com.live.storage.StorageManager;
import com.cyvivex.hancciar.model.login.bean.LoginBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class UserStatisticsWebSocket extends WebSocketListener {
    private static final String TAG = "UserStatisticsWebSocket";
    private final UserStatisticsWebSocket.MyWebSocketListener mListener;
    private WebSocket mSocket;
    private boolean mClosed;
    // Filled with the first message received from the server and then sent back as heartbeat
    private String heartbeatContent = "";

    Handler mHandler = new Handler();


    JsonParser mJsonParser = new JsonParser();

    int connectindex;
    int connectSize = 5;

    public UserStatisticsWebSocket(UserStatisticsWebSocket.MyWebSocketListener listener) {
        mListener = listener;
        this.connect();
    }

    public void connect() {
        final OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(6, TimeUnit.SECONDS)
                .writeTimeout(6, TimeUnit.SECONDS)
                .connectTimeout(6, TimeUnit.SECONDS)
                .build();
        LoginBean loginBean = StorageManager.getInstance(
                BaseApplication.getInstance()).getBean("loginBean",LoginBean.class);
        // With no stored login bean the id stays 0 and is still sent.
        int userId = 0;
        if (loginBean != null) {
            userId = loginBean.getUserinfo().getUser_id();
        }
        // "%d" appends the id in decimal after the base string, so id 42 ends the URL in "=42".
        String url = String.format("%s%d","wss://stats.example?user_id=",userId);
        final Request request = new Request.Builder().url(url).build();
        // The returned socket is not kept; mSocket is set only in onOpen, and sedText does nothing
        // before that.
        client.newWebSocket(request, UserStatisticsWebSocket.this);
        client.dispatcher().executorService().shutdown();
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

    private Disposable heartbeatDisposable;

    /**
     * The reference is kept after disposal; the next startHeartBeat overwrites it.
     */
    void stopHeartBeat() {
        if (heartbeatDisposable != null)
            heartbeatDisposable.dispose();
    }
    void startHeartBeat() {
        // Each open starts a fresh interval. Ticks run on Rx's computation scheduler and send
        // whatever heartbeatContent holds at that moment.
        heartbeatDisposable = Observable.interval(30, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                sedText(heartbeatContent);
            }
        });
    }

    public void sedText(String text) {
        if (mSocket != null) {
            mSocket.send(text);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        mSocket = webSocket;
        connectindex = 0;
        startHeartBeat();
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        // Only the first message is kept, and it is never reset, so reconnections reuse it.
        if (heartbeatContent.isEmpty()) {
            heartbeatContent = text;
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        stopHeartBeat();
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        stopHeartBeat();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        stopHeartBeat();
        // Set by close(), this stops failures caused by shutting the socket down from starting a
        // retry.
        if (!mClosed) {
            reconnection();
        }
    }

    private void reconnection() {

        // The count rises after each connect and the check is "<=", so with connectSize 5 the
        // count runs from 0 to 5: six retries, each 20 seconds after a failure, until an open
        // resets it.
        if (connectindex <= connectSize) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connect();
                    connectindex++;
                }
            }, 20000);
        }
    }

    public interface MyWebSocketListener {
        void onMessageListener(String type, String data);
    }

}
