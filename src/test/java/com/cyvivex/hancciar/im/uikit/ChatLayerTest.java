/*
 * Covers the chat layer on the IM cloud's test client and the HTTP test server. Before each test a
 * fresh user signs in, and NimUIKit is initialized and logged in with that user's IM token. Names
 * and avatars are set for peers 1001 to 1003, and a subscriber starts collecting unread-count
 * events. Messages are delivered to the signed-in user, screens are opened through Robolectric
 * controllers, and the main looper is idled so posted work runs before each check. List rows are
 * built by calling the adapter directly instead of laying out the RecyclerView.
 */
package com.cyvivex.hancciar.im.uikit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.eventBus.UnReadCountEvent;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.im.uikit.business.recent.RecentContactsFragment;
import com.cyvivex.hancciar.im.uikit.business.session.activity.P2PMessageActivity;
import com.cyvivex.hancciar.im.uikit.common.CommonUtil;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandInCloud;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import standin.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat layer's rules: the conversation list (pinned first, unread counts) and custom messages drawn by their holders. */
@RunWith(RobolectricTestRunner.class)
public class ChatLayerTest {

    /**
     * Public, with a public onEvent method, because greenrobot's EventBus delivers to methods of
     * that name by reflection. Events are kept in arrival order.
     */
    public static class BadgeSubscriber {
        final List<UnReadCountEvent> events = new ArrayList<>();

        public void onEvent(UnReadCountEvent event) {
            events.add(event);
        }
    }

    private final BadgeSubscriber badge = new BadgeSubscriber();
    /**
     * The signed-in user's id, used as the recipient of every delivered message.
     */
    private String me;
    private AppCompatActivity host;
    /**
     * Every controller opened in a test, so tearDown can wind each one down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() {
        AppTestSupport.startServer();
        StandInCloud.reset();
        User user = AppTestSupport.newUser("secret1");
        AppTestSupport.signIn(user);
        me = String.valueOf(user.id);
        // the app's start joins parser and holders the same way (BaseApplication.initSdk)
        NimUIKit.init(RuntimeEnvironment.getApplication());
        // The IM account is the user's id and its password is the imToken the server issued at
        // sign-in.
        NimUIKit.login(new LoginInfo(me, user.imToken), null);
        StandInCloud.setUserInfo("1001", "小红", "avatar/a.jpg");
        StandInCloud.setUserInfo("1002", "小蓝", "avatar/b.jpg");
        StandInCloud.setUserInfo("1003", "小绿", "avatar/c.jpg");
        // Registered before the looper runs, so counts posted by pending login work are also
        // collected.
        EventBus.getDefault().register(badge);
        // Runs the work that init and login posted to the main thread.
        idle();
    }

    @After
    public void tearDown() {
        // closed screens let go of the SDK's observers, which outlive a test
        for (ActivityController<?> controller : opened) {
            // The same order Android uses when a screen closes.
            controller.pause().stop().destroy();
        }
        // The default EventBus is shared across the process, so the subscriber must not outlive
        // its test.
        EventBus.getDefault().unregister(badge);
    }

    @Test
    public void conversationsListPinnedFirstThenNewestWithTheirDigests() {
        StandInCloud.deliverText("1001", me, "你好");
        StandInCloud.deliverText("1002", me, "在吗");
        StandInCloud.deliverCustom("1003", me, gift("1003"));
        // 1001's message was delivered first, so only the pin can put it at the top.
        pin("1001");
        RecyclerView list = openConversations();

        // Expected order: 1001 pinned first, then 1003 as the newest, then 1002.
        assertEquals(3, list.getAdapter().getItemCount());
        assertRow(list, 0, "小红", "你好");
        // A custom gift message gets the gift digest instead of its JSON.
        assertRow(list, 1, "小绿", "[礼物]");
        assertRow(list, 2, "小蓝", "在吗");
    }

    @Test
    public void unreadCountsShowPerConversationAndReachTheBadge() {
        StandInCloud.deliverText("1001", me, "一");
        StandInCloud.deliverText("1001", me, "二");
        StandInCloud.deliverText("1002", me, "三");
        RecyclerView list = openConversations();

        // Row 0 is 1002, the newest, with one unread message; row 1 is 1001 with two.
        assertEquals("1", text(bind(list, 0), R.id.unread_number_tip));
        assertEquals("2", text(bind(list, 1), R.id.unread_number_tip));
        // The badge total is 2 + 1 = 3. Its avatar is that of 1002, the sender of the last
        // message.
        assertEquals(3, lastBadge().getCount());
        assertTrue(lastBadge().getAvatar().endsWith("avatar/b.jpg"));

        // the chat with 1001 is read: its count goes, and so does its share of the badge
        bind(list, 1).itemView.performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", chat.getStringExtra("account"));
        NIMClient.getService(MsgService.class).setChattingAccount("1001", SessionTypeEnum.P2P);
        idle();
        // Rebinding shows the count tip hidden, and the badge falls to 1, which is 1002's single
        // message.
        assertEquals(View.GONE, bind(list, 1).itemView.findViewById(R.id.unread_number_tip).getVisibility());
        assertEquals(1, lastBadge().getCount());
    }

    @Test
    public void aReceivedCustomMessageIsDrawnByItsRegisteredHolder() {
        // Only records the start intent on the application; the screen is then built from that
        // intent.
        NimUIKit.startP2PSession(RuntimeEnvironment.getApplication(), "1003");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        P2PMessageActivity chat = open(Robolectric.buildActivity(P2PMessageActivity.class, intent));
        idle();

        StandInCloud.deliverCustom("1003", me, gift("1003"));
        // The message reaches the list through posted work, so the looper is run until one item is
        // there.
        AppTestSupport.waitFor(() -> messages(chat).getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = bind(messages(chat), 0);
        // The holder registered for type 14 shows the gift name with its prefix and the count 3 as
        // "x3".
        assertEquals("收玫瑰", text(row, R.id.tv_gift_name));
        assertEquals("x3", text(row, R.id.tv_gift_count));
    }

    /**
     * Type 14 gift JSON; the sender id goes in unquoted, as a number.
     */
    private static String gift(String from) {
        return "{\"type\":14,\"data\":{\"from_uid\":" + from + ",\"gift_name\":\"玫瑰\",\"gift_url\":\"gift/rose.png\",\"gift_count\":3}}";
    }

    /** Pins the conversation as the chat settings do: tag 1 on the recent contact. */
    private static void pin(String account) {
        // Runs the looper first so the delivered messages have made the recent contact that is
        // queried.
        idle();
        MsgService service = NIMClient.getService(MsgService.class);
        RecentContact recent = service.queryRecentContact(account, SessionTypeEnum.P2P);
        CommonUtil.addTag(recent, RecentContactsFragment.RECENT_TAG_STICKY);
        // Saves the tag and notifies the list's observers, so the list sorts the pinned contact
        // first.
        service.updateRecentAndNotify(recent);
    }

    private RecyclerView openConversations() {
        host = open(Robolectric.buildActivity(AppCompatActivity.class));
        RecentContactsFragment fragment = new RecentContactsFragment();
        // commitNow attaches the fragment at once; the idle after it lets the fragment load its
        // contacts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    /**
     * The controller is recorded before setup, so tearDown also reaches one whose setup failed.
     */
    private <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    private static RecyclerView messages(Activity chat) {
        return chat.findViewById(R.id.messageListView);
    }

    /**
     * Fails if no unread-count event arrived; otherwise returns the most recent one.
     */
    private UnReadCountEvent lastBadge() {
        assertTrue(!badge.events.isEmpty());
        return badge.events.get(badge.events.size() - 1);
    }

    /**
     * Each call makes a new holder of the position's view type and binds it, so no holder is
     * reused between checks. The raw adapter type needs the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static void assertRow(RecyclerView list, int position, String name, String digest) {
        RecyclerView.ViewHolder row = bind(list, position);
        assertEquals(name, text(row, R.id.tv_nickname));
        assertEquals(digest, text(row, R.id.tv_message));
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        TextView view = row.itemView.findViewById(id);
        // A missing id fails here as an assertion instead of a NullPointerException.
        assertNotNull(view);
        return view.getText().toString();
    }

    private static void idle() {
        // Runs every task queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
