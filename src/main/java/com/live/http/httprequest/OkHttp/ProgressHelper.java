/*
 * Reports transfer progress to a ProgressListener as (total, done so far, finished). Uploads wrap
 * a RequestBody whose sink counts each write before passing the bytes on. Downloads get a client
 * copy with a network interceptor that swaps every response body for a counting one. Both take
 * their totals from contentLength(), which OkHttp gives as -1 when the length is unknown.
 */
package com.live.http.httprequest.OkHttp;

import com.live.http.httprequest.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps request and response bodies so that the bytes written or read are reported to a
 * ProgressListener.
 */
public class ProgressHelper {

    /**
     * newBuilder keeps the original client's settings. The listener sees every response this new
     * client receives, not just one request.
     */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, final ProgressListener listener) {
        return client.newBuilder().addNetworkInterceptor(chain -> {
            okhttp3.Response response = chain.proceed(chain.request());
            return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
        }).build();
    }

    public static RequestBody addProgressRequestListener(final RequestBody body, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // With an unknown length of -1, the written count never equals total, so finished
                // stays false.
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        // Example: a 10000-byte body written in chunks of 8192 and 1808 reports
                        // (10000, 8192, false), then (10000, 10000, true).
                        written += byteCount;
                        listener.onProgress(total, written, written == total);
                    }
                });
                body.writeTo(counting);
                // Flushing pushes bytes still held in the counting buffer through the counter to
                // the real sink before writeTo returns.
                counting.flush();
            }
        };
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final ProgressListener mListener;
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is wrapped once and cached, so repeated source() calls share one buffer
            // and one running count.
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    long read = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long count = super.read(sink, byteCount);
                        read += count != -1 ? count : 0;
                        // Only the end-of-stream read returns -1; it adds nothing and is the only
                        // call with finished true. For example, a 500-byte body read in one go
                        // reports (500, 500, false), then (500, 500, true).
                        mListener.onProgress(contentLength(), read, count == -1);
                        return count;
                    }
                });
            }
            return mSource;
        }
    }
}
