/*
 * Reports progress, then either a failure with its code and cause, or the response body stream.
 */
package com.live.http.httprequest;

import java.io.InputStream;

public interface StreamCallback {
    void onProgress(long totalLen, long completedLen, boolean done);

    void onFailure(int code, String msg, Throwable cause);

    void onSuccess(int code, InputStream inputStream);
}
