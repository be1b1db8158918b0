/*
 * Runs run() on a background executor and delivers its outcome on the main thread through
 * onResultSuccess or onResultException, optionally driving a SwipeRefreshLayout. Status moves from
 * PENDING to RUNNING in start and to FINISHED in finish. It returns to PENDING only through
 * doAgain. The activity is held weakly, and getLivedActivity returns null once it is collected or
 * destroyed. start must be called on the main thread, and the waiting setters only before it.
 */
package com.cyvivex.hancciar.view.base.utils.task;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivex.hancciar.view.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <B>类定义：</B>在后台线程执行任务，并在主线程回调结果，可联动SwipeRefreshLayout显示刷新状态
 */
public abstract class ProgressTask<T> {
    private static final String TAG = "ProgressTask";
    /**
     * Used by every task that is given no executor. The cached pool reuses idle threads and names
     * each new one with an increasing counter, for example "ProgressTask Thread #1", then "#2".
     */
    private static final Executor DEFAULT_THREAD_POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "ProgressTask Thread #" + mCount.getAndIncrement());
        }
    });

    /**
     * Main-thread Handler created on first use and shared by all tasks; result delivery and
     * doAgain both post through it.
     */
    private static Handler sHandler;

    private CharSequence mTip;
    private Executor mExecutor;
    private boolean mShowWaitingDialog = false;

    private Status mStatus = Status.PENDING;
    private WeakReference<BaseActivity> mActivityWeakReference;
    private Runnable mRunnable;
    private SwipeRefreshLayout mRefresh;

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED,
    }

    protected void setRefresh(SwipeRefreshLayout refresh) {
        mRefresh = refresh;
    }

    protected static Handler getHandler() {
        if (sHandler == null) {
            synchronized (ProgressTask.class) {
                if (sHandler == null) {
                    sHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sHandler;
    }

    public ProgressTask(BaseActivity baseActivity) {
        this(baseActivity, null);
    }

    public ProgressTask(BaseActivity baseActivity, Executor executor) {
        mActivityWeakReference = new WeakReference<>(baseActivity);
        if (executor != null) {
            mExecutor = executor;
        } else {
            mExecutor = DEFAULT_THREAD_POOL;
        }
        // Built once per task and reused by every start, including restarts from doAgain. Any
        // Throwable from run, errors included, becomes a failed result. The outcome is always
        // posted to the main thread instead of being delivered on the worker thread.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                final TaskResult result = new TaskResult();
                try {
                    result.mData = ProgressTask.this.run();
                    result.mState = true;
                } catch (Throwable e) {
                    result.mThrowable = e;
                    result.mState = false;
                }
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        finish(result);
                    }
                });
            }
        };
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * Runs on the main thread. Status becomes FINISHED before the callback, so a callback may
     * already call doAgain. The refresh indicator is stopped after the callback returns.
     */
    private void finish(TaskResult result) {
        mStatus = Status.FINISHED;
        if (result.mState) {
            onResultSuccess(result.mData);
        } else {
            onResultException(result.mThrowable);
        }
        stopRefresh();
    }

    /**
     * Also disables the layout, so the pull gesture stays off until startRefresh enables it again.
     */
    public void stopRefresh() {
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mRefresh.setEnabled(false);
        }
    }

    protected abstract T run() throws Exception;

    protected void onResultSuccess(T data) {
    }

    protected void onResultException(Throwable e) {
    }

    /**
     * Allowed only while PENDING; afterwards it throws IllegalStateException.
     */
    public void setWaitingTip(CharSequence tip) {
        if (mStatus != Status.PENDING) {
            throw new IllegalStateException("You cannot invoke this method after running!");
        }
        mTip = tip;
    }

    public void setShowWaitingDialog(boolean showWaitingDialog) {
        if (mStatus != Status.PENDING) {
            throw new IllegalStateException("You cannot invoke this method after running!");
        }
        mShowWaitingDialog = showWaitingDialog;
    }

    /**
     * Throws RuntimeException off the main thread and IllegalStateException unless PENDING, so
     * each PENDING state allows one run. The refresh indicator is shown before the work is queued.
     */
    public void start() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new RuntimeException("start must be invoked in ui thread!");
        }
        if (mStatus != Status.PENDING) {
            throw new IllegalStateException("Cannot start task: the task is already running.");
        }
        mStatus = Status.RUNNING;
        startRefresh();
        mExecutor.execute(mRunnable);
    }

    /**
     * Same checks as start, but the refresh indicator appears only when showTipsOnStart is true.
     */
    public void start(boolean showTipsOnStart) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new RuntimeException("start must be invoked in ui thread!");
        }
        if (mStatus != Status.PENDING) {
            throw new IllegalStateException("Cannot start task: the task is already running.");
        }
        mStatus = Status.RUNNING;
        if (showTipsOnStart) {
            startRefresh();
        }
        mExecutor.execute(mRunnable);
    }

    public void startRefresh() {
        if (mRefresh != null) {
            mRefresh.setEnabled(true);
            mRefresh.setRefreshing(true);
        }
    }

    /**
     * 在主线程重置状态并重新执行已完成的任务
     */
    protected void doAgain() {
        // A rerun is allowed only after FINISHED. The reset and restart are posted to the main
        // thread, which satisfies start's thread check. start dispatches to any subclass override,
        // so HttpWithUiTask skips the rerun if its activity is gone.
        if (mStatus != Status.FINISHED) {
            throw new IllegalStateException("Cannot do again task:  the task has not finished.");
        }
        getHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        mStatus = Status.PENDING;
                        start();
                    }
                });
    }

    /**
     * Returns null when the weakly held activity has been collected, or when it is destroyed on
     * API 17 and above; older versions get only the collected check.
     */
    protected BaseActivity getLivedActivity() {
        BaseActivity baseActivity = mActivityWeakReference.get();
        if (baseActivity == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (baseActivity.isDestroyed()) {
                return null;
            }
        }
        return baseActivity;
    }

    /**
     * Carries one run's outcome from the worker thread to the main thread; mState selects whether
     * mData or mThrowable holds it.
     */
    private class TaskResult {
        boolean mState;
        T mData;
        Throwable mThrowable;
    }
}
