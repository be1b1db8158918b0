/*
 * Drives the VIP, SVIP and goddess-privilege screens under Robolectric against the server that
 * AppTestSupport starts. Each test waits for the page to load server data, then checks that buying
 * needs the agreement box and that a purchase only creates an unpaid order. The test then marks
 * that order paid on the server and makes the page refresh, either by pausing and resuming it or
 * through a WeChat report. Tests read the order and the user's fields directly, and open a fresh
 * activity to confirm that switch changes reached the server.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.User;
import standin.server.handlers.MemberHandlers;
import standin.server.handlers.WalletHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** VIP / SVIP membership and the goddess privilege: bought through unpaid orders, switches for holders only. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    /**
     * The user signed in before each test, whose vip field and orders the tests inspect.
     */
    private User me;

    @Before
    public void setUp() {
        // The server is started before the user is created and signed in, and each test gets a new
        // user.
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("secret1");
        AppTestSupport.signIn(me);
    }

    /**
     * Scans the fragments the activity holds and returns the view of the first one of the given
     * class. Fails with an AssertionError naming the class, rather than returning null, when no
     * such tab is attached.
     */
    private static View tab(MemberActivity page, Class<? extends Fragment> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /** Picks a method in the PayDialog the buy button opened. */
    private static void payWith(int method) {
        // The buy click opens the pay dialog asynchronously, so this waits until a dialog exists
        // and is showing before clicking the payment row with the given id.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(method).performClick();
    }

    @Test
    public void vipNeedsTheAgreementAndAPaidOrderThenItsSwitchesWork() {
        // The controller is kept so the same activity can later be paused, resumed and destroyed.
        ActivityController<MemberActivity> controller = Robolectric.buildActivity(MemberActivity.class).setup();
        View vip = tab(controller.get(), GeneralMemberFragment.class);
        // Waits for the plans to load before asserting the "not opened" status line.
        AppTestSupport.waitFor(() -> "3个月".equals(text(vip, R.id.tv_des2).getText().toString()));
        assertEquals("未开通  特权升级", text(vip, R.id.tv_res_day).getText().toString());
        // Before joining, the hide switch row only toasts "not a member", and buying with the
        // agreement unchecked only toasts a request to accept it.
        vip.findViewById(R.id.hidePP).performClick();
        assertEquals("您还不是会员,请先开通会员", ShadowToast.getTextOfLatestToast());
        vip.findViewById(R.id.tv_buy2).performClick();
        assertEquals("请先同意会员服务协议", ShadowToast.getTextOfLatestToast());

        // With the agreement checked, paying by Alipay creates an order that the test expects to
        // have goods 102, type 1 and unpaid status, while vip stays -1.
        AppTestSupport.tap(vip.findViewById(R.id.cb_vip_check));
        vip.findViewById(R.id.tv_buy2).performClick();
        payWith(R.id.ll_alipay);
        AppTestSupport.waitFor(() -> WalletHandlers.lastOrder(me) != null);
        WalletHandlers.Order order = WalletHandlers.orderById(WalletHandlers.lastOrder(me));
        assertEquals(102, order.goodsId);
        assertEquals(1, order.type);
        assertFalse(order.paid);
        assertEquals(-1, me.vip);

        // Once the order is paid, pause and resume make the tab reload. The status line then ends
        // with 到期, the member badge shows and vip is 0.
        WalletHandlers.markPaid(order.id);
        controller.pause().resume();
        AppTestSupport.waitFor(() -> text(vip, R.id.tv_res_day).getText().toString().endsWith("到期"));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.iv_member_sign).getVisibility());
        assertEquals(0, me.vip);
        Switch hideRecharge = vip.findViewById(R.id.hideppSwitch);
        // The switch is marked pressed before the click, as a touch would leave it.
        hideRecharge.setPressed(true);
        hideRecharge.performClick();
        controller.pause().stop().destroy();

        // A new activity reads the settings back, so the hide switch shows the stored change and
        // the rank switch stays off.
        View again = tab(Robolectric.buildActivity(MemberActivity.class).setup().get(), GeneralMemberFragment.class);
        Switch shown = again.findViewById(R.id.hideppSwitch);
        AppTestSupport.waitFor(shown::isChecked);
        assertFalse(((Switch) again.findViewById(R.id.st_rank_switch)).isChecked());
    }

    @Test
    public void svipTabOrdersOverWechatAndShowsAfterWechatReports() {
        // The "index" extra 1 opens the page on the SVIP tab.
        MemberActivity page = Robolectric.buildActivity(MemberActivity.class,
                new Intent().putExtra("index", 1)).setup().get();
        View svip = tab(page, SuperMemberFragment.class);
        AppTestSupport.waitFor(() -> "¥68".equals(text(svip, R.id.tv_total_price1).getText().toString()));
        AppTestSupport.tap(svip.findViewById(R.id.cb_svip_check));
        svip.findViewById(R.id.tv_buy1).performClick();
        // With no WeChat app present, paying ends in the "WeChat not installed" toast, yet the
        // order already exists with goods 201.
        payWith(R.id.ll_weixin);
        AppTestSupport.waitFor(() -> "未安装微信，不能支付".equals(ShadowToast.getTextOfLatestToast()));
        String order = WalletHandlers.lastOrder(me);
        assertEquals(201, WalletHandlers.orderById(order).goodsId);

        WalletHandlers.markPaid(order);
        // A success report through WXPayEntryActivity, after the server marks the order paid,
        // refreshes the tab and vip becomes 1.
        RechargeTest.wechatReports(0);
        AppTestSupport.waitFor(() -> "3".equals(text(svip, R.id.st_rank_videotime).getText().toString()));
        assertTrue(text(svip, R.id.tv_res_day).getText().toString().endsWith("到期"));
        assertEquals(1, me.vip);
    }

    @Test
    public void goddessPrivilegeSwitchesWaitForAPaidPrivilege() {
        ActivityController<GoddessPrivilegeActivity> controller = Robolectric.buildActivity(GoddessPrivilegeActivity.class).setup();
        GoddessPrivilegeActivity page = controller.get();
        AppTestSupport.waitFor(() -> "68".equals(page.binding.secondPriceLabel.getText().toString()));
        // Tapping row 8 before buying only toasts "not a member".
        WalletTest.tap(page.binding.recyclerView, 8);
        assertEquals("您还不是会员", ShadowToast.getTextOfLatestToast());
        page.binding.monthBtn.performClick();
        assertEquals("请先同意会员服务协议", ShadowToast.getTextOfLatestToast());

        AppTestSupport.tap(page.binding.cbVipCheck);
        AppTestSupport.tap(page.binding.monthBtn);
        payWith(R.id.ll_alipay);
        AppTestSupport.waitFor(() -> WalletHandlers.lastOrder(me) != null);
        // The privilege with id 2 stays inactive while the order is unpaid.
        assertFalse(MemberHandlers.active(me, 2));
        WalletHandlers.markPaid(WalletHandlers.lastOrder(me));
        controller.pause().resume();
        // After payment and resume, the top label reports a one-month privilege and row 8 is on
        // (status 1).
        AppTestSupport.waitFor(() -> "你已拥有一月特权~".equals(page.binding.topStatusLabel.getText().toString()));
        assertEquals(1, page.getDatas().get(8).getStatus());
        // Tapping row 8 turns it off and tapping row 0 turns it on. A new activity reloads both
        // states from the server.
        WalletTest.tap(page.binding.recyclerView, 8);
        AppTestSupport.waitFor(() -> page.getDatas().get(8).getStatus() == 0);
        WalletTest.tap(page.binding.recyclerView, 0);
        AppTestSupport.waitFor(() -> page.getDatas().get(0).getStatus() == 1);

        GoddessPrivilegeActivity again = Robolectric.buildActivity(GoddessPrivilegeActivity.class).setup().get();
        AppTestSupport.waitFor(() -> again.getDatas().get(0).getStatus() == 1);
        assertEquals(0, again.getDatas().get(8).getStatus());
    }
}
