package com.cyvivex.hancciar.view.news;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.business.session.activity.P2PMessageActivity;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.view.main.AgoraWithFUVideoActivity;
import com.cyvivex.hancciar.view.main.MainActivity;
import com.cyvivex.hancciar.view.main.dialog.SvgaDialog;
import com.cyvivex.hancciar.view.settings.CaibeiRechargeActivity;
import com.cyvivex.hancciar.view.settings.MemberActivity;
import com.cyvivex.hancciar.view.settings.QuickRechargeActivity;
import com.cyvivex.hancciar.view.settings.RealNameActivity;
import com.live.messaging.GiftAttachment;
import com.netease.nimlib.sdk.StandInCloud;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.User;
import standin.server.handlers.CallHandlers;
import standin.server.handlers.ChatHandlers;
import standin.server.handlers.GiftHandlers;
import standin.server.handlers.MainHandlers;
import standin.server.handlers.PeopleHandlers;
import standin.server.handlers.VerifyHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen (MessageFragment in P2PMessageActivity): sending with its paid check, blocks, customer service, gifts, calls, guard, WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ChatScreenTest {
    private User me;
    private User her;
    private P2PMessageActivity chat;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("pw");
        me.coin = 1000;
        her = AppTestSupport.newUser("pw");
        her.gender = 1;
        her.isAnchor = 1;
    }

    @After
    public void tearDown() {
        // chatRealNameSwitch is static, so it is reset here to keep the real-name test from
        // changing later ones.
        MainHandlers.chatRealNameSwitch = 0;
    }

    private void open() {
        MainActivity main = ChatApp.relaunch(me);
        chat = ChatApp.chatWith(main, her);
    }

    private String meId() {
        return String.valueOf(me.id);
    }

    private String herId() {
        return String.valueOf(her.id);
    }

    private List<IMMessage> herChat() {
        return StandInCloud.messages(herId(), meId());
    }

    private void click(int id) {
        chat.findViewById(id).performClick();
        ChatApp.idle();
    }

    private Intent started(Class<?> cls) {
        Intent next = shadowOf(chat).getNextStartedActivity();
        // A null intent is compared as a null class name, so "nothing started" fails as a mismatch
        // instead of a NullPointerException.
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private Intent awaitStarted(Class<?> cls) {
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // Each poll takes and consumes the next started intent, so the first non-null one is the
        // one checked.
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void aTextIsChargedThenSentAndReachesHer() {
        open();
        // The empty message is refused in the app with a toast before anything reaches the server.
        ChatApp.send(chat, "");
        assertEquals("消息不能为空", AppTestSupport.toast());

        ChatApp.send(chat, "晚上好");
        AppTestSupport.waitFor(() -> herChat().size() == 2);
        assertEquals("晚上好", herChat().get(1).getContent());
        // The paid message carries is_cut 1 in its remote extension; the free one later carries 0.
        assertEquals(1, herChat().get(1).getRemoteExtension().get("is_cut"));
        assertEquals(1000 - GiftHandlers.MESSAGE_PRICE, me.coin);
        // Two rows on my screen: her greeting and my text.
        assertEquals(2, ChatApp.messages(chat).getAdapter().getItemCount());
        // a man without VIP is told what the message cost, and offered VIP
        AlertDialog charge = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("一条私信扣10金币,成为超级VIP即可私信免费！", shadowOf(charge).getMessage().toString());
        // The charge dialog's positive button leads to the VIP page, MemberActivity.
        charge.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatApp.idle();
        started(MemberActivity.class);

        // a VIP still pays, a super VIP writes free
        me.vip = 0;
        // With vip 0 the message is still charged, so the balance is two prices below 1000.
        ChatApp.send(chat, "在吗");
        AppTestSupport.waitFor(() -> herChat().size() == 3);
        assertEquals(1000 - 2 * GiftHandlers.MESSAGE_PRICE, me.coin);
        // With vip 1 the next message costs nothing: the balance stays two prices below 1000.
        me.vip = 1;
        ChatApp.send(chat, "你好");
        AppTestSupport.waitFor(() -> herChat().size() == 4);
        assertEquals(0, herChat().get(3).getRemoteExtension().get("is_cut"));
        assertEquals(1000 - 2 * GiftHandlers.MESSAGE_PRICE, me.coin);
    }

    @Test
    public void aWomanPaysPerMessageUntilSheHasPassedTheRealPersonCheck() {
        // Roles swapped: me as gender 1 and her as gender 2, not an anchor; the charge dialog then
        // points to the real-person check instead of VIP.
        me.gender = 1;
        her.gender = 2;
        her.isAnchor = 0;
        open();
        ChatApp.send(chat, "你好");
        AppTestSupport.waitFor(() -> herChat().size() == 2);
        assertEquals(1000 - GiftHandlers.MESSAGE_PRICE, me.coin);
        AlertDialog charge = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog states the balance left after the charge: 1000 - 10 = 990.
        assertEquals("本条消息扣除10金币，还剩990金币，通过真人认证私信免费哦！", shadowOf(charge).getMessage().toString());
        charge.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Once the server has passed my check, the next message is free and the balance stays one
        // price below 1000.
        VerifyHandlers.audit(me, true, "");
        ChatApp.send(chat, "在吗");
        AppTestSupport.waitFor(() -> herChat().size() == 3);
        assertEquals(1000 - GiftHandlers.MESSAGE_PRICE, me.coin);
    }

    @Test
    public void customerServiceFromTheMeTabTakesMessagesFreeOfCharge() {
        // Starts from the main screen instead of a chat with her, so no greeting is delivered.
        MainActivity main = ChatApp.relaunch(me);
        main.findViewById(R.id.bottom_tab_settings_layout).performClick();
        ChatApp.idle();
        View menu = main.findViewById(R.id.lin_my_list);
        // The menu fills only after a server reply, hence the wait before its row is found by
        // text.
        AppTestSupport.waitFor(() -> AppTestSupport.withText(menu, "在线客服") != null);
        AppTestSupport.inRow(AppTestSupport.withText(menu, "在线客服"), R.id.cl_set_common_item).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The customer-service row opens a chat with the account "4", built here from the captured
        // intent.
        assertEquals("4", intent.getStringExtra("account"));
        chat = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        ChatApp.send(chat, "充值没到账");
        // The conversation with account "4" starts empty, so a size of 1 means the text went out.
        AppTestSupport.waitFor(() -> StandInCloud.messages("4", meId()).size() == 1);
        assertEquals("充值没到账", StandInCloud.messages("4", meId()).get(0).getContent());
        assertEquals(1000, me.coin);
    }

    @Test
    public void theRealNameSwitchSendsAnUnverifiedUserToVerifyFirst() {
        MainHandlers.chatRealNameSwitch = 1;
        open();
        // The server's switch value is stored on the phone under CHAT_REAL_NAME_SWITCH; with it
        // set, sending shows the real-name dialog instead of going out.
        assertEquals(1, NoClearSPUtils.getInt(chat, "CHAT_REAL_NAME_SWITCH", 0));
        ChatApp.send(chat, "你好");
        assertTrue(AppTestSupport.withText(ChatApp.dialogView(), "通过实名认证才能使用该功能") != null);
        ChatApp.dialogView().findViewById(R.id.base_message_positive_button).performClick();
        started(RealNameActivity.class);
        // Only the greeting remains: nothing was sent and nothing charged.
        assertEquals(1, herChat().size());
        assertEquals(1000, me.coin);
    }

    @Test
    public void aSenderSheBlockedIsToldAndNothingIsSent() {
        // Adding my id to her blocked set makes my send fail with the "blocked by her" toast.
        PeopleHandlers.blocked(her.id).add(me.id);
        open();
        ChatApp.send(chat, "你好");
        AppTestSupport.waitFor(() -> "对方已将你拉黑".equals(AppTestSupport.toast()));
        // A blocked send leaves both the conversation and my coins untouched.
        assertEquals(1, herChat().size());
        assertEquals(1000, me.coin);
        // and when it is I who blocked her
        PeopleHandlers.blocked(her.id).remove(me.id);
        PeopleHandlers.blocked(me.id).add(her.id);
        ChatApp.send(chat, "你好");
        AppTestSupport.waitFor(() -> "你已将对方拉黑".equals(AppTestSupport.toast()));
        assertEquals(1, herChat().size());
    }

    @Test
    public void aGiftMovesCoinsReachesHerAndUnlocksHerWeChatAtItsPrice() {
        her.wechat = "wx_her";
        // With 100 coins the balance later drops to 48, so the gift sent below meets the 52 price
        // exactly.
        her.wechatPrice = 52;
        me.coin = 100;
        open();
        // The contact bar shows only after the server answers, so the test waits for it.
        AppTestSupport.waitFor(() -> chat.findViewById(R.id.wxContainer).getVisibility() == View.VISIBLE);
        click(R.id.lookBtn);
        // Before any gift, the tip names the full 52 still needed.
        assertEquals("再送52金币礼物即可解锁微信", ((TextView) ChatApp.dialogView().findViewById(R.id.priceTiplabel)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(View.GONE, chat.findViewById(R.id.copyBtn).getVisibility());

        // Row count before the gift, so the gift's own row can be detected as shown + 1.
        int shown = ChatApp.messages(chat).getAdapter().getItemCount();
        click(R.id.buttonGift);
        // The gift panel is a dialog that opens after loading, so the test waits for it before
        // choosing a gift by name.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.clickRow(AppTestSupport.withText(ChatApp.dialogView(), "爱心"));
        ChatApp.dialogView().findViewById(R.id.tv_give_gift).performClick();
        AppTestSupport.waitFor(() -> "赠送成功".equals(AppTestSupport.toast()));
        // 100 - 48 = 52, the unlock price, spent in one gift.
        assertEquals(48, me.coin);
        // The last message on her side is the gift attachment.
        assertTrue(herChat().get(herChat().size() - 1).getAttachment() instanceof GiftAttachment);
        AppTestSupport.waitFor(() -> ChatApp.messages(chat).getAdapter().getItemCount() == shown + 1); // my copy shows here too

        // gifts worth the price unlock the id: the screen asks the server again after the gift
        AppTestSupport.waitFor(() -> "wx_her  复制".equals(((TextView) chat.findViewById(R.id.copyBtn)).getText().toString()));
        // lookBtn is pressed once more and its dialog dismissed, then the test checks that lookBtn
        // is hidden and copyBtn shown.
        click(R.id.lookBtn);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(View.GONE, chat.findViewById(R.id.lookBtn).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.copyBtn).getVisibility());
        // Copying puts only the id on the clipboard, without the label text shown on the button.
        click(R.id.copyBtn);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx_her", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // the gift panel's wallet opens the recharge
        click(R.id.buttonGift);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // gift_shell_layout inside the panel leads to the recharge screen.
        ChatApp.dialogView().findViewById(R.id.gift_shell_layout).performClick();
        started(CaibeiRechargeActivity.class);
    }

    @Test
    public void aGiftFromHerPlaysItsEffect() {
        open();
        // A type 14 custom message carrying gift fields; gift_effect names the animation file.
        StandInCloud.deliverCustom(herId(), meId(), "{\"type\":14,\"data\":{\"from_uid\":" + her.id
                + ",\"gift_name\":\"跑车\",\"gift_url\":\"gift/4.png\",\"gift_count\":1,\"gift_effect\":\"svga/car.svga\"}}");
        ChatApp.idle();
        // the effect dialog opened (and closed when the animation ended)
        assertTrue(ShadowDialog.getLatestDialog() instanceof SvgaDialog);
    }

    @Test
    public void aVideoCallFromTheChatOpensTheCallScreenOnHerRoom() {
        open();
        click(R.id.buttonVideoCall);
        // rl_select1 is the first option of the call dialog; the intent carries callType 0 while
        // the server room records callType 2.
        ChatApp.dialogView().findViewById(R.id.rl_select1).performClick();
        Intent call = awaitStarted(AgoraWithFUVideoActivity.class);
        // calls(me) lists the rooms opened with me as caller; this takes the first.
        CallHandlers.Room room = CallHandlers.calls(me).get(0);
        assertEquals(her, room.callee);
        assertEquals(2, room.callType);
        assertEquals(room.id, call.getIntExtra("roomId", 0));
        assertEquals(0, call.getIntExtra("callType", -1));
        // The price arrives as the string "50".
        assertEquals("50", call.getStringExtra("price"));
    }

    @Test
    public void noCallToHerWhileSheIsBusyOrNotDisturbedAndNotTwiceWithinFiveSeconds() {
        // Putting her in a call with another new user makes her busy; openVoice 0 also refuses the
        // voice call-back further down.
        CallHandlers.open(her, AppTestSupport.newUser("pw"), 2);
        her.openVoice = 0;
        open();
        click(R.id.buttonVideoCall);
        ChatApp.dialogView().findViewById(R.id.rl_select1).performClick();
        // The first attempt reaches the server and is refused as busy.
        AppTestSupport.waitFor(() -> "对方正在通话中".equals(AppTestSupport.toast()));
        click(R.id.buttonVideoCall);
        // The second press comes within five seconds, so the wait toast shows at once, read
        // without waitFor.
        assertEquals("请稍后拨打", AppTestSupport.toast());
        // a voice call back from a call record: she takes no voice calls
        StandInCloud.deliverCustom(herId(), meId(), "{\"type\":15,\"data\":{\"from_uid\":\"" + her.id + "\",\"to_uid\":\"" + me.id
                + "\",\"status\":3,\"call_time\":0,\"calltype\":2}}");
        // Two rows: the greeting and the call record, a type 15 custom message with calltype 2.
        AppTestSupport.waitFor(() -> ChatApp.messages(chat).getAdapter().getItemCount() == 2);
        // Row 1 is the call record, and tapping its left bubble calls her back.
        ChatApp.row(ChatApp.messages(chat), 1).findViewById(R.id.ll_left).performClick();
        AppTestSupport.waitFor(() -> "对方开启了勿扰模式".equals(AppTestSupport.toast()));
        // None of the attempts opened a room for me.
        assertTrue(CallHandlers.calls(me).isEmpty());
    }

    @Test
    public void aCallRecordInTheChatCallsHerBack() {
        open();
        StandInCloud.deliverCustom(herId(), meId(), "{\"type\":15,\"data\":{\"from_uid\":\"" + her.id + "\",\"to_uid\":\"" + me.id
                + "\",\"status\":4,\"call_time\":75,\"calltype\":1}}");
        AppTestSupport.waitFor(() -> ChatApp.messages(chat).getAdapter().getItemCount() == 2);
        View bubble = ChatApp.row(ChatApp.messages(chat), 1);
        // call_time 75 s is shown as 00:01:15.
        assertEquals("通话时长:00:01:15", ((TextView) bubble.findViewById(R.id.tv_left_video_message)).getText().toString());
        bubble.findViewById(R.id.ll_left).performClick();
        Intent call = awaitStarted(AgoraWithFUVideoActivity.class);
        assertEquals(0, call.getIntExtra("callType", -1));
        // The call-back targets her id as toUid.
        assertEquals(her.id, call.getIntExtra("toUid", 0));
    }

    @Test
    public void guardingHerCostsCoinsAndTooFewOpenTheRecharge() {
        // 15 coins pay for one guard but, as the test expects, not for a second.
        me.coin = 15;
        open();
        AppTestSupport.waitFor(() -> chat.findViewById(R.id.message_activity_shouhu).getVisibility() == View.VISIBLE);
        // the tip banner slides in as the chat opens
        TextView tip = chat.findViewById(R.id.tv_text_warm);
        AppTestSupport.waitFor(() -> tip.getVisibility() == View.VISIBLE);
        // The banner shows ChatHandlers.TIP exactly as the server sends it.
        assertEquals(ChatHandlers.TIP, tip.getText().toString());

        click(R.id.message_activity_shouhu);
        ChatApp.dialogView().findViewById(R.id.bt_guard).performClick();
        AppTestSupport.waitFor(() -> "守护成功".equals(AppTestSupport.toast()));
        assertEquals(15 - GiftHandlers.GUARD_PRICE, me.coin);
        // GUARDS is keyed by her id, then by my id, giving an array whose first entry is 1 after
        // one guard.
        assertEquals(1, GiftHandlers.GUARDS.get(her.id).get(me.id)[0]);

        click(R.id.message_activity_shouhu);
        ChatApp.dialogView().findViewById(R.id.bt_guard).performClick();
        // The second guard, with the balance below the price, opens quick recharge and leaves the
        // coins unchanged.
        awaitStarted(QuickRechargeActivity.class);
        assertEquals(15 - GiftHandlers.GUARD_PRICE, me.coin);
    }

    @Test
    public void herMessagesShowAndBothSidesSeeWhatWasRead() {
        open();
        // her greeting showed on opening, and her phone learns that it was read
        AppTestSupport.waitFor(() -> herChat().get(0).isRemoteRead());
        // A message that arrives while the chat is open is shown and marked read as well.
        StandInCloud.deliverText(herId(), meId(), "今天好开心");
        AppTestSupport.waitFor(() -> ChatApp.messages(chat).getAdapter().getItemCount() == 2);
        AppTestSupport.waitFor(() -> herChat().get(1).isRemoteRead());

        ChatApp.send(chat, "我也是");
        AppTestSupport.waitFor(() -> herChat().size() == 3);
        View mine = ChatApp.row(ChatApp.messages(chat), 2);
        // My message shows no read mark until her receipt arrives.
        assertEquals(View.GONE, mine.findViewById(R.id.message_item_read).getVisibility());
        StandInCloud.readReceipt(herId(), meId());
        ChatApp.idle();
        // The row is fetched again after the idle, so the check looks at the view as it is now
        // bound.
        mine = ChatApp.row(ChatApp.messages(chat), 2);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.message_item_read).getVisibility());
    }

    @Test
    public void anEmojiFromThePanelGoesIntoTheMessage() {
        open();
        click(R.id.emoji_button);
        android.widget.GridView panel = chat.findViewById(R.id.emoticon_picker_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((TextView) chat.findViewById(R.id.editTextMessage)).append("哈哈");
        // performItemClick(null, 1, 1) taps the panel item at position 1, whose tag is appended
        // after the typed text.
        panel.performItemClick(null, 1, 1);
        click(R.id.buttonSendMessage);
        AppTestSupport.waitFor(() -> herChat().size() == 2);
        assertEquals("哈哈[大笑]", herChat().get(1).getContent());
    }
}
