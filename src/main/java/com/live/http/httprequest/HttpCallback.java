package com.live.http.httprequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Asynchronous result of a request; the body is parsed into the T the subclass declares.
 */
public abstract class HttpCallback<T> {
    public abstract void onSuccess(int code, T data);

    public abstract void onFailure(int code, String msg, Throwable cause);

    public void onProgress(long total, long done, boolean finished) {
    }

    public Type getTType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
