/*
 * Shows one user's dynamics in a load-more list, taking the user id and nickname from intent
 * extras. onCreate starts the list request, and initView then creates the adapter. Both are handed
 * mImageList, and the request's handlers append to that list before refreshing the adapter.
 * Adapter callbacks route like, thumb-up, gift, report and delete actions to DynamicsManager
 * requests, whose HttpUiCallBack handlers update the shown items or show a toast. Report and
 * delete each open a bottom dialog that is kept in a field so onDestroy can dismiss it.
 */
package com.cyvivex.hancciar.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.live.uikit.dialog.BottomSelectiveDialog;
import com.live.uikit.refresh.LoadMoreListView;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.dynamics.adapter.DynamicsAdapter;
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager;
import com.cyvivex.hancciar.controller.eventBus.DynamicEvent;
import com.cyvivex.hancciar.model.dynamics.DynamicsItemBean;
import com.cyvivex.hancciar.model.dynamics.DynamicsListBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.dynamics.activity.DynamicDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainDynamicActivity extends BaseActivity implements View.OnClickListener {

    private LoadMoreListView mListView;
    private DynamicsAdapter mAdapter;
    private BottomSelectiveDialog mSelectiveDialog;
    private int mType = 0;                          //区分列表type，用于点赞
    private List<DynamicsItemBean> mImageList = new ArrayList<>();
    /**
     * Set when the last visible row reaches the second-to-last item of a list whose size is a
     * non-zero multiple of ten, and cleared once the list scrolls back above that row.
     */
    private boolean mPageLoad;
    /**
     * Starts at 1 and goes up by one after each successful list load.
     */
    private int mPage = 1;
    private int mUserId;
    private String mNickName;
    private BottomSelectiveDialog mDeleteBottomDialog;
    public static int REQUEST_POST = 206;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dynamics);
        // A missing userId extra yields 0, which is still sent as the string "0".
        mUserId = getIntent().getIntExtra("userId",0);
        mNickName = getIntent().getStringExtra("nickName");
        setTitleName(mNickName+"的动态");
        // This request starts before initView creates mAdapter, but its handlers use mAdapter and
        // mListView, so they must not run before initView returns.
        getDynamicList(mUserId+"");
        initView();
    }

    private void initView() {
        mListView = (LoadMoreListView) findViewById(R.id.dynamics_list);
        mAdapter = new DynamicsAdapter(this);
        // The adapter gets mImageList, the same list that the report menu indexes by dynamicIndex.
        mAdapter.setList(mImageList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainDynamicActivity.this, DynamicDetailActivity.class);
                // The clicked row's item id is passed in the dynamic_id extra.
                intent.putExtra("dynamic_id",((DynamicsItemBean) mAdapter.getItem(position)).getId());
                startActivity(intent);
            }
        });
        mListView.setOnDataLoadingListener(new LoadMoreListView.OnDataLoadingListener() {
            @Override
            public void loading() {
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 20 items and the last visible position at 19, the size 20 is a
                // non-zero multiple of 10 and 19 > 18, so the flag is set. The size check keeps an
                // empty list from matching, and !mPageLoad skips the branch once the flag is
                // already set.
                if (mImageList.size() != 0 && mImageList.size() % 10 == 0
                        && !mPageLoad && mListView.getLastVisiblePosition() > mImageList.size() - 2) {
                    mPageLoad = true;
                } else if (mListView.getLastVisiblePosition() <= mImageList.size() - 2) {
                    mPageLoad = false;
                }
            }
        });
        mAdapter.setOnThumbupClickedListener(new DynamicsAdapter.OnThumbupClickedListener() {
            @Override
            public void onClick(View view, String dynamicId) {
                thumbup(dynamicId);
            }
        });

        mAdapter.setOnGiftSendListener(new DynamicsAdapter.OnGiftSendListener() {
            @Override
            public void onSend(DynamicsItemBean dynamicsItemBean, int number) {
                sendGift(dynamicsItemBean.getId(), number,dynamicsItemBean);
            }
        });

        mAdapter.setOnMenuClickListener(new DynamicsAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClicked(final int dynamicIndex) {
                // A new dialog is built on each menu click, and the field keeps the latest one for
                // onDestroy.
                mSelectiveDialog = new BottomSelectiveDialog(MainDynamicActivity.this, R.style.SelectiveDialog);
                mSelectiveDialog.addSelectButton("举报", new BottomSelectiveDialog.OnButtonSelectListener() {
                    @Override
                    public void onClicked(View v, int clickIndex) {
                        mSelectiveDialog.dismiss();
                        Intent intent = new Intent(MainDynamicActivity.this, ComplaintActivity.class);
                        // dynamicIndex indexes mImageList directly, so it has to match the
                        // adapter's positions over that same list.
                        intent.putExtra("uid",mImageList.get(dynamicIndex).getUser_id());
                        intent.putExtra("type", 3);   // 举报
                        startActivity(intent);
                    }

                });
                mSelectiveDialog.show();
            }
        });
        // The tapped item passed back here is the object that likeFeed updates in place before
        // refreshing the adapter.
        mAdapter.likeDynamicCallback=new DynamicsAdapter.DynamicLikeCallback() {
            @Override
            public void likeDynamic(DynamicsItemBean item) {
                likeFeed(item);
            }
        };
        mAdapter.setOnMenuDeleteClickListener(new DynamicsAdapter.OnMenuDeleteClickListener() {
            @Override
            public void onMenuDelete(final int position, final List<DynamicsItemBean> mDynamicsItemList) {

                // The position and the list are captured for the button, so the item deleted is
                // whichever one sits at that index in that list when the button is pressed.
                mDeleteBottomDialog = new BottomSelectiveDialog(MainDynamicActivity.this, R.style.SelectiveDialog);
                mDeleteBottomDialog.addSelectButton("删除", new BottomSelectiveDialog.OnButtonSelectListener() {
                    @Override
                    public void onClicked(View v, int clickIndex) {
                        mDeleteBottomDialog.dismiss();
                        deleteDynamics(mDynamicsItemList.get(position).getId(),position);
                    }
                });
                mDeleteBottomDialog.show();
            }
        });
    }


    @Override
    public void onClick(View view) {

    }

    void likeFeed(DynamicsItemBean item) {
        // is_like is read as 0 or 1: a value of 0 requests a like, and any other value requests an
        // unlike.
        boolean isLike = item.getIs_like() == 0;
        final DynamicsItemBean dynamicItem = item;
        DynamicsManager.likeDynamic(this, item.getId(), isLike, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String url) {
                // The flag flips only after the server accepts, and the count follows it: is_like
                // 0 with 5 likes becomes is_like 1 with 6, and is_like 1 with 6 becomes 0 with 5.
                dynamicItem.setIs_like(1 - dynamicItem.getIs_like());
                if (dynamicItem.getIs_like() == 1) {
                    dynamicItem.setLike_count(dynamicItem.getLike_count() + 1);
                } else {
                    dynamicItem.setLike_count(dynamicItem.getLike_count() - 1);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                // On failure the item is left untouched and only the server's message is shown.
                MaleToast.showMessage(MainDynamicActivity.this, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(MainDynamicActivity.this, "操作失败");
            }
        });

    }


    private void deleteDynamics(String dynamicId, final int index) {
        DynamicsManager.deleteDynamics(this, dynamicId, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String url) {
                // Removes the row at the index captured when the menu opened, then posts a
                // DynamicEvent so other registered subscribers can react to the deletion.
                mAdapter.delete(index);
                MaleToast.showMessage(MainDynamicActivity.this, "删除成功");
                EventBus.getDefault().post(new DynamicEvent());
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(activity, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(activity, "删除失败");
            }
        });

    }

    /**
     * The parameter shadows the mUserId field and is the only identifier sent with the request.
     */
    public void getDynamicList(String mUserId) {
        DynamicsManager.getUserDynamicList(this, mUserId,new HttpUiCallBack<DynamicsListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, DynamicsListBean result, String url) {
                // Results are appended to the shared list rather than replacing it, so a repeated
                // call adds its items after the existing ones.
                mImageList.addAll(result.getList());
                mPage++;
                mAdapter.setList(mImageList);
                mAdapter.notifyDataSetChanged();
                // All three outcomes end by calling onNoDataLoaded on the list.
                mListView.onNoDataLoaded();
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showFailureMsg(MainDynamicActivity.this, msg);
                mListView.onNoDataLoaded();
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(MainDynamicActivity.this, "加载失败");
                mListView.onNoDataLoaded();
            }
        });

    }

    // 点赞
    public void thumbup(String imgId) {
        // Sends mType, which stays 0 in this class, along with the id; all three response handlers
        // are empty, so nothing on screen changes from here.
        DynamicsManager.thumbup(this, mType, imgId, new HttpUiCallBack<String>() {
            @Override
            public void onSuccess(BaseActivity activity, String result, String url) {

            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }
        });

    }

    // 赠送礼物
    public void sendGift(String id, final int number, final DynamicsItemBean dynamicsItemBean) {
        DynamicsManager.sendGifts(this, id, number, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String url) {
                MaleToast.showMessage(MainDynamicActivity.this, "礼物赠送成功");
                if (mAdapter != null) {
                    // The new total is the chosen number plus the item's current reward_count,
                    // applied by id: sending 3 to an item with 10 gives 13.
                    mAdapter.setGiftCount(number + dynamicsItemBean.getReward_count(), dynamicsItemBean.getId());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(MainDynamicActivity.this, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(MainDynamicActivity.this, "赠送失败，请重试");
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the activity;
        // each field stays null until its menu has been opened once.
        if (mSelectiveDialog != null && mSelectiveDialog.isShowing()) {
            mSelectiveDialog.dismiss();
        }
        if (mDeleteBottomDialog != null && mDeleteBottomDialog.isShowing()) {
            mDeleteBottomDialog.dismiss();
        }
    }
}
