/*
 * Loads an image file at reduced resolution and can encode the result as compressed bytes.
 * getSmallBitmap reads only the image bounds first, picks a whole-number sample factor with
 * calculateInSampleSize, then decodes the downsampled pixels, and compressBitmapToBytes builds on
 * that result.
 */
package com.cyvivex.hancciar.view.dynamics.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理
 */

public class BitmapUtils {
    /**
     * 通过路径获得缩略图之后转成byte数组
     * @param filePath   本地文件路径
     * @param quality    要保留的质量
     * @param format     图片格式
     */
    public static byte[] compressBitmapToBytes(String filePath, int width, int height, int quality, Bitmap.CompressFormat format) {
        Bitmap image = getSmallBitmap(filePath, width, height);
        // A file that cannot be decoded yields null here, not an empty array.
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(format, quality, byteArrayOutputStream);
        byte[] result = byteArrayOutputStream.toByteArray();
        // The bytes are already copied into the array, so the bitmap's pixel memory is released;
        // the bitmap must not be used after this.
        image.recycle();
        return result;
    }

    /**
     * 从文件中获得缩略图
     * @param filePath   本地文件路径
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and loads no
        // pixels.
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 计算压缩比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 0;

        if (height > reqHeight || width > reqWidth) {
            final float heightRatio = (float) height / (float) reqHeight;
            final float widthRatio = (float) width / (float) reqWidth;
            // Truncating the smaller ratio keeps both sides at or above the requested size.
            // Example: a 500x1000 image with a requested 600x800 gives ratios 0.83 and 1.25, so
            // the factor is 0 here.
            inSampleSize = (int) Math.min(heightRatio, widthRatio);
        }

        // Raises a factor of 0 to 1, both when the image already fits and when truncation gives 0,
        // as in the example above.
        inSampleSize = Math.max(1, inSampleSize);

        return inSampleSize;
    }

}
