/*
 * Shows a paged list of blocked users and lets the user toggle the block on each row. onCreate
 * builds the list and adapter, then requests page 1 through SettingManager. Each successful page
 * is appended to mDataList, redrawn, and advances mPage. The scroll listener asks for the next
 * page near the end of the list, using mLoadedCount and mPageLoad. A row's button calls
 * MainManager.doBlack, and a "delete" reply removes that row.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.live.uikit.refresh.LoadMoreListView;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.BlackAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.main.BlackBean;
import com.cyvivex.hancciar.model.settings.SocialBean;
import com.cyvivex.hancciar.model.settings.SocialListBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity {
    private LoadMoreListView mListView;
    private BlackAdapter mSocailAdapter;
    /**
     * Rows handed to the adapter in initView; page loads append to it and "delete" replies remove
     * from it.
     */
    private List<SocialBean> mDataList = new ArrayList<SocialBean>();
    /**
     * Set when scrolling fires a page request and cleared once the last visible row moves above
     * the final two, so each arrival at the bottom sends at most one request.
     */
    private boolean mPageLoad;
    /**
     * Next page to request; it advances only in onSuccess, so a failed page is asked for again on
     * the next trigger.
     */
    private int mPage = 1;
    /**
     * Total rows received so far; a multiple of 10 is taken to mean the last page was full and
     * more may follow.
     */
    private int mLoadedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("黑名单");
        setContentView(R.layout.activity_black_list);

        initView();
        getBlackListData(mPage);
    }

    private void initView() {
        mListView = (LoadMoreListView) findViewById(R.id.black_list_view);

        mSocailAdapter = new BlackAdapter(this);
        mSocailAdapter.setSocialBeans(mDataList);
        mListView.setAdapter(mSocailAdapter);
        mSocailAdapter.setOnButtonClickedListener(new BlackAdapter.OnButtonClickedListener() {
            @Override
            public void onCliked(int position, String userId) {
                // Rows whose id is empty or "0" ignore the button.
                if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
                    black(position, userId);
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Load the next page once a full page is shown and the end of the list is reached
                if (mLoadedCount != 0 && mLoadedCount % 10 == 0 && !mPageLoad && mListView.getLastVisiblePosition() > (mDataList.size() -2)) {
                    // With 10 rows loaded, 10 % 10 == 0, and showing position 9 (greater than 10 -
                    // 2) requests page 2. If that page returns 7 rows, the count is 17 and no
                    // further requests fire.
                    getBlackListData(mPage);
                    mPageLoad = true;
                } else if (mListView.getLastVisiblePosition() <= (mDataList.size() - 2)) {
                    // Scrolling back above the last two rows re-arms loading.
                    mPageLoad = false;
                }

            }
        });
    }

    private void getBlackListData(int page) {
        SettingManager.getBlackList(this, page, new HttpUiCallBack<SocialListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, SocialListBean bean, String message) {
                mDataList.addAll(bean.getList());
                // The count uses the page's own size, so later removals from mDataList do not
                // change it.
                mLoadedCount += bean.getList().size();
                mSocailAdapter.notifyDataSetChanged();
                mPage++;
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    private void black(final int position, String userId) {
        // The row object is taken before the network call, so the later removal targets that
        // object rather than whatever sits at this position when the reply arrives.
        final SocialBean item = mDataList.get(position);
        MainManager.doBlack(this, userId, new HttpUiCallBack<BlackBean>() {
            @Override
            public void onSuccess(BaseActivity ativity, BlackBean blackBean, String message) {
                if (blackBean != null) {
                    String blackAction = blackBean.getAction();
                    if (!TextUtils.isEmpty(blackAction)) {
                        // An "add" reply only shows a toast, and the row stays in the list.
                        if (blackAction.equals("add")) {
                            MaleToast.showMessage(BlackListActivity.this, "成功加入黑名单");

                        } else if (blackAction.equals("delete")) {
                            if (mDataList != null && mDataList.size() != 0) {
                                // This removes the row captured when the button was clicked.
                                mDataList.remove(item);
                                mSocailAdapter.notifyDataSetChanged();
                            }
                            MaleToast.showMessage(BlackListActivity.this, "取消拉黑");
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                // Shows the server's failure message unchanged.
                MaleToast.showMessage(activity, message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {
                MaleToast.showMessage(activity, "拉黑失败");
            }
        });
    }
}
