/*
 * Calls NotificationClickReceiver.onReceive directly with intents built by notice, which carry
 * linkType and linkUrl extras. Type 1 with an address starts BaseWebViewActivity with that address
 * as ClickUrl and FLAG_ACTIVITY_NEW_TASK set, and type 2 starts MainPageActivity with the address
 * read as the int userId. Type 0, or an empty address, starts nothing. Each started intent is read
 * back from the application's shadow in the order it was started.
 */
package com.cyvivex.hancciar.view.main.receiver;

import android.app.Application;
import android.content.Intent;

import com.cyvivex.hancciar.view.base.BaseWebViewActivity;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped system notice opens what its link type names (JumpUtils), as banners and ads do. */
@RunWith(RobolectricTestRunner.class)
public class NoticeLinkTest {

    @Test
    public void aTappedNoticeOpensTheWebPageOrTheUserItLinksTo() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationClickReceiver receiver = new NotificationClickReceiver();

        // The receiver gets the Application context, not an activity, which is why the NEW_TASK
        // flag is checked below.
        receiver.onReceive(app, notice(1, "https://www.app.example/h5/activity.html"));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.app.example/h5/activity.html", web.getStringExtra("ClickUrl"));
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        receiver.onReceive(app, notice(2, "1024"));
        Intent user = shadowOf(app).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), user.getComponent().getClassName());
        // The id arrives as the string "1024" and must come out as int 1024; the default 0 would
        // show if the extra were missing.
        assertEquals(1024, user.getIntExtra("userId", 0));

        // Type 0 is "no link", and a link without an address leads nowhere.
        receiver.onReceive(app, notice(0, "https://www.app.example/h5/activity.html"));
        receiver.onReceive(app, notice(1, ""));
        // One null check covers both notices above: had either one started anything, the next
        // started activity would not be null.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static Intent notice(int linkType, String linkUrl) {
        // linkType goes in as an int and linkUrl as a String, the keys the receiver reads.
        return new Intent().putExtra("linkType", linkType).putExtra("linkUrl", linkUrl);
    }
}
