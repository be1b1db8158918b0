/*
 * Robolectric tests of the message tab in MainActivity, run against the test server and the
 * messaging cloud that StandInCloud drives. Each test relaunches the app as me and usually
 * switches to the tab with tab(). It then delivers messages or creates call rooms and checks the
 * rows, the tab badge and the activities started. Started screens are read from MainActivity's
 * shadow with started(), and those the test needs further, such as a chat, are built by hand from
 * the captured intent. setUp fills me and her; main is set by each test that uses it.
 */
package com.cyvivex.hancciar.view.news;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.business.session.activity.P2PMessageActivity;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.VideoRecordBean;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.HttpAnswer;
import com.cyvivex.hancciar.view.main.AgoraWithFUVideoActivity;
import com.cyvivex.hancciar.view.main.MainActivity;
import com.cyvivex.hancciar.view.main.MainDynamicActivity;
import com.cyvivex.hancciar.view.main.MainPageActivity;
import com.cyvivex.hancciar.view.news.activity.FakeActivity;
import com.cyvivex.hancciar.view.settings.InvitationActivity;
import com.cyvivex.hancciar.view.settings.WithdrawActivity;
import com.netease.nimlib.sdk.StandInCloud;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import standin.server.User;
import standin.server.handlers.CallHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab (MainMessageFragment): conversations with the tab badge, call records, the notice chat, clearing all chats. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MessageTabTest {
    private User me;
    private User her;
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("pw");
        // These server-side values are in place before any test relaunches the app.
        me.coin = 1000;
        her = AppTestSupport.newUser("pw");
        her.gender = 1;
        her.isAnchor = 1;
    }

    /**
     * Clicks the bottom news tab and idles so the fragment's list is loaded before rows are read.
     */
    private void tab() {
        main.findViewById(R.id.bottom_tab_news_layout).performClick();
        ChatApp.idle();
    }

    /**
     * Takes the next activity MainActivity started and asserts its class. When nothing was
     * started, the comparison is made against null, so the assertion fails with the expected class
     * name instead of throwing on a null intent.
     */
    private Intent started(Class<?> cls) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Rows of a list of records (without its load-more footer). */
    private static int records(ListView list) {
        // Returns -1 while there is no adapter, so a wait for 0 rows cannot pass before the list
        // is set up. For example, two records plus one footer give 3 - 1 = 2.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Two texts from her make the badge read 2 while the app still shows its first tab. Opening
     * her conversation marks them read, so the badge hides once the chat screen is built.
     */
    @Test
    public void herMessageRaisesTheBadgeAndHerConversationOpensTheChat() {
        main = ChatApp.relaunch(me);
        TextView badge = main.findViewById(R.id.bottom_tab_news_count);
        StandInCloud.deliverText(String.valueOf(her.id), String.valueOf(me.id), "你好呀");
        StandInCloud.deliverText(String.valueOf(her.id), String.valueOf(me.id), "在吗");
        ChatApp.idle();
        // the badge follows while another tab shows
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        tab();
        // The single row shows her nickname, her latest text and the unread count of 2.
        View row = ChatApp.row(main.findViewById(R.id.recycler_view), 0);
        assertEquals(her.nickname, text(row, R.id.tv_nickname));
        assertEquals("在吗", text(row, R.id.tv_message));
        assertEquals("2", text(row, R.id.unread_number_tip));
        // The click must start P2PMessageActivity with her id as the account string.
        row.performClick();
        Intent intent = started(P2PMessageActivity.class);
        assertEquals(String.valueOf(her.id), intent.getStringExtra("account"));
        Robolectric.buildActivity(P2PMessageActivity.class, intent).setup();
        ChatApp.idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * Two rooms are created on the server. One is a paid call from me that lasted 75000 ms, shown
     * as 00:01:15. The other is a later call from her that ended with endType 2, which the first
     * row shows as 自己拒绝接听.
     */
    @Test
    public void callRecordsCallBackOpenThePersonAndAreDeleted() {
        CallHandlers.Room paid = CallHandlers.open(me, her, 2);
        paid.started = System.currentTimeMillis() - 75000;
        paid.ended = System.currentTimeMillis();
        paid.paid = 100;
        CallHandlers.Room refused = CallHandlers.open(her, me, 3);
        refused.endType = 2;
        refused.ended = System.currentTimeMillis();
        main = ChatApp.relaunch(me);
        tab();
        main.findViewById(R.id.title_view_2).performClick();
        ChatApp.idle();
        ListView list = main.findViewById(R.id.video_record_list_view);
        // Requiring more than two children as well as two records makes sure both rows are laid
        // out, because the child count also includes the footer.
        AppTestSupport.waitFor(() -> records(list) == 2 && list.getChildCount() > 2);
        View newest = list.getChildAt(0);
        assertEquals("自己拒绝接听", text(newest, R.id.tv_fail));
        View call = list.getChildAt(1);
        assertEquals("(支出100金币)", text(call, R.id.tv_count));
        assertEquals("通话时长 00:01:15 ", text(call, R.id.tv_video_time));

        // Calling back opens a third room for me. Its id, matched against the first entry of
        // CallHandlers.calls(me), and call type 0 must be in the call screen's intent.
        call.findViewById(R.id.tv_call_back).performClick();
        AppTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(3, CallHandlers.calls(me).size());
        Intent callScreen = started(AgoraWithFUVideoActivity.class);
        assertEquals(CallHandlers.calls(me).get(0).id, callScreen.getIntExtra("roomId", 0));
        assertEquals(0, callScreen.getIntExtra("callType", -1));
        // Tapping the row body opens her page with her id as userId.
        call.findViewById(R.id.rl_item).performClick();
        assertEquals(her.id, started(MainPageActivity.class).getIntExtra("userId", 0));

        // A long press offers deleting one record or all of them. After the first deletion, one
        // record and the footer remain as children.
        newest.findViewById(R.id.rl_item).performLongClick();
        AppTestSupport.withText(ChatApp.dialogView(), "删除这条记录").performClick();
        AppTestSupport.waitFor(() -> records(list) == 1 && list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.rl_item).performLongClick();
        AppTestSupport.withText(ChatApp.dialogView(), "删除全部记录").performClick();
        AppTestSupport.waitFor(() -> records(list) == 0);
        // asked again, the server keeps them deleted
        HttpAnswer<VideoRecordBean> again = new HttpAnswer<>();
        SettingManager.getVideoRecordList(main, 1, again);
        assertTrue(again.await().data.getList().isEmpty());
    }

    /**
     * Account 2 is the notice chat that the title_post button opens. The test checks that its
     * settings button, input bar and guard view are hidden. It then delivers four custom messages
     * of types 16, 17, 18 and 22 from that account and clicks a view in each card.
     */
    @Test
    public void theNoticeChatTakesNoInputAndItsCardsOpenTheirScreens() {
        main = ChatApp.relaunch(me);
        tab();
        main.findViewById(R.id.title_post).performClick();
        Intent intent = started(P2PMessageActivity.class);
        assertEquals("2", intent.getStringExtra("account"));
        P2PMessageActivity notices = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        ChatApp.idle();
        // the system account: no settings, no input, no guard
        assertTrue(notices.findViewById(R.id.right_image).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, notices.findViewById(R.id.messageActivityBottomLayout).getVisibility());
        assertEquals(View.GONE, notices.findViewById(R.id.message_activity_shouhu).getVisibility());

        String me = String.valueOf(this.me.id);
        // The user fields shared by the cards, written as a JSON fragment that each message wraps
        // in its data object.
        String person = "\"userid\":" + her.id + ",\"nickname\":\"" + her.nickname + "\",\"avatar\":\"\",\"city\":\"北京\",\"age\":25,\"time\":\"10:00\"";
        StandInCloud.deliverCustom("2", me, "{\"type\":16,\"data\":{" + person + "}}");
        StandInCloud.deliverCustom("2", me, "{\"type\":17,\"data\":{" + person + ",\"title\":\"新动态\",\"image\":\"\"}}");
        StandInCloud.deliverCustom("2", me, "{\"type\":18,\"data\":{" + person + "}}");
        StandInCloud.deliverCustom("2", me, "{\"type\":22,\"data\":{\"title\":\"昨日收益\",\"date\":\"2024-05-01\",\"txt1\":\"去提现\","
                + "\"txt2\":\"\",\"txt3\":\"\",\"fields\":[{\"n\":\"收益\",\"v\":\"100\"}],\"link_type\":1}}");
        RecyclerView list = ChatApp.messages(notices);
        // Waiting for four items ensures every card is bound before its row is read.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);

        // The first and third cards open her page by userId and her chat by account, and the
        // second opens her posts. The earnings card's first link opens withdrawals, and its
        // details row opens invitations.
        ChatApp.row(list, 0).findViewById(R.id.ll_attention).performClick();
        assertEquals(her.id, shadowOf(notices).getNextStartedActivity().getIntExtra("userId", 0));
        ChatApp.row(list, 1).findViewById(R.id.ll_dynamic).performClick();
        Intent posts = shadowOf(notices).getNextStartedActivity();
        assertEquals(MainDynamicActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals(her.id, posts.getIntExtra("userId", 0));
        ChatApp.row(list, 2).findViewById(R.id.ll_attention).performClick();
        assertEquals(String.valueOf(her.id), shadowOf(notices).getNextStartedActivity().getStringExtra("account"));
        ChatApp.row(list, 3).findViewById(R.id.tv_text_context1).performClick();
        assertEquals(WithdrawActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        ChatApp.row(list, 3).findViewById(R.id.ll_details).performClick();
        assertEquals(InvitationActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Delivers two earnings cards: one with both txt2 and txt3, and one with txt2 only.
     */
    @Test
    public void theEarningsCardColoursOnlyTheTextAfterTheCommaAndTakesOneWithoutIt() {
        main = ChatApp.relaunch(me);
        tab();
        main.findViewById(R.id.title_post).performClick();
        P2PMessageActivity notices = Robolectric.buildActivity(P2PMessageActivity.class, started(P2PMessageActivity.class)).setup().get();
        ChatApp.idle();
        String me = String.valueOf(this.me.id);
        StandInCloud.deliverCustom("2", me, "{\"type\":22,\"data\":{\"title\":\"昨日收益\",\"date\":\"2024-05-01\",\"txt1\":\"去提现\","
                + "\"txt2\":\"查看收益\",\"txt3\":\"收益\",\"link_type\":1}}");
        StandInCloud.deliverCustom("2", me, "{\"type\":22,\"data\":{\"title\":\"昨日收益\",\"date\":\"2024-05-02\",\"txt1\":\"去提现\","
                + "\"txt2\":\"查看明细\",\"link_type\":1}}");
        RecyclerView list = ChatApp.messages(notices);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The label joins txt2 and txt3 with a full-width comma. In 查看收益，收益 the colour span starts
        // at index 5, right after four characters and the comma, so only the text after the comma
        // is coloured.
        Spanned detail = (Spanned) ((TextView) ChatApp.row(list, 0).findViewById(R.id.detailLabel)).getText();
        ForegroundColorSpan span = detail.getSpans(0, detail.length(), ForegroundColorSpan.class)[0];
        assertEquals("查看收益，收益", detail.toString());
        assertEquals(5, detail.getSpanStart(span));
        // Without txt3, the label still starts with txt2 followed by the comma.
        assertTrue(text(ChatApp.row(list, 1), R.id.detailLabel).startsWith("查看明细，"));
    }

    /**
     * Messages from two different senders make two conversations. Confirming the dialog must empty
     * the list, show the empty background, hide the badge and delete the history in the cloud.
     */
    @Test
    public void clearingAllChatsEmptiesTheListAndTheBadge() {
        User other = AppTestSupport.newUser("pw");
        main = ChatApp.relaunch(me);
        StandInCloud.deliverText(String.valueOf(her.id), String.valueOf(me.id), "你好");
        StandInCloud.deliverText(String.valueOf(other.id), String.valueOf(me.id), "嗨");
        tab();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        main.findViewById(R.id.title_del).performClick();
        // The prompt text must be present before the dialog's positive button is clicked.
        assertTrue(AppTestSupport.withText(ChatApp.dialogView(), "是否清空聊天记录？") != null);
        ChatApp.dialogView().findViewById(R.id.base_message_positive_button).performClick();
        ChatApp.idle();
        assertEquals("清空聊天记录成功", AppTestSupport.toast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyBg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bottom_tab_news_count).getVisibility());
        assertTrue(StandInCloud.messages(String.valueOf(me.id), String.valueOf(her.id)).isEmpty());
    }

    /**
     * FakeActivity is given the delivered message under the notification extra key. It must finish
     * itself and start the chat with the sender's account.
     */
    @Test
    public void aMessageNotificationOpensTheChatWithItsSender() {
        ChatApp.relaunch(me);
        IMMessage received = StandInCloud.deliverText(String.valueOf(her.id), String.valueOf(me.id), "在干嘛");
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), FakeActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new ArrayList<>(Collections.singletonList(received)));
        FakeActivity fake = Robolectric.buildActivity(FakeActivity.class, tap).setup().get();
        assertTrue(fake.isFinishing());
        Intent chat = shadowOf(fake).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(her.id), chat.getStringExtra("account"));
    }
}
