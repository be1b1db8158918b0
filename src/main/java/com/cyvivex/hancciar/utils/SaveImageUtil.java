package com.cyvivex.hancciar.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import com.live.uikit.toast.MaleToast;

/**
 * Saves what a view shows (e.g. the invitation poster) to the phone's gallery and tells the user
 * how it went. The picture is taken at start() on the UI thread and stored off it.
 */
public class SaveImageUtil {
    private final View mView;
    private final Activity mActivity;

    public SaveImageUtil(View view, Activity activity) {
        mView = view;
        mActivity = activity;
    }

    public void start() {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(mView.getWidth(), 1), Math.max(mView.getHeight(), 1), Bitmap.Config.ARGB_8888);
        mView.draw(new Canvas(bitmap));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String uri = null;
                try {
                    uri = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), bitmap,
                            "poster_" + System.currentTimeMillis(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean saved = uri != null;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MaleToast.showMessage(mActivity, saved ? "已保存到相册" : "保存失败");
                    }
                });
            }
        }).start();
    }
}
