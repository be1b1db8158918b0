/*
 * Tests the My posts screen, which opens from the dynamics tab's title. openFeed signs in, starts
 * MainActivity and switches its bottom tab to index 1. openMine taps the title, reads the recorded
 * start and builds MyDynamicActivity from that intent, since Robolectric only records started
 * activities. The reviewed and pending pages are both MyDynamicAuditedFragment. row tells them
 * apart by their order among created fragments, index 0 for reviewed and 1 for pending. Posts are
 * made in the server's DynamicHandlers, and likes and deletions are checked there.
 */
package com.cyvivex.hancciar.view.dynamics.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.view.dynamics.fragment.DynamicViewPagerFragment;
import com.cyvivex.hancciar.view.dynamics.fragment.MyDynamicAuditedFragment;
import com.cyvivex.hancciar.view.dynamics.fragment.RecentDynamicFragment;
import com.cyvivex.hancciar.view.main.MainActivity;
import com.live.uikit.bottomtab.BottomTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.User;
import standin.server.handlers.DynamicHandlers;

import static com.cyvivex.hancciar.testsupport.AppTestSupport.waitFor;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My posts (MyDynamicActivity from the dynamics tab's avatar): reviewed and pending posts, their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class MyDynamicActivityTest {
    private User me;
    private MainActivity main;
    private DynamicViewPagerFragment feed;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("pw");
    }

    /**
     * Signs in before MainActivity is built, so the feed loads as this user.
     */
    private void openFeed() {
        AppTestSupport.signIn(me);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomTab tabs = main.findViewById(R.id.main_bottom_tab);
        tabs.change(1);
        feed = (DynamicViewPagerFragment) tabs.getFragment(1);
    }

    private MyDynamicActivity openMine() {
        feed.getView().findViewById(R.id.dynamic_title_my).performClick();
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, so it can be
        // asserted on and used to build the screen.
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(MyDynamicActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(MyDynamicActivity.class, started[0]).setup().get();
    }

    /** The row showing text in a list page of host (null if none shows it now). */
    private static View row(FragmentManager pages, Class<?> type, int index, String text) {
        int seen = 0;
        for (Fragment f : pages.getFragments()) {
            // Post-increment compares before counting. For index 1 the first matching fragment
            // (seen 0) is skipped and the second (seen 1) is used.
            if (type.isInstance(f) && f.getView() != null && seen++ == index) {
                ListView list = f.getView().findViewById(R.id.dynamics_list);
                TextView shown = withText(list, text);
                // the text sits in the row's body, which sits in the row
                return shown == null ? null : (View) shown.getParent().getParent();
            }
        }
        return null;
    }

    @Test
    public void reviewedAndPendingPostsAndAHeartThumbsUp() {
        me.vip = 1;
        DynamicHandlers.Post shown = DynamicHandlers.add(me, "已审核的动态" + me.id, 1);
        // Status 0 is the pending post. It must show only on the pending page, never among the
        // reviewed ones.
        DynamicHandlers.Post held = DynamicHandlers.add(me, "待审核的动态" + me.id, 0);
        // Another user's post with the same suffix checks that the page lists only this user's
        // posts.
        DynamicHandlers.add(AppTestSupport.newUser("pw"), "别人的动态" + me.id, 1);
        openFeed();
        MyDynamicActivity mine = openMine();
        FragmentManager pages = mine.getSupportFragmentManager();
        waitFor(() -> row(pages, MyDynamicAuditedFragment.class, 0, shown.content) != null);
        assertNull(row(pages, MyDynamicAuditedFragment.class, 0, held.content));
        assertNull(row(pages, MyDynamicAuditedFragment.class, 0, "别人的动态" + me.id));

        // The pending page is created only after its title is tapped, which is why index 1 is
        // waited for.
        mine.findViewById(R.id.my_dynamic_title_pending_layout).performClick();
        waitFor(() -> row(pages, MyDynamicAuditedFragment.class, 1, held.content) != null);
        // Liking a pending post still reaches the server and stores this user's id.
        row(pages, MyDynamicAuditedFragment.class, 1, held.content).findViewById(R.id.likeImageView).performClick();
        waitFor(() -> held.likes.contains(me.id));
    }

    @Test
    public void aPostDeletedInMyPostsLeavesTheFeed() {
        me.gender = 1;
        me.isAnchor = 1;
        DynamicHandlers.Post post = DynamicHandlers.add(me, "在我的动态里删除" + me.id, 1);
        openFeed();
        // The feed's pages are held before My posts opens, so the feed row can be checked again
        // after the deletion.
        FragmentManager feedPages = feed.getChildFragmentManager();
        waitFor(() -> row(feedPages, RecentDynamicFragment.class, 0, post.content) != null);

        MyDynamicActivity mine = openMine();
        FragmentManager pages = mine.getSupportFragmentManager();
        waitFor(() -> row(pages, MyDynamicAuditedFragment.class, 0, post.content) != null);
        row(pages, MyDynamicAuditedFragment.class, 0, post.content).findViewById(R.id.dynamic_list_menu).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        waitFor(() -> DynamicHandlers.post(post.id) == null);
        // The feed row disappears after a deletion made on the other screen, without the test
        // reopening the feed.
        waitFor(() -> row(feedPages, RecentDynamicFragment.class, 0, post.content) == null);
    }
}
