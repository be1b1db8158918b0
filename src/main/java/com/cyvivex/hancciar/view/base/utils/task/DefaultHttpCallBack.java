/*
 * Supplies an HttpCallback whose success and failure hooks both ignore their arguments, so
 * subclasses override only what they use.
 */
package com.cyvivex.hancciar.view.base.utils.task;

import com.live.http.httprequest.HttpCallback;

public class DefaultHttpCallBack<T> extends HttpCallback<T> {

    @Override
    public void onSuccess(int code, T data) {
    }

    @Override
    public void onFailure(int code, String desc, Throwable e) {
    }
}
