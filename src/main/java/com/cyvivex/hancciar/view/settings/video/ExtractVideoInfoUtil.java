/*
 * Opens the video once in the constructor and answers every getter from the same retriever, so
 * release must come after the last getter call.
 */
package com.cyvivex.hancciar.view.settings.video;

import android.media.MediaMetadataRetriever;

/**
 * Reads a local video's length and picture size.
 */
public class ExtractVideoInfoUtil {
    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();

    public ExtractVideoInfoUtil(String path) {
        mRetriever.setDataSource(path);
    }

    /**
     * Length in milliseconds, as text.
     */
    public String getVideoLength() {
        return mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public int getVideoWidth() {
        // If the metadata is missing, parseInt gets null and throws NumberFormatException.
        return Integer.parseInt(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
    }

    public int getVideoHeight() {
        return Integer.parseInt(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
    }

    public void release() {
        try {
            // Errors on release are swallowed so cleanup does not throw.
            mRetriever.release();
        } catch (Exception ignored) {
        }
    }
}
