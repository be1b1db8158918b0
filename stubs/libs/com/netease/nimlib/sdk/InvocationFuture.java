// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    /** The result reaches the callback later, on the main thread. */
    void setCallback(RequestCallback<T> callback);
}
