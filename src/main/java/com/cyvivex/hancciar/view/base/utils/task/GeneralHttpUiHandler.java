/*
 * Base HTTP UI callback that can be bound to the HttpWithUiTask that produced its result, so that
 * the same request can be run again. HttpWithUiTask binds itself through setBindTask when it is
 * given a handler of this type that has no task yet. refreshHandler then calls doAgain on that
 * task and hides the loading state of the optional BaseView. Subclasses supply onSuccess.
 */
package com.cyvivex.hancciar.view.base.utils.task;

import android.view.View;

import com.live.http.httprequest.HttpException;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.view.BaseView;

public abstract class GeneralHttpUiHandler<T> implements HttpUiCallBack<T> {
    private String mTipsType;
    private BaseView mBaseView;
    private HttpWithUiTask mBindTask;

    public GeneralHttpUiHandler() {
        this("", null);
    }

    public GeneralHttpUiHandler(String tipsType) {
        this(tipsType, null);
    }

    public GeneralHttpUiHandler(BaseView baseView) {
        this("", baseView);
    }

    /**
     * Either value may be empty: the shorter constructors pass an empty tips type and a null view,
     * and refreshHandler checks the view for null before using it.
     */
    public GeneralHttpUiHandler(String tipsType, BaseView baseView) {
        mBaseView = baseView;
        mTipsType = tipsType;
    }


    public void setBindTask(HttpWithUiTask task) {
        mBindTask = task;
    }

    public HttpWithUiTask getBindTask() {
        return mBindTask;
    }

    @Override
    public void onException(final BaseActivity baseActivity, Throwable e) {
        View.OnClickListener refresh = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshHandler();
            }
        };
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.getHttpStatusCode();
            if (code == 401) {

            }
        }
    }

    /**
     * Does nothing when no task is bound. doAgain throws IllegalStateException unless the bound
     * task has finished. It posts the rerun to the main thread, while hideLoading runs right away
     * in this call.
     */
    public void refreshHandler() {
        if (mBindTask != null) {
            mBindTask.doAgain();
            mBindTask.getLivedActivity();
            if (mBaseView != null) {
                mBaseView.hideLoading();
            }
        }
    }

    @Override
    public void onFailure(BaseActivity baseActivity, String msg) {
    }

}
