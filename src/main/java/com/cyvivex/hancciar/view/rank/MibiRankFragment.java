/*
 * Shows a paged ranking list fetched through SettingManager.rankRich; pull-to-refresh restarts at
 * page 1, and scrolling to the end requests the next page. mPage holds the next page to request.
 * getData's callback drops any response whose page no longer equals mPage, clears the list on page
 * 1, appends the rows and then advances mPage.
 */
package com.cyvivex.hancciar.view.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.live.uikit.refresh.LoadMoreListView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.rank.MibiRankAdapter;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.NewRankBean;
import com.cyvivex.hancciar.model.settings.RankListBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.List;

public class MibiRankFragment extends Fragment {
    private LoadMoreListView mListView;
    private MibiRankAdapter mAdapter;
    /**
     * Rows shown by the adapter; the list is mutated in place and never reassigned.
     */
    private List<NewRankBean> mListBeans = new ArrayList<>();

    private SwipeRefreshLayout mChannelRefresh;
    /**
     * Next page to request, starting at 1; it is incremented only on a current, successful
     * response, so a failed load is retried with the same page.
     */
    private int mPage;
    /**
     * Stops repeated loads while the list stays at the end; it is set once a load starts and
     * cleared when the user scrolls above the last two rows.
     */
    private boolean mPageLoad;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mibi_rank, container, false);
        initView(view);
        mPage = 1;
        getData(mPage);
        return view;
    }

    private void initView( View view ) {
        mListView = (LoadMoreListView) view.findViewById(R.id.mibi_list_view);

        mChannelRefresh = (SwipeRefreshLayout)view. findViewById(R.id.channel_refresh);
        mAdapter = new MibiRankAdapter(getActivity());
        mAdapter.setData(mListBeans);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            // Example: with 10 rows and last visible position 9, 9 > 8, so mPage is requested. A
            // size that is not a multiple of 10, such as 17 after a short page, never loads again,
            // and neither does an empty list.
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // 如果列表最后一条老用户是倒数第二条 即可视为到底部 需要加载更多内容了
                if (mListBeans.size() != 0 && mListBeans.size() % 10 == 0 && !mPageLoad
                        && mListView.getLastVisiblePosition() > mListBeans.size() - 2) {
                    // 加载更多的动作
                    getData(mPage);
                    mPageLoad = true;
                } else if (mListView.getLastVisiblePosition() <= mListBeans.size() - 2) {
                    mPageLoad = false;
                }
            }
        });
        mChannelRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the stale-response check discard any later page still in
                // flight, and the success handler clears the list before refilling it.
                mPage = 1;
                getData(mPage);
            }
        });
    }

    private void getData( final int page ) {
        SettingManager.rankRich((BaseActivity) getActivity(), 3, page, new HttpUiCallBack<RankListBean>() {
            @Override
            public void onSuccess( BaseActivity activity, RankListBean object, String msg ) {
                // Example: page 3 is in flight when a refresh sets mPage to 1; the page 3 response
                // sees 3 != 1 and is dropped.
                if (page != mPage) {
                    return;
                }
                if (page == 1) {
                    mListBeans.clear();
                }
                mListBeans.addAll(object.getList());
                mAdapter.notifyDataSetChanged();
                mPage++;
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure( BaseActivity activity, String msg ) {
                // Failure and exception only stop the refresh spinner; mPage and the rows are
                // unchanged.
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onException( BaseActivity activity, Throwable t ) {
                mChannelRefresh.setRefreshing(false);
            }
        });
    }

}
