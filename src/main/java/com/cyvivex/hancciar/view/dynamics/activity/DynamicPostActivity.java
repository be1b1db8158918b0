/*
 * Lets the user write text and attach up to nine pictures, or one video with a generated cover
 * picture, and then publishes them through a chain of server calls. The selected picture paths are
 * kept in mSelectPath, which drives the three-row thumbnail grid redrawn by notifyDataSetChanged
 * and is read back when publishing. Tapping the title's right text checks the input, shows a
 * progress dialog, disables the button and starts a thread for compressAndUpload. That hands off
 * to uploadImage on the UI thread; for a video, uploadImage then calls uploadVideo, and both paths
 * end in postDynamics and setImageUrl. Every failure or exception callback, and each early exit of
 * compressAndUpload, dismisses the dialog and re-enables the button.
 */
package com.cyvivex.hancciar.view.dynamics.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.http.httprequest.UploadFile;
import com.live.uikit.photopicker.MultiImageSelector;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.Constant;
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager;
import com.cyvivex.hancciar.im.uikit.business.session.helper.VideoMessageHelper;
import com.cyvivex.hancciar.model.dynamics.DynamicPostBean;
import com.cyvivex.hancciar.model.dynamics.ImageUploadBean;
import com.cyvivex.hancciar.model.dynamics.UploadImageBean;
import com.cyvivex.hancciar.utils.camera2.BitmapUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.ImageUtils;
import com.cyvivex.hancciar.view.dynamics.utils.ImageLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 发布动态
 *
 */
public class DynamicPostActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Caps the grid at three rows of three. It is both the selector's limit and the count at which
     * addTail stops adding the plus tile.
     */
    public static final int MAX_IMAGE_COUNT = 9;
    /**
     * Request code for adding pictures. onActivityResult appends these results to mSelectPath.
     */
    public static final int MULTI_SELECTOR_REQUEST = 200;
    /**
     * Request code for replacing one picture. onActivityResult swaps the result in at
     * mSingleIndex.
     */
    public static final int SINGLE_SELECTOR_REQUEST = 201;
    private LinearLayout mPhotoLine1;
    private LinearLayout mPhotoLine2;
    private LinearLayout mPhotoLine3;
    private EditText mEditText;
    /**
     * Local file paths in display and upload order. In video mode this holds only the cover
     * picture's path.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private MultiImageSelector mSelector;
    /**
     * Position in mSelectPath of the picture being replaced. singleReplace sets it, and
     * onActivityResult reads it when the single-selection result arrives.
     */
    private int mSingleIndex;
    /**
     * Rebuilt from scratch on each successful image upload as the comma-joined list of returned
     * URLs.
     */
    private StringBuilder mImages;
    private TextView mRight;
    private ProgressDialog progressDialog;
    /**
     * Time in milliseconds of the last picture-mode publish tap, read and updated by isFastClick.
     */
    private long lastClickTime;

    //视频发布或者图片发布

    private boolean isVideo;
    private VideoMessageHelper helper;
    /**
     * Set when a video is picked. onClick refuses to publish in video mode while this is null, and
     * uploadVideo sends this file.
     */
    private File videoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        setContentView(R.layout.activity_dynamic_post);

        // In video mode the grid shows the video's cover picture, not the video itself; this
        // listener builds that cover once a video has been picked.
        helper = new VideoMessageHelper(this, new VideoMessageHelper.VideoMessageHelperListener() {
            @Override
            public void onVideoPicked(File downloadedFile, String url) {
                videoFile = downloadedFile;
                //截图。保存文件
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(downloadedFile.getAbsolutePath(), 2);
                byte[] bytes = BitmapUtils.toByteArray(bitmap);
                // The saved cover path arrives in the success callback. The view changes are
                // posted with runOnUiThread because they touch widgets.
                BitmapUtils.savePicNoRotate(bytes, "video_cover", (Function2<String, String, Unit>) (urlcover, desc) -> {
                            bitmap.recycle();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The grid is redrawn with only the cover, and mSelectPath is
                                    // reset to that single path, so picking another video replaces
                                    // the old cover rather than adding a second one.
                                    List<String> list = new ArrayList<String>();
                                    list.add(urlcover);
                                    notifyDataSetChanged(list);
                                    mSelectPath.clear();
                                    mSelectPath.add(urlcover);
                                }
                            });
                            return null;
                        }
                        , (Function1<String, Unit>) error -> {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MaleToast.showMessage(DynamicPostActivity.this, "获取视频缩略图失败");
                                }
                            });
                            return null;
                        });


            }
        });

        // initView draws the initial empty grid, which holds just the plus tile.
        initView();


        initTitle();
    }

    private void initTitle() {
        setTitleName("发布动态");
        mRight = (TextView) getCustomTitle().findViewById(R.id.right_text);
        mRight.setText("发布");
        mRight.setTextColor(getResources().getColor(R.color.mainColor));
        mRight.setVisibility(View.VISIBLE);
        mRight.setTextSize(17);
        mRight.setEnabled(true);
        //设置监听事件
        mRight.setOnClickListener(this);
    }

    private void initView() {
        mPhotoLine1 = (LinearLayout) findViewById(R.id.dynamics_post_line_1);
        mPhotoLine2 = (LinearLayout) findViewById(R.id.dynamics_post_line_2);
        mPhotoLine3 = (LinearLayout) findViewById(R.id.dynamics_post_line_3);
        mEditText = (EditText) findViewById(R.id.edit_post);
        // The count set here is overwritten before every launch in startImageSelector.
        mSelector = MultiImageSelector.create().multi().count(MAX_IMAGE_COUNT);
        mImages = new StringBuilder();
        addPhotos(mSelectPath);
    }

    /**
     * Clears all three rows and rebuilds them, so the grid always mirrors the list it is given.
     */
    public void notifyDataSetChanged(List<String> selectPath) {
        removePhotos();
        addPhotos(selectPath);
    }

    private void removePhotos() {
        mPhotoLine1.removeAllViews();
        mPhotoLine2.removeAllViews();
        mPhotoLine3.removeAllViews();
    }


    /**
     * A tile's position decides its row: indexes 0-2 go to row one, 3-5 to row two and 6-8 to row
     * three. For example, four pictures fill row one and put one tile in row two, and the plus
     * tile at count 4 then joins row two. In video mode the plus tile appears only while no cover
     * exists.
     */
    private void addPhotos(List<String> selectPath) {
        //显示 + 号图标
        int count = 0;
        for (String imageUrl : selectPath) {

            ImageLayout image = new ImageLayout(this);
            setImage(imageUrl, image);
            image.setPadding(6, 0, 0, 0);
            // The tile reports its URL as a file URI because setImage loads one. removeImage and
            // singleReplace convert that URI back to a plain path before matching it against
            // mSelectPath.
            image.setOnImageHandlingListener(new ImageLayout.OnImageHandlingListener() {
                @Override
                public void onImageClicked() {
                    //进入单选的相册
                    singleReplace(image.getImageUrl());
                }

                @Override
                public void onReadyLogoClicked() {
                    startImageSelector();
                }

                @Override
                public void onRemoveLogoClicked() {
                    //去掉图片
                    removeImage(image.getImageUrl());
                }
            });
            if (count < 3) {
                mPhotoLine1.addView(image);
            } else if (count < 6) {
                mPhotoLine2.addView(image);

            } else if (count < 9) {
                mPhotoLine3.addView(image);
            }
            count++;
        }
        if (isVideo) {
            if (selectPath.size() == 0) {
                addTail(count);
            }
        } else {
            addTail(count);
        }

    }

    /**
     * The count passed in is the number of pictures already laid out, so the plus tile lands just
     * after the last one. For example, count 2 puts it in the third slot of row one. At exactly
     * nine pictures no tile is added.
     */
    void addTail(int count) {
        if (count != MAX_IMAGE_COUNT) {
            ImageLayout image = new ImageLayout(this);
            image.setPadding(6, 0, 0, 0);
            image.setOnImageHandlingListener(new ImageLayout.OnImageHandlingListener() {
                @Override
                public void onImageClicked() {
                }

                @Override
                public void onReadyLogoClicked() {
                    startImageSelector();
                }

                @Override
                public void onRemoveLogoClicked() {
                }
            });
            if (count < 3) {
                mPhotoLine1.addView(image);
            } else if (count < 6) {
                mPhotoLine2.addView(image);

            } else if (count < 9) {
                mPhotoLine3.addView(image);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In video mode every result is passed to the helper first, whatever its request code.
        if (isVideo) {
            helper.onGetLocalVideoResult(data);
        }
        if (requestCode == MULTI_SELECTOR_REQUEST && resultCode == RESULT_OK) {
            // New picks are appended to the existing ones. startImageSelector has already limited
            // the selector to the free slots, so the total stays within nine.
            mSelectPath.addAll(data.getStringArrayListExtra("select_result"));

            notifyDataSetChanged(mSelectPath);
        } else if (requestCode == SINGLE_SELECTOR_REQUEST && resultCode == RESULT_OK) {
            // The old path is replaced in place, which keeps the order of the other pictures and
            // the order of their upload parts.
            mSelectPath.remove(mSingleIndex);
            mSelectPath.add(mSingleIndex, data.getStringArrayListExtra("select_result").get(0));
            notifyDataSetChanged(mSelectPath);
        }

    }


    //删除图片
    public void removeImage(String url) {

        // Turns the tile's file URI back into a plain path. For example, "file:/sdcard/a%20b.jpg"
        // becomes "/sdcard/a b.jpg", which matches the stored entry.
        url = Uri.decode(url.replace("file:", ""));

        // remove(Object) drops the first equal entry. If nothing matches, the list stays as it is,
        // but the grid is still redrawn.
        mSelectPath.remove(url);
        notifyDataSetChanged(mSelectPath);
    }

    //増加图片或者视频
    public void startImageSelector() {
        if (isVideo) {//启动视频选择
            helper.chooseVideoFromLocal();
        } else {
            mSelector.multi();
            // The selector may add only the free slots. With three pictures chosen, it allows six
            // more.
            mSelector.count(MAX_IMAGE_COUNT - mSelectPath.size());
            mSelector.start(this, MULTI_SELECTOR_REQUEST);
        }

    }

    /**
     * 替换单个的图片
     *
     * @param url 被替换图片
     */
    public void singleReplace(String url) {
        if (isVideo) {//启动视频选择
            helper.chooseVideoFromLocal();
        } else {

            url = Uri.decode(url.replace("file:", ""));
            // Records which entry to overwrite when the single-picture result comes back in
            // onActivityResult.
            mSingleIndex = mSelectPath.indexOf(url);
            mSelector.single();
            mSelector.start(this, SINGLE_SELECTOR_REQUEST);
        }

    }

    /**
     * A null path leaves the tile without a picture loaded. Otherwise the path is loaded as a file
     * URI.
     */
    private void setImage(final String mImagePath, final ImageLayout image) {
        if (mImagePath != null) {
            image.imageLoad(new File(mImagePath).toURI().toString());
        }
    }


    /**
     * Runs on the worker thread started in onClick, because compression is done here. Each file is
     * sent as part "file[0]", "file[1]", and so on, in mSelectPath order. Nothing is uploaded when
     * the list is empty, a picture can't be compressed or the first compressed file does not exist.
     */
    private void compressAndUpload() {
        Iterator<String> iterator = mSelectPath.iterator();
        int length = mSelectPath.size();
        // The array is sized before the loop, and index advances once per path, so part names and
        // array slots line up with mSelectPath.
        final UploadFile[] uploadFiles = new UploadFile[length];
        int index = 0;

        while (iterator.hasNext()) {
            String path = iterator.next();
            // A null return means compression failed. The whole publish is then abandoned, not
            // just this picture.
            String filePath = ImageUtils.compressImage(this, path, Constant.IMAGE_MEMORY_SIZE, false);
            if (filePath == null) {
                cancelPublish();
                return;
            }
            File dest = new File(filePath);
            uploadFiles[index] = new UploadFile("file[" + index + "]", dest);
            index++;
        }
        // This is checked after the loop, so an empty list never reaches the uploadFiles[0] lookup
        // below.
        if (length == 0) {
            cancelPublish();
            return;
        }
        if (!uploadFiles[0].getFile().exists()) {
            cancelPublish();
            return;
        }
        // The upload is started back on the UI thread, and the post text is read from the EditText
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadImage(uploadFiles, mEditText.getText().toString());
            }
        });
    }

    /**
     * Called from the worker thread, so the dialog and button changes are posted to the UI thread.
     * It undoes what onClick set up before starting the thread.
     */
    private void cancelPublish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                mRight.setEnabled(true);
            }
        });
    }

    /**
     * s carries the comma-joined cover URLs from uploadImage. The video is sent under a name built
     * from the current time in milliseconds plus ".mp4", and the first returned URL becomes
     * videoUrl for postDynamics. An empty result list ends the chain with no further step.
     */
    void uploadVideo(String content, String s) {
        DynamicsManager.uploadImage(this, new UploadFile[]{new UploadFile(System.currentTimeMillis() + ".mp4", videoFile)}, "dynamic", new HttpUiCallBack<List<UploadImageBean>>() {
            @Override
            public void onSuccess(BaseActivity activity, List<UploadImageBean> result, String info) {
                if (result.size() > 0) {
                    UploadImageBean imageBean = result.get(0);

                    String url = imageBean.getUrl();
                    postDynamics(content, s, url);

                }
            }

            @Override
            public void onFailure(BaseActivity activity, String errorInfo) {
                progressDialog.dismiss();
                MaleToast.showMessage(activity, errorInfo);
                mRight.setEnabled(true);

            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                progressDialog.dismiss();
                MaleToast.showMessage(activity, "视频上传失败");
                mRight.setEnabled(true);

            }
        });
    }

    /***
     * 先上传图片，再发布动态并设置图片Url
     */
    private void uploadImage(UploadFile[] uploadFiles, String content) {

        // On success the returned URLs are joined in result order, so [a, b, c] becomes "a,b,c".
        // Video mode then uploads the video; picture mode goes straight to creating the post.
        DynamicsManager.uploadImage(this, uploadFiles, "dynamic", new HttpUiCallBack<List<UploadImageBean>>() {
            @Override
            public void onSuccess(BaseActivity activity, List<UploadImageBean> result, String info) {
                mImages = new StringBuilder();
                int i = 0;

                for (UploadImageBean image : result) {
                    if (i != 0) {
                        mImages.append(",");
                    }
                    mImages.append(image.getUrl());
                    i++;

                }
                if (isVideo) {
                    uploadVideo(content, mImages.toString());
                } else {
                    postDynamics(content, mImages.toString(), null);
                }

            }

            @Override
            public void onFailure(BaseActivity activity, String errorInfo) {
                progressDialog.dismiss();
                MaleToast.showMessage(activity, errorInfo);
                mRight.setEnabled(true);

            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                progressDialog.dismiss();
                MaleToast.showMessage(activity, "图片上传失败");
                mRight.setEnabled(true);

            }
        });

    }

    /**
     * Attaches the picture URLs and the optional video URL to the post with the given id. Success
     * reports the result as RESULT_OK and closes the screen.
     */
    private void setImageUrl(String dynamic_id, String images, String videoUrl) {
        DynamicsManager.setImageUrl(this, dynamic_id, images, videoUrl, new HttpUiCallBack<ImageUploadBean>() {
            @Override
            public void onSuccess(BaseActivity activity, ImageUploadBean result, String info) {
                progressDialog.dismiss();
                MaleToast.showMessage(activity, "动态上传成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(BaseActivity activity, String errorInfo) {
                progressDialog.dismiss();
                MaleToast.showMessage(activity, errorInfo);
                mRight.setEnabled(true);

            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                progressDialog.dismiss();
                MaleToast.showMessage(activity, "动态上传失败");
                mRight.setEnabled(true);
            }
        });

    }

    /**
     * Creates the post with its text first and takes the new id from the result. When images is
     * non-null, a second call attaches the media to that id; both callers here pass a string, so
     * setImageUrl follows.
     */
    private void postDynamics(String content, String images, String videoUrl) {

        DynamicsManager.postDynamics(this, content, new HttpUiCallBack<DynamicPostBean>() {
            @Override
            public void onSuccess(BaseActivity activity, DynamicPostBean result, String info) {
                if (images != null) {
                    setImageUrl(result.getDynamic_id(), images, videoUrl);
                } else {
                    progressDialog.dismiss();
                    MaleToast.showMessage(activity, "动态上传成功");
                    setResult(RESULT_OK);
                    finish();
                }

            }

            @Override
            public void onFailure(BaseActivity activity, String errorInfo) {
                progressDialog.dismiss();
                MaleToast.showMessage(activity, errorInfo);
                mRight.setEnabled(true);

            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                progressDialog.dismiss();
                MaleToast.showMessage(activity, "动态上传失败");
                mRight.setEnabled(true);

            }
        });
    }

    /**
     * The minimum gap, in milliseconds, between picture-mode publish taps.
     */
    private final int MIN_DELAY_TIME = 8000;

    /**
     * Returns true when under 8000 ms have passed since the previous call, and records the current
     * time on every call, even a rejected one. For example, taps at 0, 5000 and 12000 ms give
     * false, true and true, because 12000 - 5000 = 7000 is still under the limit.
     */
    public boolean isFastClick() {
        // 两次点击按钮之间的点击间隔不能少于8000毫秒
        boolean flag = false;
        // 当前系统时间
        long currentClickTime = System.currentTimeMillis();
        // 是否大于限定的时间间隔
        if ((currentClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    @Override
    public void onClick(View v) {

        if (v == mRight) {
            String content = mEditText.getText().toString();

            // Text is required in both modes before anything else is checked.
            if (TextUtils.isEmpty(content)) {
                MaleToast.showFailureMsg(DynamicPostActivity.this, "请输入文字内容");
                return;
            }
            if (isVideo) {
                if (videoFile == null) {
                    MaleToast.showFailureMsg(DynamicPostActivity.this, "请选择视频");
                    return;
                }
                // Video mode blocks repeat taps only by disabling the button before the worker
                // thread starts.
                mRight.setEnabled(false);
                progressDialog = ProgressDialog.show(this, "正在发布", "请稍后...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        compressAndUpload();
                    }
                }).start();

            } else {
                if (mSelectPath.isEmpty()) {
                    MaleToast.showFailureMsg(DynamicPostActivity.this, "请选择图片");
                    return;
                }
                String content2 = null;
                if (!TextUtils.isEmpty(content)) {
                    content2 = mEditText.getText().toString();
                }
                if (!mSelectPath.isEmpty()) {
                    // Picture mode also ignores taps within 8000 ms of the previous one. A
                    // rejected tap still resets the timer.
                    if (!isFastClick()) {
                        progressDialog = ProgressDialog.show(this, "正在发布", "请稍后...");
                        mRight.setEnabled(false);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                compressAndUpload();
                            }
                        }).start();
                    }
                } else if (content2 == null && !TextUtils.isEmpty(content2)) {
                    MaleToast.showMessage(DynamicPostActivity.this, "请输入内容");

                } else {

                    MaleToast.showMessage(DynamicPostActivity.this, "请选择图片");
                }
            }

        }
    }
}
