/*
 * Shows a two-column staggered grid of anchors fetched page by page from
 * MainManager.getNewAnchors, with pull-to-refresh and an external refresh() entry point.
 * onCreateView builds the views and requests page 1. Each successful reply appends to
 * mChannelAnchors, which the adapter holds by reference, then drops repeated user ids and advances
 * mPage. The layout manager's canScrollVertically serves as a scroll hook that requests the next
 * page near the end of the list. newPage marks the last page asked for, so replies for any other
 * page are dropped and no second page is requested while one is pending.
 */
package com.cyvivex.hancciar.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class MainRecommendPeopleFragment extends Fragment {

    private RecyclerView mRvMainChannel;
    private MainChannelAdapter mAdapter;
    private List<AnchorBean> mChannelAnchors = new ArrayList<>();
    private int[] mImage_bg;
    private SwipeRefreshLayout mChannelRefresh;
    private int mPage = 1;
    /**
     * Page of the latest request; while it is below mPage, the previous request has succeeded and
     * the next page may be fetched.
     */
    private int newPage = 1;
    /**
     * Set when a page comes back empty, which stops scroll paging until a non-empty page arrives.
     */
    private boolean isNodata;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend1, container, false);
        // Six background colors handed to the adapter.
        mImage_bg = new int[]{getColor("#e5c9c9"), getColor("#c9d8e5"), getColor("#c9d3c1"), getColor("#cbcbc8"), getColor("#d3cbe4"), getColor("#cdd1d6")};
        initView(view);//初始化view
        mPage = 1;
        getChannelData(mPage);//初始化数据
        return view;
    }

    private int getColor(String color) {
        return Color.parseColor(color);
    }

    private void initView(View view) {
        mRvMainChannel = (RecyclerView) view.findViewById(R.id.rv_recommend_channel);
        mRvMainChannel.setLayoutManager(new WrapStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mRvMainChannel.getLayoutManager();
                int[] first = new int[layoutManager.getSpanCount()];
                first = layoutManager.findLastVisibleItemPositions(first);
                // With 2 spans, only the second column's last visible position is read, and bottom
                // is that position plus one. Example: 20 items after page 1 (newPage 1, mPage 2);
                // once that column shows index 18, bottom 19 > 18 and page 2 is requested, setting
                // newPage to 2 so later calls do nothing until that reply lands.
                int bottom = first[1] + 1;
                if (mChannelAnchors.size() != 0) {
                    if (newPage < mPage && !isNodata && bottom > (mChannelAnchors.size() - 2)) {
                        getChannelData(mPage);
                    }
                }
                // Paging is only a side effect here; the scroll decision itself is left to the
                // parent class.
                return super.canScrollVertically();
            }
        });
        mAdapter = new MainChannelAdapter(getActivity(), mImage_bg, 0);
        // The adapter receives the same list instance that later replies modify, so
        // notifyDataSetChanged alone is enough to show new data.
        mAdapter.setAnchorListBeans(mChannelAnchors);
        mRvMainChannel.setAdapter(mAdapter);
        mChannelRefresh = (SwipeRefreshLayout) view.findViewById(R.id.channel_refresh);
        mChannelRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getChannelData(mPage);
            }
        });
    }

    public void setChannelRefresh() {
        // Posting defers setRefreshing to the view's message queue instead of calling it
        // immediately.
        mChannelRefresh.post(new Runnable() {
            @Override
            public void run() {
                mChannelRefresh.setRefreshing(true);
            }
        });
    }

    /**
     * 分页获取直播间列表
     *
     * @param p 请求的页码
     */
    private void getChannelData(int p) {
        newPage = p;
        MainManager.getNewAnchors((BaseActivity) getActivity(), p, new HttpUiCallBack<ChannelAnchorBean>() {
            @Override
            public void onSuccess(BaseActivity baseActivity, ChannelAnchorBean channelAnchorBean, String message) {
                // A reply for a page other than the last one requested is outdated, e.g. a page-3
                // reply arriving after a refresh has asked for page 1.
                if (p != newPage) {
                    return;
                }
                if (channelAnchorBean != null && channelAnchorBean.getList() != null && channelAnchorBean.getList().getList() != null) {
                    if (channelAnchorBean.getList().getList().size() == 0) {
                        isNodata = true;
                    } else {
                        isNodata = false;
                        // Page 1 replaces the list, so a refresh drops earlier pages; later pages
                        // append.
                        if (p == 1) {
                            mChannelAnchors.clear();
                        }
                        mChannelAnchors.addAll(channelAnchorBean.getList().getList());
                        //数据去重
                        for (int i = 0; i < mChannelAnchors.size(); i++) {
                            for (int j = mChannelAnchors.size() - 1; j > i; j--) {
                                if (mChannelAnchors.get(i).getUserid() == mChannelAnchors.get(j).getUserid()) {
                                    mChannelAnchors.remove(j);
                                }
                            }
                        }
                        if (mChannelAnchors != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Derived from p, so the next page follows the page that replied; it advances on
                // an empty page too. On failure mPage is not advanced, so newPage stays equal to
                // mPage and scrolling requests nothing more until a refresh.
                mPage = p + 1;
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(BaseActivity baseActivity, String failMessage) {
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable exception) {
                mChannelRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 外部调用刷新
     */
    public void refresh() {
        mPage = 1;
        // getChannelData casts getActivity(), so the request is skipped while the fragment has no
        // activity; mPage is still reset.
        if (getActivity() != null) {
            getChannelData(mPage);
        }

        if (mRvMainChannel != null) {
            mRvMainChannel.scrollToPosition(0);
        }
    }

}
