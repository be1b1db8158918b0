package com.cyvivex.hancciar.view.base.utils;

import com.cyvivex.hancciar.view.base.BaseActivity;

/**
 * 请求网络数据结果回调
 */
public interface HttpUiCallBack<T> {
    // 请求数据成功
    void onSuccess(BaseActivity activity, T t, String message);

    // api返回失败
    void onFailure(BaseActivity activity, String message);

    // 发送网络请求抛出异常
    void onException(BaseActivity activity, Throwable e);
}
