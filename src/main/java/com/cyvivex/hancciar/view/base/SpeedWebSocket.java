/*
 * Process-wide singleton socket for speed dating. Its URL is built from ConstUrl.SOCKET_SPEED_DATE
 * and the device token; it sends a JSON heartbeat every 20 seconds while open and forwards each
 * non-heartbeat message's code, method, data and message to the listener. getInstance does not
 * connect, so callers call setListener and then connect. When a retry runs, the URL gains flags
 * saying whether SpeedDatingActivity is on top and, if so, its speed type. Closing and failure
 * callbacks stop the heartbeat, and failures retry every 20 seconds.
 */
package com.cyvivex.hancciar.view.base;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.live.device.DeviceManager;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.view.luck.SpeedDatingActivity;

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

public class SpeedWebSocket extends WebSocketListener {
    private static final String TAG = "SpeedWebSocket";
    private SpeedWebSocketListener mListener;
    private WebSocket mSocket;
    private Disposable heartbeatDisposable;

    private String socketUrl;
    /**
     * Bound to the Looper of the thread that first calls getInstance; messages and retries run
     * there.
     */
    Handler mHandler = new Handler();

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile SpeedWebSocket instance;

    int connectindex;
    int connectSize = 30;

    /**
     * Set only by a scheduled retry and cleared inside connect, so a later manual connect uses the
     * plain token URL.
     */
    private boolean isReconnect = false;

    public static SpeedWebSocket getInstance() {
        if (instance == null) {
            synchronized (SpeedWebSocket.class) {
                if (instance == null) {
                    instance = new SpeedWebSocket();
                }
            }
        }
        return instance;
    }

    public void connect() {
        final OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .connectTimeout(3, TimeUnit.SECONDS)
                .build();
        // If no activity is on top, socketUrl keeps the value built by the previous connect.
        if (isReconnect) {
            Activity activity = BaseApplication.getInstance().getTopActivity();
            if (activity != null) {
                if (activity instanceof SpeedDatingActivity) {
                    SpeedDatingActivity speedDatingActivity = (SpeedDatingActivity) activity;
                    socketUrl = ConstUrl.SOCKET_SPEED_DATE + DeviceManager.getInstance().getToken() + "&isInSpeedView=1&callType=" + speedDatingActivity.getSpeedType();
                } else {
                    socketUrl = ConstUrl.SOCKET_SPEED_DATE + DeviceManager.getInstance().getToken() + "&isInSpeedView=0";
                }
            }
        } else {
            socketUrl = ConstUrl.SOCKET_SPEED_DATE + DeviceManager.getInstance().getToken();
        }
        isReconnect = false;
        final Request request = new Request.Builder().url(socketUrl).build();
        // Storing the socket here, before onOpen, means a failed first attempt still finds mSocket
        // non-null and schedules a retry.
        mSocket = client.newWebSocket(request, SpeedWebSocket.this);
        client.dispatcher().executorService().shutdown();

    }

    public void heartbeat() {
        // The null check keeps repeated opens from starting a second interval. Rx interval ticks
        // on its computation scheduler, so heartbeats are sent off the main thread.
        if (heartbeatDisposable == null) {
            heartbeatDisposable = Observable.interval(20, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    String heartbeatContent = "{\"method\":\"heartbeat\"}";
                    sedText(heartbeatContent);
                }
            });
        }
    }

    public void stopHeartBeat() {
        if (heartbeatDisposable != null) {
            heartbeatDisposable.dispose();
            heartbeatDisposable = null;
        }
    }

    public void sedText(String text) {
        if (mSocket != null) {
            mSocket.send(text);
        }
    }

    public void close() {
        mHandler.removeCallbacksAndMessages(null);
        if (mSocket != null) {
            mSocket.cancel();
            mSocket.close(1001, "close");
            mSocket = null;
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        mSocket = webSocket;
        connectindex = 0;
        heartbeat();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        // Every "@@" in the text is removed before parsing.
        String jsonStr = text.replaceAll("@@", "");
        // A parse error or a missing field throws, is printed and drops that message.
        try {
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            final int code = jsonObject.getInteger("code");
            final String method = jsonObject.getString("method");
            final String data = jsonObject.getString("data");
            final String message = jsonObject.getString("message");
            if (method.equals("heartbeat")) {
                return;
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // mListener is read when the post runs, so the listener set most recently
                    // receives it.
                    mListener.onMessageListener(code, method, data, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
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
        // A null mSocket, as close() leaves it, stops reconnection.
        if (mSocket != null) {
            reconnection();
        }
    }

    /**
     * The count rises only after each connect, and the check is "<=", so with 30 the retries run
     * while the count is 0 through 30: 31 retries, each 20 seconds after a failure, until an open
     * resets it.
     */
    private void reconnection() {

        if (connectindex <= connectSize) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isReconnect = true;
                    connect();
                    connectindex++;
                }
            }, 20000);
        }
    }

    public void setListener(SpeedWebSocketListener listener) {
        mListener = listener;
    }

    public interface SpeedWebSocketListener {
        void onMessageListener(int code, String method, String data, String message);
    }

}
