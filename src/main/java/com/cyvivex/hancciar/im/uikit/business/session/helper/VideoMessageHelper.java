/*
 * Offers a dialog with two video sources and starts the chosen system activity for a result
 * through the given activity. The caller must route the request codes given to showVideoSource
 * back to onCaptureVideoResult or onGetLocalVideoResult. Both share one path: the returned content
 * is copied to a temp file, hashed, and renamed to <md5>.mp4 in the video folder before the
 * listener is called.
 */
package com.cyvivex.hancciar.im.uikit.business.session.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyvivex.hancciar.im.uikit.common.ToastHelper;
import com.cyvivex.hancciar.im.uikit.common.ui.dialog.CustomAlertDialog;
import com.cyvivex.hancciar.im.uikit.common.util.file.AttachmentStore;
import com.cyvivex.hancciar.im.uikit.common.util.storage.StorageType;
import com.cyvivex.hancciar.im.uikit.common.util.storage.StorageUtil;
import com.cyvivex.hancciar.im.uikit.common.util.string.MD5;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gets a video from the camera or the gallery: the chosen video is copied into the app's video
 * folder under the MD5 of its content and handed to the listener with that MD5.
 */
public class VideoMessageHelper {

    public interface VideoMessageHelperListener {
        void onVideoPicked(File file, String md5);
    }

    /**
     * Passed to the camera app as EXTRA_DURATION_LIMIT.
     */
    private static final int MAX_CAPTURE_SECONDS = 30;

    private final Activity activity;
    private final VideoMessageHelperListener listener;
    /**
     * Both stay 0 until showVideoSource stores them; chooseVideoFromLocal reads localRequestCode
     * as it stands.
     */
    private int localRequestCode;
    private int captureRequestCode;

    public VideoMessageHelper(Activity activity, VideoMessageHelperListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Lets the user choose between shooting a video and picking one; results come with these codes. */
    public void showVideoSource(int localRequestCode, int captureRequestCode) {
        this.localRequestCode = localRequestCode;
        this.captureRequestCode = captureRequestCode;
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle("选择视频");
        dialog.addItem("拍摄视频", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                // The field is read at click time, so a later showVideoSource call changes the
                // code this item uses.
                start(new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_CAPTURE_SECONDS),
                        VideoMessageHelper.this.captureRequestCode);
            }
        });
        dialog.addItem("从相册中选择视频", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                chooseVideoFromLocal();
            }
        });
        dialog.show();
    }

    public void chooseVideoFromLocal() {
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), localRequestCode);
    }

    private void start(Intent intent, int requestCode) {
        // When no app handles the intent, startActivityForResult throws ActivityNotFoundException,
        // and a toast is shown instead.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(activity, "没有可用的视频应用");
        }
    }

    public void onCaptureVideoResult(Intent data) {
        onVideoResult(data);
    }

    public void onGetLocalVideoResult(Intent data) {
        onVideoResult(data);
    }

    /** The camera or gallery answers with the video's uri (nothing when the user cancelled). */
    private void onVideoResult(Intent data) {
        // A cancelled pick returns no data or no uri, and nothing happens.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return;
        }
        // The temp file name is the current time in milliseconds.
        String temp = StorageUtil.getWritePath(System.currentTimeMillis() + ".tmp", StorageType.TYPE_TEMP);
        long copied;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // A null stream, an IOException or a refused uri (SecurityException) all mark the copy
            // as failed with -1.
            copied = in == null ? -1 : AttachmentStore.copy(in, temp);
        } catch (IOException | SecurityException e) {
            copied = -1;
        }
        // Only a copy of more than zero bytes is hashed. An empty video therefore fails the same
        // way as an unreadable one, and its temp file is deleted.
        String md5 = copied > 0 ? MD5.getStreamMD5(temp) : null;
        if (md5 == null) {
            new File(temp).delete();
            ToastHelper.showToast(activity, "读取视频失败");
            return;
        }
        // Naming the file by its content hash gives the same video the same file every time.
        File video = new File(StorageUtil.getWritePath(md5 + ".mp4", StorageType.TYPE_VIDEO));
        // If the rename fails, the temp copy is deleted anyway, and the listener still gets the
        // md5 path.
        if (!new File(temp).renameTo(video)) {
            new File(temp).delete();
        }
        listener.onVideoPicked(video, md5);
    }
}
