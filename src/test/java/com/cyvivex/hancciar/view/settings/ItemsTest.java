/*
 * Tests the backpack and daily task pages against the local server as a signed-in user. The
 * backpack test gives the user twelve items and checks the list's paging and its use button, which
 * leads to the home screen. The task test checks the shown cost and where each task button leads.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.User;
import standin.server.handlers.WalletHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My items (the backpack, page by page) and the daily tasks page. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
    private User me;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("secret1");
        AppTestSupport.signIn(me);
    }

    @Test
    public void myItemsLoadsTheNextPageOnceAndUseOpensTheHome() {
        for (int i = 1; i <= 12; i++) {
            // The item count i shows as "x" followed by i, so the twelfth item reads "x12".
            WalletHandlers.giveItem(me, "视频体验卡" + i, "免费视频通话1分钟", i, 7);
        }
        MyItemsActivity page = Robolectric.buildActivity(MyItemsActivity.class).setup().get();
        ListView list = page.findViewById(R.id.social_list);
        // The first page shows ten rows.
        AppTestSupport.waitFor(() -> WalletTest.rows(list) == 10);
        // Selecting row 9, the last one loaded, makes the list load the next page, which brings it
        // to twelve.
        list.setSelection(9);
        AppTestSupport.waitFor(() -> WalletTest.rows(list) == 12);
        list.setSelection(11);
        // Running the main looper's pending work before counting lets any extra load finish first,
        // so the count staying at twelve shows the next page was loaded only once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, WalletTest.rows(list));
        assertEquals("视频体验卡12", ((TextView) list.getAdapter().getView(11, null, list).findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("x12", ((TextView) list.getAdapter().getView(11, null, list).findViewById(R.id.tv_item_num)).getText().toString());

        AppTestSupport.tap(list.getChildAt(0).findViewById(R.id.tv_items_use));
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home screen is opened with "isMain" set to true.
        assertTrue(home.getBooleanExtra("isMain", false));
    }

    @Test
    public void tasksSendSigningToTheHomeAndSharingToInvitations() {
        MissionActivity page = Robolectric.buildActivity(MissionActivity.class).setup().get();
        assertEquals("10金币", ((TextView) page.findViewById(R.id.mission_cost)).getText().toString());
        // One task button opens the invitation page, and the other sends the user home with
        // "isFormTask" set and closes this page.
        page.findViewById(R.id.mission_button_1).performClick();
        AppTestSupport.next(page, InvitationActivity.class);
        page.findViewById(R.id.mission_button).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertTrue(home.getBooleanExtra("isFormTask", false));
        assertTrue(page.isFinishing());
    }
}
