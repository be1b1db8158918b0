package com.live.http.httprequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Type token: {@code new TType<X>(){}.getTType()} returns X with its type arguments.
 */
public abstract class TType<T> {
    public Type getTType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
