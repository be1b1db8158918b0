/*
 * Declares the loading, error, empty, network-error and exception states a screen can show; every
 * state except loading takes a click listener to attach.
 */
package com.cyvivex.hancciar.view.base.utils.view;

import android.view.View;

/**
 * <B>类定义：</B>General Activity Base Interface
 */
public interface BaseView {
    void showLoading(String msg);

    void hideLoading();

    void showError(String msg, View.OnClickListener refresh);

    void showEmpty(String msg, View.OnClickListener refresh);

    void showNetError(View.OnClickListener refresh);

    void showException(String msg, View.OnClickListener refresh);

}
