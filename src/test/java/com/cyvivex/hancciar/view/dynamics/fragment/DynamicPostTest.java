/*
 * Drives post publishing from the second bottom tab under Robolectric, against the test server
 * that setUp starts. Each test signs in a fresh user, opens MainActivity, taps the add button and
 * follows whichever gate or dialog appears. For picture and video posts, MainActivity's
 * started-for-result intent goes to a separately built DynamicPostActivity. Picker answers are fed
 * back with receiveResult, and the test checks the editor's tiles, toasts and result code, then
 * the feed list or the server's stored posts. Tests set vip or gender on the user before open().
 */
package com.cyvivex.hancciar.view.dynamics.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.common.util.storage.StorageType;
import com.cyvivex.hancciar.im.uikit.common.util.storage.StorageUtil;
import com.cyvivex.hancciar.im.uikit.common.util.string.MD5;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.view.dynamics.activity.DynamicPostActivity;
import com.cyvivex.hancciar.view.dynamics.utils.ImageLayout;
import com.cyvivex.hancciar.view.main.MainActivity;
import com.cyvivex.hancciar.view.settings.MemberActivity;
import com.cyvivex.hancciar.view.settings.RealNameActivity;
import com.live.uikit.bottomtab.BottomTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import standin.server.User;
import standin.server.handlers.DynamicHandlers;

import static com.cyvivex.hancciar.testsupport.AppTestSupport.waitFor;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post from the dynamics tab: the real-name, VIP and verification gates, then DynamicPostActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DynamicPostTest {
    /**
     * The account each test signs in with. Tests change its vip or gender before open() and read
     * its id to make post texts unique.
     */
    private User me;
    /**
     * Set by open(). The later shadowOf(main) calls read the activities it started.
     */
    private MainActivity main;
    /**
     * The fragment at bottom-tab index 1, captured by open() after the tab switch. add() clicks
     * inside its view, and the first test searches its child fragments.
     */
    private DynamicViewPagerFragment feed;

    @Before
    public void setUp() {
        // A server and user per test, so posts and flags from one test never reach another.
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("pw");
    }

    /**
     * Signs in, then builds MainActivity through setup(). Must run before add(), because add()
     * needs feed.
     */
    private void open() {
        AppTestSupport.signIn(me);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomTab tabs = main.findViewById(R.id.main_bottom_tab);
        // The switch comes first so that getFragment(1) returns the fragment the tab shows.
        tabs.change(1);
        feed = (DynamicViewPagerFragment) tabs.getFragment(1);
    }

    /**
     * Clicks the feed's add button. Requires open() to have run, otherwise feed is null.
     */
    private void add() {
        feed.getView().findViewById(R.id.addFeedBtn).performClick();
    }

    /**
     * Returns the class name of the next activity started from `from`, or null when none was
     * started. getNextStartedActivity consumes the intent, so a second call would see the
     * following one.
     */
    private static String nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aVipPostsTextAndAPictureAndTheFeedShowsIt() throws Exception {
        me.vip = 1;
        open();
        add();
        // The type chooser shows only after the gates pass. vip is 1 here, and gender is left
        // unchanged.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseFeedTypeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.picBtn).performClick();
        ShadowActivity.IntentForResult post = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DynamicViewPagerFragment.REQUEST_POST, post.requestCode);
        // The default is true, so this fails both when the extra is missing and when it is true.
        assertFalse(post.intent.getBooleanExtra("isVideo", true));
        // The editor is built from the very intent main started, so it receives the same extras.
        DynamicPostActivity editor = Robolectric.buildActivity(DynamicPostActivity.class, post.intent).setup().get();

        ViewGroup tiles = editor.findViewById(R.id.dynamics_post_line_1);
        // The first tile is the add tile. Tapping its logo starts the picker for result.
        tiles.getChildAt(0).findViewById(R.id.post_image_ready_logo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        File photo = new File(editor.getCacheDir(), "photo.png");
        // A real 40x30 PNG in the cache directory, so the path handed back points at a decodable
        // file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // Answers the picker the way it replies: an ArrayList of absolute paths under
        // "select_result".
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // One picked picture plus the add tile that remains: 1 + 1 = 2 children.
        assertEquals(2, tiles.getChildCount());

        // Appending the user id makes the text unique, so the feed search below can only match
        // this post.
        String text = "我的新动态" + me.id;
        ((EditText) editor.findViewById(R.id.edit_post)).setText(text);
        withText(editor.getWindow().getDecorView(), "发布").performClick();
        // Publishing finishes asynchronously, so this waits for the editor to close before reading
        // the toast and result code.
        waitFor(editor::isFinishing);
        assertEquals("动态上传成功", AppTestSupport.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Hands the editor's RESULT_OK back to main for the same request, as Android does when the
        // editor finishes.
        shadowOf(main).receiveResult(post.intent, Activity.RESULT_OK, null);
        RecentDynamicFragment recent = null;
        // Keeps the last RecentDynamicFragment found. If there is none, recent stays null and the
        // getView() below throws.
        for (Fragment f : feed.getChildFragmentManager().getFragments()) {
            if (f instanceof RecentDynamicFragment) {
                recent = (RecentDynamicFragment) f;
            }
        }
        ListView list = recent.getView().findViewById(R.id.dynamics_list);
        waitFor(() -> withText(list, text) != null);
        // The matched text view's parent is the post's row, which also holds its image list.
        ViewGroup shown = (ViewGroup) withText(list, text).getParent();
        // The one uploaded picture shows as one child of the first image row.
        assertEquals(1, ((ViewGroup) shown.findViewById(R.id.dynamic_list_image_list_1)).getChildCount());
    }

    @Test
    public void picturesWhoseNamesHoldASpaceAreReplacedAndRemoved() throws Exception {
        me.vip = 1;
        open();
        add();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseFeedTypeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.picBtn).performClick();
        DynamicPostActivity editor = Robolectric.buildActivity(DynamicPostActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup tiles = editor.findViewById(R.id.dynamics_post_line_1);
        tiles.getChildAt(0).findViewById(R.id.post_image_ready_logo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        // Two names hold a space and one does not. All three files are written so that any of them
        // can be chosen.
        for (String name : new String[]{"my photo.png", "second photo.png", "other.png"}) {
            File photo = new File(editor.getCacheDir(), name);
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
            picked.add(photo.getAbsolutePath());
        }
        // Takes "other.png" out of the first pick and keeps its path for the replacement below.
        String other = picked.remove(2);
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // Two pictures plus the add tile: 2 + 1 = 3.
        assertEquals(3, tiles.getChildCount());

        // Tapping a selected picture starts another picker, whose answer replaces that tile.
        tiles.getChildAt(0).findViewById(R.id.post_image_selected).performClick();
        ShadowActivity.IntentForResult single = shadowOf(editor).getNextStartedActivityForResult();
        ArrayList<String> replacement = new ArrayList<>();
        replacement.add(other);
        shadowOf(editor).receiveResult(single.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", replacement));
        // The first tile now shows other.png, and the count stays 3: the picture was replaced in
        // place, not added.
        assertTrue(((ImageLayout) tiles.getChildAt(0)).getImageUrl().endsWith("/other.png"));
        assertEquals(3, tiles.getChildCount());

        // Removes the second tile, which held "second photo.png". The first tile is not touched.
        tiles.getChildAt(1).findViewById(R.id.post_image_remove).performClick();
        assertEquals(2, tiles.getChildCount());
        assertTrue(((ImageLayout) tiles.getChildAt(0)).getImageUrl().endsWith("/other.png"));
    }

    @Test
    public void aVipPostsAVideoWithItsCover() throws Exception {
        me.vip = 1;
        open();
        add();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseFeedTypeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.videoBtn).performClick();
        DynamicPostActivity editor = Robolectric.buildActivity(DynamicPostActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup tiles = editor.findViewById(R.id.dynamics_post_line_1);
        View plus = tiles.getChildAt(0);
        plus.findViewById(R.id.post_image_ready_logo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        // The video picker is a generic ACTION_GET_CONTENT request, so the test answers with a
        // data URI, not a path list.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File clip = new File(editor.getCacheDir(), "clip.mp4");
        // A small file, so the clip exists and has content for the MD5 below to hash.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // the phone's decoder: what the helper's copy of the clip holds
        String copy = StorageUtil.getWritePath(MD5.getStreamMD5(clip.getAbsolutePath()) + ".mp4", StorageType.TYPE_VIDEO);
        // ShadowMediaMetadataRetriever keys its data by source path. The metadata is registered
        // before the result is delivered, so it is in place whenever the copy is read.
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "32");
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "24");
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // 500000 µs is the midpoint of the 1000 ms duration registered above.
        ShadowMediaMetadataRetriever.addFrame(copy, 500000, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // Waits until the add tile is replaced asynchronously. The single child afterwards shows
        // that no add tile remains once a video is chosen.
        waitFor(() -> tiles.getChildAt(0) != plus);
        assertEquals(1, tiles.getChildCount());
        String text = "我的视频" + me.id;
        ((EditText) editor.findViewById(R.id.edit_post)).setText(text);
        withText(editor.getWindow().getDecorView(), "发布").performClick();
        waitFor(editor::isFinishing);
        assertEquals("动态上传成功", AppTestSupport.toast());
        // Reads the post back from the server, where get(0) is the first post stored for this
        // user.
        DynamicHandlers.Post mine = DynamicHandlers.posts(me.id).get(0);
        assertEquals(text, mine.content);
        // The one image stored with the post is the cover taken from the clip.
        assertEquals(1, mine.images.size());
        assertTrue(mine.video.endsWith(".mp4"));
    }

    @Test
    public void aVideoPostNeedsTextAndAVideo() {
        me.vip = 1;
        open();
        add();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseFeedTypeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.videoBtn).performClick();
        ShadowActivity.IntentForResult post = shadowOf(main).getNextStartedActivityForResult();
        // The default is false, so this fails unless the video button set the flag.
        assertTrue(post.intent.getBooleanExtra("isVideo", false));
        DynamicPostActivity editor = Robolectric.buildActivity(DynamicPostActivity.class, post.intent).setup().get();
        // With both fields empty, the text check answers first. The video check is reached only
        // once text is present.
        withText(editor.getWindow().getDecorView(), "发布").performClick();
        assertEquals("请输入文字内容", AppTestSupport.toast());
        ((EditText) editor.findViewById(R.id.edit_post)).setText("只有文字");
        withText(editor.getWindow().getDecorView(), "发布").performClick();
        assertEquals("请选择视频", AppTestSupport.toast());
        // Neither refusal closes the editor.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aManWithoutVipIsOfferedMembership() {
        open();
        add();
        // No vip is set, so a membership dialog shows instead of the type chooser. The null check
        // guards the early polls, when no dialog has shown yet.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_vip_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_vip_ok).performClick();
        assertEquals(MemberActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void aWomanMustBeAVerifiedAnchor() {
        // A woman who is not an anchor is stopped by a toast alone. The two asserts below show
        // that no chooser opens and no activity starts.
        me.gender = 1;
        open();
        add();
        assertEquals("通过真人认证才能使用该功能", AppTestSupport.toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChooseFeedTypeDialog);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void theRealNameSwitchSendsToRealNameFirst() {
        // vip is 1 so that the membership gate does not show instead of the real-name gate.
        me.vip = 1;
        open();
        // Saved only after open(), yet the gate still shows on the add tap that follows.
        NoClearSPUtils.saveInt(main, "DYNAMIC_REAL_NAME_SWITCH", 1);
        add();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertNotNull(withText(gate.getWindow().getDecorView(), "通过实名认证才能使用该功能"));
        withText(gate.getWindow().getDecorView(), "去实名").performClick();
        assertEquals(RealNameActivity.class.getName(), nextStarted(main));
    }
}
