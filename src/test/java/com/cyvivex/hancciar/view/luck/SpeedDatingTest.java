/*
 * Robolectric tests of speed dating, in which the app is one signed-in user and the other side is
 * a server User driven through a PeerSocket on the server's speed socket. A CallTest instance
 * supplies the per-test setup and teardown, so server start, permissions and socket closing match
 * the call tests. Each test signs in with CallTest.signedIn and builds MainActivity first. It then
 * either opens SpeedDatingActivity or sends from the peer's socket. It checks the popup or dialog,
 * the call intent that gets started, and the coins and income the server records.
 */
package com.cyvivex.hancciar.view.luck;

import android.content.Intent;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.PeerSocket;
import com.cyvivex.hancciar.view.main.AgoraWithFUVideoActivity;
import com.cyvivex.hancciar.view.main.CallTest;
import com.cyvivex.hancciar.view.main.MainActivity;
import com.cyvivex.hancciar.view.settings.QuickRechargeActivity;
import com.cyvivex.hancciar.view.settings.dialog.GirlAuthDialog;
import com.cyvivex.hancciar.view.settings.dialog.SpeedCallDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.User;
import standin.server.handlers.CallHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Speed dating over the speed socket: matching, the invitation popup, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class SpeedDatingTest {
    /**
     * Used only for its setUp and tearDown, so this class gets the same server start and socket
     * cleanup without running CallTest's own tests.
     */
    private final CallTest call = new CallTest();

    @Before
    public void setUp() {
        call.setUp();
    }

    @After
    public void tearDown() {
        call.tearDown();
    }

    /**
     * Connects as u to the server's speed endpoint, authenticated by u's token in the query
     * string.
     */
    static PeerSocket speedSocket(User u) {
        return new PeerSocket("wss://" + CallHandlers.SPEED_WS + "?token=" + u.token);
    }

    /**
     * The type goes to the activity in the SPEED_TYPE extra, and setup() runs the whole
     * create/start/resume sequence before the activity is returned.
     */
    static SpeedDatingActivity speedDating(int type) {
        return Robolectric.buildActivity(SpeedDatingActivity.class, new Intent().putExtra(SpeedDatingActivity.SPEED_TYPE, type)).setup().get();
    }

    @Test
    public void videoSpeedDatingMatchesAndCalls() {
        // Gender 2 with 1000 coins: a man who can pay, so the page goes on to matching rather than
        // recharge (compare the zero-coin case in the last test).
        User man = CallTest.signedIn(2, 1000);
        Robolectric.buildActivity(MainActivity.class).setup();
        User woman = CallTest.peer(1);
        // Set apart from the speed price so the final assertion shows the call screen bills at her
        // own rate of 60 rather than the speed hint's price.
        woman.videoPrice = 60;
        // Her socket is open before the man's page starts, and speedPopup is later awaited on this
        // socket.
        PeerSocket her = speedSocket(woman);
        SpeedDatingActivity speed = speedDating(0);
        // Built from the server's own CallHandlers.speedPrice(2), so the expected hint follows
        // whatever price the server defines.
        String hint = "每分钟消费" + CallHandlers.speedPrice(2) + "金币起";
        AppTestSupport.waitFor(() -> hint.equals(((TextView) speed.findViewById(R.id.tv_speed_hint2)).getText().toString()));
        JsonObject card = her.await("speedPopup").getAsJsonObject("data");
        assertEquals(man.id, card.get("user_id").getAsInt());
        assertEquals(2, card.get("call_type").getAsInt());
        // The reply names the man as from_uid and repeats call_type 2 from the popup it answers.
        her.send("agreeSpeed", "{\"from_uid\":" + man.id + ",\"call_type\":2}");
        her.await("speedCallGetRoom");
        AppTestSupport.waitFor(() -> shadowOf(speed).peekNextStartedActivity() != null);
        Intent started = shadowOf(speed).peekNextStartedActivity();
        // On the socket the video speed call is call_type 2, but the intent carries callType 0
        // with the man as caller; the voice test maps call_type 3 to callType 1 in the same way.
        assertTrue(started.getBooleanExtra("isCaller", false));
        assertEquals(0, started.getIntExtra("callType", -1));
        assertEquals(woman.id, started.getIntExtra("toUid", 0));
        // The page shows 60, her videoPrice, and not the speed hint's price.
        AgoraWithFUVideoActivity screen = AppTestSupport.next(speed, AgoraWithFUVideoActivity.class);
        assertEquals("本次视频消耗60金币/分钟", ((TextView) screen.findViewById(R.id.video_start_cost)).getText().toString());
        speed.finish();
    }

    @Test
    public void invitedToVoiceSpeedDatingAndAgree() {
        // Gender 1 makes her an anchor in signedIn; 0 coins is enough because she earns rather
        // than pays.
        User woman = CallTest.signedIn(1, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        User man = CallTest.peer(2);
        // Set directly on the server's User, since the man is never signed in on this phone.
        man.coin = 1000;
        PeerSocket him = speedSocket(man);
        // call_type 3 is the voice variant, which the dialog's text below confirms.
        him.send("startSpeed", "{\"call_type\":3}");
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SpeedCallDialog);
        SpeedCallDialog dialog = (SpeedCallDialog) ShadowDialog.getLatestDialog();
        assertEquals("邀请您语音速配", ((TextView) dialog.findViewById(R.id.tv_speed_type)).getText().toString());
        assertEquals(man.nickname, ((TextView) dialog.findViewById(R.id.tv_speed_user_name)).getText().toString());
        // Agreeing makes the server send speedCallCreate to him, naming her as to_uid.
        AppTestSupport.tap(dialog.findViewById(R.id.tv_speed_agree));
        JsonObject room = him.await("speedCallCreate").getAsJsonObject("data");
        assertEquals(woman.id, room.get("to_uid").getAsInt());
        AppTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, unlike the peek calls used elsewhere.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(false, started.getBooleanExtra("isCaller", true));
        assertEquals(1, started.getIntExtra("callType", -1));
        assertEquals(man.id, started.getIntExtra("toUid", 0));
        // she answers: he pays her price by the minute
        AgoraWithFUVideoActivity screen = Robolectric.buildActivity(AgoraWithFUVideoActivity.class, started).setup().get();
        // A non-empty countdown means the screen has its server response, so the answer button is
        // live.
        AppTestSupport.waitFor(() -> ((TextView) screen.findViewById(R.id.video_start_count_down)).length() > 0);
        screen.findViewById(R.id.video_callee_answer).performClick();
        // Worked numbers: after answering, one voice minute at 30 moves 1000 to 970 on his side
        // and 0 to 30 in her income.
        AppTestSupport.waitFor(() -> man.coin == 970 && woman.income == 30);
    }

    @Test
    public void speedDatingNeedsCoinsOrCertification() {
        // A man with 0 coins: opening the video speed page sends him straight to
        // QuickRechargeActivity instead of matching.
        User man = CallTest.signedIn(2, 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        SpeedDatingActivity speed = speedDating(0);
        AppTestSupport.waitFor(() -> shadowOf(speed).peekNextStartedActivity() != null);
        assertEquals(QuickRechargeActivity.class.getName(), shadowOf(speed).getNextStartedActivity().getComponent().getClassName());
        // Finished before the second sign-in, which replaces CallTest's recorded user, so tearDown
        // then waits on the girl's sockets.
        speed.finish();

        User girl = CallTest.signedIn(1, 0);
        // Cleared after signedIn has set it to 1, so she is an uncertified woman and speed type 1
        // shows GirlAuthDialog instead of starting.
        girl.isAnchor = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        speedDating(1);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GirlAuthDialog);
    }
}
