/*
 * Robolectric tests of the rank screen. setUp starts the test server, signs in a fresh user and
 * clears RankHandlers, so the boards contain only what each test records. A test records gifts,
 * guard amounts, coins or invites and builds ZhiRankActivity with open(). It then finds a board's
 * fragment with page() and waits until its podium or list shows the expected users. Podium photos
 * are checked by the activity they start.
 */
package com.cyvivex.hancciar.view.rank;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.settings.NewRankBean;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.User;
import standin.server.handlers.RankHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rank screen (ZhiRankActivity hosting MainRankFragment): boards computed from what users did. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class RankBoardsTest {
    private ZhiRankActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.signIn(AppTestSupport.newUser("pw"));
        RankHandlers.clear();
    }

    private static User user() {
        return AppTestSupport.newUser("pw");
    }

    private void open() {
        activity = Robolectric.buildActivity(ZhiRankActivity.class).setup().get();
    }

    /**
     * The activity's first fragment hosts the boards as child fragments. The first child of the
     * requested class is returned, and an AssertionError naming the class is thrown when none is
     * attached.
     */
    private <T extends Fragment> T page(Class<T> type) {
        Fragment main = activity.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view of the host fragment, which holds the tab titles.
     */
    private void click(int id) {
        activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(id).performClick();
    }

    /**
     * Gifts of 400, 300, 200 and 100 (400 - 100 * i) go to four users. The first three fill the
     * podium in that order, and the fourth heads the list below it.
     */
    @Test
    public void charmBoardRanksWhatUsersReceivedAndItsPodiumOpensTheirPages() {
        User giver = user();
        User[] got = {user(), user(), user(), user()};
        for (int i = 0; i < got.length; i++) {
            RankHandlers.gift(giver, got[i], 1, 400 - 100 * i);
        }
        open();
        CharmRankFragment charm = page(CharmRankFragment.class);
        AppTestSupport.waitFor(() -> got[0].nickname.equals(text(charm, R.id.daka_rank_first_name)));
        assertEquals("400", text(charm, R.id.daka_rank_first_cost));
        assertEquals(got[1].nickname, text(charm, R.id.daka_rank_second_name));
        assertEquals(got[2].nickname, text(charm, R.id.daka_rank_third_name));
        ListView rest = charm.getView().findViewById(R.id.daka_rank_list_view);
        assertEquals(got[3].nickname, ((NewRankBean) rest.getAdapter().getItem(0)).getNickname());

        // The second podium photo must start MainPageActivity for got[1].
        charm.getView().findViewById(R.id.daka_rank_second_photo).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(got[1].id, started.getIntExtra("userId", 0));
    }

    /**
     * The coin board must be led by the user given 2 000 000 000 coins, and the guard board by the
     * guard amount 999. The invite board must be led by the user whose invite code three new users
     * carry, with the count 3.
     */
    @Test
    public void eachTabShowsItsBoardAndTheFifthTheCoinBoard() {
        User rich = user();
        rich.coin = 2_000_000_000L;
        User guard = user();
        RankHandlers.guard(guard, 999);
        User inviter = user();
        for (int i = 0; i < 3; i++) {
            user().inviteCode = inviter.myInviteCode;
        }
        open();
        ViewPager pager = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.dynamic_view_pager);

        click(R.id.dynamic_title_view_3);
        GuardRankFragment guards = page(GuardRankFragment.class);
        AppTestSupport.waitFor(() -> guard.nickname.equals(text(guards, R.id.daka_rank_first_name)));
        assertEquals("999", text(guards, R.id.daka_rank_first_cost));

        // Tab titles and pager positions do not follow the same order: the fifth title selects
        // page 5, and the sixth selects page 4.
        click(R.id.dynamic_title_view_5);
        assertEquals(5, pager.getCurrentItem());
        MibiRankFragment coins = page(MibiRankFragment.class);
        ListView list = coins.getView().findViewById(R.id.mibi_list_view);
        AppTestSupport.waitFor(() -> list.getAdapter().getItem(0) != null);
        assertEquals(rich.id, ((NewRankBean) list.getAdapter().getItem(0)).getUser_id());

        click(R.id.dynamic_title_view_6);
        assertEquals(4, pager.getCurrentItem());
        InviteRankFragment invites = page(InviteRankFragment.class);
        AppTestSupport.waitFor(() -> inviter.nickname.equals(text(invites, R.id.daka_rank_first_name)));
        assertEquals("3", text(invites, R.id.daka_rank_first_cost));
    }

    /**
     * After the server's data is cleared, a click on the week header reloads the charm board. Once
     * first place is hidden, its photo must start nothing.
     */
    @Test
    public void anEmptiedPodiumOpensNobody() {
        User got = user();
        RankHandlers.gift(user(), got, 1, 50);
        open();
        CharmRankFragment charm = page(CharmRankFragment.class);
        AppTestSupport.waitFor(() -> got.nickname.equals(text(charm, R.id.daka_rank_first_name)));

        RankHandlers.clear();
        charm.getView().findViewById(R.id.daka_rank_header_week).performClick();
        AppTestSupport.waitFor(() -> charm.getView().findViewById(R.id.daka_rank_first_name).getVisibility() == View.GONE);
        charm.getView().findViewById(R.id.daka_rank_first_photo).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theTitleBackButtonClosesTheScreen() {
        open();
        activity.findViewById(R.id.rl_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
