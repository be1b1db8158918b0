/*
 * Checks that the home tab's swipe cards load a second page of active anchors once the first page
 * runs out. The test creates PeerSocket-free server users, PeopleHandlers.PAGE + 1 active female
 * anchors, and signs in a fresh user. It then swipes right through every card, requiring each
 * anchor's name on top in index order, so the last one can only come from a further page.
 */
package com.cyvivex.hancciar.view.luck;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.view.main.MainActivity;
import com.live.uikit.bottomtab.BottomTab;
import com.live.uikit.flingswipe.SwipeFlingAdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.server.User;
import standin.server.handlers.PeopleHandlers;

import static org.robolectric.Shadows.shadowOf;

/** The swipe cards refill from the next page of active anchors, not page 1 again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SwipeCardFragmentTest {
    @Test
    public void runningLowLoadsTheNextPage() {
        AppTestSupport.startServer();
        // One more than a page, so exactly one anchor lies past the first page.
        User[] anchors = new User[PeopleHandlers.PAGE + 1];
        // Built from the last index down, so anchors[0] is created last, and the waits below
        // expect the cards in index order starting at anchors[0].
        for (int i = anchors.length - 1; i >= 0; i--) {
            anchors[i] = AppTestSupport.activeNow(AppTestSupport.newUser("pw"));
            anchors[i].gender = 1;
            anchors[i].isAnchor = 1;
        }
        NoClearSPUtils.saveInt(RuntimeEnvironment.getApplication(), "MARKET_STATUS", 0);
        AppTestSupport.signIn(AppTestSupport.newUser("pw"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 0's fragment view holds the card stack and the right-swipe button.
        View home = ((BottomTab) main.findViewById(R.id.main_bottom_tab)).getFragment(0).getView();
        SwipeFlingAdapterView cards = home.findViewById(R.id.frame);
        AppTestSupport.waitFor(() -> anchors[0].nickname.equals(top(cards)));
        for (int i = 1; i < anchors.length; i++) {
            home.findViewById(R.id.right).performClick();
            // Runs 2 seconds of main-looper tasks so the swipe's delayed work finishes before the
            // next top card is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            String next = anchors[i].nickname;
            AppTestSupport.waitFor(() -> next.equals(top(cards)));
        }
    }

    /**
     * Returns null while the stack has no selected card, so waitFor keeps polling until a card is
     * shown rather than failing.
     */
    private static String top(SwipeFlingAdapterView cards) {
        View top = cards.getSelectedView();
        return top == null ? null : ((TextView) top.findViewById(R.id.card_name)).getText().toString();
    }
}
