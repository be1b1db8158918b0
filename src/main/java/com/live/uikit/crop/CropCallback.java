package com.live.uikit.crop;

/**
 * Receives the file of a cropped picture.
 */
public interface CropCallback {
    void OnReceiveBitmap(String path);
}
