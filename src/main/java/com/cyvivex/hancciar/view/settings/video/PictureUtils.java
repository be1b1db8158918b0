package com.cyvivex.hancciar.view.settings.video;

import android.content.Context;

import java.io.File;

/**
 * Where frames taken from a video are kept, and removing them again.
 */
public class PictureUtils {

    /**
     * A folder of its own in the app's cache, made if missing.
     */
    public static String getSaveEditThumbnailDir(Context context) {
        File dir = new File(context.getCacheDir(), "edit_thumbnail");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
