/*
 * Shrinks a picture file into a JPEG copy in the app cache directory. compressImage decodes the
 * file, at full size or at half width and height, and hands the bitmap to compressAndGenImage,
 * which picks a JPEG quality from the size at full quality and writes the bytes to the target
 * path. The bitmap is recycled after writing, so the caller must not use it afterwards.
 */
package com.cyvivex.hancciar.view.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * @param maxSize  单位是kb
     * @param big      true:按原尺寸解码  false:按一半尺寸采样
     * @return 压缩后缓存文件的路径, 失败时为null
     */
    public static String compressImage(Context context, String filePath, int maxSize, boolean big) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        if (!big) {
            // A sample size of 2 halves each side, so a 4000x3000 photo decodes as 2000x1500, a
            // quarter of the pixels.
            opts.inSampleSize = 2;
        } else {
            opts.inSampleSize = 1;
        }
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        if (bitmap == null) {
            return null;
        }
        File file = new File(filePath);
        try {
            // The copy keeps the source file name, so an earlier copy with the same name in the
            // cache directory is overwritten.
            File targetFile = new File(context.getCacheDir() + "/" + file.getName());
            compressAndGenImage(bitmap, targetFile.getAbsolutePath(), maxSize);
            return targetFile.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * @param outPath 最终产生的目标Path
     * @param maxSize 图片的最大大小 单位kb
     */
    public static void compressAndGenImage(Bitmap image, String outPath, int maxSize) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // 首先按质量压缩
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, outputStream);

        // Size of the quality-100 encoding in whole kilobytes; from 1000 KB up, a fixed quality is
        // chosen per band and maxSize is not consulted.
        int quality = outputStream.toByteArray().length / 1024;
        if (quality >= 1000 && quality < 2000) {
            outputStream.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
        } else if (quality >= 2000 && quality < 3000) {
            outputStream.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 20, outputStream);
        } else if (quality >= 3000 && quality < 4000) {
            outputStream.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 15, outputStream);
        } else if (quality >= 4000) {
            outputStream.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 10, outputStream);
        } else {
            // Example with maxSize 200 and a 600 KB first encoding: the loop re-encodes at 100,
            // 90, 80 and so on, stopping at the first result of 200 KB or less, or after the pass
            // at quality 10.
            while (outputStream.toByteArray().length / 1024 > maxSize) {
                outputStream.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
                if (options > 10) {
                    options -= 10;
                } else {
                    // 已是最低质量, 无法再压缩
                    break;
                }
            }
        }
        FileOutputStream outStream = new FileOutputStream(outPath);
        try {
            outStream.write(outputStream.toByteArray());
            outStream.flush();
        } finally {
            outStream.close();
        }
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }
    }

}
