package com.cyvivex.hancciar.im.uikit.common.util.storage;

import android.content.Context;

import com.live.base.base.ContextHolder;

import java.io.File;

/**
 * Where the chat layer writes files: the app's external files folder (its private one when there is
 * no external storage), under nim/ and the type's folder.
 */
public class StorageUtil {

    /** The path to write the named file of this type to; its folder exists. */
    public static String getWritePath(String fileName, StorageType type) {
        Context context = ContextHolder.getApplicationContext();
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), "nim/" + type.getStoragePath());
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }
}
