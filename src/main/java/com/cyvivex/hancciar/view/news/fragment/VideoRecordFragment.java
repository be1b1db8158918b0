/*
 * Shows a paged list of video records with pull-to-refresh and loading on scroll. getData requests
 * one page from SettingManager; on success page 1 replaces the list, later pages are appended, and
 * mPage moves to the next page. Scrolling near the end requests the next page. Pull-to-refresh
 * bumps mRequestGen and restarts at page 1, so late replies to older requests are dropped.
 */
package com.cyvivex.hancciar.view.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.live.uikit.refresh.LoadMoreListView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.adapter.VideoRecordAdapter;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.VideoRecordBean;
import com.cyvivex.hancciar.model.settings.VideoRecordListBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.List;

public class VideoRecordFragment extends Fragment {
    private LoadMoreListView mListView;
    private VideoRecordAdapter mAdapter;
    private SwipeRefreshLayout mChannelRefresh;
    /**
     * Next page to request; starts at 1 and becomes page + 1 after each successful load.
     */
    private int mPage = 1;
    /**
     * Set once a scroll-triggered load starts, so repeated onScroll calls don't request the same
     * page again; cleared when the last visible row moves back above the last two rows.
     */
    private boolean mPageLoad;
    /**
     * Bumped by pull-to-refresh so that responses to requests made before it are ignored.
     */
    private int mRequestGen;
    private List<VideoRecordListBean> mListBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_video_record,container,false);
        initView(view);
        getData(mPage);
        return view;
    }

    private void getData(final int page){
        // Captures the generation at request time; for example, a page-3 request made with gen 0
        // is ignored if a refresh has since raised mRequestGen to 1.
        final int gen = mRequestGen;
        SettingManager.getVideoRecordList(((BaseActivity) getActivity()), page, new HttpUiCallBack<VideoRecordBean>() {
            @Override
            public void onSuccess(BaseActivity activity, VideoRecordBean userInfo, String successMsg) {
                if (gen != mRequestGen){
                    return;
                }
                if (page == 1){
                    mListBeans.clear();
                }
                mListBeans.addAll(userInfo.getList());
                mAdapter.notifyDataSetChanged();
                mPage = page + 1;
                // Every outcome, success, failure or exception, stops the refresh spinner, but a
                // dropped stale reply leaves it running.
                mChannelRefresh.setRefreshing(false);
            }
            @Override
            public void onFailure(BaseActivity activity, String failureMsg) {
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity activity, Throwable exception) {
                mChannelRefresh.setRefreshing(false);
            }
        });
    }

    private void initView(View view){
        mListView = (LoadMoreListView) view.findViewById(R.id.video_record_list_view);
        mChannelRefresh = (SwipeRefreshLayout) view.findViewById(R.id.channel_refresh);
        mAdapter = new VideoRecordAdapter(getActivity());
        mAdapter.setData(mListBeans);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Loads more only when the list is non-empty and its size is a multiple of 10, so
                // a short last page stops further loads. With 20 items, last visible position 19
                // is greater than 18 and requests mPage; with 25 items no load ever starts.
                if (mListBeans.size() != 0 &&  mListBeans.size() % 10 == 0  && !mPageLoad && mListView.getLastVisiblePosition() > mListBeans.size() -2){
                    getData(mPage);
                    mPageLoad = true;
                }else if (mListView.getLastVisiblePosition() <= mListBeans.size() - 2){
                    mPageLoad = false;
                }
            }
        });

        mChannelRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Bumping the generation first invalidates requests still in flight, including a
                // pending scroll load, before page 1 is requested.
                mRequestGen++;
                mPage = 1;
                getData(mPage);
            }
        });
    }
}
