package com.cyvivex.hancciar.utils;

import android.view.View;
import android.widget.LinearLayout;

import com.cyvivex.hancciar.view.base.utils.ToolKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the app's own helpers: tags wrapping into rows (profile, labels), the double-tap guard and the chat list's time. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void tagsWrapIntoRowsOfTheAvailableWidth() {
        FlowGroupView flow = new FlowGroupView(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 40);
            params.setMargins(5, 5, 5, 5);
            flow.addView(new View(flow.getContext()), params);
        }
        // Each tag takes 110 x 50 with its margins: two fit in 250, the third starts a new row.
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 250, flow.getMeasuredHeight());
        assertEquals(100, flow.getMeasuredHeight());
        assertEquals(115, flow.getChildAt(1).getLeft());
        assertEquals(5, flow.getChildAt(1).getTop());
        assertEquals(5, flow.getChildAt(2).getLeft());
        assertEquals(55, flow.getChildAt(2).getTop());
    }

    @Test
    public void aSecondTapWithinASecondIsDropped() {
        // The guard's clock is the phone's uptime; start well past any tap an earlier test made.
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        assertTrue(StrU.isFastClick());
        assertFalse(StrU.isFastClick());
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertFalse(StrU.isFastClick());
        // Dropped taps do not restart the interval: a second after the first tap the next one counts.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(StrU.isFastClick());
    }

    @Test
    public void theChatListShowsTheNoonHourAsTwelve() {
        Calendar at = Calendar.getInstance();
        at.set(2024, Calendar.MAY, 1, 12, 30);
        assertEquals("下午12:30", ToolKit.parseFormatTime(String.valueOf(at.getTimeInMillis())));
    }
}
