/*
 * Robolectric tests of one-to-one calls. The phone's user comes from signedIn, and the other party
 * is a server-only User from peer, played through a PeerSocket on the call socket or through
 * StandInCloud notifications. The static field me records the last signed-in user so tearDown can
 * wait for that user's server sockets to close. dial, ringing and connected chain together: the
 * caller's profile page, then the ringing screen, then an answered call. SpeedDatingTest reuses
 * these helpers, along with setUp and tearDown. Time is moved with CallHandlers.advance, and
 * results are read from the server's Users and Rooms: coins, income, end types and status.
 */
package com.cyvivex.hancciar.view.main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.PeerSocket;
import com.cyvivex.hancciar.utils.TimeZoneUtils;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.netease.nimlib.sdk.StandInCloud;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.State;
import standin.server.User;
import standin.server.Ws;
import standin.server.handlers.CallHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 1:1 calls: placing, receiving, the call itself, its end and the after-call pages, against the server's call socket. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    @Before
    public void setUp() {
        // The server starts first, then CallHandlers.endQuietly() runs, before any user of this
        // test exists.
        AppTestSupport.startServer();
        CallHandlers.endQuietly();
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application up front, so the app's checks find camera, microphone
        // and storage already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric's ShadowMediaPlayer needs media info registered for a data source before it
        // can be used; this gives the raw call_bg resource a 30000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.call_bg),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /** The phone closes the app: its sockets close, so a call left open here reaches no later test's screen. */
    @After
    public void tearDown() {
        com.cyvivex.hancciar.controller.main.manager.MainManager.closeWebSocket();
        com.cyvivex.hancciar.view.base.SpeedWebSocket.getInstance().close();
        BaseApplication.getInstance().userstatisticsSocketClose();
        // Waits on the server's side until me has no call or speed connection. It relies on me
        // having been set by signedIn during the test.
        AppTestSupport.waitFor(() -> Ws.of(me.id, CallHandlers.CALL_WS).isEmpty() && Ws.of(me.id, CallHandlers.SPEED_WS).isEmpty());
    }

    /**
     * Overwritten by every signedIn call, so after two sign-ins in one test it names the second
     * user.
     */
    private static User me;

    /** A man with coins, signed in on this phone as LoginUtils leaves it (server, app data, NIM). */
    public static User signedIn(int gender, long coins) {
        User u = AppTestSupport.newUser("pw");
        u.gender = gender;
        // Gender 1 gives an anchor and any other gender a non-anchor; SpeedDatingTest changes this
        // afterwards when it needs an uncertified woman.
        u.isAnchor = gender == 1 ? 1 : 0;
        u.coin = coins;
        AppTestSupport.signIn(u);
        me = u;
        // Runs after AppTestSupport.signIn, so UserManager already holds the new user when
        // BaseApplication takes its info.
        BaseApplication.getInstance().setUserInfo(UserManager.getUserInfo());
        // Logs the same id and imToken into NIM with no callback, so incoming NIM notifications
        // reach this user.
        NimUIKit.login(new LoginInfo(String.valueOf(u.id), u.imToken), null);
        return u;
    }

    /** Another user on the server (her or his app is played by the test). */
    public static User peer(int gender) {
        // Signed in on the server only through State.signIn; the app's own signed-in user stays
        // unchanged.
        User u = AppTestSupport.newUser("pw");
        u.gender = gender;
        u.isAnchor = gender == 1 ? 1 : 0;
        State.signIn(u);
        return u;
    }

    public static PeerSocket callSocket(CallHandlers.Room room, User u) {
        // The room id, token and reconnect=0 all travel in the query string of the call socket
        // URL.
        return new PeerSocket("wss://" + CallHandlers.CALL_WS + "?room_id=" + room.id + "&token=" + u.token + "&reconnect=0");
    }

    /**
     * Searches from the window's decor view, so views in any part of the activity's window can be
     * read.
     */
    static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** From the callee's page: 与Ta通话, video (row 1) or voice (row 2): the call screen as the caller. */
    static AgoraWithFUVideoActivity dial(User callee, int row) {
        // The button is enabled only once the page has loaded, so tapping it earlier would do
        // nothing. The tapped row then picks video or voice in the dialog.
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class, new Intent().putExtra("userId", callee.id)).setup().get();
        AppTestSupport.waitFor(() -> page.findViewById(R.id.main_personal_page_video_button).isEnabled());
        AppTestSupport.tap(page.findViewById(R.id.main_personal_page_video_button));
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(row));
        AppTestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        return AppTestSupport.next(page, AgoraWithFUVideoActivity.class);
    }

    /** The screen got the server's request (caller) or response (callee): the 180 s countdown runs. */
    static void ringing(android.app.Activity call) {
        // The countdown text stays empty until the server's message arrives, so non-empty text is
        // used as the signal that ringing has begun.
        AppTestSupport.waitFor(() -> text(call, R.id.video_start_count_down).length() > 0);
    }

    static CallHandlers.Room lastCall(User u) {
        // Element 0 of the server's call list for u; List.get throws if u has none.
        return CallHandlers.calls(u).get(0);
    }

    @Test
    public void placeCallRingsAndCancel() {
        User man = signedIn(2, 1000);
        User woman = peer(1);
        AgoraWithFUVideoActivity call = dial(woman, R.id.rl_select1);
        ringing(call);
        // With rl_select1 (video) and the default price, the caller sees 50 per minute.
        assertEquals("本次视频消耗50金币/分钟", text(call, R.id.video_start_cost));
        CallHandlers.Room room = lastCall(man);
        AppTestSupport.waitFor(() -> !StandInCloud.notifications(String.valueOf(woman.id)).isEmpty());
        // The NIM notification sent to her carries this room's id as roomid, which is how the
        // callee side finds the call.
        assertTrue(StandInCloud.notifications(String.valueOf(woman.id)).get(0).getContent().contains("\"roomid\":\"" + room.id + "\""));

        PeerSocket her = callSocket(room, woman);
        her.await("response");
        // The hint appears once her socket has joined and the server has sent her a response.
        AppTestSupport.waitFor(() -> "对方已收到邀请，请耐心等待".equals(text(call, R.id.video_start_hint)));
        assertTrue(call.findViewById(R.id.video_start_hint).isShown());
        assertFalse(call.findViewById(R.id.video_end).isShown() || call.findViewById(R.id.video_gift).isShown());
        AppTestSupport.tap(call.findViewById(R.id.video_caller_cancel));
        // A caller's cancel reaches her as hangup type 1, and the server leaves the room at status
        // 1.
        assertEquals(1, her.await("hangup").getAsJsonObject("data").get("type").getAsInt());
        AppTestSupport.waitFor(call::isFinishing);
        assertEquals("已取消", AppTestSupport.toast());
        assertEquals(1, room.status());
        AppTestSupport.waitFor(() -> Ws.of(man.id, CallHandlers.CALL_WS).isEmpty());
    }

    @Test
    public void receiveInvitationAndAnswer() {
        User woman = signedIn(1, 0);
        // The SDK is initialised here because receiving depends on the NIM notification path,
        // unlike dialling.
        BaseApplication.getInstance().initSdk();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        User man = peer(2);
        man.coin = 1000;
        // Type 2 opens a video call, which the started intent reports as callType 0.
        CallHandlers.Room room = CallHandlers.open(man, woman, 2);
        PeerSocket him = callSocket(room, man);
        him.await("request");
        // A NIM custom notification with id 11 whose data holds callTime in seconds and the
        // roomid, sent from him to her; MainActivity reacts by starting the call screen.
        StandInCloud.deliverNotification(String.valueOf(man.id), String.valueOf(woman.id),
                "{\"id\":11,\"data\":{\"callTime\":\"" + TimeZoneUtils.getTime() / 1000 + "\",\"roomid\":\"" + room.id + "\"}}");
        AppTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).peekNextStartedActivity();
        assertFalse(started.getBooleanExtra("isCaller", true));
        assertEquals(0, started.getIntExtra("callType", -1));
        AgoraWithFUVideoActivity call = AppTestSupport.next(main, AgoraWithFUVideoActivity.class);
        ringing(call);
        assertEquals("本次视频收益50金币/分钟", text(call, R.id.video_start_cost));
        AppTestSupport.tap(call.findViewById(R.id.video_callee_answer));
        him.await("startvideo");
        AppTestSupport.waitFor(() -> call.findViewById(R.id.rl_video_layout).getVisibility() == View.VISIBLE);
        // Worked numbers: answering charges the first minute at once, so 1000 − 50 = 950.
        assertEquals(950, man.coin);
    }

    /** The man's call to her, answered by her app (the test): the call screen after startvideo, and her socket. */
    static Object[] connected(User woman, int row) {
        AgoraWithFUVideoActivity call = dial(woman, row);
        ringing(call);
        PeerSocket her = callSocket(lastCall(woman), woman);
        her.await("response");
        // Agreeing by room id makes the server send startvideo to both sides.
        her.send("agree", "{\"room_id\":" + lastCall(woman).id + "}");
        her.await("startvideo");
        // The remote duration counting from 00:00: shows the screen has switched to the connected
        // state.
        AppTestSupport.waitFor(() -> text(call, R.id.video_remote_duration).startsWith("00:00:"));
        return new Object[]{call, her};
    }

    /**
     * Starts from the view showing the text and climbs to its nearest clickable ancestor, because
     * the label itself may not take clicks.
     */
    static void tap(View root, String text) {
        View v = AppTestSupport.withText(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        AppTestSupport.tap(v);
    }


    /** The phone's keyboard: asked for, it takes 600 px off the visible display frame, as the input method does. */
    static void keyboard(android.app.Activity a) {
        // The display shrinks by 600 px when the keyboard is shown and grows back by 600 px when
        // it is hidden. requestLayout makes the window lay out again against the new height.
        shadowOf(a.getSystemService(android.view.inputmethod.InputMethodManager.class)).setSoftInputVisibilityHandler(shown -> {
            android.view.Display display = a.getWindowManager().getDefaultDisplay();
            shadowOf(display).setHeight(display.getHeight() + (shown ? -600 : 600));
            a.getWindow().getDecorView().requestLayout();
        });
    }

    @Test
    public void inCallChatGiftAndGuard() {
        User man = signedIn(2, 1000);
        User woman = peer(1);
        Object[] c = connected(woman, R.id.rl_select1);
        AgoraWithFUVideoActivity call = (AgoraWithFUVideoActivity) c[0];
        PeerSocket her = (PeerSocket) c[1];
        CallHandlers.Room room = lastCall(man);
        // The Agora engine joined a channel named by the room id.
        assertEquals(String.valueOf(room.id), BaseApplication.getInstance().getWorkerThread().getEngineConfig().mChannel);

        assertFalse(call.findViewById(R.id.video_start_cost).isShown() || call.findViewById(R.id.video_caller_cancel).isShown());
        assertTrue(call.findViewById(R.id.video_end).isShown());
        // Installed before the chat tap so that opening the input box goes through the keyboard
        // height change.
        keyboard(call);
        AppTestSupport.tap(call.findViewById(R.id.video_chat));
        ((TextView) call.findViewById(R.id.edit_edit)).setText("你好呀");
        AppTestSupport.tap(call.findViewById(R.id.edit_submit_button));
        assertEquals("你好呀", her.await("notice").getAsJsonObject("data").get("content").getAsString());
        android.widget.ListView chat = call.findViewById(R.id.video_social_list);
        AppTestSupport.waitFor(() -> chat.getAdapter().getCount() > 0);
        // The sender's own message is listed with the prefix "我：".
        assertTrue(AppTestSupport.withText(chat.getAdapter().getView(0, null, chat), "我：你好呀") != null);

        AppTestSupport.tap(call.findViewById(R.id.video_gift));
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.live.uikit.dialog.BottomGiftDialog);
        View gifts = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(gifts, "玫瑰");
        AppTestSupport.tap(gifts.findViewById(com.live.uikit.R.id.tv_give_gift));
        // A gift reaches the peer as notice type 3, unlike chat notices.
        assertEquals(3, her.await("notice").getAsJsonObject("data").get("type").getAsInt());
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.cyvivex.hancciar.view.main.dialog.SvgaDialog);
        // Worked numbers: her income is 50 from the first minute plus 10 for the rose, so 60 − 50
        // = 10.
        assertEquals(10, woman.income - 50);

        AppTestSupport.tap(call.findViewById(R.id.iv_guard));
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_guard));
        AppTestSupport.waitFor(() -> "守护成功".equals(AppTestSupport.toast()));
        // His balance is 1000, less 50 for the first minute, less 10 for the rose, less the
        // server's GUARD_PRICE.
        assertEquals(1000 - 50 - 10 - standin.server.handlers.GiftHandlers.GUARD_PRICE, man.coin);

        AppTestSupport.tap(call.findViewById(R.id.video_mute));
        // After one tap on mute the icon is ic_video_sound0.
        assertEquals(R.drawable.ic_video_sound0, shadowOf(((android.widget.ImageView) call.findViewById(R.id.video_mute)).getDrawable()).getCreatedFromResId());
        AppTestSupport.tap(call.findViewById(R.id.iv_video_beauty));
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_beauty_container).getVisibility());
        assertTrue(call.findViewById(R.id.fu_beauty_control) != null);
    }

    @Test
    public void balanceFallsByTheMinuteAndRunsOut() {
        // With 100 coins, the first minute on connect leaves 50, enough for one more minute; the
        // remaining time therefore reads 00:02:00 below.
        User man = signedIn(2, 100);
        User woman = peer(1);
        Object[] c = connected(woman, R.id.rl_select1);
        AgoraWithFUVideoActivity call = (AgoraWithFUVideoActivity) c[0];
        PeerSocket her = (PeerSocket) c[1];
        AppTestSupport.waitFor(() -> "00:02:00".equals(text(call, R.id.tv_remain_time)));
        assertEquals(50, man.coin);
        // One more minute at 50 takes him to 0, and the remaining time drops to 00:01:00.
        CallHandlers.advance(60_000);
        AppTestSupport.waitFor(() -> "00:01:00".equals(text(call, R.id.tv_remain_time)));
        assertEquals(0, man.coin);

        AppTestSupport.tap(call.findViewById(R.id.ll_remain_time));
        // Tapping the remaining-time bar starts QuickRechargeActivity for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult recharge = shadowOf(call).getNextStartedActivityForResult();
        assertEquals(com.cyvivex.hancciar.view.settings.QuickRechargeActivity.class.getName(), recharge.intent.getComponent().getClassName());
        // The 50 coins are added on the server before RESULT_OK is delivered.
        man.coin += 50;
        shadowOf(call).receiveResult(recharge.intent, android.app.Activity.RESULT_OK, null);
        // A plain string comparison works because the time is fixed-width HH:MM:SS; 50 more coins
        // push it past 00:01:30.
        AppTestSupport.waitFor(() -> text(call, R.id.tv_remain_time).compareTo("00:01:30") > 0);

        CallHandlers.advance(60_000);
        AppTestSupport.waitFor(() -> man.coin == 0);
        // The third minute has used the recharged 50. The next minute cannot be paid, so the
        // server ends the call with hangup type 6, and her income is 3 × 50 = 150.
        CallHandlers.advance(60_000);
        assertEquals(6, her.await("hangup").getAsJsonObject("data").get("type").getAsInt());
        AppTestSupport.waitFor(call::isFinishing);
        assertEquals("费用不足已断开", AppTestSupport.toast());
        assertEquals(150, woman.income);
        ManVideoFinishActivity after = AppTestSupport.next(call, ManVideoFinishActivity.class);
        AppTestSupport.waitFor(() -> text(after, R.id.durationLabel).startsWith("00:03:"));
    }

    @Test
    public void hangUpThenRateOnTheAfterCallPage() {
        User woman = signedIn(1, 0);
        User man = peer(2);
        man.coin = 1000;
        // Here she is the caller and dials him, yet he still pays, as the next comment states.
        Object[] c = connected(man, R.id.rl_select1);
        AgoraWithFUVideoActivity call = (AgoraWithFUVideoActivity) c[0];
        PeerSocket his = (PeerSocket) c[1];
        // she called, he pays: by the minute from his coins to her income
        AppTestSupport.waitFor(() -> man.coin == 950 && woman.income == 50);
        CallHandlers.advance(200_000);
        // Worked numbers: 200 s crosses the 60, 120 and 180 s marks, so three more minutes at 50
        // follow the first. That gives 4 × 50 = 200, so 1000 − 200 = 800.
        AppTestSupport.waitFor(() -> man.coin == 800 && woman.income == 200);
        AppTestSupport.tap(call.findViewById(R.id.video_end));
        assertEquals("是否挂断？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView().getRootView(), R.id.base_message_message_text));
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.base_message_positive_button));
        // Hanging up from the connected state, after the confirmation dialog, reaches him as
        // hangup type 5.
        assertEquals(5, his.await("hangup").getAsJsonObject("data").get("type").getAsInt());
        AppTestSupport.waitFor(call::isFinishing);
        assertEquals("通话已结束", AppTestSupport.toast());
        VideoFinishActivity after = AppTestSupport.next(call, VideoFinishActivity.class);
        AppTestSupport.waitFor(() -> "本次收入200金币".equals(text(after, R.id.tv_cost)));
        assertEquals(View.VISIBLE, after.findViewById(R.id.video_evaluate_layout).getVisibility());
        AppTestSupport.tap(after.findViewById(R.id.video_evaluate_star_4));
        // Tapping star 4 fills stars up to 4 (ic_video_star2) and leaves star 5 empty
        // (ic_video_star1).
        assertEquals(R.drawable.ic_video_star2, shadowOf(((android.widget.ImageView) after.findViewById(R.id.video_evaluate_star_4)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_video_star1, shadowOf(((android.widget.ImageView) after.findViewById(R.id.video_evaluate_star_5)).getDrawable()).getCreatedFromResId());
        // The rating is sent when the page is left with Back, and the server then records score 4.
        after.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        AppTestSupport.waitFor(after::isFinishing);
        assertEquals(4, lastCall(man).score);
        // Her earnings go to income and charm, not coin; his 200 spent goes to wealth.
        assertEquals(0, woman.coin);
        assertEquals(200, man.wealth);
        assertEquals(200, woman.charm);
    }

    /** The phone's media store as the call screen reads it: the newest image row. */
    public static class MediaStoreRows extends android.content.ContentProvider {
        /**
         * The single row as _id, _data and date_added, or null for no images. It is static so the
         * test can set it while the provider is already registered.
         */
        static Object[] image;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"_id", "_data", "date_added"});
            // Only image URIs get the row; any other query, or a null image, gets an empty cursor.
            if (image != null && uri.toString().contains("images")) {
                c.addRow(image);
            }
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void snapshotsForReviewAndScreenshotEndsTheCall() throws Exception {
        // "media" is MediaStore's authority, so it must be registered before the call screen
        // starts watching images.
        Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        User man = signedIn(2, 1000);
        User woman = peer(1);
        Object[] c = connected(woman, R.id.rl_select1);
        AgoraWithFUVideoActivity call = (AgoraWithFUVideoActivity) c[0];
        PeerSocket her = (PeerSocket) c[1];
        CallHandlers.Room room = lastCall(man);
        // Ten seconds of main-looper tasks let the call screen take its snapshots, and the server
        // receives three of them.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        AppTestSupport.waitFor(() -> room.snapshots.size() == 3);
        // A further real 2.5 s wait, followed by an idle, checks that no fourth snapshot follows.
        Thread.sleep(2500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, room.snapshots.size());

        java.io.File shot = java.io.File.createTempFile("Screenshot", ".png");
        // date_added is the current time in seconds plus 5, so the row is newer than the call; its
        // path is a real file, so deletion can be checked.
        MediaStoreRows.image = new Object[]{7, shot.getPath(), System.currentTimeMillis() / 1000 + 5};
        // Notifying the images URI makes the app query the provider, find the screenshot, delete
        // the file and end the call with hangup type 10.
        call.getContentResolver().notifyChange(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        assertEquals(10, her.await("hangup").getAsJsonObject("data").get("type").getAsInt());
        assertFalse(shot.exists());
        AppTestSupport.waitFor(call::isFinishing);
        assertEquals("本次视频违规，请遵守平台相关规则", AppTestSupport.toast());
    }

    @Test
    public void invitationInTheBackgroundRingsAsAFullScreenNotificationAndRefuse() {
        User woman = signedIn(1, 0);
        BaseApplication.getInstance().initSdk();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                main.getPackageName(), 1, null);
        // IMPORTANCE_CACHED makes the app's own process look backgrounded, so the invitation is
        // shown as a notification rather than only by starting a screen.
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((android.app.ActivityManager) main.getApplicationContext().getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
        User man = peer(2);
        man.coin = 1000;
        // Type 3 opens a voice call.
        CallHandlers.Room room = CallHandlers.open(man, woman, 3);
        PeerSocket him = callSocket(room, man);
        StandInCloud.deliverNotification(String.valueOf(man.id), String.valueOf(woman.id),
                "{\"id\":11,\"data\":{\"callTime\":\"" + TimeZoneUtils.getTime() / 1000 + "\",\"roomid\":\"" + room.id + "\"}}");
        android.app.NotificationManager nm = (android.app.NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The notification is posted under MainActivity.mCallID with his nickname as the title and
        // a full-screen intent.
        AppTestSupport.waitFor(() -> shadowOf(nm).getNotification(MainActivity.mCallID) != null);
        android.app.Notification ring = shadowOf(nm).getNotification(MainActivity.mCallID);
        assertEquals(man.nickname, ring.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertTrue(ring.fullScreenIntent != null);
        AgoraWithFUVideoActivity call = AppTestSupport.next(main, AgoraWithFUVideoActivity.class);
        ringing(call);
        // The expected text takes its number from room.price, so it matches whatever voice price
        // the server set for this room.
        assertEquals("本次语音通话收益50金币/分钟".replace("50", String.valueOf(room.price)), text(call, R.id.video_start_cost));
        AppTestSupport.tap(call.findViewById(R.id.video_callee_cancel));
        // A callee's refusal reaches the caller as hangup type 2.
        assertEquals(2, him.await("hangup").getAsJsonObject("data").get("type").getAsInt());
        AppTestSupport.waitFor(call::isFinishing);
        assertEquals("已拒绝", AppTestSupport.toast());
    }

    @Test
    public void legacyCallScreenFromTheChat() {
        User man = signedIn(2, 1000);
        User woman = peer(1);
        // The older VideoActivity is started as the caller, with toUid and skillId 0.
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("toUid", woman.id)
                .putExtra("skillId", 0).putExtra("isCaller", true)).setup().get();
        // The screen opens the server call and its socket on its own, so both are awaited before
        // lastCall is read.
        AppTestSupport.waitFor(() -> !CallHandlers.calls(man).isEmpty() && !Ws.of(man.id, CallHandlers.CALL_WS).isEmpty());
        CallHandlers.Room room = lastCall(man);
        AppTestSupport.waitFor(() -> !StandInCloud.notifications(String.valueOf(woman.id)).isEmpty());
        assertEquals(woman.nickname, text(screen, R.id.video_start_name));
        PeerSocket her = callSocket(room, woman);
        her.await("response");
        her.send("agree", "{\"room_id\":" + room.id + "}");
        her.await("startvideo");
        AppTestSupport.waitFor(() -> text(screen, R.id.video_remote_duration).contains("00:00:0"));
        // 30 s into the call, her hangup leaves one started minute, billed at 50, and the server
        // records endType 4 for a hangup from the peer.
        CallHandlers.advance(30_000);
        her.send("hangup", "{\"room_id\":" + room.id + "}");
        AppTestSupport.waitFor(() -> "咨询花费：50金币".equals(text(screen, R.id.video_end_cost)));
        assertEquals(4, room.endType);
        AppTestSupport.waitFor(() -> Ws.of(man.id, CallHandlers.CALL_WS).isEmpty());
    }

    @Test
    public void statisticsSocketWhileSignedIn() {
        User man = signedIn(2, 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The user appears online once MainActivity is up. Building LoginActivity afterwards takes
        // the user offline again.
        AppTestSupport.waitFor(() -> CallHandlers.online(man));
        Robolectric.buildActivity(com.cyvivex.hancciar.view.login.LoginActivity.class).setup();
        AppTestSupport.waitFor(() -> !CallHandlers.online(man));
    }

    @Test
    public void beautySettingsSavedAndUsedInTheCall() {
        User man = signedIn(2, 1000);
        User woman = peer(1);
        com.cyvivex.hancciar.view.settings.BeautySettingActivity beauty =
                Robolectric.buildActivity(com.cyvivex.hancciar.view.settings.BeautySettingActivity.class).setup().get();
        AppTestSupport.tap(beauty.findViewById(R.id.iv_beauty_show));
        com.cyvivex.hancciar.agora.ui.BeautyControlView panel = beauty.findViewById(R.id.fu_beauty_control);
        // The seek bar is child 1 of the row that holds the "美白" label.
        android.widget.SeekBar whiten = (android.widget.SeekBar) ((android.view.ViewGroup) AppTestSupport.withText(panel, "美白").getParent()).getChildAt(1);
        whiten.setProgress(60);
        // setProgress alone does not report a user change, so the listener is called again with
        // fromUser true, as a drag would.
        shadowOf(whiten).getOnSeekBarChangeListener().onProgressChanged(whiten, 60, true);
        AppTestSupport.tap(AppTestSupport.withText(panel, "粉嫩"));
        AppTestSupport.tap(beauty.findViewById(R.id.iv_beauty_save));
        assertTrue(beauty.isFinishing());

        // Both static values are reset before the call, so the assertions can only pass if the
        // call loads the settings saved above.
        com.cyvivex.hancciar.agora.ui.entity.BeautyParameterModel.sColorLevel = 0f;
        com.cyvivex.hancciar.agora.ui.entity.BeautyParameterModel.sFilterName =
                com.cyvivex.hancciar.agora.ui.entity.FilterEnum.nature_beauty.filter();
        connected(woman, R.id.rl_select1);
        // Progress 60 of 100 becomes a color level of 0.6.
        assertEquals(0.6f, com.cyvivex.hancciar.agora.ui.entity.BeautyParameterModel.sColorLevel, 0.001f);
        assertEquals("fennen", com.cyvivex.hancciar.agora.ui.entity.BeautyParameterModel.sFilterName.filterName());
    }

    @Test
    public void theBeautyPageGivesUpTheCameraWhileInTheBackground() throws Exception {
        signedIn(2, 1000);
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a front camera at id 0 so the beauty page has a camera to open.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
        org.robolectric.android.controller.ActivityController<com.cyvivex.hancciar.view.settings.BeautySettingActivity> page =
                Robolectric.buildActivity(com.cyvivex.hancciar.view.settings.BeautySettingActivity.class).setup();
        android.hardware.Camera camera = camera(page.get());
        page.pause().stop();
        // After pause and stop the page's camera is released, and after coming back it holds a
        // newly fetched camera that is not released.
        assertTrue(shadowOf(camera).isReleased());
        page.restart().start().resume();
        assertFalse(shadowOf(camera(page.get())).isReleased());
    }

    /**
     * Reads the page's mGLRenderer field and then that renderer's mCamera field by reflection.
     */
    private static android.hardware.Camera camera(Object page) throws Exception {
        java.lang.reflect.Field renderer = page.getClass().getDeclaredField("mGLRenderer");
        renderer.setAccessible(true);
        java.lang.reflect.Field camera = com.cyvivex.hancciar.agora.CameraRenderer.class.getDeclaredField("mCamera");
        camera.setAccessible(true);
        return (android.hardware.Camera) camera.get(renderer.get(page));
    }

    @Test
    public void unansweredCallEndsAfterThreeMinutes() throws Exception {
        User man = signedIn(2, 1000);
        User woman = peer(1);
        AgoraWithFUVideoActivity call = dial(woman, R.id.rl_select2);
        ringing(call);
        // rl_select2 is voice, at 30 per minute for the caller.
        assertEquals("本次语音通话消耗30金币/分钟", text(call, R.id.video_start_cost));
        // 170 s is still short of the 180 s limit. After a short real wait and an idle the screen
        // must still be open; 10 s more then ends it.
        CallHandlers.advance(170_000);
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(call.isFinishing());
        CallHandlers.advance(10_000);
        AppTestSupport.waitFor(call::isFinishing);
        assertEquals("超时无应答", AppTestSupport.toast());
        // An unanswered call ends with room status 3 and charges nothing, so his 1000 coins stay.
        assertEquals(3, lastCall(man).status());
        assertEquals(1000, man.coin);
    }
}
