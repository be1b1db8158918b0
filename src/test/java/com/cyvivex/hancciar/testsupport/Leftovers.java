/*
 * Follows every activity's lifecycle through the callbacks into an insertion-ordered map. close()
 * walks that map newest first and winds each activity down from the state it reached. First it
 * points both socket listeners at empty ones and closes every socket. After the activities it
 * removes all remaining window views, quits the call engine's thread if there is one, and drains
 * the main looper. The map must be registered before activities are created, or close() cannot see
 * them.
 */
package com.cyvivex.hancciar.testsupport;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyvivex.hancciar.agora.WorkerThread;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.SpeedWebSocket;
import com.live.http.httprequest.OkHttp.CaiWebSocket;

import org.robolectric.shadows.ActivityReflector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Ws;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * What a test leaves running when it ends, closed as the phone closes an app (TestBaseApplication calls close()): its
 * sockets, the screens still open (paused, stopped, destroyed as Android does, so they stop their timers and
 * listeners), their windows and dialogs, the call engine's thread. Otherwise they outlive the test's Application and
 * act in later tests.
 */
public final class Leftovers implements Application.ActivityLifecycleCallbacks {
    /**
     * Lifecycle states stored as map values; a destroyed activity is removed instead.
     */
    private static final int CREATED = 1, STARTED = 2, RESUMED = 3;
    /**
     * A put on an existing key keeps its first position, so reversing the key order gives newest
     * created first.
     */
    private final Map<Activity, Integer> open = new LinkedHashMap<>();

    public void close() {
        // socket events from now on reach no screen (a message read late would otherwise run in the next test)
        CaiWebSocket.getInstance().setWebSocketListener(new CaiWebSocket.WebSocketListener() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onMessage(String text) {
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onClosing() {
            }

            @Override
            public void onClosed() {
            }
        }, null);
        SpeedWebSocket.getInstance().setListener((code, method, data, message) -> {
        });
        CaiWebSocket.getInstance().closeConnect();
        SpeedWebSocket.getInstance().close();
        BaseApplication.getInstance().userstatisticsSocketClose();
        Ws.closeAll();

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // A copy, because teardown fires onActivityDestroyed, which removes entries from the map.
        List<Activity> newestFirst = new ArrayList<>(open.keySet());
        Collections.reverse(newestFirst);
        for (Activity a : newestFirst) {
            // An activity destroyed while another was torn down is gone from the map and is
            // skipped.
            if (!open.containsKey(a)) {
                continue;
            }
            // Pausing fires onActivityPaused, which sets STARTED. The next check then stops it as
            // well: resumed leads to pause, then stop, then destroy.
            if (open.get(a) == RESUMED) {
                instrumentation.callActivityOnPause(a);
            }
            if (open.get(a) == STARTED) {
                // performStop runs the stop path, and its onActivityStopped callback sets CREATED
                // before the destroy.
                reflector(ActivityReflector.class, a).performStop(false, "test ended");
            }
            instrumentation.callActivityOnDestroy(a);
        }
        // Every window view is removed, including dialogs and popups left behind by the screens.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManagerGlobal.getInstance().removeView(window, true);
        }
        WorkerThread engine = BaseApplication.getInstance().getWorkerThread();
        // No engine exists when no call was started.
        if (engine != null) {
            engine.quitSafely();
        }
        // Runs the work that teardown posted, so it cannot run during the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        open.put(activity, CREATED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        open.put(activity, STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        open.put(activity, RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A paused activity is still started, so close() still has to stop it.
        open.put(activity, STARTED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stopped activity only needs destroying.
        open.put(activity, CREATED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroyed activities leave the map, so close() never tears them down twice.
        open.remove(activity);
    }
}
