/*
 * Checks two ways the main screen leads to account pages, running the real MainActivity under
 * Robolectric against the local server that AppTestSupport starts. setUp creates a user and signs
 * it in, puts its user info into BaseApplication, starts the IM SDK and logs into it, and only
 * then builds the activity, so the main screen loads as that user. Each test switches bottom tabs
 * by clicking their layouts and uses tab to reach the shown fragment's views. It then checks
 * dialogs, toasts, started activities and the server-side records kept by WalletHandlers and the
 * User object. tearDown takes the activity back down after each test.
 */
package com.cyvivex.hancciar.view.settings;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.utils.view.FirstChargeGiftDialog;
import com.cyvivex.hancciar.view.main.MainActivity;
import com.cyvivex.hancciar.view.main.MainRecommendFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.User;
import standin.server.handlers.WalletHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account pages as the main screen offers them: the first-charge gift bag on the home banner, the "me" tab cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private User me;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // Stored before the activity is built below, so the value is already present whenever the
        // activity reads it during setup.
        NoClearSPUtils.saveInt(app, "MARKET_STATUS", 1);
        me = AppTestSupport.newUser("secret1");
        // signIn returns the server's login answer, and its user info becomes the app's current
        // user. This has to happen before initSdk and the IM login that follow.
        BaseApplication.getInstance().setUserInfo(AppTestSupport.signIn(me).getUserinfo());
        BaseApplication.getInstance().initSdk();
        // The IM account is the user's numeric id as text, and its token is the imToken the server
        // issued.
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(me.id), me.imToken));
        // setup() creates, starts and resumes the activity, so its tabs and fragments exist when
        // the tests begin.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // Takes the activity through the rest of its lifecycle, so each test starts with a fresh
        // activity built in setUp.
        controller.pause().stop().destroy();
    }

    /**
     * Looks through every fragment the activity's manager holds and returns the view of the first
     * one of the given class. If none is attached, for example because its tab was never opened,
     * it throws an AssertionError that names the class.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void firstChargeGiftBagFromTheHomeBannerIsOrderedUnpaidAndGivesItsPerksWhenPaid() {
        main.findViewById(R.id.bottom_tab_live_layout).performClick();
        View home = tab(MainRecommendFragment.class);
        View banner = home.findViewById(R.id.main_yaoqing_layout);
        ImageView gift = home.findViewById(R.id.main_yaoqing);
        // The banner image is set only after the home page has heard from the server, so the test
        // waits until the drawable was created from the gift-bag resource.
        AppTestSupport.waitFor(() -> gift.getDrawable() != null && shadowOf(gift.getDrawable()).getCreatedFromResId() == R.drawable.ic_lqhl);
        assertEquals(View.VISIBLE, banner.getVisibility());
        gift.performClick();
        Dialog bag = ShadowDialog.getLatestDialog();
        assertTrue(bag instanceof FirstChargeGiftDialog);
        // The server counts, per user, how often the bag was reported as shown. Opening the bag
        // once must raise the count to exactly one.
        AppTestSupport.waitFor(() -> WalletHandlers.BAG_SHOWN.getOrDefault(me.id, 0) == 1);
        bag.findViewById(R.id.level_one_normal).performClick();
        assertEquals("视频体验卡", AppTestSupport.withText(bag.getWindow().getDecorView(), "视频体验卡").getText().toString());
        // No payment app can finish the payment here, so confirming ends in the failure toast. The
        // order is still created on the server before that.
        bag.findViewById(R.id.layout_btn_zfb).performClick();
        bag.findViewById(R.id.confirm).performClick();
        AppTestSupport.waitFor(() -> "充值失败".equals(AppTestSupport.toast()));
        WalletHandlers.Order order = WalletHandlers.orderById(WalletHandlers.lastOrder(me));
        // The order must be for goods 301 and of type 2, and it must still be unpaid.
        assertEquals(301, order.goodsId);
        assertEquals(2, order.type);
        assertFalse(order.paid);

        // Once the server marks the order paid, the user is credited 660 coins.
        WalletHandlers.markPaid(order.id);
        assertEquals(660, me.coin);
        // Leaving the home tab and coming back makes the home page load again, and after payment
        // the banner must disappear.
        main.findViewById(R.id.bottom_tab_settings_layout).performClick();
        main.findViewById(R.id.bottom_tab_live_layout).performClick();
        AppTestSupport.waitFor(() -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void meTabCardsOpenRechargeInvitationAndTasks() {
        main.findViewById(R.id.bottom_tab_settings_layout).performClick();
        View mine = tab(SettingFragment1.class);
        // Each card starts its own page. next checks that the next activity started from main is
        // of the given class.
        mine.findViewById(R.id.cl_recharge).performClick();
        AppTestSupport.next(main, CaibeiRechargeActivity.class);
        mine.findViewById(R.id.cl_invite).performClick();
        AppTestSupport.next(main, InvitationActivity.class);
        mine.findViewById(R.id.cl_task).performClick();
        AppTestSupport.next(main, MissionActivity.class);
    }
}
