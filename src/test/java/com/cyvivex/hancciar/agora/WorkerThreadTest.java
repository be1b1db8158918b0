/*
 * Runs the call screen's join and leave steps on a real WorkerThread and records what reaches a
 * handler and a video source in one list. Callbacks arrive on the worker's own thread, so the test
 * polls the list instead of blocking on a call. Join success and the source's open and start must
 * all arrive, with open before start. The second leave must add nothing: after the handler is
 * removed, exactly one "stop" follows. The worker is started before use and quit at the end.
 */
package com.cyvivex.hancciar.agora;


import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The join / leave sequence the call screen drives through the worker thread, against the RTC stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkerThreadTest {
    /**
     * Written from the worker thread and read from the test thread; CopyOnWriteArrayList lets both
     * happen without locks.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void callScreenJoinsOnceAndLeavesOnce() throws Exception {
        WorkerThread worker = new WorkerThread(RuntimeEnvironment.getApplication());
        worker.start();
        RtcEngineEventHandler screen = new ScreenHandler();
        // Registered before joining so the join success callback is recorded.
        worker.eventHandler().addEventHandler(screen);

        // "startvideo": join the room's channel as the stored user, then hand over the camera source.
        worker.joinChannel("1001", "", 42);
        worker.setVideoSource(new Source());
        // mChannel is read before any wait, so joinChannel sets it on the calling thread.
        assertEquals("1001", worker.getEngineConfig().mChannel);
        // Three events are expected: the join line, "open" and "start". Their order across handler
        // and source is not fixed.
        waitForEvents(3);
        assertTrue(events.contains("joined 1001 as 42"));
        // indexOf gives -1 for a missing entry, so this fails if either entry is missing or
        // "start" came first.
        assertTrue(events.indexOf("open") >= 0 && events.indexOf("open") < events.indexOf("start"));

        // Hang-up: leave() and then onDestroy() both leave the channel; the engine leaves once.
        worker.eventHandler().removeEventHandler(screen);
        worker.leaveChannel(worker.getEngineConfig().mChannel);
        worker.leaveChannel(worker.getEngineConfig().mChannel);
        assertNull(worker.getEngineConfig().mChannel);
        // The wait ends at the fourth event, and the pause gives a second "stop" or a "dispose"
        // time to arrive. A size of exactly 4 then shows that neither came.
        waitForEvents(4);
        Thread.sleep(200);
        assertEquals(4, events.size());
        assertEquals("stop", events.get(3));
        worker.quit();
    }

    /**
     * Polls every 10 ms for up to 5 s and returns quietly on timeout, leaving the failure to the
     * assertions that follow.
     */
    private void waitForEvents(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /**
     * Records each lifecycle call by name and reports success from onInitialize and onStart.
     */
    private class Source implements IVideoSource {
        @Override
        public boolean onInitialize(IVideoFrameConsumer consumer) {
            events.add("open");
            return true;
        }

        @Override
        public boolean onStart() {
            events.add("start");
            return true;
        }

        @Override
        public void onStop() {
            events.add("stop");
        }

        @Override
        public void onDispose() {
            events.add("dispose");
        }

        @Override
        public int getBufferType() {
            return 0;
        }
    }

    /**
     * Only the join success is recorded; the other callbacks are ignored.
     */
    private class ScreenHandler implements RtcEngineEventHandler {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            events.add("joined " + channel + " as " + uid);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
        }

        @Override
        public void onUserOffline(int uid, int reason) {
        }

        @Override
        public void onConnectionStateChanged(int state, int reason, String s) {
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        }
    }
}
