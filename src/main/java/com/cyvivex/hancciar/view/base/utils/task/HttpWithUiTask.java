/*
 * Runs an HTTP request as a ProgressTask and passes the resulting HttpResult, on the main thread,
 * to an HttpUiCallBack. Every constructor picks the handler through init and links the activity's
 * SwipeRefreshLayout. Starts and results are dropped when the activity is collected or destroyed.
 * Subclasses implement run to fetch the result. They may override onSuccess, which is reached only
 * through the default handler.
 */
package com.cyvivex.hancciar.view.base.utils.task;

import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.live.storage.StorageManager;
import com.cyvivex.hancciar.model.user.bean.BaseUserInfo;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.http.HttpResult;

import java.util.concurrent.Executor;

public abstract class HttpWithUiTask<T> extends ProgressTask<HttpResult<T>> {
    private static final String TAG = "HttpWithUiTask";

    private HttpUiCallBack<T> mUiHandler;
    private boolean mHasCache = false;

    public HttpWithUiTask(BaseActivity baseActivity) {
        super(baseActivity);
        init(null);
        setRefresh(baseActivity.getRefresh());

    }

    public HttpWithUiTask(BaseActivity baseActivity, HttpUiCallBack<T> uiHandler) {
        super(baseActivity);
        init(uiHandler);
        setRefresh(baseActivity.getRefresh());

    }

    public HttpWithUiTask(BaseActivity activity, HttpUiCallBack<T> handler, Executor executor) {
        super(activity, executor);
        init(handler);
        setRefresh(activity.getRefresh());
    }

    /**
     * With no handler, the inner DefaultHttpUiCallBack is used, and it forwards successes to this
     * task's onSuccess. A GeneralHttpUiHandler that is not yet bound is bound to this task so its
     * refreshHandler can rerun it; one that is already bound keeps its first task.
     */
    private void init(HttpUiCallBack<T> handler) {
        if (handler == null) {
            mUiHandler = new DefaultHttpUiCallBack();
        } else if (handler instanceof GeneralHttpUiHandler) {
            mUiHandler = handler;
            GeneralHttpUiHandler<T> generalHttpUiHandler = (GeneralHttpUiHandler<T>) handler;
          if (generalHttpUiHandler.getBindTask() == null) {
              generalHttpUiHandler.setBindTask(this);
          }
        } else {
            mUiHandler = handler;
        }
    }

    /**
     * Skipped silently when the activity is gone, so neither the request nor any callback runs,
     * and the status stays PENDING.
     */
    @Override
    public void start() {
        if (getLivedActivity() != null) {
            super.start();
        }
    }

    @Override
    public void start(boolean showTipsOnStart) {
        if (getLivedActivity() != null) {
            super.start(showTipsOnStart);
        }
    }

    @Override
    protected void onResultSuccess(HttpResult<T> result) {
        BaseActivity baseActivity = getLivedActivity();
        if (baseActivity == null) {
            return;
        }
        try {
            // An empty-string payload is turned into null before any handler sees it.
            if ("".equals(result.getData())){
                result.setData(null);
            }

            // The branches are tried in order: success first, then not logged in, then
            // insufficient money or coin. Not logged in clears local storage and announces an
            // empty BaseUserInfo. Insufficient funds requests recharge info first. Every
            // non-success branch ends in onFailure with the server message.
            if (result.isSucceed()) {
                mUiHandler.onSuccess(baseActivity, result.getData(), result.getMessage());
            } else if (result.notLogin()) {
                // 通知登录状态被修改
                StorageManager.getInstance(baseActivity).clear();
                UserManager.getInstance().notifyUserInfoChanged(new BaseUserInfo());
                mUiHandler.onFailure(baseActivity, result.getMessage());
            } else if (result.notEnoughMoney() || result.notEnoughCoin()) {
                BaseApplication.getInstance().getRechargeInfo(baseActivity);
                mUiHandler.onFailure(baseActivity, result.getMessage());
            } else {
                mUiHandler.onFailure(baseActivity, result.getMessage());
            }
        } catch (Exception e) {
            // An exception from the handler or from the result accessors is printed and swallowed
            // here, so it does not propagate into the main-thread Handler.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResultException(Throwable e) {
        // While mHasCache is true, exceptions are not reported to the UI at all.
        if (mHasCache) {
            return;
        }
        final BaseActivity baseActivity = getLivedActivity();
        if (baseActivity == null) {
            return;
        }
        // Exceptions thrown by the handler itself are dropped without logging.
        try {
            mUiHandler.onException(baseActivity, e);
        } catch (Exception e1) {
        }
    }

    /**
     * Reached only through the default handler that init installs when no handler is passed; a
     * caller-supplied handler receives results directly.
     */
    protected void onSuccess(BaseActivity baseActivity, T result) {
    }

    private class DefaultHttpUiCallBack extends GeneralHttpUiHandler<T> {
        @Override
        public void onSuccess(BaseActivity baseActivity, T result, String msg) {
            HttpWithUiTask.this.onSuccess(baseActivity, result);
        }
    }
}
