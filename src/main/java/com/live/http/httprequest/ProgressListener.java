/*
 * Receives transfer progress: the total length, the bytes done, and whether the transfer has
 * finished.
 */
package com.live.http.httprequest;

public interface ProgressListener {
    void onProgress(long totalLen, long completedLen, boolean done);
}
