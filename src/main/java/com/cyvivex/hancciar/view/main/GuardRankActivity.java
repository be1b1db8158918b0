/*
 * Shows a paged guard ranking for the user whose name and id arrive in the launch intent. Page 1
 * is requested on create. Further pages are requested from the scroll listener when the user nears
 * the end of the list, and are appended to mDataList, which the adapter displays. mPage advances
 * only after a successful load, and mPageLoad stops the scroll listener from requesting the same
 * page again while the user stays near the bottom.
 */
package com.cyvivex.hancciar.view.main;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.Toast;

import com.live.uikit.refresh.LoadMoreListView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.GuardRankAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.GuardListBean;
import com.cyvivex.hancciar.model.main.GuardRankBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 守护榜
 */

public class GuardRankActivity extends BaseActivity {
    private LoadMoreListView mListView;
    private GuardRankAdapter mAdapter;
    private List<GuardRankBean> mDataList = new ArrayList<>();
    /**
     * Next page to request; it is incremented only in onSuccess, so a failed page is requested
     * again on the next scroll.
     */
    private int mPage = 1;
    /**
     * Set when a page request starts; cleared on failure or once the user scrolls back above the
     * last two rows.
     */
    private boolean mPageLoad;
    private int mUserId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard_rank);
        String name = getIntent().getStringExtra("name");
        // Falls back to 0 when the intent carries no userId.
        mUserId = getIntent().getIntExtra("userId",0);
        setTitleName(name+"的守护榜");
        initView();
        getData(mPage);
    }

    private void initView() {
        mListView = (LoadMoreListView) findViewById(R.id.guard_list_view);
        mAdapter = new GuardRankAdapter(this);
        mAdapter.setDatas(mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Assumes full pages of 10: more are requested only when the size is a nonzero
                // multiple of 10. Example: 20 rows, last visible position 19 > 18 requests the
                // next page; 15 rows means the last page was short, so nothing more is requested.
                if (mDataList.size() != 0 && mDataList.size() % 10 == 0 && !mPageLoad) {
                    if (mListView.getLastVisiblePosition() > mDataList.size() - 2) {
                        getData(mPage);
                        mPageLoad = true;
                    }
                } else if (mListView.getLastVisiblePosition() <= mDataList.size() - 2) {
                    mPageLoad = false;
                }

            }
        });
    }

    private void getData(int page) {
        MainManager.getGuardList(this, page,mUserId+"", new HttpUiCallBack<GuardListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, GuardListBean result, String msg) {
                // Rows are appended, never replaced, so pages appear in request order.
                mDataList.addAll(result.getList());
                mAdapter.notifyDataSetChanged();
                mPage++;
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                // Clearing the flag lets the next scroll near the end retry the same page.
                mPageLoad = false;
                Toast.makeText(GuardRankActivity.this, msg != null ? msg : "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                mPageLoad = false;
                Toast.makeText(GuardRankActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

        });

    }
}
