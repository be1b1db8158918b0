/*
 * Shows a two-column staggered grid of active anchors, loaded page by page through
 * MainManager.getActiveAnchors into a list that the adapter also holds. onCreateView requests page
 * 1, and pull-to-refresh and refresh() both reset to page 1. The layout manager's
 * canScrollVertically override asks for the next page as the grid nears its end. getChannelData
 * tags each request with a sequence number so only the newest reply changes the list, then merges
 * the reply, drops duplicate user ids and advances mPage.
 */
package com.cyvivex.hancciar.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.MainChannelAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.AnchorBean;
import com.cyvivex.hancciar.model.main.ChannelAnchorBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.List;

public class MainRecommendActiveFragment extends Fragment {
    private RecyclerView mRvMainChannel;
    private List<AnchorBean> mChannelAnchors = new ArrayList<>();
    private MainChannelAdapter mAdapter;
    private SwipeRefreshLayout mChannelRefresh;
    /**
     * Next page to request: reset to 1 by every refresh path and raised by one on each accepted
     * success reply.
     */
    private int mPage = 1;
    private boolean isNodata;
    private int newPage = 1;//最近一次请求的page
    /**
     * Counts the requests started; a success reply carrying an older number is ignored.
     */
    private int mRequestSeq;
    private int[] mImage_bg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend1, container,false);
        // Six fixed background colors handed to the adapter.
        mImage_bg = new int[]{getColor("#e5c9c9"), getColor("#c9d8e5"), getColor("#c9d3c1"),
                getColor("#cbcbc8"),getColor("#d3cbe4"),getColor("#cdd1d6")};
        initView(view);
        mPage = 1;
        getChannelData(mPage);
        return view;
    }

    private int getColor(String color) {
        return Color.parseColor(color);
    }

    private void initView(View view) {
        mRvMainChannel = view.findViewById(R.id.rv_recommend_channel);
        mRvMainChannel.setLayoutManager(new WrapStaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mRvMainChannel.getLayoutManager();
                int[] spanCount = new int[layoutManager.getSpanCount()];
                // findLastVisibleItemPositions fills one last-visible index per span, and index 1
                // is the second column. With 20 anchors and 18 there, position is 19, which passes
                // the size - 2 check below.
                int position = layoutManager.findLastVisibleItemPositions(spanCount)[1] + 1;

                // newPage < mPage holds only after the last requested page has succeeded. Page 1
                // sets newPage to 1, and success lifts mPage to 2. Loading page 2 sets newPage to
                // 2, which blocks further calls until that reply arrives, so the repeated calls
                // during a scroll fire one request. isNodata stops loading after an empty page.
                if (mChannelAnchors.size() != 0 && newPage < mPage && isNodata == false) {
                    if (position > mChannelAnchors.size() - 2) {
                        getChannelData(mPage);
                    }
                }
                return super.canScrollVertically();
            }
        });
        mAdapter = new MainChannelAdapter(getActivity(),mImage_bg,0);
        mAdapter.setShowNewPeople(true);
        mAdapter.setAnchorListBeans(mChannelAnchors);
        mRvMainChannel.setAdapter(mAdapter);

        mChannelRefresh = view.findViewById(R.id.channel_refresh);
        mChannelRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getChannelData(mPage);
            }
        });

    }

    public void setChannelRefresh(){
        // Posted to the view's message queue; usable only after initView has assigned
        // mChannelRefresh.
        mChannelRefresh.post(new Runnable() {
            @Override
            public void run() {
                mChannelRefresh.setRefreshing(true);
            }
        });
    }

    /**
     * 获得频道中的数据
     */
    private void getChannelData(final int page) {
        newPage = page;
        // If a refresh starts while an earlier request is pending, say seq 3 and then 4, the late
        // reply for 3 returns at the check below.
        final int seq = ++mRequestSeq;
        MainManager.getActiveAnchors((BaseActivity) getActivity(), mPage, new HttpUiCallBack<ChannelAnchorBean>() {
            @Override
            public void onSuccess(final BaseActivity activity, ChannelAnchorBean channelAnchorBean, String toast) {
                if (seq != mRequestSeq) {
                    return;
                }
                if (channelAnchorBean!=null&&channelAnchorBean.getList()!=null&&channelAnchorBean.getList().getList()!=null){
                    if (channelAnchorBean.getList().getList().size() == 0) {
                        isNodata = true;
                    } else {
                        isNodata = false;
                        // mPage is still 1 only for a first-page reply, so that reply replaces the
                        // list instead of appending to it.
                        if (mPage==1){
                            mChannelAnchors.clear();
                        }
                        mChannelAnchors.addAll(channelAnchorBean.getList().getList());
                        //按userid去重
                        for (int i=0;i<mChannelAnchors.size();i++){
                            for (int j=mChannelAnchors.size()-1;j>i;j--){
                                if (mChannelAnchors.get(i).getUserid()==mChannelAnchors.get(j).getUserid()){
                                    mChannelAnchors.remove(j);
                                }
                            }
                        }
                        if (mChannelAnchors != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Advances even after an empty page, while isNodata halts further load-more.
                mPage++;
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(final BaseActivity activity, String toast) {
                // Leaves mPage unchanged, so the next trigger asks for the same page again.
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                mChannelRefresh.setRefreshing(false);
            }
        });

    }

    /**
     * 刷新
     */
    public void refresh() {
        // Requests only while attached to an activity, and scrolls back only once the grid exists.
        mPage = 1;
        if (getActivity() != null) {
            getChannelData(mPage);
        }
        if (mRvMainChannel != null) {
            mRvMainChannel.scrollToPosition(0);
        }
    }


}
