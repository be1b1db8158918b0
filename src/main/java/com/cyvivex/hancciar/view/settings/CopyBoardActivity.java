/*
 * Displays a QR image, whose URL comes from the "imageUrl" extra, together with the current user's
 * avatar inside one layout, and saves a picture of that layout as a JPEG. The copy button first
 * requests storage permissions. Once they are granted, a SaveImage task captures the layout's
 * drawing cache on the main thread in onPreExecute. It then writes the file through
 * saveImageToGallery in the background and reports the outcome in a toast. If permission is
 * denied, only a toast is shown.
 */
package com.cyvivex.hancciar.view.settings;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.base.base.permission.AbsPermissionResultCallBack;
import com.live.base.base.permission.PermissionHelper;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.view.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 复制二维码
 */
public class CopyBoardActivity extends BaseActivity {

    private SimpleDraweeView mImage;
    private Button mCopyButton;
    private String mNewImageUrl;
    private RelativeLayout mRlAll;
    private SimpleDraweeView mSvAvatar;
    private String mImageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_board);
        setDefaultTitle();
        setTitleName("复制二维码");
        mNewImageUrl = getIntent().getStringExtra("imageUrl");
        initView();
    }

    private void initView() {
        mImage = findViewById(R.id.copy_board_image);
        mSvAvatar = findViewById(R.id.sv_avatar);
        mCopyButton = findViewById(R.id.copy_board_download);
        mRlAll = findViewById(R.id.rl_all);
        // Caching is enabled early, but getCacheBitmapFromView enables it again on every call
        // because a successful capture switches it off.
        mRlAll.setDrawingCacheEnabled(true);

        mImage.setImageURI(mNewImageUrl);
        // The avatar value is a path on the asset host, so the host is prefixed before loading.
        mSvAvatar.setImageURI("http://asset.app.example/" + UserManager.getUserInfo().getAvatar());
        mCopyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new AbsPermissionResultCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        new SaveImage().execute();
                    }

                    @Override
                    public void onPermissionDenied(String... permissions) {
                        super.onPermissionDenied(permissions);
                        MaleToast.showMessage(CopyBoardActivity.this, "没有授予存储权限");
                    }
                });
            }
        });
    }

    /**
     * 获取viewBitmap
     */
    public static Bitmap getCacheBitmapFromView(RelativeLayout rlAll) {
        // The cache is enabled here again so that a second save still has a cache to read after
        // the previous capture disabled it.
        rlAll.setDrawingCacheEnabled(true);
        rlAll.buildDrawingCache(true);
        Bitmap drawingCache = rlAll.getDrawingCache();
        Bitmap bitmap = null;
        // A null cache, for example from a layout that has no size yet, gives a null result, and
        // SaveImage reports that as a failed save.
        if (drawingCache != null) {
            bitmap = Bitmap.createBitmap(drawingCache);
            rlAll.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    /**
     * 保存图片
     */
    public boolean saveImageToGallery(Bitmap bmp) {
        // Each save makes a new directory named by the current millisecond under DEFAULT_PATH,
        // then a file named by a second timestamp. Because mkdir creates only the last level,
        // DEFAULT_PATH must already exist. Otherwise opening the stream throws an IOException and
        // the method returns false.
        String path = ConstUrl.DEFAULT_PATH + File.separator + System.currentTimeMillis();
        //生成自己创建的目录
        File dir = new File(path);
        //判断目录是否存在
        if (!dir.exists()) {
            //不存在则创建
            dir.mkdir();
        }
        //设置文件名字
        String fileName = System.currentTimeMillis() + ".jpg";
        //生成自己创建的文件
        File file = new File(dir, fileName);
        try {
            //创建输出流 参数:最终保存图片的路径 + 图片名称
            FileOutputStream fos = new FileOutputStream(file);//在目录内创建文件
            //压缩为JPEG，质量60
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            // insertImage adds a copy of the file to the media store, and the broadcast below asks
            // the media scanner to index the file at its own path.
            MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), fileName, null);

            Uri uri = Uri.fromFile(file);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The Boolean parameters are never read; the task is started with execute() and no arguments.
     */
    private class SaveImage extends AsyncTask<Boolean, Void, Boolean> {

        private Bitmap mBitmap;

        @Override
        protected void onPreExecute() {
            // The view is captured on the main thread before the background save starts.
            mBitmap = getCacheBitmapFromView(mRlAll);
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {

            boolean result;
            // With no captured bitmap, the result is false and nothing is written to disk.
            if (mBitmap != null) {
                //截取视图并保存
                result = saveImageToGallery(mBitmap);
            } else {
                result = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // doInBackground always returns a non-null Boolean, so unboxing here cannot meet null.
            if (result) {
                MaleToast.showMessage(CopyBoardActivity.this, "二维码保存成功");
            } else {
                MaleToast.showMessage(CopyBoardActivity.this, "二维码保存失败");
            }
        }
    }
}
