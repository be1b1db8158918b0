// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
