/*
 * Shows a two-column staggered grid of recommended anchors, paged from the server, with
 * pull-to-refresh and a title that closes the screen. The next page is requested from inside the
 * layout manager's canScrollVertically, which the list calls while scrolling. newPage, mPage and
 * isNodata together decide whether a request may go out, and the success callback updates them,
 * deduplicates by user id and refreshes the adapter, which was given mChannelAnchors once and only
 * sees that list changed in place.
 */
package com.cyvivex.hancciar.view.luck;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.cyvivex.hancciar.view.main.WrapStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity {
    private RecyclerView mRvMainChannel;
    private MainChannelAdapter mAdapter;
    private final List<AnchorBean> mChannelAnchors = new ArrayList<>();
    /**
     * Set when a page comes back empty and cleared by any non-empty page; while set, scrolling
     * requests nothing.
     */
    private boolean isNodata;
    private int mPage = 1;
    /**
     * Page of the request last sent; it stays equal to mPage while that request is in flight,
     * which blocks duplicate loads.
     */
    private int newPage = 1;
    private SwipeRefreshLayout mChannelRefresh;
    private TextView tv_label_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        hideTitleBar();
        initView();
        tv_label_title = findViewById(R.id.tv_label_title);
        tv_label_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getRecommendList(mPage);
    }

    private void initView() {
        mRvMainChannel = findViewById(R.id.rv_recommend_channel);
        WrapStaggeredGridLayoutManager layoutManager = new WrapStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                // Request the next page once the last items come into view
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) mRvMainChannel.getLayoutManager();
                int[] visibleItemPos = manager.findLastVisibleItemPositions(new int[manager.getSpanCount()]);
                // Last visible position of the second column plus one, as a count. Example:
                // position 18 gives 19, and with 20 items 19 > 18, so the next page is requested.
                int realItemPos = visibleItemPos[1] + 1;
                // Trace: page 1 is sent with newPage 1; success makes mPage 2, so 1 < 2 allows the
                // request for page 2, which sets newPage to 2 and blocks again until mPage becomes
                // 3.
                if (mChannelAnchors.size() == 0 || newPage >= mPage || isNodata) {
                    return super.canScrollVertically();
                }
                if (realItemPos > mChannelAnchors.size() - 2) {
                    getRecommendList(mPage);
                }
                return super.canScrollVertically();
            }
        };
        mRvMainChannel.setLayoutManager(layoutManager);

        mAdapter = new MainChannelAdapter(this, null, 0);
        mAdapter.setAnchorListBeans(mChannelAnchors);
        mRvMainChannel.setAdapter(mAdapter);

        mChannelRefresh = (SwipeRefreshLayout) findViewById(R.id.channel_refresh);
        mChannelRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getRecommendList(mPage);
            }
        });
    }

    private void getRecommendList(final int page) {
        newPage = page;
        MainManager.getRecommendList(this, mPage, new HttpUiCallBack<ChannelAnchorBean>() {

            @Override
            public void onSuccess(BaseActivity activity, ChannelAnchorBean response, String msg) {
                // A reply for a page other than the last one sent is dropped without moving mPage,
                // for example when a refresh started while an older page was loading.
                if (page != newPage) {
                    return;
                }
                if (response != null && response.getList() != null && response.getList().getList() != null) {
                    if (response.getList().getList().size() == 0) {
                        isNodata = true;
                    } else {
                        isNodata = false;
                        if (mPage == 1) {
                            mChannelAnchors.clear();
                        }
                        mChannelAnchors.addAll(response.getList().getList());
                        // Drop entries with a duplicate user id
                        for (int i = 0; i < mChannelAnchors.size(); i++) {
                            // Scans from the end so removals do not skip entries; the first entry
                            // with a given user id is kept.
                            for (int j = mChannelAnchors.size() - 1; j > i; j--) {
                                if (mChannelAnchors.get(i).getUserid() == mChannelAnchors.get(j).getUserid()) {
                                    mChannelAnchors.remove(j);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                }
                // Raised after every reply that passes the page check, empty or not, which reopens
                // paging in canScrollVertically.
                mPage++;
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(BaseActivity activity, String errorMsg) {

                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

                mChannelRefresh.setRefreshing(false);
            }
        });
    }

}
