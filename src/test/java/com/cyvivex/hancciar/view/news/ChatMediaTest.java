package com.cyvivex.hancciar.view.news;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.business.session.activity.P2PMessageActivity;
import com.cyvivex.hancciar.im.uikit.common.util.storage.StorageType;
import com.cyvivex.hancciar.im.uikit.common.util.storage.StorageUtil;
import com.cyvivex.hancciar.im.uikit.common.util.string.MD5;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.netease.nimlib.sdk.StandInCloud;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.User;
import standin.server.handlers.ChatHandlers;
import standin.server.handlers.GiftHandlers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pictures, short videos and voice in the chat: each checked by the server where the app asks, charged, then sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ChatMediaTest {
    private User me;
    private User her;
    /**
     * Set only by open, so every test must call open before it touches the chat.
     */
    private P2PMessageActivity chat;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("pw");
        // 1000 coins pay for a message; the tests expect the balance to be 1000 minus one
        // MESSAGE_PRICE after a send.
        me.coin = 1000;
        her = AppTestSupport.newUser("pw");
        her.gender = 1;
    }

    @After
    public void tearDown() {
        // picturesPass is static on the handler, so without this reset a picture test that failed
        // midway would leave pictures refused for every later test.
        ChatHandlers.picturesPass = true;
    }

    private void open() {
        chat = ChatApp.chatWith(ChatApp.relaunch(me), her);
    }

    private List<IMMessage> herChat() {
        // The conversation seen from her account; it starts at size 1, the greeting chatWith
        // delivers, so one sent item makes it 2.
        return StandInCloud.messages(String.valueOf(her.id), String.valueOf(me.id));
    }

    private static Bitmap picture() {
        // A small solid-colour bitmap, saved as a JPEG for the picture test and used as every
        // video frame.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        return bitmap;
    }

    /** The app's picker answers with this picture (as the user picks it). */
    private void pickPicture(File file) {
        chat.findViewById(R.id.buttonImage).performClick();
        // buttonImage starts the picker for a result; the test takes that request and answers it
        // itself instead of running a picker.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // The result carries the chosen paths under "select_result" as a one-item list.
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(file.getPath())));
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // receiveResult delivers the picker's answer to the chat, and idling runs the work it
        // queues.
        ChatApp.idle();
    }

    @Test
    public void aPictureIsCheckedChargedAndSentAndARejectedOneStays() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        open();
        // CHECKED is shared by all tests, so the count is taken after open and compared as a
        // difference, not as an absolute size.
        int checked = ChatHandlers.CHECKED.size();
        pickPicture(file);
        // Two messages: her greeting and the picture.
        AppTestSupport.waitFor(() -> herChat().size() == 2);
        assertEquals(MsgTypeEnum.image, herChat().get(1).getMsgType());
        assertEquals(checked + 1, ChatHandlers.CHECKED.size());
        assertEquals(1000 - GiftHandlers.MESSAGE_PRICE, me.coin);

        // From here the server refuses pictures, and the same file is sent again.
        ChatHandlers.picturesPass = false;
        pickPicture(file);
        AppTestSupport.waitFor(() -> "图片违规".equals(AppTestSupport.toast()));
        // Still two messages and the same balance: the refused picture was neither sent nor
        // charged.
        assertEquals(2, herChat().size());
        assertEquals(1000 - GiftHandlers.MESSAGE_PRICE, me.coin);
    }

    @Test
    public void aShortVideoHasItsFramesCheckedThenGoesOut() throws IOException {
        // Camera, audio and storage permissions are granted before the camera button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // These bytes are not a real video; the shadowed retriever supplies its duration, size
            // and frames.
            out.write("a short clip".getBytes());
        }
        // the phone's media framework reads the clip where the app keeps it: 40 s, 320 x 240
        String kept = StorageUtil.getWritePath(MD5.getStreamMD5(video.getPath()) + ".mp4", StorageType.TYPE_VIDEO);
        // The metadata is registered under the path the app keeps the clip at, built the same way:
        // the file's stream MD5 plus .mp4 under the video storage type. The duration is in
        // milliseconds, so 40000 is 40 s.
        ShadowMediaMetadataRetriever.addMetadata(kept, MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        ShadowMediaMetadataRetriever.addMetadata(kept, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(kept, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // Four frames, at 0, 10, 20 and 30 s; timestamps are in microseconds, so 10 s is 10000000.
        for (long s = 0; s < 40; s += 10) {
            ShadowMediaMetadataRetriever.addFrame(kept, s * 1000000, picture());
        }
        open();
        int checked = ChatHandlers.CHECKED.size();
        chat.findViewById(R.id.buttonCamera).performClick();
        ChatApp.idle();
        // The camera button opens a choice dialog, and the album-video option is found by its
        // text.
        AppTestSupport.withText(ChatApp.dialogView(), "从相册中选择视频").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // The pick goes out as ACTION_GET_CONTENT and is answered with a file Uri to the cached
        // clip.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        AppTestSupport.waitFor(() -> herChat().size() == 2);
        assertEquals(MsgTypeEnum.video, herChat().get(1).getMsgType());
        // the frames the config asks for (3, 10 s apart) passed the check
        assertEquals(checked + 3, ChatHandlers.CHECKED.size());
        assertEquals(1000 - GiftHandlers.MESSAGE_PRICE, me.coin);
    }

    @Test
    public void aVoiceMessageIsRecordedWhileHeldAndSentOnRelease() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        open();
        chat.findViewById(R.id.buttonAudioMessage).performClick();
        android.view.View hold = chat.findViewById(R.id.audioRecord);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; pressing at
        // (10, 10) starts the recording.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the looper clock by 3 s gives the recording a length without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Releasing at the same point ends the recording and sends it.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        AppTestSupport.waitFor(() -> herChat().size() == 2);
        assertEquals(MsgTypeEnum.audio, herChat().get(1).getMsgType());
        assertEquals(1000 - GiftHandlers.MESSAGE_PRICE, me.coin);
    }
}
