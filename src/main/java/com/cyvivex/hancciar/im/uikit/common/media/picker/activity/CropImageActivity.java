package com.cyvivex.hancciar.im.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.live.uikit.crop.CropActivity;

import java.io.File;

/**
 * The crop screen for a picture file: the middle of it at the output's proportions, scaled to the
 * output size and written as a JPEG to the output file (RESULT_OK).
 */
public class CropImageActivity extends CropActivity {

    public static void startForFile(Activity activity, String srcFile, int outputX, int outputY, String outputFile, int requestCode) {
        Intent intent = new Intent(activity, CropImageActivity.class)
                .setData(Uri.fromFile(new File(srcFile)))
                .putExtra(EXTRA_OUTPUT_X, outputX)
                .putExtra(EXTRA_OUTPUT_Y, outputY)
                .putExtra(EXTRA_OUTPUT_FILE, outputFile);
        activity.startActivityForResult(intent, requestCode);
    }
}
