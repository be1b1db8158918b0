/*
 * Shows a two-column staggered grid of recommended anchors from MainManager.getRecommendAnchors,
 * with pull-to-refresh, an external refresh() and paging triggered from the layout manager's
 * canScrollVertically. onCreateView builds the views and loads page 1. Each successful reply
 * appends to mChannelAnchors, the list the adapter holds, then removes repeated user ids and
 * advances mPage. newPage records the last requested page; it both drops outdated replies and
 * blocks a second page request while one is pending.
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

public class RecommendFragment1 extends Fragment implements View.OnClickListener {

    private RecyclerView mRvMainChannel;
    private MainChannelAdapter mAdapter;
    /**
     * Final because the adapter keeps this same instance, which is cleared and refilled in place
     * rather than replaced.
     */
    private final List<AnchorBean> mChannelAnchors = new ArrayList<>();
    private int[] mImage_bg;
    private SwipeRefreshLayout mChannelRefresh;
    private int mPage = 1;
    /**
     * Page of the last request; newPage < mPage means that request succeeded and the next may
     * start. On failure mPage is not advanced, so newPage stays equal to mPage and scrolling
     * requests nothing until a refresh resets it.
     */
    private int newPage = 1;
    /**
     * Set by an empty page to stop scroll paging, and cleared by the next non-empty page.
     */
    private boolean isNodata;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend1, container, false);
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
                // With 2 spans, only the second column's last visible position is read. Example:
                // 20 items after page 1 (newPage 1, mPage 2); when that column reaches index 18,
                // bottom 19 > 18 and page 2 is requested, after which newPage 2 blocks further
                // calls until the reply.
                int bottom = first[1] + 1;
                if (mChannelAnchors.size() != 0) {
                    if (newPage < mPage && !isNodata && bottom > (mChannelAnchors.size() - 2)) {
                        getChannelData(mPage);
                    }
                }
                // Paging is only a side effect; the scroll answer comes from the parent class.
                return super.canScrollVertically();
            }
        });
        mAdapter = new MainChannelAdapter(getActivity(), mImage_bg, 0);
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
        // Posting runs setRefreshing later through the view's message queue rather than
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
    private void getChannelData(final int p) {
        newPage = p;
        // The request sends mPage, not p; every call in the shown code passes mPage, so the two
        // match when the request starts.
        MainManager.getRecommendAnchors((BaseActivity) getActivity(), mPage, new HttpUiCallBack<ChannelAnchorBean>() {
            @Override
            public void onSuccess(BaseActivity baseActivity, ChannelAnchorBean channelAnchorBean, String message) {
                // A response for a page other than the last one requested is outdated.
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
                        if (mPage == 1) {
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
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Incremented even on an empty page, so the next request asks for the following
                // page.
                mPage++;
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
        // getChannelData casts getActivity(), so no request is made while the fragment is
        // detached; mPage is reset regardless.
        if (getActivity() != null) {
            getChannelData(mPage);
        }

        if (mRvMainChannel != null) {
            mRvMainChannel.scrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
