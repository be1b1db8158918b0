/*
 * Pull-to-refresh container on PtrClassicFrameLayout that decides whether a pull may start by
 * checking a ListView supplied separately, and reports each pull to a RefreshBeginListener. All
 * three constructors install the same handler, so the layout behaves the same whether built from
 * code or XML. The refresh is marked complete as soon as it begins, so the header retracts at once
 * and the listener does the loading without driving the header.
 */
package com.cyvivex.hancciar.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class RefreshFrameLayout extends PtrClassicFrameLayout {

    private RefreshBeginListener mListener;

    public void setRefreshBeginListener(RefreshBeginListener listener) {
        mListener = listener;
    }

    public interface  RefreshBeginListener {
        void onRefreshBegin();
    }

    /**
     * Checked in place of the layout's content view; set it before the user can pull.
     */
    private ListView mListView;

    public void setCheckRefreshListView(ListView listView) {
        mListView = listView;
    }

    public RefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Completes before notifying, so the listener never has to call refreshComplete
                // itself.
                refreshComplete();
                if (mListener != null) {
                    mListener.onRefreshBegin();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may begin only when mListView cannot scroll further up; the content
                // argument is not used.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
    }

    public RefreshFrameLayout(Context context) {
        super(context);
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshComplete();
                if (mListener != null) {
                    mListener.onRefreshBegin();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
    }

    public RefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshComplete();
                if (mListener != null) {
                    mListener.onRefreshBegin();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
    }
}
