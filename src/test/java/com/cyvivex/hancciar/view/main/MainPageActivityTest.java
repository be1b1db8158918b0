/*
 * Drives MainPageActivity under Robolectric against the server started by AppTestSupport, on
 * another person's page and on one's own. setUp creates two users, gives the viewer 100 coins, and
 * signs the viewer in to both the app and the chat SDK. Each test opens a page through open, which
 * waits until both the name and the WeChat look button exist. Taps go through click, which drains
 * the main looper so posted work runs before any check. Results are read back from server handler
 * state, toasts, the latest dialog and the next started activity.
 */
package com.cyvivex.hancciar.view.main;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.view.settings.CaibeiRechargeActivity;
import com.cyvivex.hancciar.view.settings.InfoEditActivity;
import com.cyvivex.hancciar.view.settings.QuickRechargeActivity;
import com.cyvivex.hancciar.view.settings.WithdrawActivity;
import com.cyvivex.hancciar.im.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandInCloud;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import standin.server.User;
import standin.server.handlers.DynamicHandlers;
import standin.server.handlers.FollowHandlers;
import standin.server.handlers.GiftHandlers;
import standin.server.handlers.PeopleHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A person's page: MainPageActivity with MainPageNewFragment (album, more menu, guard) and MainPageInfoFragment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MainPageActivityTest {
    /**
     * The viewer, signed in by setUp; tests read its coin field to see what the server charged.
     */
    private User me;
    /**
     * The person whose page most tests open; setUp gives her gender 1 and isAnchor 1, and the page
     * then speaks of her as 她.
     */
    private User her;
    /**
     * Reassigned by every open call, so each helper acts on the newest page.
     */
    private MainPageActivity page;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        her = AppTestSupport.newUser("pw");
        her.gender = 1;
        her.isAnchor = 1;
        me = AppTestSupport.newUser("pw");
        // 100 coins is the baseline the later tests subtract from; for example a 10-coin 玫瑰 leaves
        // 90.
        me.coin = 100;
        AppTestSupport.signIn(me);
        // The chat SDK login uses the viewer's id and imToken; the hello, pin and clear-history
        // tests work on chat messages under that account.
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(me.id), me.imToken));
    }

    private void open(User u, Intent extras) {
        // setup runs create, start and resume, but the page fills in its data afterwards, so the
        // two waits poll for the name view and the look button.
        page = Robolectric.buildActivity(MainPageActivity.class, extras.putExtra("userId", u.id)).setup().get();
        AppTestSupport.waitFor(() -> page.findViewById(R.id.personal_main_page_name) != null);
        AppTestSupport.waitFor(() -> page.findViewById(R.id.lookBtn) != null);
    }

    /**
     * Opens the page with userId as its only extra.
     */
    private void open(User u) {
        open(u, new Intent());
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the view as a user can: it shows and has a size. */
    private void click(int id) {
        AppTestSupport.tap(page.findViewById(id));
        // Idling the main looper runs work the tap posted, such as showing a dialog or a toast,
        // before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void started(Class<?> cls) {
        // Consumes the next started intent, so two calls check two launches in turn; when nothing
        // was started the assertion compares the class name with null and does not throw a
        // NullPointerException.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
    }

    private static View dialogView() {
        // Only the most recently shown dialog is checked, and it must still be showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** Opens the gift panel and sends the named gift. */
    private void sendGift(String name) {
        // The tap waits until the gift button reports enabled.
        AppTestSupport.waitFor(() -> page.findViewById(R.id.main_personal_page_gift).isEnabled());
        click(R.id.main_personal_page_gift);
        // The gift is picked by the name shown in its row, and then the panel's give button sends
        // it; the panel stays the latest dialog afterwards, which the coin-shortage check relies
        // on.
        AppTestSupport.clickRow(AppTestSupport.withText(dialogView(), name));
        dialogView().findViewById(R.id.tv_give_gift).performClick();
    }

    @Test
    public void showsTheProfileWithItsInfoTagsGiftsAndGuards() {
        // Tags are a comma-separated string, and each one is shown as its own label in flow_tab;
        // 开朗 is checked here.
        her.tag = "温柔,开朗";
        her.height = "165";
        User fan = AppTestSupport.newUser("pw");
        fan.coin = 1000;
        // Three of gift 2 and two guard charms from one fan: the page then shows 3 in the first
        // gift slot, one guarding person and 2 charms in all.
        GiftHandlers.sendGift(fan, her, GiftHandlers.gift(2), 3);
        GiftHandlers.addGuard(fan, her, 2);
        open(her);
        assertEquals(her.nickname, text(R.id.personal_main_page_name));
        assertEquals("165cm", text(R.id.tv_personal_height));
        assertNotNull(AppTestSupport.withText(page.findViewById(R.id.flow_tab), "开朗"));
        assertEquals("3", text(R.id.personal_main_page_gift_num_1));
        assertEquals("她的守护(1人)", text(R.id.personal_main_page_guard_people));
        assertEquals("共2个守护符", text(R.id.personal_main_page_guard_count));
        assertEquals("与Ta通话", text(R.id.main_personal_page_video_button));
    }

    @Test
    public void ownPageHidesTheBoardAndItsMenuEditsTheProfile() {
        open(me);
        // On one's own page the bottom board is hidden, and the more menu offers 编辑资料, which
        // starts InfoEditActivity.
        assertEquals(View.GONE, page.findViewById(R.id.main_personal_page_bottom_board).getVisibility());
        click(R.id.personal_main_page_more);
        AppTestSupport.withText(dialogView(), "编辑资料").performClick();
        started(InfoEditActivity.class);
    }

    @Test
    public void weChatStaysLockedUntilTheGiftsReachItsPriceThenCopies() {
        // With no gifts sent yet, a price of 52 makes the tip ask for 52 more coins of gifts.
        her.wechat = "wx_her";
        her.wechatPrice = 52;
        open(her);
        // Before unlocking, the copy button is not shown at all.
        assertFalse(page.findViewById(R.id.copyBtn).isShown());
        click(R.id.lookBtn);
        assertEquals("再送52金币礼物即可解锁微信", ((TextView) dialogView().findViewById(R.id.priceTiplabel)).getText().toString());
        // The tip dialog is closed before the gift panel is opened.
        ShadowDialog.getLatestDialog().dismiss();

        // 爱心 costs 52: the gifts reach the price exactly
        sendGift("爱心");
        // Once unlocked, the copy button's text begins with the WeChat id; startsWith allows more
        // label text after it.
        AppTestSupport.waitFor(() -> text(R.id.copyBtn).startsWith("wx_her"));
        click(R.id.lookBtn);
        // A second tap on the look button after unlocking hides it.
        assertEquals(View.GONE, page.findViewById(R.id.lookBtn).getVisibility());
        click(R.id.copyBtn);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the bare id, without the rest of the button's label.
        assertEquals("wx_her", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aManWithoutVipSaysAPaidHelloAndAVipOpensTheChat() {
        open(her);
        // Without VIP the button reads 打招呼. A tap charges MESSAGE_PRICE, creates a chat message
        // between the two and toasts success, and it does not open a chat.
        assertEquals("打招呼", text(R.id.main_personal_page_message_private));
        click(R.id.main_personal_page_message);
        AppTestSupport.waitFor(() -> me.coin == 100 - GiftHandlers.MESSAGE_PRICE);
        AppTestSupport.waitFor(() -> !StandInCloud.messages(String.valueOf(her.id), String.valueOf(me.id)).isEmpty());
        assertEquals("打招呼成功", AppTestSupport.toast());

        // vip is set on the server user and the page is reopened, so the same button now starts
        // P2PMessageActivity.
        me.vip = 1;
        open(her);
        click(R.id.main_personal_page_message);
        started(P2PMessageActivity.class);
    }

    @Test
    public void followTogglesAndTheServerKeepsIt() {
        open(her);
        // Each tap flips the follow state. The label and FollowHandlers.follows both follow it,
        // and unfollowing also toasts 已取消关注.
        click(R.id.main_personal_page_follow);
        AppTestSupport.waitFor(() -> "已关注".equals(text(R.id.tv_follow)));
        assertTrue(FollowHandlers.follows(me.id, her.id));
        click(R.id.main_personal_page_follow);
        AppTestSupport.waitFor(() -> "关注".equals(text(R.id.tv_follow)));
        assertEquals("已取消关注", AppTestSupport.toast());
        assertFalse(FollowHandlers.follows(me.id, her.id));
    }

    @Test
    public void theMenuBlocksAndReportsThePerson() {
        open(her);
        click(R.id.personal_main_page_more);
        AppTestSupport.withText(dialogView(), "拉黑").performClick();
        AppTestSupport.waitFor(() -> "成功加入黑名单".equals(AppTestSupport.toast()));
        // Blocking adds her id to the viewer's blocked list on the server.
        assertTrue(PeopleHandlers.blocked(me.id).contains(her.id));

        click(R.id.personal_main_page_more);
        AppTestSupport.withText(dialogView(), "举报").performClick();
        ComplaintActivity report = AppTestSupport.next(page, ComplaintActivity.class);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(report.findViewById(R.id.complaint_list), "诈骗") != null);
        report.findViewById(R.id.complaint_confirm).performClick();
        // Confirming before any type is chosen is refused with a toast, and no report is filed.
        assertEquals("请选择举报类型", AppTestSupport.toast());
        View row = AppTestSupport.withText(report.findViewById(R.id.complaint_list), "诈骗");
        // The 诈骗 text sits inside its row; climbing parents until one holds complaint_view finds
        // the row's tap target at any nesting depth.
        while (row.findViewById(R.id.complaint_view) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.complaint_view).performClick();
        ((EditText) report.findViewById(R.id.edit_post)).setText("骗我充值");
        // Recording the size first lets get(before) pick the report filed by this confirm and skip
        // any older ones.
        int before = PeopleHandlers.REPORTS.size();
        report.findViewById(R.id.complaint_confirm).performClick();
        AppTestSupport.waitFor(report::isFinishing);
        // A report is an Object array: index 3 holds the reported uid as a string, index 2 the
        // type number (4 for 诈骗 here) and index 4 the typed text.
        Object[] filed = PeopleHandlers.REPORTS.get(before);
        assertEquals(String.valueOf(her.id), filed[3]);
        assertEquals(4, filed[2]);
        assertEquals("骗我充值", filed[4]);
    }

    @Test
    public void aReportTypeUncheckedAndAnotherCheckedLeavesOnlyTheLatestChecked() {
        // ComplaintActivity is built directly, with only the uid extra.
        ComplaintActivity report = Robolectric.buildActivity(ComplaintActivity.class,
                new Intent().putExtra("uid", String.valueOf(her.id))).setup().get();
        AppTestSupport.waitFor(() -> AppTestSupport.withText(report.findViewById(R.id.complaint_list), "诈骗") != null);
        // Two taps on 诈骗 check it and then uncheck it. A later tap on 辱骂 checks only 辱骂, so one
        // type at most stays checked, and none may be.
        tapReportType(report, "诈骗");
        tapReportType(report, "诈骗");
        assertFalse(reportType(report, "诈骗").isChecked());
        tapReportType(report, "辱骂");
        assertFalse(reportType(report, "诈骗").isChecked());
        assertTrue(reportType(report, "辱骂").isChecked());
    }

    private static CheckBox reportType(ComplaintActivity report, String name) {
        // Idles first so any rebinding after a tap is finished before the checkbox is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The view found for a type name is the row's CheckBox itself.
        return (CheckBox) AppTestSupport.withText(report.findViewById(R.id.complaint_list), name);
    }

    /**
     * The tap target complaint_view is reached through the checkbox's direct parent.
     */
    private static void tapReportType(ComplaintActivity report, String name) {
        ((View) reportType(report, name).getParent()).findViewById(R.id.complaint_view).performClick();
    }

    @Test
    public void fromAChatTheMenuPinsAndClearsTheConversation() {
        // The delivered message gives the chat a history that 清空聊天记录 later empties.
        StandInCloud.deliverText(String.valueOf(her.id), String.valueOf(me.id), "在吗");
        // The extras mark the page as opened from a chat that is not pinned; the more menu then
        // offers 置顶聊天 and 清空聊天记录.
        open(her, new Intent().putExtra("isFromChat", true).putExtra("isOnTop", false));
        click(R.id.personal_main_page_more);
        AppTestSupport.withText(dialogView(), "置顶聊天").performClick();
        MsgService msg = NIMClient.getService(MsgService.class);
        // Pinning is read as the lowest bit of the recent contact's tag; masking with 1 keeps only
        // that bit, so other bits in the tag do not affect the check.
        assertEquals(1L, msg.queryRecentContact(String.valueOf(her.id), SessionTypeEnum.P2P).getTag() & 1L);
        click(R.id.personal_main_page_more);
        AppTestSupport.withText(dialogView(), "清空聊天记录").performClick();
        assertTrue(StandInCloud.messages(String.valueOf(me.id), String.valueOf(her.id)).isEmpty());
    }

    @Test
    public void aGiftMovesCoinsAndTooFewCoinsIsRefused() {
        open(her);
        // 玫瑰 costs 10 here: the viewer goes from 100 to 90, and she gains 10 income and 10 gift
        // coins from the viewer.
        sendGift("玫瑰");
        AppTestSupport.waitFor(() -> "赠送成功".equals(AppTestSupport.toast()));
        assertEquals(90, me.coin);
        assertEquals(10, her.income);
        assertEquals(10, GiftHandlers.giftCoins(me.id, her.id));

        // 钻戒 costs more than the 90 left, so it is refused and no coins move. The still-open panel
        // shows 90, and its coin area opens CaibeiRechargeActivity.
        sendGift("钻戒");
        AppTestSupport.waitFor(() -> "金币不足，请先充值".equals(AppTestSupport.toast()));
        assertEquals(90, me.coin);
        assertEquals("90", ((TextView) dialogView().findViewById(R.id.gift_shell_number)).getText().toString());
        dialogView().findViewById(R.id.gift_shell_layout).performClick();
        AppTestSupport.next(page, CaibeiRechargeActivity.class);
    }

    @Test
    public void aGuardCostsCoinsAndWithTooFewOpensTheRecharge() {
        open(her);
        // One guard bought through the dialog costs GUARD_PRICE. GUARDS is keyed by her id and
        // then the buyer's id, and index 0 holds 1 after this single purchase.
        click(R.id.iv_guard);
        dialogView().findViewById(R.id.bt_guard).performClick();
        AppTestSupport.waitFor(() -> "守护成功".equals(AppTestSupport.toast()));
        assertEquals(100 - GiftHandlers.GUARD_PRICE, me.coin);
        assertEquals(1, GiftHandlers.GUARDS.get(her.id).get(me.id)[0]);

        // With 0 coins the same button toasts the shortage and opens QuickRechargeActivity, a
        // different recharge page from the one the gift panel opens.
        me.coin = 0;
        click(R.id.iv_guard);
        dialogView().findViewById(R.id.bt_guard).performClick();
        AppTestSupport.waitFor(() -> "金币不足，请先充值".equals(AppTestSupport.toast()));
        AppTestSupport.next(page, QuickRechargeActivity.class);
    }

    @Test
    public void receivedGiftsGuardRankingAndPostsOpenFromThePage() {
        User fan = AppTestSupport.newUser("pw");
        fan.coin = 1000;
        // Two of gift 1 go to the viewer. The viewer's own gift area opens GiftReceivedActivity
        // with a total of 2 and 玫瑰 listed, and its summary row leads to WithdrawActivity.
        GiftHandlers.sendGift(fan, me, GiftHandlers.gift(1), 2);
        // Three guard charms from the fan make the fan's nickname appear in her GuardRankActivity
        // list.
        GiftHandlers.addGuard(fan, her, 3);
        open(me);
        click(R.id.personal_main_page_gift_layout);
        GiftReceivedActivity gifts = AppTestSupport.next(page, GiftReceivedActivity.class);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(gifts.getWindow().getDecorView(), "一共收到2个礼物") != null);
        assertNotNull(AppTestSupport.withText(gifts.getWindow().getDecorView(), "玫瑰"));
        AppTestSupport.clickRow(AppTestSupport.withText(gifts.getWindow().getDecorView(), "一共收到2个礼物"));
        AppTestSupport.next(gifts, WithdrawActivity.class);

        open(her);
        click(R.id.personal_main_page_guard_photo_layout);
        GuardRankActivity guards = AppTestSupport.next(page, GuardRankActivity.class);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(guards.getWindow().getDecorView(), fan.nickname) != null);

        // MainDynamicActivity is built directly with userId and nickName, and the post added just
        // before must appear in it.
        DynamicHandlers.add(her, "今天的晚霞", 1);
        MainDynamicActivity posts = Robolectric.buildActivity(MainDynamicActivity.class,
                new Intent().putExtra("userId", her.id).putExtra("nickName", her.nickname)).setup().get();
        AppTestSupport.waitFor(() -> AppTestSupport.withText(posts.getWindow().getDecorView(), "今天的晚霞") != null);
    }
}
