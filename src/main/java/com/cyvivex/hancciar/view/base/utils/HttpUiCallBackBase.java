/*
 * Default HttpUiCallBack for screens that only need to handle success: onSuccess goes straight to
 * the abstract onSuccessBase, an API failure shows the server message as a toast, and an exception
 * shows the text given to the constructor, or "获取失败" when none or an empty one was given.
 */
package com.cyvivex.hancciar.view.base.utils;

import android.text.TextUtils;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.view.base.BaseActivity;

/**
 * 网络请求回调的默认实现, 失败和异常时弹Toast提示
 */
public abstract class HttpUiCallBackBase<T> implements HttpUiCallBack<T> {
    private String mException;

    public HttpUiCallBackBase() {

    }

    public HttpUiCallBackBase(String exception) {
        mException = exception;
    }


    @Override
    public void onSuccess(BaseActivity activity, T t, String message) {
        onSuccessBase(activity, t, message);
    }

    public abstract void onSuccessBase(BaseActivity activity, T t, String message);

    @Override
    public void onFailure(BaseActivity activity, String err) {
        MaleToast.showMessage(activity, err);
    }

    @Override
    public void onException(BaseActivity activity, Throwable e) {
        MaleToast.showMessage(activity, TextUtils.isEmpty(mException) ? "获取失败" : mException);
    }
}
