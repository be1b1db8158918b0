/*
 * Each constant carries a folder name ending in a slash, which StorageUtil appends under nim/ to
 * build write paths.
 */
package com.cyvivex.hancciar.im.uikit.common.util.storage;

/**
 * The folders of the chat layer's files.
 */
public enum StorageType {
    TYPE_VIDEO("video/"),
    TYPE_IMAGE("image/"),
    TYPE_TEMP("temp/");

    private final String storagePath;

    StorageType(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getStoragePath() {
        return storagePath;
    }
}
