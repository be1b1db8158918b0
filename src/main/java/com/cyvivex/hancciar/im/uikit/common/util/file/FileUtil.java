package com.cyvivex.hancciar.im.uikit.common.util.file;

/**
 * File name helpers.
 */
public class FileUtil {

    /** The text after the last dot of the name ("mp4" for "a/b.mp4"), or "" when there is none. */
    public static String getExtensionName(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        int slash = filename.lastIndexOf('/');
        return dot > slash && dot < filename.length() - 1 ? filename.substring(dot + 1) : "";
    }
}
