/*
 * Tests the "me" tab (SettingFragment1) and SettingDynamicFragment by attaching them to a bare
 * BaseActivity after signing a server user in. open() builds the host, commits the tab
 * synchronously and waits until the menu shows the system-settings row. clickRow taps a row by its
 * label and returns the activity it started, or null. The tests set the user's gender and anchor
 * flag before opening to pick the menu variant, and check the header counts against follows and
 * visits made on the server.
 */
package com.cyvivex.hancciar.view.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.User;
import standin.server.handlers.DynamicHandlers;
import standin.server.handlers.FollowHandlers;
import standin.server.handlers.SocialHandlers;

import static com.cyvivex.hancciar.testsupport.AppTestSupport.waitFor;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab: the header from the server, and the menu by gender and anchor status behind the certification gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class SettingFragment1Test {
    /**
     * Assigned only by open() or by the post-menu test, so every test must build the host before
     * tearDown destroys it.
     */
    private ActivityController<BaseActivity> controller;
    private BaseActivity host;
    private View root;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        controller.destroy(); // the tab stops listening for user-info changes
    }

    @Test
    public void headerShowsTheProfileCountersAndCoins() {
        // Setup: fan and friend follow me, me follows friend, and fan visits me. That gives 1
        // follow, 2 fans (both new) and 1 visitor (new), with 120 coins.
        User me = AppTestSupport.newUser("secret1");
        me.coin = 120;
        User fan = AppTestSupport.newUser("secret1");
        User friend = AppTestSupport.newUser("secret1");
        FollowHandlers.toggle(fan.id, me.id);
        FollowHandlers.toggle(friend.id, me.id);
        FollowHandlers.toggle(me.id, friend.id);
        SocialHandlers.visit(fan, me);
        open(me);
        waitFor(() -> ("ID：" + me.id).equals(text(R.id.tv_qingyu_id)));
        assertEquals(me.nickname, text(R.id.tv_nick_name));
        assertEquals("1", text(R.id.tv_foucus_num));
        assertEquals("2", text(R.id.tv_fans_num));
        assertEquals("2", text(R.id.rtv_new_fans_num));
        assertEquals("1", text(R.id.tv_scan_num));
        assertEquals("1", text(R.id.rtv_new_scan_num));
        assertEquals("金币充值", text(R.id.tv_income));
        waitFor(() -> "120".equals(text(R.id.tv_income_num)));

        // The fans counter opens the social list with socialType 1, and the income area opens the
        // recharge page.
        root.findViewById(R.id.ll_fans).performClick();
        Intent fans = shadowOf(host).getNextStartedActivity();
        assertEquals(1, fans.getIntExtra("socialType", -1));
        root.findViewById(R.id.cl_income).performClick();
        assertEquals(CaibeiRechargeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void manMenuOpensRechargeCustomerServiceAndViolations() {
        // A new user with the default gender sees no certification row, and each menu row starts
        // its own page.
        open(AppTestSupport.newUser("secret1"));
        assertEquals(View.GONE, root.findViewById(R.id.ll_certification).getVisibility());
        assertEquals(CaibeiRechargeActivity.class.getName(), clickRow("金币充值").getComponent().getClassName());
        Intent violations = clickRow("违规公布");
        assertEquals(BaseWebViewActivity.class.getName(), violations.getComponent().getClassName());
        // The violations row opens the shared web view on ConstUrl.FORBID_LIST, passed in the
        // "ClickUrl" extra.
        assertEquals(ConstUrl.FORBID_LIST, violations.getStringExtra("ClickUrl"));
        Intent chat = clickRow("在线客服");
        assertTrue(String.valueOf(chat.getExtras()).contains("4"));
        assertEquals(SystemSettingActivity.class.getName(), clickRow("系统设置").getComponent().getClassName());
    }

    @Test
    public void womanMustBeCertifiedBeforeTheMenuOpens() {
        User me = AppTestSupport.newUser("secret1");
        // Gender 1 without anchor status shows the certification row and no earnings row. Rows
        // start nothing and show a gate dialog, and only the certification row opens
        // PreSelfieActivity.
        me.gender = 1;
        open(me);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_certification).getVisibility());
        assertNull(withText(root.findViewById(R.id.lin_my_list), "我的收益"));
        assertNull(clickRow("系统设置"));
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        root.findViewById(R.id.ll_certification).performClick();
        assertEquals(PreSelfieActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anchorMenuHasPricesGreetingsAndEarnings() {
        User me = AppTestSupport.newUser("secret1");
        me.gender = 1;
        // An anchor of gender 1 gets the price, greeting and earnings rows.
        me.isAnchor = 1;
        open(me);
        assertEquals(SkillSettingActivity.class.getName(), clickRow("价格设置").getComponent().getClassName());
        assertEquals("com.cyvivex.hancciar.view.settings.greeting.GreetingSettingActivity",
                clickRow("招呼设置").getComponent().getClassName());
        assertEquals(WithdrawActivity.class.getName(), clickRow("我的收益").getComponent().getClassName());
    }

    @Test
    public void menuOnSomeoneElsesPostOffersFollowAndReport() {
        User me = AppTestSupport.newUser("secret1");
        User poster = AppTestSupport.newUser("secret1");
        // The poster adds a post, and the fragment is pointed at the poster's id through
        // ARG_PARAM1 as a string.
        DynamicHandlers.add(poster, "今天天气真好", 1);
        AppTestSupport.signIn(me);
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        host = controller.get();
        SettingDynamicFragment posts = new SettingDynamicFragment();
        Bundle args = new Bundle();
        args.putString(SettingDynamicFragment.ARG_PARAM1, String.valueOf(poster.id));
        posts.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, posts).commitNow();
        root = host.getWindow().getDecorView();
        waitFor(() -> withText(root, "今天天气真好") != null);
        // The post's menu dialog offers report and follow. Tapping follow makes the server record
        // that me follows the poster.
        root.findViewById(R.id.dynamic_list_menu).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(menu, "举报"));
        withText(menu, "关注").performClick();
        waitFor(() -> FollowHandlers.follows(me.id, poster.id));
    }

    private void open(User me) {
        // The user is signed in before the activity is built, so the tab loads that user's data.
        AppTestSupport.signIn(me);
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        host = controller.get();
        // commitNow attaches the fragment at once, so its views exist when root is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingFragment1()).commitNow();
        root = host.getWindow().getDecorView();
        waitFor(() -> withText(root.findViewById(R.id.lin_my_list), "系统设置") != null);
    }

    /** Taps the menu row with this name; the activity it started, or null. */
    private Intent clickRow(String name) {
        ((View) withText(root.findViewById(R.id.lin_my_list), name).getParent()).findViewById(R.id.cl_set_common_item).performClick();
        // getNextStartedActivity consumes the intent, so each call sees only what this click
        // started, or null if the row started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
