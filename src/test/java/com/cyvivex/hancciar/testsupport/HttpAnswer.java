/*
 * Records one HTTP callback's outcome in public fields for the test to read. Each callback writes
 * its values first and sets the volatile done flag last. So once await's polling on the test
 * thread sees done, the earlier writes are visible too.
 */
package com.cyvivex.hancciar.testsupport;

import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

/** An HttpUiCallBack that keeps what HttpWithUiTask handed it; await() runs the main looper until it came. */
public final class HttpAnswer<T> implements HttpUiCallBack<T> {
    public volatile boolean done;
    public boolean succeeded;
    public T data;
    public String message;
    public Throwable error;

    @Override
    public void onSuccess(BaseActivity activity, T t, String message) {
        this.data = t;
        this.message = message;
        succeeded = true;
        done = true;
    }

    @Override
    public void onFailure(BaseActivity activity, String message) {
        this.message = message;
        // A refusal leaves succeeded false and data null.
        done = true;
    }

    @Override
    public void onException(BaseActivity activity, Throwable e) {
        error = e;
        done = true;
    }

    /**
     * Waits up to waitFor's ten seconds. A thrown request becomes an AssertionError, but a refusal
     * returns normally, so callers must check succeeded.
     */
    public HttpAnswer<T> await() {
        AppTestSupport.waitFor(() -> done);
        if (error != null) {
            throw new AssertionError("the request threw", error);
        }
        return this;
    }
}
