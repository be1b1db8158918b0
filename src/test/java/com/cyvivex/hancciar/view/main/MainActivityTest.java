package com.cyvivex.hancciar.view.main;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.manager.GlobalManager;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.im.uikit.common.util.storage.SysSPUtils;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.HttpAnswer;
import com.cyvivex.hancciar.utils.LongSpUtils;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.utils.view.AttentionDialog;
import com.cyvivex.hancciar.view.base.utils.view.KidDialog;
import com.cyvivex.hancciar.view.base.utils.view.KidOpenDialog;
import com.cyvivex.hancciar.view.base.utils.view.ToastNoticeDialog;
import com.cyvivex.hancciar.view.dynamics.fragment.DynamicViewPagerFragment;
import com.cyvivex.hancciar.view.luck.LuckFragment;
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog;
import com.cyvivex.hancciar.view.main.dialog.UpdateDialog;
import com.cyvivex.hancciar.view.settings.dialog.GirlAuthDialog;
import com.cyvivex.hancciar.view.settings.dialog.NewcomerWelfareDialog;
import com.live.uikit.bottomtab.BottomTab;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandInCloud;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.server.State;
import standin.server.User;
import standin.server.handlers.FollowHandlers;
import standin.server.handlers.GiftHandlers;
import standin.server.handlers.MainHandlers;
import standin.server.handlers.PeopleHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: tabs and their gate, start-up fetches, update check, follow suggestions, greet switch, teen mode, badge and banners. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private User me;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("pw");
        NoClearSPUtils.saveInt(app, "MARKET_STATUS", 1);
    }

    @After
    public void tearDown() {
        MainHandlers.advertStatus = 0;
        MainHandlers.versionCode = 0;
        MainHandlers.enforce = 0;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void signIn(User u) {
        AppTestSupport.signIn(u);
        BaseApplication.getInstance().initSdk();
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(u.id), u.imToken));
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        AppTestSupport.waitFor(() -> PeopleHandlers.ACTIVE.containsKey(me.id) && !GlobalManager.getCityMap().isEmpty());
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    private static <T extends Dialog> T await(Class<T> type) {
        AppTestSupport.waitFor(() -> shown(type) != null);
        return shown(type);
    }

    private static android.widget.ProgressBar findProgress(View v) {
        if (v instanceof android.widget.ProgressBar) {
            return (android.widget.ProgressBar) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.ProgressBar found = findProgress(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The advert pop-up once its picture has loaded (its close button then shows). */
    private static Dialog advert() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View image = d.isShowing() ? d.findViewById(R.id.dialog_ad_imageView) : null;
            if (image != null && image.hasOnClickListeners()) {
                return d;
            }
        }
        return null;
    }

    private void tap(int tabId) {
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fiveTabsOpenOnRecommendAndASecondReTapOfTheFirstRefreshesIt() {
        signIn(me);
        start(new Intent());
        BottomTab tabs = main.findViewById(R.id.main_bottom_tab);
        assertTrue(tabs.getFragment(0) instanceof LuckFragment);
        assertTrue(tabs.getFragment(1) instanceof DynamicViewPagerFragment);
        assertTrue(tabs.getFragment(2) instanceof MainRecommendFragment);
        assertEquals(5, tabs.mFragmentList.size());
        assertTrue(tabs.getFragment(2).isVisible());

        User newcomer = AppTestSupport.newUser("pw");
        newcomer.gender = 1;
        newcomer.isAnchor = 1;
        AppTestSupport.topRanked(newcomer);
        tap(R.id.bottom_tab_main_layout);
        tap(R.id.bottom_tab_main_layout);
        tap(R.id.bottom_tab_main_layout);
        tap(R.id.bottom_tab_live_layout);
        View recommend = tabs.getFragment(2).getView();
        AppTestSupport.waitFor(() -> AppTestSupport.withText(recommend, newcomer.nickname) != null);
        assertNull(shown(GirlAuthDialog.class));
    }

    @Test
    public void aWomanWhoIsNotAVerifiedAnchorIsAskedToCertifyOnEveryTab() {
        me.gender = 1;
        signIn(me);
        start(new Intent());
        tap(R.id.bottom_tab_dynamic_layout);
        assertNotNull(shown(GirlAuthDialog.class));
    }

    @Test
    public void startUpKeepsCitiesConfigAndMarketStatusAndReportsTheUserActive() {
        NoClearSPUtils.saveInt(app, "MARKET_STATUS", 0);
        State.marketStatus = 1;
        signIn(me);
        start(new Intent());
        assertEquals("110100", GlobalManager.getCityMap().get("北京市"));
        AppTestSupport.waitFor(() -> "4".equals(SysSPUtils.getString(app, "serv_id")));
        assertEquals(1, NoClearSPUtils.getInt(app, "MARKET_STATUS", 0));
        assertNotNull(await(NewcomerWelfareDialog.class));

        PeopleHandlers.ACTIVE.remove(me.id);
        controller.pause().stop();
        controller.restart().start().resume();
        AppTestSupport.waitFor(() -> PeopleHandlers.ACTIVE.containsKey(me.id));
    }

    @Test
    public void theAdvertOpensItsLinkAndTheWeeklyNotificationPromptOpensTheSettings() {
        User her = AppTestSupport.newUser("pw");
        MainHandlers.advertStatus = 1;
        MainHandlers.advertImage = "ad/summer.png";
        MainHandlers.advertLinkType = 2;
        MainHandlers.advertLinkUrl = String.valueOf(her.id);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        signIn(me);
        start(new Intent());
        AlertDialog prompt = await(AlertDialog.class);
        assertTrue(LongSpUtils.getLong(app, "time") > 0);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());

        AppTestSupport.waitFor(() -> advert() != null);
        advert().findViewById(R.id.dialog_ad_imageView).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(her.id, page.getIntExtra("userId", 0));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndAForeignApkIsNotInstalled() {
        MainHandlers.versionCode = 99;
        MainHandlers.upgradeText = "修复了已知问题";
        MainHandlers.downloadUrl = "http://asset.app.example/" + State.saveFile(new byte[]{1, 2, 3}, "app.apk");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(me);
        start(new Intent());
        UpdateDialog update = await(UpdateDialog.class);
        assertNotNull(AppTestSupport.withText(update.getWindow().getDecorView(), "修复了已知问题"));
        File apk = new File(MainActivity.DOWNLOAD_PATH + "temp.apk");
        apk.delete();
        AppTestSupport.withText(update.getWindow().getDecorView(), "立即更新").performClick();
        android.widget.ProgressBar bar = findProgress(update.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> bar.getProgress() == 100 && !update.isShowing() && !apk.exists());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next == null || !Intent.ACTION_VIEW.equals(next.getAction()));
        assertNotNull(com.live.storage.StorageManager.getInstance(app).getBean("UpdateHintDate", Long.class));
    }

    @Test
    public void aForcedUpdateCannotBePutOff() {
        MainHandlers.versionCode = 99;
        MainHandlers.enforce = 1;
        signIn(me);
        start(new Intent());
        UpdateDialog update = await(UpdateDialog.class);
        assertEquals(View.GONE, AppTestSupport.withText(update.getWindow().getDecorView(), "以后再说").getVisibility());
        assertNull(com.live.storage.StorageManager.getInstance(app).getBean("UpdateHintDate", Long.class));
    }

    @Test
    public void afterRegisteringAManFollowsTheSuggestedWomenInOneTap() {
        User her = AppTestSupport.newUser("pw");
        her.gender = 1;
        AppTestSupport.topRanked(her);
        signIn(me);
        start(new Intent().putExtra("isRegister", 1));
        AttentionDialog suggestions = await(AttentionDialog.class);
        // every suggestion starts ticked
        assertTrue(AppTestSupport.inRow(AppTestSupport.withText(suggestions.getWindow().getDecorView(), her.nickname), R.id.item_iv_select).isShown());
        suggestions.findViewById(R.id.bt_attention).performClick();
        AppTestSupport.waitFor(() -> !suggestions.isShowing());
        assertTrue(FollowHandlers.follows(me.id, her.id));
    }

    @Test
    public void onTheMessageTabAManWithGreetingsClosedIsOfferedToOpenThem() {
        signIn(me);
        start(new Intent());
        tap(R.id.bottom_tab_news_layout);
        CustomAlertDialog offer = await(CustomAlertDialog.class);
        assertEquals("遇见你的缘分", ((TextView) offer.findViewById(R.id.tv_dialog_title)).getText().toString());
        offer.findViewById(R.id.right_btn).performClick();
        AppTestSupport.waitFor(() -> "已开启打招呼".equals(AppTestSupport.toast()));
        assertTrue(PeopleHandlers.acceptsGreetings(me));
    }

    @Test
    public void teenModeRemindsWeeklyWhenOffAndLocksTheAppWhenOn() {
        signIn(me);
        start(new Intent());
        assertNotNull(await(KidDialog.class));
        assertNotNull(com.live.storage.StorageManager.getInstance(app).getBean("KidModel", Long.class));
        controller.pause().stop().destroy();

        HttpAnswer<Object> on = new HttpAnswer<>();
        MainManager.setKidPassword(Robolectric.buildActivity(BaseActivity.class).setup().get(), "1234", on);
        assertTrue(on.message, on.await().succeeded);
        ShadowDialog.reset();
        start(new Intent());
        KidOpenDialog locked = await(KidOpenDialog.class);
        assertNull(shown(KidDialog.class));
        locked.onBackPressed();
        assertTrue(locked.isShowing());
    }

    @Test
    public void theMessageTabShowsTheUnreadCountAndAGiftBannerLeadsToTheGiversCard() {
        User her = AppTestSupport.newUser("pw");
        her.gender = 1;
        her.coin = 100;
        signIn(me);
        StandInCloud.deliverText(String.valueOf(her.id), String.valueOf(me.id), "在吗");
        start(new Intent());
        AppTestSupport.waitFor(() -> "1".equals(((TextView) main.findViewById(R.id.bottom_tab_news_count)).getText().toString()));

        User him = AppTestSupport.newUser("pw");
        GiftHandlers.sendGift(her, him, GiftHandlers.gift(1), 2);
        AppTestSupport.waitFor(() -> her.nickname.equals(((TextView) main.findViewById(R.id.tv_send_name)).getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_send).getVisibility());
        assertEquals("X 2", ((TextView) main.findViewById(R.id.tv_gift_total)).getText().toString());
        main.findViewById(R.id.sv_send_avatar).performClick();
        TransActivity card = AppTestSupport.next(main, TransActivity.class);
        ToastNoticeDialog notice = await(ToastNoticeDialog.class);
        notice.findViewById(R.id.sv_photo).performClick();
        Intent page = shadowOf(card).getNextStartedActivity();
        assertEquals(her.id, page.getIntExtra("userId", 0));
    }
}
