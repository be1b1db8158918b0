/*
 * Tests the home tab under Robolectric against the test server. Each test creates users on the
 * server, then calls homeTab(): it stores MARKET_STATUS, signs in, builds MainActivity, opens
 * bottom tab 0 and returns that fragment's view. Status 1 shows the luck lists, and 0 shows
 * SwipeCardFragment. Helpers answer the city picker, find the tab's own greet button, confirm the
 * alert dialog, locate the same-city page and read the top swipe card. Each test must call
 * homeTab(), because tearDown uses the controller it sets.
 */
package com.cyvivex.hancciar.view.luck;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.main.CityPickerActivity;
import com.cyvivex.hancciar.view.main.GenderUserAndMibiRankActivity;
import com.cyvivex.hancciar.view.main.MainActivity;
import com.cyvivex.hancciar.view.main.MainPageActivity;
import com.cyvivex.hancciar.view.base.utils.view.FirstChargeGiftDialog;
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog;
import com.live.uikit.bottomtab.BottomTab;
import com.netease.nimlib.sdk.StandInCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.server.User;
import standin.server.handlers.PeopleHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: the luck lists (LuckFragment) or, in store review, the swipe cards (SwipeCardFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HomeTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by homeTab(). tearDown pauses, stops and destroys it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The signed-in user. Tests may set its gender or anchor flag before homeTab().
     */
    private User me;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("pw");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** A user of that gender, the most recently active so far. */
    private static User active(int gender) {
        // Creation order matters: a user made later is more recently active than one made before
        // it.
        User u = AppTestSupport.newUser("pw");
        u.gender = gender;
        return AppTestSupport.activeNow(u);
    }

    private View homeTab(int marketStatus) {
        // Stored before the activity is built, so it is in place when the tab's fragment is
        // created.
        NoClearSPUtils.saveInt(app, "MARKET_STATUS", marketStatus);
        AppTestSupport.signIn(me);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.bottom_tab_main_layout).performClick();
        // Drains the main looper so the tab's fragment is attached and has a view to return.
        shadowOf(Looper.getMainLooper()).idle();
        return ((BottomTab) main.findViewById(R.id.main_bottom_tab)).getFragment(0).getView();
    }

    private static void waitForText(View root, String text) {
        AppTestSupport.waitFor(() -> AppTestSupport.withText(root, text) != null);
    }

    /** Picks a city in the picker that host opened, and hands the answer back as Android does. */
    private static void pickCity(Activity host, String city) {
        // peek leaves the request queued, so AppTestSupport.next can still build the picker from
        // it.
        ShadowActivity.IntentForResult asked = shadowOf(host).peekNextStartedActivityForResult();
        CityPickerActivity picker = AppTestSupport.next(host, CityPickerActivity.class);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(picker.getWindow().getDecorView(), city) != null);
        AppTestSupport.clickRow(AppTestSupport.withText(picker.getWindow().getDecorView(), city));
        // Hands the picker's result code and intent back for the host's original request.
        shadowOf(host).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aManBrowsesOnlineAndSameCityWomenPicksACityAndOpensAPerson() {
        // Her city is set before homeTab(), so the server lists her under Shanghai from the start.
        User her = AppTestSupport.topRanked(active(1));
        her.cityId = "310100";
        her.city = "上海市";
        View home = homeTab(1);
        // A man's home tab shows this recommend title.
        assertEquals("人气女神", ((TextView) home.findViewById(R.id.tv_home_recommend)).getText().toString());
        waitForText(home.findViewById(R.id.main_view_pager), her.nickname);
        waitForText(home.findViewById(R.id.rv_home_recommend), her.nickname);

        // The first tap on the title shows the same-city page. The second tap, below, opens the
        // picker.
        home.findViewById(R.id.title_view_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sameCity = cityPage();
        AppTestSupport.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) sameCity.findViewById(R.id.luck_list)).getAdapter().getItemCount() > 0);
        // The list is filled but does not hold her yet: she matches only once Shanghai is picked.
        assertEquals(null, AppTestSupport.withText(sameCity, her.nickname));
        home.findViewById(R.id.title_view_2).performClick();
        pickCity(main, "上海市");
        // The chosen city's id is saved under "picker_city_id", and the tab label shows the city
        // name.
        assertEquals("310100", SPUtils.getString(app, "picker_city_id"));
        assertEquals("上海市", ((TextView) home.findViewById(R.id.tv_2)).getText().toString());
        waitForText(sameCity, her.nickname);

        AppTestSupport.clickRow(AppTestSupport.withText(home.findViewById(R.id.main_view_pager), her.nickname));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), page.getComponent().getClassName());
        // The person page receives her id in the "userId" extra. 0 is the fallback if it is
        // missing.
        assertEquals(her.id, page.getIntExtra("userId", 0));

        home.findViewById(R.id.tv_home_recommend_more).performClick();
        RecommendActivity more = AppTestSupport.next(main, RecommendActivity.class);
        waitForText(more.getWindow().getDecorView(), her.nickname);
        // For a man, the tab's greet button opens the rank activity.
        greetButton(home).performClick();
        assertEquals(GenderUserAndMibiRankActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCityWhereNobodyLivesShowsAnEmptySameCityList() {
        User her = active(1);
        her.cityId = "310100";
        her.city = "上海市";
        View home = homeTab(1);
        home.findViewById(R.id.title_view_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sameCity = cityPage();
        androidx.recyclerview.widget.RecyclerView list = sameCity.findViewById(R.id.luck_list);
        home.findViewById(R.id.title_view_2).performClick();
        pickCity(main, "上海市");
        // Shanghai first, so the list is known to fill before the switch.
        waitForText(sameCity, her.nickname);

        home.findViewById(R.id.title_view_2).performClick();
        pickCity(main, "成都市");
        // Picking a city where no user lives empties the adapter.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(null, AppTestSupport.withText(sameCity, her.nickname));
    }

    @Test
    public void aVerifiedWomanGreetsOneManFromHisRowAndTwentyWithOneTap() {
        me.gender = 1;
        me.isAnchor = 1;
        User him = active(2);
        // Listing his id in GREET_OPEN is what shows the greet button on his row, as asserted
        // below.
        PeopleHandlers.GREET_OPEN.add(him.id);
        View home = homeTab(1);
        View list = home.findViewById(R.id.main_view_pager);
        waitForText(list, him.nickname);
        View hi = AppTestSupport.inRow(AppTestSupport.withText(list, him.nickname), R.id.iv_luck_hi);
        assertEquals(View.VISIBLE, hi.getVisibility());
        hi.performClick();
        AppTestSupport.waitFor(() -> "发送成功".equals(AppTestSupport.toast()));
        // The chat cloud now holds exactly one message between the two accounts.
        assertEquals(1, StandInCloud.messages(String.valueOf(him.id), String.valueOf(me.id)).size());
        AppTestSupport.waitFor(() -> AppTestSupport.inRow(AppTestSupport.withText(list, him.nickname), R.id.tv_luck_msg).getVisibility() == View.VISIBLE);

        greetButton(home).performClick();
        confirm();
        // Confirming the mass greeting adds a second message.
        AppTestSupport.waitFor(() -> StandInCloud.messages(String.valueOf(him.id), String.valueOf(me.id)).size() == 2);
        greetButton(home).performClick();
        confirm();
        // A second mass greeting within the interval is refused with this toast. The looper was
        // not advanced, so no time has passed.
        AppTestSupport.waitFor(() -> "每次群发需间隔10分钟".equals(AppTestSupport.toast()));
    }

    @Test
    public void aManWhoNeverRechargedIsOfferedTheFirstChargeGiftBags() {
        View home = homeTab(1);
        ImageView gift = home.findViewById(R.id.main_yaoqing);
        // the gift picture comes with the recharge info, which the tap needs (the banner shows before it)
        AppTestSupport.waitFor(() -> gift.getDrawable() != null && shadowOf(gift.getDrawable()).getCreatedFromResId() == R.drawable.ic_lqhl);
        // The gift banner shows for a man who never recharged.
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_yaoqing_layout).getVisibility());
        gift.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FirstChargeGiftDialog);
        // Dismissed before the next click, so the dialog does not stay open over the end button.
        ShadowDialog.getLatestDialog().dismiss();
        home.findViewById(R.id.main_yaoqing_end).performClick();
        // The end button hides the whole banner.
        assertEquals(View.GONE, home.findViewById(R.id.main_yaoqing_layout).getVisibility());
    }

    @Test
    public void inStoreReviewTheHomeTabSwipesActiveAnchorsAndOpensTheTopOne() {
        // "second" is created first and "first" after it, so first is the more recently active and
        // its card is on top.
        User second = active(1);
        second.isAnchor = 1;
        User first = active(1);
        first.isAnchor = 1;
        View home = homeTab(0);
        assertTrue(((BottomTab) main.findViewById(R.id.main_bottom_tab)).getFragment(0) instanceof SwipeCardFragment);
        AppTestSupport.waitFor(() -> first.nickname.equals(topCard(home)));
        home.findViewById(R.id.right).performClick();
        // Two seconds of looper time let the swipe finish before the new top card is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.waitFor(() -> second.nickname.equals(topCard(home)));
        home.findViewById(R.id.info).performClick();
        // The info button opens the top card's person, passing his id in the "userId" extra.
        assertEquals(second.id, shadowOf(main).getNextStartedActivity().getIntExtra("userId", 0));
    }

    /** The tab's own greet button (the list rows have theirs under the same id). */
    private static View greetButton(View home) {
        // Searches only direct children, so a row's button with the same id is not matched. home
        // must be a ViewGroup, otherwise the cast throws.
        for (int i = 0; i < ((android.view.ViewGroup) home).getChildCount(); i++) {
            if (((android.view.ViewGroup) home).getChildAt(i).getId() == R.id.iv_luck_hi) {
                return ((android.view.ViewGroup) home).getChildAt(i);
            }
        }
        // The fallback is a depth-first search, which may return a row's button.
        return home.findViewById(R.id.iv_luck_hi);
    }

    /** Confirms the showing CustomAlertDialog. */
    private static void confirm() {
        // getShownDialogs also keeps dialogs already dismissed, so isShowing picks the open one.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomAlertDialog && d.isShowing()) {
                d.findViewById(R.id.right_btn).performClick();
                return;
            }
        }
        // Fails the test when no CustomAlertDialog is showing.
        throw new AssertionError("no confirmation shows");
    }

    /** The third luck page (TYPE 3, the same-city list). */
    private View cityPage() {
        // The same-city page is a child fragment of the fragment at bottom-tab index 0.
        androidx.fragment.app.Fragment luck = ((BottomTab) main.findViewById(R.id.main_bottom_tab)).getFragment(0);
        for (androidx.fragment.app.Fragment f : luck.getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("TYPE") == 3) {
                return f.getView();
            }
        }
        throw new AssertionError("no same-city page");
    }

    private static String topCard(View home) {
        View top = ((com.live.uikit.flingswipe.SwipeFlingAdapterView) home.findViewById(R.id.frame)).getSelectedView();
        // Returns null when the swipe view has no card, so the callers' equals checks keep
        // polling.
        return top == null ? null : ((TextView) top.findViewById(R.id.card_name)).getText().toString();
    }
}
