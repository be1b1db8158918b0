package com.live.http.httprequest;

/**
 * Request failure; carries the HTTP status code, or -1 when there is none.
 */
public class HttpException extends RuntimeException {
    private final int mHttpStatusCode;

    public HttpException(int httpStatusCode, String msg) {
        super(msg);
        mHttpStatusCode = httpStatusCode;
    }

    public HttpException(int httpStatusCode, String msg, Throwable cause) {
        super(msg, cause);
        mHttpStatusCode = httpStatusCode;
    }

    public HttpException(String msg, Throwable cause) {
        this(-1, msg, cause);
    }

    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }
}
