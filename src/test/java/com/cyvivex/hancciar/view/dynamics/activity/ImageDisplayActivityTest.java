/*
 * Opens the full-screen picture pager with three picture addresses and a start index, then checks
 * its position and that the back button closes it. The pictures themselves are never loaded or
 * inspected; only their count and the index matter.
 */
package com.cyvivex.hancciar.view.dynamics.activity;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The full-screen picture pager the chat opens: it starts at the picture tapped and closes with back. */
@RunWith(RobolectricTestRunner.class)
public class ImageDisplayActivityTest {
    @Test
    public void opensAtTheTappedPictureAndBackCloses() {
        AppTestSupport.startServer();
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://asset.app.example/uploads/a.png",
                "http://asset.app.example/uploads/b.png", "http://asset.app.example/uploads/c.png"));
        ImageDisplayActivity pictures = Robolectric.buildActivity(ImageDisplayActivity.class,
                new Intent().putStringArrayListExtra("urlList", urls).putExtra("pageCount", 2)).setup().get();
        assertEquals(2, ((ViewPager) pictures.findViewById(R.id.image_display_viewpager)).getCurrentItem());
        // The back area finishes the activity at once, so isFinishing is checked with no wait.
        pictures.findViewById(R.id.rl_back).performClick();
        assertTrue(pictures.isFinishing());
    }
}
