/*
 * Tests coin recharging under Robolectric: the full recharge page, the quick panel that a failed
 * gift opens, and the Alipay and WeChat routes. Each route only creates an unpaid order on the
 * server, and the coins appear only after the test marks the order paid through WalletHandlers
 * and, for WeChat, reports a result through WXPayEntryActivity. The tests switch the server's
 * Alipay platform and WeChat status fields to reach the other branches, and tearDown sets them
 * back. The static wechatReports helper is also used by MemberTest.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.databinding.ActivityQuickrechargeBinding;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.HttpAnswer;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.wxapi.WXPayEntryActivity;
import com.live.storage.StorageManager;
import com.live.uikit.dialog.GiftListBean;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.User;
import standin.server.handlers.WalletHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharging coins: the full page, the quick panel that too few coins opens, the pay routes (all unpaid here). */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * The user signed in before each test, whose coins and last order the tests check.
     */
    private User me;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("secret1");
        AppTestSupport.signIn(me);
    }

    @After
    public void tearDown() {
        // These are static fields that outlive a test, so both are set back to 1 after every test.
        WalletHandlers.alipayPlatform = 1;
        WalletHandlers.wechatPayStatus = 1;
    }

    /** WeChat answers as WXPayEntryActivity's handler would be called back by the WeChat app. */
    static void wechatReports(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void wechatOrderStaysUnpaidUntilPaidThenThePageShowsTheCoins() {
        CaibeiRechargeActivity page = Robolectric.buildActivity(CaibeiRechargeActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.caibei_recharge_listview);
        TextView balance = page.findViewById(R.id.caibei_recharge_pay);
        // Waits for the eight packages to load; the balance starts at 0 and the preselected
        // package makes the button read 30 yuan.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("0", balance.getText().toString());
        TextView pay = page.findViewById(R.id.caibei_recharge_confirm_button);
        assertEquals("支付￥30", pay.getText().toString());

        // With no stored default pay type, the page pays by WeChat. The order is created before
        // the "not installed" toast appears and stays unpaid.
        pay.performClick();
        AppTestSupport.waitFor(() -> "未安装微信，不能支付".equals(ShadowToast.getTextOfLatestToast()));
        WalletHandlers.Order order = WalletHandlers.orderById(WalletHandlers.lastOrder(me));
        assertEquals(2, order.goodsId);
        assertEquals("wechat", order.channel);
        assertFalse(order.paid);
        // A cancel report shows the cancel toast and leaves the coins at 0.
        wechatReports(-2);
        assertEquals("充值取消", ShadowToast.getTextOfLatestToast());
        assertEquals(0, me.coin);

        assertTrue(WalletHandlers.markPaid(order.id));
        wechatReports(0);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // 3000 coins and the first recharge's 10%
        AppTestSupport.waitFor(() -> "3300".equals(balance.getText().toString()));
        assertFalse(WalletHandlers.markPaid(order.id));
    }

    @Test
    public void alipaySdkWebAndCashierLeaveTheOrderUnpaid() {
        // Storing "1" as the default pay type before the page opens makes it pay through Alipay.
        // Selecting row 2 gives goods 3.
        StorageManager.getInstance(RuntimeEnvironment.getApplication()).putString("DEFAULT_PAY_TYPE", "1");
        CaibeiRechargeActivity page = Robolectric.buildActivity(CaibeiRechargeActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.caibei_recharge_listview);
        WalletTest.tap(list, 2);
        page.findViewById(R.id.caibei_recharge_confirm_button).performClick();
        AppTestSupport.waitFor(() -> WalletHandlers.lastOrder(me) != null);
        WalletHandlers.Order sdk = WalletHandlers.orderById(WalletHandlers.lastOrder(me));
        assertEquals("alipay", sdk.channel);
        assertEquals(3, sdk.goodsId);

        WalletHandlers.alipayPlatform = 2; // the web page the server prepared opens in the browser
        page.findViewById(R.id.caibei_recharge_confirm_button).performClick();
        // The web route starts an ACTION_VIEW intent whose URL ends with the latest order's id.
        AppTestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().endsWith("order_id=" + WalletHandlers.lastOrder(me)));

        // With platform 3 the page ends in the "payment not completed" toast. None of the three
        // orders is paid and the coins stay at 0.
        WalletHandlers.alipayPlatform = 3;
        page.findViewById(R.id.caibei_recharge_confirm_button).performClick();
        AppTestSupport.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sdk.paid);
        assertFalse(WalletHandlers.orderById(WalletHandlers.lastOrder(me)).paid);
        assertEquals(0, me.coin);
    }

    @Test
    public void closedWechatPayShowsTheQrPictureInsteadOfTheList() {
        // Setting WeChat pay to 0 before the page opens hides the package list and the pay button
        // and shows the QR picture. Choosing the Alipay row brings the list back and hides the QR
        // picture.
        WalletHandlers.wechatPayStatus = 0;
        CaibeiRechargeActivity page = Robolectric.buildActivity(CaibeiRechargeActivity.class).setup().get();
        View qr = page.findViewById(R.id.caibei_recharge_confirm_weixin);
        View list = page.findViewById(R.id.caibei_recharge_listview);
        AppTestSupport.waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.caibei_recharge_confirm_button).getVisibility());
        AppTestSupport.tap(page.findViewById(R.id.ll_recharge_alipay));
        AppTestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, qr.getVisibility());
    }

    @Test
    public void tooFewCoinsOpensTheQuickPanelWhosePaidOrderShowsAfterWechatReports() {
        User her = AppTestSupport.newUser("secret2");
        BaseActivity chat = Robolectric.buildActivity(BaseActivity.class).setup().get();
        HttpAnswer<GiftListBean> gift = new HttpAnswer<>();
        // The sender has 0 coins, so the gift fails with the "not enough coins" message and the
        // quick recharge panel is started.
        MainManager.sendGift(chat, 0, her.id, 1, 1, gift);
        gift.await();
        assertEquals("金币不足，请先充值", gift.message);
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(QuickRechargeActivity.class.getName(), opened.getComponent().getClassName());
        HttpAnswer<GiftListBean> again = new HttpAnswer<>();
        // A second failed gift starts no further panel, which the assertNull below shows.
        MainManager.sendGift(chat, 0, her.id, 1, 1, again);
        again.await();
        assertNull(shadowOf(chat).getNextStartedActivity());

        // The panel is built from the intent the failed gift started. It lists six rows with
        // WeChat preselected, and the test picks row 1.
        QuickRechargeActivity panel = Robolectric.buildActivity(QuickRechargeActivity.class, opened).setup().get();
        ActivityQuickrechargeBinding views = panel.binding;
        AppTestSupport.waitFor(() -> views.caibeiRechargeListview.getAdapter().getItemCount() == 6);
        assertTrue(views.wxPayBtn.isSelected());
        WalletTest.tap(views.caibeiRechargeListview, 1);
        views.confirmBtn.performClick();
        AppTestSupport.waitFor(() -> "未安装微信，不能支付".equals(ShadowToast.getTextOfLatestToast()));
        String order = WalletHandlers.lastOrder(me);
        assertFalse(WalletHandlers.orderById(order).paid);

        WalletHandlers.markPaid(order);
        wechatReports(0);
        // After the order is paid and WeChat reports success, the panel's coin label shows 3300,
        // the same total as the full page's 30-yuan package.
        AppTestSupport.waitFor(() -> "3300".equals(views.coinLabel.getText().toString()));

        // The last row, position 5, is labelled "more amounts". Tapping it opens the full recharge
        // page and finishes the panel.
        TextView more = views.caibeiRechargeListview.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.recharge_gift);
        assertEquals("更多金额", more.getText().toString());
        WalletTest.tap(views.caibeiRechargeListview, 5);
        assertEquals(CaibeiRechargeActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        assertTrue(panel.isFinishing());
    }
}
