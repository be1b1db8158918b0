/*
 * Shows the user's items as a paged list. onCreate binds the adapter to mItemsList and loads the
 * first page. Each successful page is appended to that list and advances mPage, and a scroll
 * listener requests the next page when the last row comes into view. mPageLoad makes sure one
 * request is sent per arrival at the bottom. Tapping a row's button opens MainActivity with the
 * isMain extra, whichever row it is.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.live.uikit.refresh.LoadMoreListView;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.adapter.MyItemsAdapter;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.BackPackListBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class MyItemsActivity extends BaseActivity implements View.OnClickListener {

    private LoadMoreListView mItemsListView;
    private MyItemsAdapter mItemsAdapter;

    private List<BackPackListBean.BackPackBean> mItemsList = new ArrayList<>();

    /**
     * Page sent with the next request; it starts at 1.
     */
    private int mPage = 1;
    /**
     * Set when a page request is sent, and cleared when the last visible row moves at least two
     * rows above the list end.
     */
    private boolean mPageLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_list);

        setDefaultTitle();
        setTitleName("我的道具");

        initView();
        getItemsData();
    }

    private void initView() {
        mItemsListView = findViewById(R.id.social_list);
        mItemsAdapter = new MyItemsAdapter(this);
        // The adapter shares mItemsList, so appending to it and calling notifyDataSetChanged is
        // enough to show new rows.
        mItemsAdapter.setItemsBeans(mItemsList);
        mItemsListView.setAdapter(mItemsAdapter);
        mItemsAdapter.setOnButtonClickedListener(new MyItemsAdapter.OnButtonClickedListener() {
            @Override
            public void onCliked(int position) {

                Intent goMain = new Intent(MyItemsActivity.this, MainActivity.class);
                goMain.putExtra("isMain", true);
                startActivity(goMain);
            }
        });

        mItemsAdapter.setOnItemClickedListener(new MyItemsAdapter.OnItemClickedListener() {
            @Override
            public void onClicked(int position) {

            }
        });

        mItemsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int fistVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging continues only while the size is a nonzero multiple of 10. Example: with
                // 10 rows and last visible position 9, 9 > 8 holds, so page 2 is requested; a
                // reply of 4 rows makes 14 and paging stops.
                if(mItemsList.size() != 0 && (mItemsList.size() % 10 == 0) && !mPageLoad && mItemsListView.getLastVisiblePosition() > (mItemsList.size()-2)){
                    getItemsData();
                    mPageLoad = true;
                }else if(mItemsListView.getLastVisiblePosition() <= (mItemsList.size() - 2)){
                    mPageLoad = false;
                }
            }
        });
    }

    private void getItemsData() {

        // Each page is appended to the existing rows; mPage advances only on success.
        SettingManager.getItemList(this, mPage, new HttpUiCallBack<BackPackListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, BackPackListBean data, String msg) {
                mItemsList.addAll(data.getList());
                mItemsAdapter.notifyDataSetChanged();
                mPage++;

            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showFailureMsg(activity, msg);

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {
                // An exception gets a fixed retry message, while a server failure shows the
                // message it carries.
                MaleToast.showFailureMsg(activity, "加载失败，请稍后重试");
            }
        });

    }

    @Override
    public void onClick(View v) {

    }
}
