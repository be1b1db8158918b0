/*
 * Lets a host screen pick a new avatar image from the camera or the gallery and hands the cropped
 * image path back to it. The constructor detects whether the UserImgListener is an Activity, a
 * support Fragment or a platform Fragment, records that in flag and builds a Crop for it. Dialog
 * choices go to whoStartActivityForResult for the camera or whoStartCrop for the gallery, each
 * behind a permission request. The host must forward its onActivityResult here: crop results go to
 * getUserImg, and a finished camera capture is passed on to cropping.
 */
package com.cyvivex.hancciar.controller.settings.manager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.live.base.base.ContextHolder;
import com.live.base.base.permission.AbsPermissionResultCallBack;
import com.live.base.base.permission.PermissionHelper;
import com.live.uikit.crop.Crop;
import com.live.uikit.crop.CropCallback;
import com.live.uikit.crop.CropFactory;
import com.cyvivex.hancciar.view.base.utils.ActionSheetDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserAvatarManager {

    private static final String ACTION_SHEET_CAMERA = "拍照";
    private static final String ACTION_SHEET_GALLERY = "相册";
    private Context mContext;
    private android.app.Fragment mFragment;
    private Fragment mSupportFragment;
    private Activity mActivity;
    private UserImgListener mUserImgListener;
    private Crop mCrop;
    /**
     * Stays 0 until the constructor recognises the host, then holds one of the three constants
     * below; every launch switches on it, so with 0 nothing starts.
     */
    private int flag = 0;
    private static final int ACTIVITY_NOT_NULL = 1;
    private static final int SUPPORTFRAGMENT_NOT_NULL = 2;
    private static final int FRAGMENT_NOT_NULL = 3;
    /**
     * Output location of the last camera capture; it is static, so every instance shares it and it
     * still holds a value after a new manager is built.
     */
    private static Uri sUri;
    private static final int REQUEST_IMAGE_CAPTURE = 101;

    /**
     * The listener must itself be the host; any other type leaves mActivity, mContext and mCrop
     * null. Fragment hosts are read with getActivity at construction, so they must already be
     * attached.
     */
    public UserAvatarManager(UserImgListener activity) {
        this.mUserImgListener = activity;
        if (activity instanceof Activity) {
            mActivity = (Activity) activity;
            flag = ACTIVITY_NOT_NULL;
            mCrop = CropFactory.newCrop(mActivity);
        } else if (activity instanceof Fragment) {
            mSupportFragment = (Fragment) activity;
            mActivity = mSupportFragment.getActivity();
            flag = SUPPORTFRAGMENT_NOT_NULL;
            mCrop = CropFactory.newCrop(mSupportFragment);
        } else if (activity instanceof android.app.Fragment) {
            mFragment = (android.app.Fragment) activity;
            mActivity = mFragment.getActivity();
            flag = FRAGMENT_NOT_NULL;
            mCrop = CropFactory.newCrop(mFragment);
        }
        mContext = mActivity;
    }

    public void showSelectDialog() {
        android.app.AlertDialog mDialog = new android.app.AlertDialog.Builder(this.mActivity)
                .setItems(new String[]{"相机", "相册"}, new MyClick())
                .create();
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private class MyClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Item 0 is the camera and any other index is the gallery.
            if (which == 0) {
                whoStartActivityForResult();
            } else {
                whoStartCrop();
            }
        }
    }

    public void showActionSheetDialog() {

        // Here the gallery is listed first and the camera second.
        new ActionSheetDialog(mContext)
                .builder()
                .addSheetItem(ACTION_SHEET_GALLERY, ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        whoStartCrop();
                    }
                })
                .addSheetItem(ACTION_SHEET_CAMERA, ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        whoStartActivityForResult();
                    }
                }).show();
    }


    public void startCamera() {
        whoStartActivityForResult();
    }

    private void whoStartCrop() {

        // Storage access is needed before cropping; all three host kinds start the same Crop,
        // which already knows its host.
        PermissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AbsPermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {
                switch (flag) {
                    case ACTIVITY_NOT_NULL:
                        mCrop.start();
                        break;
                    case SUPPORTFRAGMENT_NOT_NULL:
                        mCrop.start();
                        break;
                    case FRAGMENT_NOT_NULL:
                        mCrop.start();
                        break;
                }
            }
        });
    }

    private void whoStartActivityForResult() {
        PermissionHelper.request(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new AbsPermissionResultCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);

                        int version = Build.VERSION.SDK_INT;
                        try {
                            // Below API 24 a plain file Uri is passed. From 24 on, sharing file
                            // Uris with another app is rejected, so a MediaStore row is inserted
                            // with the file path and its content Uri is used instead.
                            if (version < 24) {
                                sUri = Uri.fromFile(createImageFile());
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, sUri);
                            } else {
                                ContentValues contentValues = new ContentValues(1);
                                contentValues.put(MediaStore.Images.Media.DATA, createImageFile().getAbsolutePath());
                                sUri = ContextHolder.getApplicationContext().getContentResolver()
                                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, sUri);
                            }
                        } catch (IOException ignored) {
                        }
                        // If creating the path throws, no EXTRA_OUTPUT is set and sUri keeps its
                        // earlier value. The intent is launched through the host either way, so
                        // the result returns to the host's onActivityResult with code 101.
                        switch (flag) {
                            case ACTIVITY_NOT_NULL:
                                mActivity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                                break;
                            case SUPPORTFRAGMENT_NOT_NULL:
                                mSupportFragment.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                                break;
                            case FRAGMENT_NOT_NULL:
                                mFragment.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                                break;
                        }

                    }
                });
    }

    /**
     * Builds, but does not create, a path in public Pictures named JPEG_, then a yyyyMMdd_HHmmss
     * timestamp, then _.jpg; if Pictures is missing and cannot be made, DCIM is used instead.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists() && !storageDir.mkdir()) {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
        }
        return new File(storageDir.getAbsolutePath(), imageFileName + ".jpg");
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Runs first for every result so a finished crop reaches the listener; a camera result is
        // then checked separately.
        mCrop.onActivityResult(requestCode, resultCode, data, new CropCallback() {
            @Override
            public void OnReceiveBitmap(String path) {
                if (mUserImgListener != null) {
                    mUserImgListener.getUserImg(path);
                }
            }
        });

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // With a saved output Uri the full-size photo is cropped. Otherwise the small bitmap
            // in the data extra is saved to MediaStore and cropped, and if that save returns no
            // path the gallery crop flow starts instead.
            if (null != sUri) {
                whoStartCropWithUi(sUri);
            } else {
                if (data==null || data.getExtras()==null){
                    return;
                }
                Bundle extras = data.getExtras();
                Bitmap imageBitmap = (Bitmap) extras.get("data");
                String path = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), imageBitmap, null, null);
                if (null != path) {
                    whoStartCropWithUi(Uri.parse(path));
                } else {
                    whoStartCrop();
                }
            }
        }

    }

    /**
     * Crops an image already in hand, with no permission request; as in whoStartCrop, the three
     * branches do the same and flag 0 does nothing.
     */
    public void whoStartCropWithUi(Uri uri) {
        switch (flag) {
            case ACTIVITY_NOT_NULL:
                mCrop.start(uri);
                break;
            case SUPPORTFRAGMENT_NOT_NULL:
                mCrop.start(uri);
                break;
            case FRAGMENT_NOT_NULL:
                mCrop.start(uri);
                break;
        }
    }

    /**
     * Implemented by the host passed to the constructor; getUserImg receives the cropped image
     * path.
     */
    public interface UserImgListener {
        void getUserImg(String path);
    }
}
