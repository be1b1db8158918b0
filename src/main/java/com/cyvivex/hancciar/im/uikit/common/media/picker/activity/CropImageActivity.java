package com.cyvivex.hancciar.im.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvivex.hancciar.im.uikit.common.ToastHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops a picture to a file: shows the middle of the picture at the output's proportions, and
 * "确定" writes it, scaled to the output size, as a JPEG to the output file (RESULT_OK); "取消"
 * leaves the file as it was.
 */
public class CropImageActivity extends Activity {

    private static final String EXTRA_SRC = "src-file";
    private static final String EXTRA_OUTPUT_X = "output-x";
    private static final String EXTRA_OUTPUT_Y = "output-y";
    private static final String EXTRA_OUTPUT_FILE = "output-file";

    private Bitmap cropped;

    public static void startForFile(Activity activity, String srcFile, int outputX, int outputY, String outputFile, int requestCode) {
        Intent intent = new Intent(activity, CropImageActivity.class)
                .putExtra(EXTRA_SRC, srcFile)
                .putExtra(EXTRA_OUTPUT_X, outputX)
                .putExtra(EXTRA_OUTPUT_Y, outputY)
                .putExtra(EXTRA_OUTPUT_FILE, outputFile);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int outX = getIntent().getIntExtra(EXTRA_OUTPUT_X, 0);
        int outY = getIntent().getIntExtra(EXTRA_OUTPUT_Y, 0);
        cropped = crop(getIntent().getStringExtra(EXTRA_SRC), outX, outY);
        if (cropped == null) {
            ToastHelper.showToast(this, "图片读取失败");
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(this);
        image.setImageBitmap(cropped);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(getIntent().getStringExtra(EXTRA_OUTPUT_FILE));
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }

    /** The middle of the picture at outX:outY, scaled to outX x outY; null when it cannot be read. */
    private static Bitmap crop(String path, int outX, int outY) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (path == null || bounds.outWidth <= 0 || bounds.outHeight <= 0 || outX <= 0 || outY <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= outX && bounds.outHeight / (options.inSampleSize * 2) >= outY) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = Math.min(w, h * outX / outY);
        int cropH = Math.min(h, w * outY / outX);
        Bitmap middle = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        return Bitmap.createScaledBitmap(middle, outX, outY, true);
    }

    private void save(String outputFile) {
        try (OutputStream out = new FileOutputStream(outputFile)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK);
        } catch (IOException e) {
            ToastHelper.showToast(this, "图片保存失败");
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
