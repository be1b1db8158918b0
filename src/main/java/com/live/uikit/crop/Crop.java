package com.live.uikit.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

/**
 * Picks a picture from the gallery (start) or takes a given one (start(uri)), crops it to a
 * square on CropActivity and hands the file to the callback. The host passes its activity results
 * to onActivityResult.
 */
public class Crop {

    static final int REQUEST_PICK = 0x2a01;
    static final int REQUEST_CROP = 0x2a02;

    private final Activity mActivity;
    private final Fragment mSupportFragment;
    private final android.app.Fragment mFragment;

    Crop(Activity activity, Fragment supportFragment, android.app.Fragment fragment) {
        mActivity = activity;
        mSupportFragment = supportFragment;
        mFragment = fragment;
    }

    /** Opens the gallery; the picked picture goes on to the crop screen. */
    public void start() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startForResult(intent, REQUEST_PICK);
    }

    /** Opens the crop screen on the picture at uri. */
    public void start(Uri uri) {
        Intent intent = new Intent(context(), CropActivity.class);
        intent.setData(uri);
        startForResult(intent, REQUEST_CROP);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, CropCallback callback) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK && data.getData() != null) {
            start(data.getData());
        } else if (requestCode == REQUEST_CROP && data.getStringExtra(CropActivity.EXTRA_PATH) != null) {
            callback.OnReceiveBitmap(data.getStringExtra(CropActivity.EXTRA_PATH));
        }
    }

    private Context context() {
        if (mActivity != null) {
            return mActivity;
        }
        return mSupportFragment != null ? mSupportFragment.getActivity() : mFragment.getActivity();
    }

    private void startForResult(Intent intent, int requestCode) {
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, requestCode);
        } else if (mSupportFragment != null) {
            mSupportFragment.startActivityForResult(intent, requestCode);
        } else {
            mFragment.startActivityForResult(intent, requestCode);
        }
    }
}
