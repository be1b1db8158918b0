/*
 * Lets the user send a chat video only after sampled frames pass a server check. A tap requests
 * camera, audio and storage permissions, then offers capture or local pick through the video
 * helper, whose results come back via onActivityResult. When a video is picked, frames are
 * extracted on a worker thread and posted to mUIHandler; each is JPEG-encoded to Base64 in
 * pornList. Once pornList holds thumbnailsCount frames, they are posted as a JSON array, and the
 * video message is sent only if the response allows upload. Every outcome of the check ends in
 * destroyWork.
 */
package com.cyvivex.hancciar.im.uikit.business.session.actions;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.live.uikit.toast.MaleToast;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.agora.utils.ToastUtil;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.im.uikit.business.session.helper.VideoMessageHelper;
import com.cyvivex.hancciar.model.chat.ImageCheckBean;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.utils.PermissionUtil;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog;
import com.cyvivex.hancciar.view.main.dialog.PermissionDialog;
import com.cyvivex.hancciar.view.settings.video.ExtractFrameWorkThread;
import com.cyvivex.hancciar.view.settings.video.ExtractVideoInfoUtil;
import com.cyvivex.hancciar.view.settings.video.PictureUtils;
import com.cyvivex.hancciar.view.settings.video.VideoEditInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Input-panel action for sending a video; the picked file, its md5 and the frame count are held in
 * fields between the pick callback and the handler that collects frames.
 */
public class VideoAction extends BaseAction {

    /**
     * Created lazily by videoHelper(), so use that accessor rather than this field directly.
     */
    protected transient VideoMessageHelper videoMessageHelper;


    public VideoAction() {
        super(R.drawable.nim_message_plus_video_selector, R.string.input_panel_video);
    }

    private ExtractFrameWorkThread mExtractFrameWorkThread;
    private ExtractVideoInfoUtil mExtractVideoInfoUtil;
    private File videoFile;//视频文件
    private String videoMd5;
    /**
     * End of the sampled range passed to the extractor: interval times frame count, or the whole
     * video length when it is shorter than one interval.
     */
    private long endPosition;
    /**
     * Number of frames to collect; checkVideo sends the batch when pornList reaches exactly this
     * size.
     */
    private int thumbnailsCount;//取多少张缩略图片
    /**
     * Temporary folder for extracted frames; destroyWork deletes it.
     */
    private String OutPutFileDirPath;

    /**
     * 权限申请
     */
    private PermissionDialog permissionDialog;

    @Override
    public void onClick() {
        String[] permisionItems = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // The explanation dialog stays up during the system request and is dismissed in each
        // callback branch below.
        permissionDialog = new PermissionDialog(getActivity(), permisionItems);
        permissionDialog.show();
        XXPermissions.with(getActivity())
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Only a full grant opens the source chooser.
                        if (all) {
                            permissionDialog.dismiss();
                            // 2: pick local video, 1: capture video
                            videoHelper().showVideoSource(makeRequestCode(2), makeRequestCode(1));
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                        // When denial is permanent the system prompt will not show again, so this
                        // dialog links to the app settings page instead.
                        if (never) {
                            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity());
                            customAlertDialog.setTitle("倾声需要开启读写权限，以便查看本地图库内容");
                            customAlertDialog.hideContent(true);
                            customAlertDialog.setRightBtnText("去开启");
                            customAlertDialog.setRightOnClickListener(new CustomAlertDialog.OnDialogRightClickListener() {
                                @Override
                                public void rightClick() {
                                    PermissionUtil.jumpPermissionPage(getActivity());
                                }
                            });
                            // Closing the settings prompt either way also closes the permission
                            // explanation dialog.
                            customAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    permissionDialog.dismiss();
                                }
                            });
                            customAlertDialog.show();
                        } else {
                            permissionDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Sets up the callback that starts the frame-check pipeline for each picked or captured video.
     */
    private void initVideoMessageHelper() {
        videoMessageHelper = new VideoMessageHelper(getActivity(), new VideoMessageHelper.VideoMessageHelperListener() {
            @Override
            public void onVideoPicked(File file, String md5) {
                videoMd5 = md5;
                videoFile = file;
                // Cleared so frames from an earlier video are not counted toward this one.
                pornList.clear();
                // Frame count and interval (the setting times 1000) are read from stored settings
                // on every pick.
                thumbnailsCount = NoClearSPUtils.getInt(getActivity(), "SEND_VIDEO_MAX_NUM");
                int videoTimeInterval = NoClearSPUtils.getInt(getActivity(), "SEND_VIDEO_INTERVAL") * 1000;
                OutPutFileDirPath = PictureUtils.getSaveEditThumbnailDir(getActivity());
                mExtractVideoInfoUtil = new ExtractVideoInfoUtil(file.getAbsolutePath());
                long videoTotalTime = Long.parseLong(mExtractVideoInfoUtil.getVideoLength());
                // Example: 10 frames at a setting of 3 gives endTime 30000; a length of 20000
                // gives thumbnailsCount 20000/3000 = 6 and endPosition 18000, while a length of
                // 2000 gives 0, which is raised to 1 with endPosition 2000.
                long endTime = thumbnailsCount * videoTimeInterval;//设定时间
                if (endTime > videoTotalTime) {//如果 END TIME 长度大于视频长度
                    thumbnailsCount = (int) (videoTotalTime / videoTimeInterval);//算出视频总时长 一共能抽多少张 如果抽帧间隔不变的情况下
                    endPosition = (long) videoTimeInterval * thumbnailsCount;
                    if (thumbnailsCount < 1) {//考虑到视频时长小于 videoTimeInterval
                        thumbnailsCount = 1;
                        endPosition = videoTotalTime;
                    }
                } else {
                    endPosition = endTime;
                }
                int outWidth = mExtractVideoInfoUtil.getVideoWidth();
                int outHeight = mExtractVideoInfoUtil.getVideoHeight();
                // The worker reports each saved frame to mUIHandler, which passes it to
                // checkVideo.
                mExtractFrameWorkThread = new ExtractFrameWorkThread(outWidth, outHeight, mUIHandler, file.getAbsolutePath(), OutPutFileDirPath, 0, endPosition, thumbnailsCount);
                mExtractFrameWorkThread.start();
            }
        });
    }


    /**
     * Base64 JPEG frames of the current video, in the order they arrive.
     */
    final private List<String> pornList = new ArrayList<>();

    /**
     * Created without a looper argument, so it runs on the thread that builds this action; only
     * messages with what 0 carry frames.
     */
    Handler mUIHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    checkVideo(msg);
                    break;
            }
        }
    };


    /**
     * Adds one frame per call and sends the check request once the count reaches thumbnailsCount.
     */
    private void checkVideo(Message msg) {
        Bitmap bitmap = BitmapFactory.decodeFile(((VideoEditInfo) msg.obj).path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Frames are re-encoded as JPEG at quality 80 before Base64, so their size does not depend
        // on how the extractor saved them.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] byteArray = baos.toByteArray();
        String base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
        pornList.add(base64);
        if (pornList.size() == thumbnailsCount) {
            Gson gson = new Gson();
            String data = gson.toJson(pornList);
            SettingManager.videoCheck((BaseActivity) getActivity(), data, new HttpUiCallBack<ImageCheckBean>() {
                        @Override
                        public void onSuccess(BaseActivity activity, ImageCheckBean bean, String result) {
                            // Cleanup runs before any result handling, so the worker, extractor
                            // and temp frames are released whether or not the video is sent.
                            destroyWork();
                            // An is_upload value of 1 permits sending; any other value shows a
                            // violation toast and nothing is sent.
                            if (bean.getIs_upload() == 1) {
                                MediaPlayer mediaPlayer = getVideoMediaPlayer(videoFile);
                                // A null player, from a failed create, gives zero duration, width
                                // and height instead of aborting the send.
                                long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                                int height;
                                int width;
                                height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                                width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                // The message uses the md5 saved at pick time along with the
                                // player-derived metadata.
                                IMMessage message = MessageBuilder.createVideoMessage(
                                        getAccount(), getSessionType(), videoFile, duration, width, height, videoMd5);

                                sendMessage(message);
                            } else {
                                MaleToast.showMessage(activity, "视频违规");
                            }
                        }


                        @Override
                        public void onFailure(BaseActivity activity, String errorMessage) {
                            destroyWork();
                            ToastUtil.showToast(activity, errorMessage);
                        }

                        @Override
                        public void onException(BaseActivity activity, Throwable e) {
                            destroyWork();
                            ToastUtil.showToast(activity, "发送失败" + e.getMessage());
                        }
                    }
            );

        }

    }


    /**
     * Releases everything a pick set up; each step is guarded, so it can run even if setup was
     * partial.
     */
    private void destroyWork() {
        if (mExtractFrameWorkThread != null) {
            mExtractFrameWorkThread.stopExtract();
        }

        if (mExtractVideoInfoUtil != null) {
            mExtractVideoInfoUtil.release();
        }

        if (!TextUtils.isEmpty(OutPutFileDirPath)) {
            File outFilePath = new File(OutPutFileDirPath);
            PictureUtils.deleteFile(outFilePath);
        }
        if (mUIHandler != null) {
            // Dropping queued frame messages stops checkVideo from adding to the list after the
            // request has finished.
            mUIHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * MediaPlayer.create returns null when the file cannot be opened, and any exception also gives
     * null, so callers must check.
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        try {
            return MediaPlayer.create(getActivity(), Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Routes picker results to the helper by the codes used in onClick; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                videoHelper().onCaptureVideoResult(data);
                break;
            case 2:
                videoHelper().onGetLocalVideoResult(data);
                break;
        }
    }


    /**
     * Builds the helper on first use, so every caller shares one listener tied to this action's
     * fields.
     */
    private VideoMessageHelper videoHelper() {
        if (videoMessageHelper == null) {
            initVideoMessageHelper();
        }

        return videoMessageHelper;
    }
}
