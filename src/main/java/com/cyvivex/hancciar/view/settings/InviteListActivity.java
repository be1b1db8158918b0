/*
 * Shows a paged list of invited users and opens a user's page when a row is tapped. onCreate binds
 * the adapter to mBeanList and requests page 1. Each successful response appends its rows to that
 * shared list, refreshes the adapter and advances mPage. A scroll listener asks for the next page
 * once the last row is visible, and mPageLoad keeps that request from firing on every scroll
 * callback.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.live.uikit.refresh.LoadMoreListView;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.adapter.InviteAdapter;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.SocialBean;
import com.cyvivex.hancciar.model.settings.SocialListBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

public class InviteListActivity extends BaseActivity {

    private LoadMoreListView mListView;
    private InviteAdapter mAdapter;

    /**
     * Next page to request; it starts at 1 and rises only after a successful load, so a failed
     * page is asked for again on the next trigger.
     */
    private int mPage = 1;
    /**
     * Set when a page request is sent, and cleared once the last visible row is at least two rows
     * short of the list end.
     */
    private boolean mPageLoad;
    private List<SocialBean> mBeanList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_list);

        setDefaultTitle();
        setTitleName("邀请列表");

        initView();
        getData(mPage);

    }

    private void getData(int page) {
        SettingManager.getInviteList(this, page, new HttpUiCallBack<SocialListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, SocialListBean data, String msg) {
                // Rows are appended, never replaced, so the adapter's list grows page by page.
                mBeanList.addAll(data.getList());
                mAdapter.notifyDataSetChanged();
                mPage++;
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showFailureMsg(activity, msg);

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    private void initView() {
        mListView = findViewById(R.id.invite_list);
        mAdapter = new InviteAdapter(this);
        mAdapter.setUserList(mBeanList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent goRecord = new Intent(InviteListActivity.this, MainPageActivity.class);
                // position indexes mBeanList directly, which is the same list the adapter was
                // given.
                goRecord.putExtra("userId", mBeanList.get(position).getUserid());
                startActivity(goRecord);
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int fistVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads only while the size is a nonzero multiple of 10, so a page shorter than 10
                // rows stops further paging. Example: with 20 rows and last visible position 19,
                // 19 > 18 holds, so page mPage is requested and mPageLoad is set.
                if(mBeanList.size() != 0 && (mBeanList.size() % 10 == 0) && !mPageLoad && mListView.getLastVisiblePosition() > (mBeanList.size()-2)){
                    getData(mPage);
                    mPageLoad = true;
                }else if(mListView.getLastVisiblePosition() <= (mBeanList.size() - 2)){
                    mPageLoad = false;
                }
            }
        });

    }
}
