package com.live.uikit.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.live.uikit.UiUtils;

/**
 * A ListView that asks its OnDataLoadingListener for the next page when its last item shows. The
 * owner calls onNoDataLoaded() when a request ends; a request that added no items means the end
 * of the list, and no more are asked for until the number of items changes. The footer (the load
 * more view) tells the state, or that the list is empty unless dimissEmptyView() was called.
 */
public class LoadMoreListView extends ListView {

    private final TextView mLoadMoreView;
    private OnScrollListener mScrollListener;
    private OnDataLoadingListener mLoadingListener;
    private boolean mLoading;
    private int mCountAtLoad = -1;
    private int mExhaustedAt = -1;
    private boolean mShowEmpty = true;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadMoreView = new TextView(context);
        mLoadMoreView.setGravity(Gravity.CENTER);
        mLoadMoreView.setTextColor(Color.GRAY);
        int padding = UiUtils.dip2px(context, 12);
        mLoadMoreView.setPadding(padding, padding, padding, padding);
        addFooterView(mLoadMoreView, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollListener != null) {
                    mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                onScrolled(firstVisibleItem + visibleItemCount - 1);
            }
        });
    }

    /** The owner's listener gets every scroll event as well. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void setOnDataLoadingListener(OnDataLoadingListener listener) {
        mLoadingListener = listener;
    }

    private int dataCount() {
        ListAdapter adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    private void onScrolled(int lastVisiblePosition) {
        int count = dataCount();
        if (!mLoading && mLoadingListener != null && count > 0 && count != mExhaustedAt
                && lastVisiblePosition >= getHeaderViewsCount() + count - 1) {
            mLoading = true;
            mCountAtLoad = count;
            mLoadingListener.loading();
        }
        updateLoadMoreView();
    }

    /** A page request ended, with or without new items. */
    public void onNoDataLoaded() {
        if (mLoading && dataCount() == mCountAtLoad) {
            mExhaustedAt = mCountAtLoad;
        }
        mLoading = false;
        updateLoadMoreView();
    }

    public void dimissEmptyView() {
        mShowEmpty = false;
        updateLoadMoreView();
    }

    public View getLoadMoreView() {
        return mLoadMoreView;
    }

    public void colorLoadMoreViewByResId(int resId) {
        mLoadMoreView.setBackgroundResource(resId);
    }

    private void updateLoadMoreView() {
        int count = dataCount();
        String text;
        if (mLoading) {
            text = "加载中...";
        } else if (count == 0) {
            text = mShowEmpty ? "暂无数据" : "";
        } else if (count == mExhaustedAt) {
            text = "没有更多了";
        } else {
            text = "";
        }
        if (!text.contentEquals(mLoadMoreView.getText())) {
            mLoadMoreView.setText(text);
        }
    }

    public interface OnDataLoadingListener {
        void loading();
    }
}
