/*
 * Tests SocialActivity's lists and BlackListActivity against the server, with one signed-in user
 * per test. The server data is built first through FollowHandlers, SocialHandlers and
 * PeopleHandlers. The list is opened with a socialType extra, and button() waits until a user's
 * row appears before returning its action button. Results are checked on the server, on the list's
 * result code, and through SettingManager's home-user request.
 */
package com.cyvivex.hancciar.view.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.UserHomeBean;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.HttpAnswer;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.User;
import standin.server.handlers.FollowHandlers;
import standin.server.handlers.PeopleHandlers;
import standin.server.handlers.SocialHandlers;

import static com.cyvivex.hancciar.testsupport.AppTestSupport.next;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.toast;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.waitFor;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The social lists of the "me" tab (follows, fans, visitors, footprints) and the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class SocialActivityTest {
    private User me;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("secret1");
        AppTestSupport.signIn(me);
    }

    @Test
    public void fansListFollowsBackAndClearsTheNewFansCount() {
        User fan = AppTestSupport.newUser("secret1");
        User friend = AppTestSupport.newUser("secret1");
        FollowHandlers.toggle(fan.id, me.id);
        FollowHandlers.toggle(friend.id, me.id);
        FollowHandlers.toggle(me.id, friend.id);
        SocialActivity fans = open(1);
        assertEquals("互相关注", button(fans, friend).getText().toString());
        // Following the fan back makes the row mutual and sets SETTING_SOCIAL_CHANGE_RESULT as the
        // result, so the "me" tab can refresh.
        button(fans, fan).performClick();
        waitFor(() -> FollowHandlers.follows(me.id, fan.id));
        waitFor(() -> "互相关注".contentEquals(button(fans, fan).getText()));
        assertEquals(SettingFragment1.SETTING_SOCIAL_CHANGE_RESULT, shadowOf(fans).getResultCode());
        HttpAnswer<UserHomeBean> home = new HttpAnswer<>();
        // Opening the fans list cleared the new-fans count: the home data reports 0 new fans out
        // of 2.
        SettingManager.getHomeUser(fans, home);
        assertEquals(0, home.await().data.getUsercount().getNew_fans_count());
        assertEquals(2, home.data.getUsercount().getFans_count());
    }

    @Test
    public void visitorsAndFootprintsOpenThePersonsPage() {
        User visitor = AppTestSupport.newUser("secret1");
        User viewed = AppTestSupport.newUser("secret1");
        SocialHandlers.visit(visitor, me);
        // visitor visits me and me visits viewed, so the visitors list (type 2) and the footprints
        // list (type 3) each hold only one of them.
        SocialHandlers.visit(me, viewed);
        SocialActivity visitors = open(2);
        // Called only to wait for the visitor's row.
        button(visitors, visitor);
        assertNull(withText(visitors.getWindow().getDecorView(), viewed.nickname));
        ((View) withText(visitors.getWindow().getDecorView(), visitor.nickname).getParent()).performClick();
        Intent page = shadowOf(visitors).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(visitor.id, page.getIntExtra("userId", 0));
        SocialActivity footprints = open(3);
        button(footprints, viewed);
        assertNull(withText(footprints.getWindow().getDecorView(), visitor.nickname));
    }

    @Test
    public void blacklistUnblocks() {
        User bad = AppTestSupport.newUser("secret1");
        // The block is added straight to the server's set before the page opens.
        PeopleHandlers.blocked(me.id).add(bad.id);
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.system_setting_blacklist).performClick();
        BlackListActivity blacklist = next(settings, BlackListActivity.class);
        // The row's button unblocks: a toast confirms it, the server set no longer holds the user,
        // and the row disappears.
        button(blacklist, bad).performClick();
        waitFor(() -> "取消拉黑".equals(toast()));
        assertFalse(PeopleHandlers.blocked(me.id).contains(bad.id));
        assertNull(withText(blacklist.getWindow().getDecorView(), bad.nickname));
    }

    private SocialActivity open(int socialType) {
        return Robolectric.buildActivity(SocialActivity.class, new Intent().putExtra("socialType", socialType)).setup().get();
    }

    /** The button (follow, unblock) of u's row, once the list shows u. */
    private static Button button(Activity list, User u) {
        // The button is looked up in the parent of the view showing u's nickname, which is that
        // user's row.
        waitFor(() -> withText(list.getWindow().getDecorView(), u.nickname) != null);
        return ((View) withText(list.getWindow().getDecorView(), u.nickname).getParent()).findViewById(R.id.social_list_button);
    }
}
