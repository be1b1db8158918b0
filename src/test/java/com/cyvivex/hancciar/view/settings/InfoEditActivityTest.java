/*
 * Tests the profile editor end to end against the local server. setUp signs a user in and grants
 * the storage permissions. It then fetches the global config through MainManager, writes its
 * profile part as JSON under "PROFILE" so the editor finds its tag lists, and gathers every
 * status, character and hobby tag into tags. Each test opens the editor and waits until the
 * server's nickname is shown. For each child screen (nickname, labels, gallery, crop, video
 * picker, video cutter) it takes the started intent, builds that screen, and hands the screen's
 * result back to the caller with receiveResult. It then saves and checks the User record on the
 * server. pick drives the list picker dialog, pickAndCrop drives the gallery-then-crop chain, and
 * png supplies a small picture.
 */
package com.cyvivex.hancciar.view.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.im.uikit.common.util.storage.StorageType;
import com.cyvivex.hancciar.im.uikit.common.util.storage.StorageUtil;
import com.cyvivex.hancciar.im.uikit.common.util.storage.SysSPUtils;
import com.cyvivex.hancciar.im.uikit.common.util.string.MD5;
import com.cyvivex.hancciar.model.main.GlobalConfigBean;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.HttpAnswer;
import com.cyvivex.hancciar.utils.SimpleItemTouchCallBack;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.settings.video.VideoEditActivity;
import com.cyvivex.hancciar.view.settings.video.VideoSelectActivity;
import com.google.gson.Gson;
import com.live.uikit.crop.CropActivity;
import com.live.uikit.photopicker.MultiImageSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.State;
import standin.server.User;

import static com.cyvivex.hancciar.testsupport.AppTestSupport.next;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.toast;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.waitFor;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile: nickname, a picker, labels, avatar and album photos (added and reordered), saved together. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class InfoEditActivityTest {
    /**
     * The server-side record that every save is checked against.
     */
    private User me;
    /**
     * All tags the config offers in its three groups. Suggested labels are checked for membership
     * only, so their order does not matter.
     */
    private List<String> tags;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("secret1");
        AppTestSupport.signIn(me);
        // Granted on the application up front, so storage permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the tag lists MainActivity keeps from the app config
        HttpAnswer<GlobalConfigBean> config = new HttpAnswer<>();
        // The request needs an activity, so a bare BaseActivity is built for it. await returns the
        // server's answer, and its data holds the config.
        MainManager.getGlobalConfig(Robolectric.buildActivity(BaseActivity.class).setup().get(), config);
        GlobalConfigBean.ProfileBean profile = config.await().data.getProfile();
        // The editor is built without MainActivity here, so the test itself writes the profile
        // config where the editor expects it.
        SysSPUtils.saveString(RuntimeEnvironment.getApplication(), "PROFILE", new Gson().toJson(profile));
        tags = new ArrayList<>(profile.getTag_list().getStatus());
        tags.addAll(profile.getTag_list().getCharacter());
        tags.addAll(profile.getTag_list().getHobby());
    }

    @Test
    public void editAndSaveTheProfile() throws Exception {
        // saveFile stores each picture on the server and returns the name that User.albums and
        // State.file use.
        String first = State.saveFile(png(), "a.png");
        String second = State.saveFile(png(), "b.png");
        me.albums.addAll(Arrays.asList(first, second));
        // An existing label, so the test can check that a new label is added after it and does not
        // replace it.
        me.tag = "旅行";
        InfoEditActivity edit = Robolectric.buildActivity(InfoEditActivity.class).setup().get();
        // Editing only starts once the loaded profile is on screen, so the load cannot overwrite
        // the edits made below.
        waitFor(() -> me.nickname.equals(text(edit, R.id.settings_info_edit_nick_name)));

        edit.findViewById(R.id.settings_info_edit_nick_name_layout).performClick();
        // The request intent is kept so the child's result can be delivered back to the editor for
        // the same request.
        Intent askName = shadowOf(edit).getNextStartedActivityForResult().intent;
        NickNameEditActivity name = next(edit, NickNameEditActivity.class);
        ((EditText) name.findViewById(R.id.nick_name_edit_input)).setText("新名字");
        name.findViewById(R.id.nick_name_edit_button_confirm).performClick();
        // receiveResult hands the nickname screen's result code and data to the editor as the
        // answer to askName.
        shadowOf(edit).receiveResult(askName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());

        edit.findViewById(R.id.settings_info_edit_height_layout).performClick();
        // The height row opens a list picker dialog, and pick taps its "165" entry.
        pick("165");
        assertEquals("165", text(edit, R.id.settings_info_edit_height));

        edit.findViewById(R.id.ll_label).performClick();
        Intent askLabels = shadowOf(edit).getNextStartedActivityForResult().intent;
        AddLabelActivity labels = next(edit, AddLabelActivity.class);
        withText(labels.getWindow().getDecorView(), "单身").performClick();
        labels.findViewById(R.id.tv_label_confirm).performClick();
        shadowOf(edit).receiveResult(askLabels, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());

        // The avatar is set first; adding the album photo below follows the same gallery-then-crop
        // chain.
        pickAndCrop(edit, edit.findViewById(R.id.avatarBtn));
        RecyclerView album = edit.findViewById(R.id.settings_info_edit_photos);
        // The album already has two photos at positions 0 and 1, so position 2 is the empty slot,
        // and the new photo becomes the third entry.
        pickAndCrop(edit, album.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.info_edit_photo_empty));
        ((SimpleItemTouchCallBack.TouchCallBack) album.getAdapter()).onItemMove(0, 1);

        // Every edit above is sent in the one save. The editor finishes only after the server has
        // answered, and the toast says the avatar and video appear only after review.
        edit.findViewById(R.id.settings_info_edit_button_confirm).performClick();
        waitFor(edit::isFinishing);
        assertEquals("更新成功,头像和视频通过审核后才能展示", toast());
        assertEquals("新名字", me.nickname);
        assertEquals("165", me.height);
        // Labels are stored comma-separated. The existing one must stay first and the new one must
        // follow it.
        assertEquals(new ArrayList<>(Arrays.asList("旅行", "单身")), new ArrayList<>(Arrays.asList(me.tag.split(","))));
        assertNotNull(State.file(me.avatar));
        // The swap of positions 0 and 1 must reach the server, so the first two albums are now
        // second, then first.
        assertEquals(Arrays.asList(second, first), me.albums.subList(0, 2));
        assertEquals(3, me.albums.size());
        // The third entry is the cropped picture, which is now stored on the server.
        assertNotNull(State.file(me.albums.get(2)));
    }

    @Test
    public void backSavesAnAddedPhotoWithTheOtherEdits() throws Exception {
        // With a single photo, the empty slot is at adapter position 1.
        me.albums.add(State.saveFile(png(), "a.png"));
        InfoEditActivity edit = Robolectric.buildActivity(InfoEditActivity.class).setup().get();
        waitFor(() -> me.nickname.equals(text(edit, R.id.settings_info_edit_nick_name)));
        edit.findViewById(R.id.settings_info_edit_height_layout).performClick();
        pick("165");
        RecyclerView album = edit.findViewById(R.id.settings_info_edit_photos);
        pickAndCrop(edit, album.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.info_edit_photo_empty));
        // Back is delivered as a key-down event. The editor then asks in a dialog whether to save,
        // and the positive button saves all edits, including the added photo.
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.base_message_positive_button).performClick();
        waitFor(edit::isFinishing);
        assertEquals("165", me.height);
        assertEquals(2, me.albums.size());
        assertNotNull(State.file(me.albums.get(1)));
    }

    @Test
    public void withoutLabelsFiveTagsOfTheConfigAreOffered() {
        InfoEditActivity edit = Robolectric.buildActivity(InfoEditActivity.class).setup().get();
        // The counter reads "（5/10）" once five labels are shown out of at most ten. The new user
        // has no labels of its own, so all five come from the config.
        waitFor(() -> "（5/10）".equals(text(edit, R.id.tv_label_num)));
        ViewGroup flow = edit.findViewById(R.id.flow_tab);
        // Only the first five children of the flow layout are checked, and each must be one of the
        // config's tags.
        for (int i = 0; i < 5; i++) {
            assertTrue(tags.contains(((TextView) flow.getChildAt(i)).getText().toString()));
        }
    }

    @Test
    public void introVideoIsPickedAndUploaded() throws Exception {
        InfoEditActivity edit = Robolectric.buildActivity(InfoEditActivity.class).setup().get();
        waitFor(() -> me.nickname.equals(text(edit, R.id.settings_info_edit_nick_name)));
        edit.findViewById(R.id.iv_video_cover).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The picker is built from the editor's request only to check that its back button closes
        // it. The video result is then delivered straight to the editor below.
        VideoSelectActivity picker = Robolectric.buildActivity(VideoSelectActivity.class, pick).setup().get();
        picker.findViewById(R.id.iv_back).performClick();
        assertTrue(picker.isFinishing());

        // The file's bytes are compared one for one after the upload, so the server must store
        // exactly what was picked.
        byte[] movie = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        File video = new File(edit.getCacheDir(), "intro.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(movie);
        }
        // the media the phone can read from the copy the app keeps of the picked video
        String copy = StorageUtil.getWritePath(MD5.getStreamMD5(video.getAbsolutePath()) + ".mp4", StorageType.TYPE_VIDEO);
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(copy, 500000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // The picker returns its video path under "VideoPath".
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("VideoPath", video.getAbsolutePath()));
        // The cover view only becomes visible after the editor has read the copy's details and its
        // frame.
        waitFor(() -> edit.findViewById(R.id.videoCoverImageView).getVisibility() == View.VISIBLE);
        edit.findViewById(R.id.settings_info_edit_button_confirm).performClick();
        waitFor(edit::isFinishing);
        assertArrayEquals(movie, State.file(me.videoUrl));
    }

    @Test
    public void aLongIntroVideoIsCutTo15Seconds() throws Exception {
        // a 40 s video in the phone's media store (a fixed cursor: Robolectric's fake MediaStore has no thumbnails'
        // video_id column the picker queries); the shadow extractor gives its one track as a single sample
        String path = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/long.mp4").getAbsolutePath();
        // One row describes the video: id 1, 40000 ms long, and 8 bytes in size.
        RoboCursor media = new RoboCursor();
        media.setColumnNames(Arrays.asList(MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.ALBUM,
                MediaStore.Video.Media.ARTIST, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE));
        media.setResults(new Object[][]{{1, "long", null, null, "long.mp4", "video/mp4", path, 40000, 8L}});
        // With the media authority registered, queries on the external video URI are answered by
        // the cursor set on the next line.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, media);
        // The track's only sample. Whatever part of it the cut keeps, the cut file must hold
        // exactly these bytes.
        byte[] samples = {0, 0, 0, 1, 0x65, 1, 2, 3};
        // The retriever reports 40000 ms, that is 40 s, which is longer than the 15 s limit, so
        // picking the video leads to the cutter.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createVideoFormat("video/avc", 64, 48), samples);

        InfoEditActivity edit = Robolectric.buildActivity(InfoEditActivity.class).setup().get();
        waitFor(() -> me.nickname.equals(text(edit, R.id.settings_info_edit_nick_name)));
        edit.findViewById(R.id.iv_video_cover).performClick();
        VideoSelectActivity picker = Robolectric.buildActivity(VideoSelectActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // The grid fills after the media query, so the test waits for its first row.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_list_item_image).performClick();
        // Choosing the long video starts the cutter for a result and does not return the video
        // straight away.
        Intent cut = shadowOf(picker).getNextStartedActivityForResult().intent;
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, cut).setup().get();
        SeekBar start = (SeekBar) ((ViewGroup) editor.findViewById(R.id.id_seekBarLayout)).getChildAt(0);
        assertEquals(25, start.getMax()); // the 15 s piece starts anywhere from 0 to 40 - 15 s
        // Starting at 10 s makes the piece run from 10 s to 25 s, which still fits inside the 40 s
        // video.
        start.setProgress(10);
        withText(editor.getWindow().getDecorView(), "完成").performClick();
        // The cutter's result goes back to the picker, which then passes the cut file on as its
        // own result and finishes.
        shadowOf(picker).receiveResult(cut, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String piece = shadowOf(picker).getResultIntent().getStringExtra("VideoPath");
        assertArrayEquals(samples, Files.readAllBytes(new File(piece).toPath()));
    }

    /** Picks a picture in the gallery for the tapped view and confirms the crop. */
    private static void pickAndCrop(InfoEditActivity edit, View tap) throws Exception {
        // nanoTime keeps the names apart, so two picks in one test never write the same file.
        File picture = new File(edit.getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(png());
        }
        tap.performClick();
        // The gallery may not start on the click itself, so the test waits until a request is
        // pending before taking it.
        waitFor(() -> shadowOf(edit).peekNextStartedActivityForResult() != null);
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The gallery answers with a list of paths under EXTRA_RESULT; here the list holds just
        // the one picture.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelector.EXTRA_RESULT, new ArrayList<>(Collections.singletonList(picture.getAbsolutePath()))));
        // The editor answers the gallery result by starting the crop screen, whose intent is taken
        // here.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        withText(cropper.getWindow().getDecorView(), "确定").performClick();
        // The crop result goes back to the editor, which then uses the cropped picture for the
        // tapped slot.
        shadowOf(edit).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** Taps this item in the open picker. */
    private static void pick(String item) {
        // Finds the first ListView in the newest dialog. Entries are matched by equals against the
        // item text, and the first match is clicked with its position used as both position and
        // id. If no entry matches, the search fails with an AssertionError.
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the picker");
    }

    /**
     * Searches depth-first and returns the first ListView found in child order, or null if there
     * is none. A view that is not a ViewGroup ends the loop at once.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Makes a 16 by 16 ARGB bitmap and encodes it as PNG. PNG is lossless, so the quality of
        // 100 has no effect.
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
