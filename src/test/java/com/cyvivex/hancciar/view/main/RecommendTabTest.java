/*
 * Drives MainActivity's recommend tab, which is the BottomTab fragment at index 2, and
 * SearchActivity under Robolectric. setUp creates a viewer and an anchor in 上海市, and passes her
 * through activeNow and then topRanked. recommendTab signs the viewer in and builds MainActivity.
 * feed finds a page among the tab's child fragments by class. Tests wait for her nickname to show
 * in views and read the next started intents to see which screen a tap opens. tearDown destroys
 * only the controller that was built last.
 */
package com.cyvivex.hancciar.view.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.business.session.activity.P2PMessageActivity;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.view.rank.ZhiRankActivity;
import com.cyvivex.hancciar.view.settings.dialog.GirlAuthDialog;
import com.live.uikit.bottomtab.BottomTab;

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

import standin.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommend tab (MainRecommendFragment): four anchor feeds, its title buttons, and search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class RecommendTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by recommendTab. A test that builds a second MainActivity destroys the first one itself,
     * because tearDown handles only the latest.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private User me;
    private User her;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("pw");
        her = AppTestSupport.newUser("pw");
        // The id makes her full nickname unique for the nickname search, while the shared 晚霞
        // prefix is what the gender-filtered search types.
        her.nickname = "晚霞" + her.id;
        her.gender = 1;
        her.isAnchor = 1;
        her.cityId = "310100";
        her.city = "上海市";
        AppTestSupport.topRanked(AppTestSupport.activeNow(her));
    }

    @After
    public void tearDown() {
        // Null when no MainActivity was built, as in the search test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private View recommendTab() {
        // Saved before MainActivity is built, because the activity is created right after this.
        NoClearSPUtils.saveInt(app, "MARKET_STATUS", 1);
        AppTestSupport.signIn(me);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Index 2 of BottomTab is the recommend tab; its view is the root that holds the title
        // buttons.
        return ((BottomTab) main.findViewById(R.id.main_bottom_tab)).getFragment(2).getView();
    }

    /** The feed page of this class inside the tab. */
    private View feed(Class<? extends Fragment> type) {
        Fragment tab = ((BottomTab) main.findViewById(R.id.main_bottom_tab)).getFragment(2);
        // Only child fragments that are already attached are searched; if the page is absent, an
        // AssertionError names the missing class.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private void click(View root, int id) {
        // Unlike the page test's click, this calls performClick directly, without a visibility
        // check, and then idles.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForText(View root, String text) {
        AppTestSupport.waitFor(() -> AppTestSupport.withText(root, text) != null);
    }

    @Test
    public void theFourFeedsListAnchorsTheCityFeedPicksItsCityAndACardOpensThePersonOrTheChat() {
        View tab = recommendTab();
        waitForText(feed(RecommendFragment1.class), her.nickname);
        click(tab, R.id.title_view_2);
        waitForText(feed(MainRecommendActiveFragment.class), her.nickname);
        click(tab, R.id.title_view_3);
        waitForText(feed(MainRecommendPeopleFragment.class), her.nickname);
        click(tab, R.id.title_view_4);
        View city = feed(MainRecommendCityFragment.class);
        // The first tap on title_view_4 shows the city feed without her, since no city has been
        // chosen; a second tap opens CityPickerActivity for a result.
        assertNull(AppTestSupport.withText(city, her.nickname));

        click(tab, R.id.title_view_4);
        // The pending request is peeked and not consumed, so next can still return the picker, and
        // its intent is kept for handing the result back.
        ShadowActivity.IntentForResult asked = shadowOf(main).peekNextStartedActivityForResult();
        CityPickerActivity picker = AppTestSupport.next(main, CityPickerActivity.class);
        AppTestSupport.clickRow(AppTestSupport.withText(picker.getWindow().getDecorView(), "上海市"));
        // receiveResult passes the picker's result code and intent to MainActivity, because
        // Robolectric does not carry results between activities on its own.
        shadowOf(main).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitForText(city, her.nickname);
        assertEquals("上海市", ((android.widget.TextView) tab.findViewById(R.id.title_name_4)).getText().toString());

        // Tapping her row starts MainPageActivity with her id as userId; the iv_hi button in the
        // same row starts P2PMessageActivity instead.
        AppTestSupport.clickRow(AppTestSupport.withText(city, her.nickname));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(her.id, page.getIntExtra("userId", 0));
        AppTestSupport.inRow(AppTestSupport.withText(city, her.nickname), R.id.iv_hi).performClick();
        assertEquals(P2PMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTitleOpensSearchRanksAndTheOnlineListWhichAnUnverifiedWomanMustCertifyFor() {
        View tab = recommendTab();
        // Each of the three title buttons starts one activity: search, ZhiRankActivity, and, for
        // this viewer, OnlineManActivity.
        click(tab, R.id.iv_title_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(tab, R.id.iv_title_rank);
        assertEquals(ZhiRankActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(tab, R.id.tv_title_gender);
        assertEquals(OnlineManActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The first MainActivity is torn down before gender changes, and then a fresh one is built
        // for the changed viewer.
        controller.pause().stop().destroy();
        me.gender = 1;
        tab = recommendTab();
        // With gender 1 the same button starts nothing; it shows GirlAuthDialog and toasts a
        // real-person check notice.
        click(tab, R.id.tv_title_gender);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof GirlAuthDialog && d.isShowing()));
        assertEquals("通过真人认证才能使用该功能", AppTestSupport.toast());
    }

    @Test
    public void searchFindsByNicknameOrNumberFiltersByGenderAndOpensThePerson() {
        AppTestSupport.signIn(me);
        // SearchActivity is built on its own, so controller stays null in this test.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.search_title_input)).setText(her.nickname);
        waitForText(root.findViewById(R.id.search_list), her.nickname);

        // With the male filter, the 晚霞 prefix no longer lists her. Back on female, number search
        // finds her by id.
        root.findViewById(R.id.search_gender_male).performClick();
        ((EditText) root.findViewById(R.id.search_title_input)).setText("晚霞");
        AppTestSupport.waitFor(() -> AppTestSupport.withText(root.findViewById(R.id.search_list), her.nickname) == null);
        root.findViewById(R.id.search_gender_female).performClick();
        root.findViewById(R.id.search_type_number).performClick();
        ((EditText) root.findViewById(R.id.search_title_input)).setText(String.valueOf(her.id));
        waitForText(root.findViewById(R.id.search_list), her.nickname);
        View info = AppTestSupport.inRow(AppTestSupport.withText(root.findViewById(R.id.search_list), her.nickname), R.id.search_list_location);
        // The location line joins city and age as "上海市 | N岁", where N comes from User.age().
        assertEquals("上海市 | " + her.age() + "岁", ((android.widget.TextView) info).getText().toString());

        AppTestSupport.clickRow(AppTestSupport.withText(root.findViewById(R.id.search_list), her.nickname));
        // Tapping her row starts the person page with her id as userId.
        assertEquals(her.id, shadowOf(search).getNextStartedActivity().getIntExtra("userId", 0));
    }
}
