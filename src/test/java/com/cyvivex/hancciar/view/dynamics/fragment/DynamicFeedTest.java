/*
 * Runs the dynamics tab of MainActivity against posts made directly in the server's
 * DynamicHandlers. page finds a created feed fragment among DynamicViewPagerFragment's children,
 * and rowNow finds a row by its message text. row repeats rowNow until it finds the row. Started
 * activities are read from Robolectric's record and asserted on; none is launched, so one recorded
 * intent is taken per action. Tests cover the recent, followed and same-city feeds with the city
 * picker, each row action, own posts, pictures and video, a picture without size, and gifts with
 * their coin accounting.
 */
package com.cyvivex.hancciar.view.dynamics.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.dynamics.adapter.DynamicsAdapter;
import com.cyvivex.hancciar.controller.main.manager.GlobalManager;
import com.cyvivex.hancciar.im.uikit.business.session.activity.P2PMessageActivity;
import com.cyvivex.hancciar.model.dynamics.DynamicsItemBean;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseWebViewActivity;
import com.cyvivex.hancciar.view.dynamics.activity.DynamicDetailActivity;
import com.cyvivex.hancciar.view.dynamics.activity.QYPreviewVideoActivity;
import com.cyvivex.hancciar.view.main.CityPickerActivity;
import com.cyvivex.hancciar.view.main.ComplaintActivity;
import com.cyvivex.hancciar.view.main.MainActivity;
import com.cyvivex.hancciar.view.main.MainPageActivity;
import com.google.gson.Gson;
import com.live.uikit.bottomtab.BottomTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import standin.server.State;
import standin.server.User;
import standin.server.handlers.DynamicHandlers;
import standin.server.handlers.FollowHandlers;

import static com.cyvivex.hancciar.testsupport.AppTestSupport.waitFor;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dynamics tab (DynamicViewPagerFragment in MainActivity): the three feeds and what a post's row offers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DynamicFeedTest {
    private User me;
    private MainActivity main;
    private DynamicViewPagerFragment feed;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("pw");
        AppTestSupport.signIn(me);
    }

    /**
     * Creates a server user placed in the given city. The city name comes from State.CITIES, so an
     * id missing there leaves city null.
     */
    private static User user(String cityId) {
        User u = AppTestSupport.newUser("pw");
        u.cityId = cityId;
        u.city = State.CITIES.get(cityId);
        return u;
    }

    /**
     * Index 1 of the bottom tab is the dynamics tab; its fragment is kept for title clicks and
     * page lookup.
     */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomTab tabs = main.findViewById(R.id.main_bottom_tab);
        tabs.change(1);
        feed = (DynamicViewPagerFragment) tabs.getFragment(1);
    }

    /**
     * Returns the first created fragment of the type that has a view, or null while the page has
     * not been built yet.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : feed.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The row of page that shows this post text, once the list shows it. */
    private View row(Class<? extends Fragment> type, String content) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = rowNow(type, content)) != null);
        return found[0];
    }

    /**
     * Returns null if the page or its list is not there yet, so it can be called on every poll.
     * contentEquals compares the shown CharSequence without converting it to a String.
     */
    private View rowNow(Class<? extends Fragment> type, String content) {
        Fragment page = page(type);
        ListView list = page == null ? null : page.getView().findViewById(R.id.dynamics_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.dynamic_list_message);
            if (message != null && content.contentEquals(message.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The newest dialog is the menu the row just opened, and the button is found by its label.
     */
    private static void choose(String button) {
        Dialog menu = ShadowDialog.getLatestDialog();
        withText(menu.getWindow().getDecorView(), button).performClick();
    }

    /** A finger on v: down and up at its middle, through the window as the screen gets them. */
    private void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String started() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void latestFollowedAndSameCityFeedsAndTheCityPicker() {
        // One author shares this user's city, one is in another city, and one in a third city is
        // followed by this user, so each feed has a post it must show and one it must hide.
        User neighbour = user(me.cityId);
        User far = user("310100");
        User followed = user("440300");
        FollowHandlers.toggle(me.id, followed.id);
        String near = "同城的动态" + neighbour.id;
        String away = "上海的动态" + far.id;
        String friend = "关注的人的动态" + followed.id;
        DynamicHandlers.add(neighbour, near, 1);
        DynamicHandlers.add(far, away, 1);
        DynamicHandlers.add(followed, friend, 1);
        // A pending post (status 0) must not appear in any feed.
        DynamicHandlers.add(far, "待审核的动态" + far.id, 0);
        open();

        // The recent feed shows all three reviewed posts whatever their city or follow state.
        View first = row(RecentDynamicFragment.class, friend);
        assertNotNull(rowNow(RecentDynamicFragment.class, near));
        assertNotNull(rowNow(RecentDynamicFragment.class, away));
        assertNull(rowNow(RecentDynamicFragment.class, "待审核的动态" + far.id));
        // The banner sits in the followed author's row and becomes visible only after it loads, so
        // the test waits for it.
        waitFor(() -> first.findViewById(R.id.image_banner).getVisibility() == View.VISIBLE);
        ViewGroup pager = (ViewGroup) ((ViewGroup) first.findViewById(R.id.image_banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        // Tapping the banner's first page opens BaseWebViewActivity with the banner's link in
        // "ClickUrl".
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.app.example/h5/activity.html", web.getStringExtra("ClickUrl"));

        // The followed feed shows only the followed author's post.
        feed.getView().findViewById(R.id.dynamic_title_view_2).performClick();
        row(FollowUsersDynamicFragment.class, friend);
        assertNull(rowNow(FollowUsersDynamicFragment.class, near));

        feed.getView().findViewById(R.id.dynamic_title_view_3).performClick();
        row(SameCityDynamicFragment.class, near);
        assertNull(rowNow(SameCityDynamicFragment.class, away));

        // A second tap on the already selected same-city title opens CityPickerActivity for a
        // result instead of switching pages.
        feed.getView().findViewById(R.id.dynamic_title_view_3).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CityPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The result is delivered only after GlobalManager's city map holds the chosen name.
        waitFor(() -> GlobalManager.getCityMap().containsKey("上海市"));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("city", "上海市"));
        // Choosing a city stores both its name and its id ("310100" for this name) and retitles
        // the page. The same-city feed then swaps the neighbour's post for the far author's.
        assertEquals("上海市", SPUtils.getString(main, "dynamic_city"));
        assertEquals("310100", SPUtils.getString(main, "dynamic_city_id"));
        assertEquals("上海市", ((TextView) feed.getView().findViewById(R.id.dynamic_title_name_3)).getText().toString());
        row(SameCityDynamicFragment.class, away);
        assertNull(rowNow(SameCityDynamicFragment.class, near));
    }

    @Test
    public void aRowLikesFollowsReportsChatsAndOpensTheAuthorAndThePost() {
        User author = user(me.cityId);
        String text = "可以点赞的动态" + author.id;
        DynamicHandlers.Post post = DynamicHandlers.add(author, text, 1);
        open();
        View row = row(RecentDynamicFragment.class, text);
        // The chat button shows on other people's posts; own posts hide it, as the next test
        // checks.
        assertEquals(View.VISIBLE, row.findViewById(R.id.msgBtn).getVisibility());

        row.findViewById(R.id.likeImageView).performClick();
        // The row is looked up again on each poll rather than reused, so the count is read from
        // whatever view the list now binds. One tap likes and stores this user's id; the next tap
        // unlikes.
        waitFor(() -> "1".equals(text(rowNow(RecentDynamicFragment.class, text), R.id.likeCountLabel)));
        assertTrue(post.likes.contains(me.id));
        rowNow(RecentDynamicFragment.class, text).findViewById(R.id.likeImageView).performClick();
        waitFor(() -> "0".equals(text(rowNow(RecentDynamicFragment.class, text), R.id.likeCountLabel)));
        assertFalse(post.likes.contains(me.id));

        row = rowNow(RecentDynamicFragment.class, text);
        row.findViewById(R.id.dynamic_list_menu).performClick();
        // Following from the menu shows a toast and records the follow on the server.
        choose("关注");
        waitFor(() -> "关注成功".equals(AppTestSupport.toast()));
        assertTrue(FollowHandlers.follows(me.id, author.id));
        row.findViewById(R.id.dynamic_list_menu).performClick();
        choose("举报");
        // Reporting opens ComplaintActivity with the author's id as a string in "uid" and 3 in
        // "type".
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(String.valueOf(author.id), report.getStringExtra("uid"));
        assertEquals(3, report.getIntExtra("type", 0));

        // The chat, the author's photo and the message text each record one start, read in that
        // order. The chat passes the id as the string "account", and the author page as the int
        // "userId".
        row.findViewById(R.id.msgBtn).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(author.id), chat.getStringExtra("account"));
        row.findViewById(R.id.dynamic_list_photo).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(author.id, page.getIntExtra("userId", 0));
        // The message text is tapped as a finger would tap it; the post's detail opens with its id
        // as the string "dynamic_id".
        tap(row.findViewById(R.id.dynamic_list_message));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(post.id), detail.getStringExtra("dynamic_id"));
    }

    @Test
    public void ownPostsHaveNoChatAndTheirMenuDeletes() {
        String text = "我自己的动态" + me.id;
        DynamicHandlers.Post post = DynamicHandlers.add(me, text, 1);
        open();
        View row = row(RecentDynamicFragment.class, text);
        // On the user's own post the chat button is INVISIBLE, and the menu offers deletion.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.msgBtn).getVisibility());
        row.findViewById(R.id.dynamic_list_menu).performClick();
        choose("删除");
        waitFor(() -> "删除成功".equals(AppTestSupport.toast()));
        assertNull(DynamicHandlers.post(post.id));
        // After deletion the post is gone both from the server and from the recent feed.
        assertNull(rowNow(RecentDynamicFragment.class, text));
    }

    @Test
    public void picturesOpenTheViewerAndAVideoItsPlayer() {
        User author = user(me.cityId);
        String pictures = "四张图片" + author.id;
        // Four pictures fill dynamic_list_image_list_2; the test expects it to hold two children.
        DynamicHandlers.add(author, pictures, 1, "uploads/a.png", "uploads/b.png", "uploads/c.png", "uploads/d.png");
        String video = "一段视频" + author.id;
        // add returns the server record, so the video path is set on it before the feed loads.
        DynamicHandlers.add(author, video, 1, "uploads/cover.png").video = "uploads/clip.mp4";
        open();

        ViewGroup grid = row(RecentDynamicFragment.class, pictures).findViewById(R.id.dynamic_list_image_list_2);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        // Tapping a picture shows the viewer as a dialog, not a new activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ViewGroup tile = row(RecentDynamicFragment.class, video).findViewById(R.id.dynamic_list_image_list_1);
        ((ViewGroup) tile.getChildAt(0)).getChildAt(0).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(QYPreviewVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://asset.app.example/uploads/clip.mp4", player.getStringExtra("videoUrl"));
    }

    /**
     * Builds the adapter's row directly, with no server, from a post whose one image has no width
     * or height.
     */
    @Test
    public void aSinglePictureThatCameWithoutItsSizeIsShownSquare() {
        open();
        DynamicsItemBean post = new Gson().fromJson("{\"id\":\"1\",\"user_id\":\"" + me.id + "\",\"content\":\"无尺寸\","
                + "\"images\":[{\"url\":\"uploads/a.png\"}]}", DynamicsItemBean.class);
        DynamicsAdapter adapter = new DynamicsAdapter(main);
        adapter.setList(new ArrayList<>(Collections.singletonList(post)));
        // A null convertView makes the adapter inflate a new row; the FrameLayout is only the
        // parent it is inflated for.
        View row = adapter.getView(0, null, new FrameLayout(main));
        ViewGroup.LayoutParams tile = ((ViewGroup) row.findViewById(R.id.dynamic_list_image_list_1)).getChildAt(0).getLayoutParams();
        // The single tile gets equal, positive width and height, which is what showing the picture
        // square means here.
        assertEquals(tile.height, tile.width);
        assertTrue(tile.width > 0);
    }

    @Test
    public void aGiftOnAPostMovesCoinsAndShowsTheNewCount() {
        User author = user(me.cityId);
        String text = "收礼物的动态" + author.id;
        DynamicHandlers.Post post = DynamicHandlers.add(author, text, 1);
        // 25 coins cover two gifts at 10 each and leave 5, too few for a third.
        me.coin = 25;
        open();
        row(RecentDynamicFragment.class, text).findViewById(R.id.item_dynamic_gift_layout).performClick();
        // After each gift the row's count goes up by one, and the wait reads it from a freshly
        // found row.
        waitFor(() -> "1".equals(text(rowNow(RecentDynamicFragment.class, text), R.id.item_dynamic_gift_layout)));
        assertEquals("礼物赠送成功", AppTestSupport.toast());
        rowNow(RecentDynamicFragment.class, text).findViewById(R.id.item_dynamic_gift_layout).performClick();
        waitFor(() -> "2".equals(text(rowNow(RecentDynamicFragment.class, text), R.id.item_dynamic_gift_layout)));
        // Two gifts: 25 - 2 × 10 = 5 coins left for the sender, 2 × 10 = 20 earned by the author,
        // and 2 on the post.
        assertEquals(5, me.coin);
        assertEquals(20, author.income);
        assertEquals(2, post.reward);

        // With 5 coins the third gift is refused with the insufficient-coins toast, and neither
        // the coins nor the post's count change.
        rowNow(RecentDynamicFragment.class, text).findViewById(R.id.item_dynamic_gift_layout).performClick();
        waitFor(() -> "金币不足，请先充值".equals(AppTestSupport.toast()));
        assertEquals(5, me.coin);
        assertEquals(2, post.reward);
    }
}
