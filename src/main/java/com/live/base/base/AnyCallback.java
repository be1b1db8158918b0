package com.live.base.base;

/**
 * Hands one value back to whoever asked for it.
 */
public interface AnyCallback<T> {
    void callback(T t);
}
