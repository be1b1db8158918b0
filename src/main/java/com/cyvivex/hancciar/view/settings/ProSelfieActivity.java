/*
 * Shows a selfie from a local file path, lets the user retake it with the camera, and on confirm
 * sends it off for checking. Confirm compresses the image on a worker thread, hops back to the
 * main thread to upload it under "audit", then passes the returned URL and mActionType to
 * SettingManager.checkSelfie. mPath is the shared state: the intent, a camera retake or getUserImg
 * may each replace it, and confirm reads whichever is current. mProgressDialog is shown once at
 * the start of that chain and dismissed by whichever step ends it, success or failure.
 */
package com.cyvivex.hancciar.view.settings;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.live.http.httprequest.UploadFile;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.Constant;
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.settings.manager.UserAvatarManager;
import com.cyvivex.hancciar.model.dynamics.UploadImageBean;
import com.cyvivex.hancciar.utils.camera2.GirlCameraTakePicActivity;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.ImageUtils;

import java.io.File;
import java.util.List;

public class ProSelfieActivity extends BaseActivity implements View.OnClickListener, UserAvatarManager.UserImgListener {

    private Button mConfirmButton;
    private Button mRedo;
    private SimpleDraweeView mPhotoView;
    private String mPath;
    /**
     * Stays open across the compress, upload and check steps; each failure or exception branch and
     * the final success dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Passed unchanged to checkSelfie; defaults to 2 when the intent carries no "actionType"
     * extra.
     */
    private int mActionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_photo_upload);
        setDefaultTitle();
        setTitleName("自拍认证");
        mPath = getIntent().getStringExtra("path");
        mActionType = getIntent().getIntExtra("actionType",2);
        initView();
    }

    private void initView() {
        mPhotoView = (SimpleDraweeView) findViewById(R.id.verify_photo_upload_mine);
        mRedo = (Button) findViewById(R.id.verify_photo_redo);
        mConfirmButton = (Button) findViewById(R.id.verify_photo_upload);

        mRedo.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);
        mPhotoView.setImageURI("file://" + mPath);
    }

    @Override
    public void onClick(View view) {
        // Retake opens the camera only when every requested permission is granted (all == true); a
        // partial grant does nothing. The photo comes back in onActivityResult under request code
        // 100.
        if (view == mRedo) {
            //重新拍照
            XXPermissions.with(this).permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                startActivityForResult(new Intent(ProSelfieActivity.this, GirlCameraTakePicActivity.class), 100);
                            }
                        }
                    });
        } else if (view == mConfirmButton) {
            // A null or empty path makes confirm do nothing, and no dialog is shown.
            if (TextUtils.isEmpty(mPath)) {
                return;
            } else {
                // Indeterminate and not cancelable, so the user cannot close it while work is in
                // flight; only the callbacks below dismiss it.
                mProgressDialog = ProgressDialog.show(this, "请等待...", "图片正在上传中...", true, false);
                // Compression does file work off the main thread; both outcomes return through
                // runOnUiThread because the upload and the dialog touch UI.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String newPath = ImageUtils.compressImage(ProSelfieActivity.this, mPath, Constant.IMAGE_MEMORY_SIZE, false);
                        // An empty result counts as a failed compression: a toast is shown, the
                        // dialog is closed, and nothing is uploaded.
                        if (!TextUtils.isEmpty(newPath)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadImage(newPath);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MaleToast.showMessage(ProSelfieActivity.this, "请重试");
                                    mProgressDialog.dismiss();
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }


    /**
     * Wraps the compressed file as a single upload part named "file"; on success the dialog stays
     * open and check continues the chain.
     */
    public void uploadImage(String newPath) {
        UploadFile[] upfiles = new UploadFile[1];
        File file = new File(newPath);
        upfiles[0] = new UploadFile("file", file);
        DynamicsManager.uploadImage(this, upfiles, "audit", false, new HttpUiCallBack<List<UploadImageBean>>() {
            @Override
            public void onSuccess(BaseActivity activity, List<UploadImageBean> beans, String message) {
                // Only the first result is read, since exactly one file was sent.
                check(beans.get(0).getUrl());
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(activity, message);
                mProgressDialog.dismiss();
            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {
                MaleToast.showMessage(activity, "请重试");
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * On success the Boolean payload is not inspected: RESULT_OK goes back to the caller and the
     * screen closes. On failure the screen stays open so the user can retry.
     */
    public void check(String url) {
        SettingManager.checkSelfie(this, mActionType, url, new HttpUiCallBack<Boolean>() {
            @Override
            public void onSuccess(BaseActivity activity, Boolean aBoolean, String message) {
                mProgressDialog.dismiss();
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(activity, message);
                mProgressDialog.dismiss();
            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {
                MaleToast.showMessage(activity, "请重试");
                mProgressDialog.dismiss();
            }
        });

    }


    @Override
    public void getUserImg(String newPath) {
        if (!TextUtils.isEmpty(newPath)) {
            mPhotoView.setImageURI("file://" + newPath);
            mPath = newPath;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful retake (request 100, RESULT_OK) replaces the photo; cancelling the
        // camera keeps the previous one.
        if (requestCode == 100 && RESULT_OK == resultCode) {
            mPath = data.getStringExtra("path");
            mPhotoView.setImageURI("file://" + mPath);
        }
    }
}
