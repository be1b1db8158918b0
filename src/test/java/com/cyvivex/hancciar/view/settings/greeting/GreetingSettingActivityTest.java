/*
 * Robolectric tests that drive the greeting settings screens of a signed-in anchor against the
 * local server from AppTestSupport. Each test starts on GreetingSettingActivity, follows each
 * screen it opens with next(), and acts on that screen's views. It then checks what the server
 * stored through GreetingHandlers, which also marks greetings reviewed so the lists can be rebuilt
 * in their reviewed state. The voice test swaps the RxJava computation scheduler for a
 * TestScheduler, and tearDown puts it back.
 */
package com.cyvivex.hancciar.view.settings.greeting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.live.uikit.photopicker.MultiImageSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.server.State;
import standin.server.User;
import standin.server.handlers.GreetingHandlers;

import static com.cyvivex.hancciar.testsupport.AppTestSupport.next;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.toast;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.waitFor;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An anchor's greetings: text ones added and deleted, a voice one recorded, sent and played, a photo one sent. */
@RunWith(RobolectricTestRunner.class)
public class GreetingSettingActivityTest {
    /**
     * The signed-in account; GreetingHandlers reads and reviews greetings by this user.
     */
    private User me;
    private GreetingSettingActivity greetings;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("secret1");
        // Both flags are set before signIn(me), so the signed-in user already carries them when
        // the screen is built.
        me.gender = 1;
        me.isAnchor = 1;
        AppTestSupport.signIn(me);
        // Built only after signIn, so the screen starts with a session.
        greetings = Robolectric.buildActivity(GreetingSettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Removes the computation scheduler handler the voice test installs. Without this, later
        // tests would keep a TestScheduler whose timers never fire unless advanced by hand.
        RxJavaPlugins.reset();
    }

    @Test
    public void textGreetingIsAddedReviewedAndDeleted() {
        greetings.findViewById(R.id.textBtn).performClick();
        TextGrettingListActivity list = next(greetings, TextGrettingListActivity.class);
        list.findViewById(R.id.addBtn).performClick();
        AddTextGrettingActivity add = next(list, AddTextGrettingActivity.class);
        ((EditText) add.findViewById(R.id.contentField)).setText("你好呀，交个朋友吧");
        withText(add.getWindow().getDecorView(), "添加").performClick();
        // The add screen finishes itself once the add succeeds, so waiting on isFinishing waits
        // for the request to complete.
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());
        // A freshly built list loads from the server, so the row shows the state the server
        // stored, which is the pending-review label.
        View row = rowWithText(Robolectric.buildActivity(TextGrettingListActivity.class).setup().get(), "你好呀，交个朋友吧");
        assertTrue(withText(row, "审核中").isShown());
        // While the greeting awaits review its delete button is hidden but keeps its space.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.delBtn).getVisibility());

        // review(me, 1) changes the state on the server only, so the list is built again to pick
        // it up, and the delete button becomes usable.
        GreetingHandlers.review(me, 1);
        row = rowWithText(Robolectric.buildActivity(TextGrettingListActivity.class).setup().get(), "你好呀，交个朋友吧");
        row.findViewById(R.id.delBtn).performClick();
        // The latest dialog is the delete confirmation; right_btn confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        // Deletion runs asynchronously, so the test polls the server until the list is empty.
        waitFor(() -> GreetingHandlers.greetings(me).isEmpty());
    }

    @Test
    public void voiceGreetingIsRecordedSentAndPlayed() {
        // Granting RECORD_AUDIO up front lets recording start with no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer now runs on this clock, so the recording length is set
        // by advanceTimeBy rather than by real time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        greetings.findViewById(R.id.voiceBtn).performClick();
        VoiceGrettingListActivity voice = next(greetings, VoiceGrettingListActivity.class);
        View record = voice.findViewById(R.id.recordBtn);
        // Press starts recording; the Rx clock and the main looper are each moved on 4 seconds
        // before the release, so the duration label reads "4s" and the stored dur is 4.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs the UI updates posted when the button is released.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4s", ((TextView) voice.findViewById(R.id.durationLabel)).getText().toString());
        voice.findViewById(R.id.finishBtn).performClick();
        waitFor(() -> "添加成功".equals(toast()));
        // The only greeting this user has, so index 0 is the one just sent.
        GreetingHandlers.Greeting sent = GreetingHandlers.greetings(me).get(0);
        assertEquals(4, sent.dur);

        GreetingHandlers.review(me, 1);
        VoiceGrettingListActivity again = Robolectric.buildActivity(VoiceGrettingListActivity.class).setup().get();
        // The reviewed list labels the row with its duration in seconds.
        View row = rowWithText(again, "4秒");
        row.findViewById(R.id.playBtn).performClick();
        // Playback is expected to save the file into the cache dir under the last path segment of
        // sent.title, which holds the uploaded file's path.
        File played = new File(again.getCacheDir(), new File(sent.title).getName());
        waitFor(played::exists);
        assertTrue(played.length() > 0);
    }

    @Test
    public void photoGreetingIsUploadedForReview() throws Exception {
        // Three known bytes, so the server copy can be compared byte for byte.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        greetings.findViewById(R.id.photoBtn).performClick();
        PhotoGreetingListActivity photos = next(greetings, PhotoGreetingListActivity.class);
        photos.findViewById(R.id.addBtn).performClick();
        // The add button opens the picker for a result; reusing its intent sends the answer back
        // as the reply to that same request.
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        // One absolute path under MultiImageSelector.EXTRA_RESULT, the extra the picker returns
        // its selection in.
        Intent picked = new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT,
                new ArrayList<>(Collections.singletonList(photo.getAbsolutePath())));
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, picked);
        waitFor(() -> "添加成功".equals(toast()));
        List<GreetingHandlers.Greeting> sent = GreetingHandlers.greetings(me);
        assertEquals(2, sent.get(0).type);
        // State.file reads the stored upload by the name in title; equal bytes show the picked
        // file itself was uploaded.
        assertArrayEquals(new byte[]{1, 2, 3}, State.file(sent.get(0).title));
    }

    /** The list row that shows this text, once the list has loaded. */
    private static View rowWithText(Activity list, String text) {
        // The list loads asynchronously, so wait for the text first. The row is the text view's
        // parent, whose other children include the delete and play buttons.
        waitFor(() -> withText(list.getWindow().getDecorView(), text) != null);
        return (View) withText(list.getWindow().getDecorView(), text).getParent();
    }
}
