/*
 * Shows a two-column staggered grid of anchors for one city, paged through
 * MainManager.getCityAnchors. The city id is normally read from the "picker_city_id" preference,
 * while setCityChoose passes one in directly. The first page loads in onCreateView, and
 * pull-to-refresh, refresh() and setCityChoose restart at page 1. canScrollVertically triggers the
 * next page near the end. Each request carries a sequence number so only the newest success reply
 * is merged, deduplicated by userid and counted toward mPage.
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
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.List;

public class MainRecommendCityFragment extends Fragment {
    private RecyclerView mRvMainChannel;
    private List<AnchorBean> mChannelAnchors = new ArrayList<>();
    private MainChannelAdapter mAdapter;
    private SwipeRefreshLayout mChannelRefresh;
    /**
     * Next page to request: 1 after any reset, raised by one on each accepted success reply.
     */
    private int mPage = 1;
    private boolean isNodata;
    private int newPage = 1;//最近一次请求的page
    /**
     * Request counter; a success reply whose number is not the latest is dropped.
     */
    private int mRequestSeq;
    private int[] mImage_bg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend1, container,false);
        // Six fixed background colors passed to the adapter, which is built with mode 1 here.
        mImage_bg = new int[]{getColor("#e5c9c9"), getColor("#c9d8e5"), getColor("#c9d3c1"),
                getColor("#cbcbc8"),getColor("#d3cbe4"),getColor("#cdd1d6")};
        initView(view);
        mPage = 1;
        getChannelData(mPage, SPUtils.getString(getActivity(), "picker_city_id"));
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
                // Takes the second column's last visible index plus one. For example, 18 of 20
                // gives 19, which exceeds 20 - 2 and loads the next page.
                int position = layoutManager.findLastVisibleItemPositions(spanCount)[1] + 1;

                // Fires only after the last requested page succeeded. Requesting page N sets
                // newPage to N, and only success lifts mPage to N + 1, so a scroll that calls this
                // repeatedly starts one request. An empty reply sets isNodata and halts paging.
                if (mChannelAnchors.size() != 0 && newPage < mPage && isNodata == false) {
                    if (position > mChannelAnchors.size() - 2) {
                        getChannelData(mPage, SPUtils.getString(getActivity(), "picker_city_id"));
                    }
                }
                return super.canScrollVertically();
            }
        });
        mAdapter = new MainChannelAdapter(getActivity(),mImage_bg,1);
        mAdapter.setAnchorListBeans(mChannelAnchors);
        mRvMainChannel.setAdapter(mAdapter);

        mChannelRefresh = view.findViewById(R.id.channel_refresh);
        mChannelRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getChannelData(mPage, SPUtils.getString(getActivity(), "picker_city_id"));
            }
        });
    }

    public void setChannelRefresh(){
        // Posted so the spinner shows through the view's queue; needs onCreateView to have run
        // first.
        mChannelRefresh.post(new Runnable() {
            @Override
            public void run() {
                mChannelRefresh.setRefreshing(true);
            }
        });
    }

    public void setCityChoose(String citychoos) {
        mPage = 1;
        // Uses the given city id instead of the stored preference and restarts at page 1.
        getChannelData(mPage, citychoos);
    }

    /**
     * 获得频道中的数据
     */
    private void getChannelData(final int targetPage,String cityId) {
        newPage = targetPage;
        // A newer request, such as a city change while page 3 is loading, makes the older reply
        // return at the check in onSuccess.
        final int seq = ++mRequestSeq;
        MainManager.getCityAnchors((BaseActivity) getActivity(), cityId, targetPage, new HttpUiCallBack<ChannelAnchorBean>() {
            @Override
            public void onSuccess(final BaseActivity activity, ChannelAnchorBean channelAnchorBean, String toast) {
                if (seq != mRequestSeq) return;
                if (channelAnchorBean!=null&&channelAnchorBean.getList()!=null&&channelAnchorBean.getList().getList()!=null){
                    if (channelAnchorBean.getList().getList().size() == 0) {
                        isNodata = true;
                    } else {
                        isNodata = false;
                    }
                    // Uses the page this request was made for, not mPage, so only a page-1 reply
                    // replaces the list.
                    if (targetPage==1){
                        mChannelAnchors.clear();
                    }
                    // An empty page is still appended, which leaves the list as it was apart from
                    // the page-1 clear.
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
                // Advances whether or not the page had items.
                mPage++;
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(final BaseActivity activity, String toast) {
                // mPage stays put on failure or exception, so the same page is requested next
                // time; only the spinner is stopped.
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
        mPage = 1;
        // Loads only while attached to an activity, since the city id and the request both need
        // it.
        if (getActivity() != null) {
            getChannelData(mPage, SPUtils.getString(getActivity(), "picker_city_id"));
        }
        if (mRvMainChannel != null) {
            mRvMainChannel.scrollToPosition(0);
        }
    }


}
