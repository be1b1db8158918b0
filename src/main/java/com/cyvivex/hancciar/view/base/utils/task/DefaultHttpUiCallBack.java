package com.cyvivex.hancciar.view.base.utils.task;

import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

/**
 * <B>类定义：</B>Http请求UI处理类
 */
public class DefaultHttpUiCallBack<T> implements HttpUiCallBack<T> {

    /**
     * <B>方法名称：</B>onSuccess<BR>
     * <B>概要说明：</B>请求成功后UI处理
     * @see HttpUiCallBack#onSuccess(BaseActivity, Object, String)
     */
    @Override
    public void onSuccess(BaseActivity baseActivity, T result, String msg) {
    }

    /**
     * <B>方法名称：</B>onFailure<BR>
     * <B>概要说明：</B>请求失败后UI处理
     * @see HttpUiCallBack#onFailure(BaseActivity, String)
     */
    @Override
    public void onFailure(BaseActivity baseActivity, String message) {
    }

    /**
     * <B>方法名称：</B>onException<BR>
     * <B>概要说明：</B>请求异常后UI处理
     * @see HttpUiCallBack#onException(BaseActivity, Throwable)
     */
    @Override
    public void onException(BaseActivity baseActivity, Throwable throwable) {
    }
}
