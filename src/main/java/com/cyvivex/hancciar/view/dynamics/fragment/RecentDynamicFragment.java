/*
 * Shows a paged feed of dynamics items under a banner, with pull-to-refresh, load-more on scroll,
 * and per-item actions: like, thumbup, gift, follow, report and delete. Requests go through
 * DynamicsManager. Their callbacks change the shared mImageList, which the adapter holds by
 * reference, and then call notifyDataSetChanged to redraw. Page 1 is loaded, together with the
 * banner, when the view is created while visible, when the fragment becomes visible, and on each
 * pull-to-refresh. Scrolling near the end asks for mPage. Pages hold 10 items, and the modulo-10
 * checks in onScroll and in the list callback depend on that size.
 */
package com.cyvivex.hancciar.view.dynamics.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.live.uikit.dialog.BottomSelectiveDialog;
import com.live.uikit.refresh.LoadMoreListView;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.dynamics.adapter.DynamicsAdapter;
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager;
import com.cyvivex.hancciar.model.dynamics.DynamicsItemBean;
import com.cyvivex.hancciar.model.dynamics.DynamicsListBean;
import com.cyvivex.hancciar.model.main.BannerBean;
import com.cyvivex.hancciar.model.main.ChannelAnchorBean;
import com.cyvivex.hancciar.model.main.FollowResultBean;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.ComplaintActivity;

import java.util.ArrayList;
import java.util.List;

public class RecentDynamicFragment extends Fragment{

    /**
     * Passed as the type argument to both getDynamicList and thumbup. Nothing in this class
     * changes it.
     */
    private int mType = 1;

    private LoadMoreListView mListView;

    private DynamicsAdapter mAdapter;


    private SwipeRefreshLayout mRefresh;

    /**
     * The same instance is handed to the adapter in initView, so clearing or filling it here
     * changes what the adapter shows after the next notifyDataSetChanged.
     */
    private List<DynamicsItemBean> mImageList = new ArrayList<>();

    // 加载更多数据
    private boolean mPageLoad;
    
    /**
     * The next page to request. It is reset to 1 before every page-1 load and set to page + 1
     * after each accepted reply; for example, page 1 succeeding leaves it at 2.
     */
    private int mPage = 1;
    // 选择框
    private BottomSelectiveDialog mSelectiveDialog;
    // 删除框
    private BottomSelectiveDialog mDeleteBottomDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_channel,container,false);
        // Must run before any load, because every request callback touches mAdapter, mListView or
        // mRefresh, which are created here.
        initView(view);
        // When the hint is false (an offscreen page), no load happens here; setUserVisibleHint
        // loads later, once the page is shown.
        if (getUserVisibleHint()) {
            // 首页banner图
            getBanner();
            // 动态列表
            mPage = 1;
            getDynamicList(mType, 1);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the view exists and is attached, so a hint that arrives
        // before onCreateView loads nothing here; onCreateView does that load instead. One of the
        // two paths covers each order of calls.
        if (isVisibleToUser && isVisible()) {
            // 首页banner图
            getBanner();
            // 动态列表
            mPage = 1;
            getDynamicList(mType, 1);
        }
    }

    /**
     * 初始化view
     * @param view
     */
    private void initView(View view) {
        mListView = (LoadMoreListView) view.findViewById(R.id.dynamics_list);
        mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.dynamics_refresh);

        // The adapter is created before the listeners below are set on it, and it is given
        // mImageList itself rather than a copy.
        mAdapter = new DynamicsAdapter(getActivity());
        mAdapter.setList(mImageList);
        mListView.setAdapter(mAdapter);


        // 滑动加载更多的监听器
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page only when the list is not empty, the loaded count plus the
                // adapter's delete count is a multiple of 10 (the last page came back full), no
                // load is already flagged, and the last visible row is past size - 2. Example: 20
                // items, 0 deleted, last visible position 19 gives 20 % 10 == 0 and 19 > 18, so
                // page mPage is requested. Adding the delete count means that 20 loaded with 1
                // deleted still counts as 20.
                if (mImageList.size() != 0 && (mImageList.size() + mAdapter.getDeleteCount()) % 10 == 0
                        && !mPageLoad && mListView.getLastVisiblePosition() > mImageList.size() - 2){
                    getDynamicList(mType, mPage);
                    mPageLoad = true;
                }else if (mListView.getLastVisiblePosition() <= mImageList.size() - 2){
                    mPageLoad = false;
                }
            }
        });

        // Assigned directly as a public field of the adapter rather than through a setter; likes
        // are toggled by likeFeed.
        mAdapter.likeDynamicCallback = new DynamicsAdapter.DynamicLikeCallback() {
            @Override
            public void likeDynamic(final DynamicsItemBean bean) {
                likeFeed(bean);
            }
        };
        
        // 点击事件
        mAdapter.setOnThumbupClickedListener(new DynamicsAdapter.OnThumbupClickedListener() {
            @Override
            public void onClick(View view, String dynamicId) {
                RecentDynamicFragment.this.thumbup(dynamicId);
            }
        });

        mAdapter.setOnGiftSendListener(new DynamicsAdapter.OnGiftSendListener() {
            @Override
            public void onSend(DynamicsItemBean dynamicItemBean, int number) {
                RecentDynamicFragment.this.sendGift(dynamicItemBean.getId(), number, dynamicItemBean);
            }
        });

        mAdapter.setOnMenuClickListener(new DynamicsAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClicked(final int dynamicIndex) {
                // A new dialog is built on every menu tap, so its buttons always match the tapped
                // item's current follow state.
                mSelectiveDialog = new BottomSelectiveDialog(RecentDynamicFragment.this.getActivity(),R.style.SelectiveDialog);
                // 未关注可以关注
                if (mImageList.get(dynamicIndex).getIs_follow() == 0){
                    mSelectiveDialog.addSelectButton("关注", new BottomSelectiveDialog.OnButtonSelectListener() {
                        @Override
                        public void onClicked(View v, int index) {
                            mSelectiveDialog.dismiss();
                            // dynamicIndex is read from mImageList when the button is clicked, not
                            // when the menu was opened.
                            RecentDynamicFragment.this.focus(mImageList.get(dynamicIndex).getUser_id());
                        }
                    });
                }
                mSelectiveDialog.addSelectButton("举报", new BottomSelectiveDialog.OnButtonSelectListener() {
                    @Override
                    public void onClicked(View v, int index) {
                        mSelectiveDialog.dismiss();
                        Intent intent = new Intent(RecentDynamicFragment.this.getActivity(), ComplaintActivity.class);
                        intent.putExtra("uid", mImageList.get(dynamicIndex).getUser_id());
                        intent.putExtra("type", 3);
                        RecentDynamicFragment.this.startActivity(intent);
                    }
                });
                mSelectiveDialog.show();
            }
        });

        // 删除按键
        mAdapter.setOnMenuDeleteClickListener(new DynamicsAdapter.OnMenuDeleteClickListener() {
            @Override
            public void onMenuDelete(final int position, final List<DynamicsItemBean> mDynamicsItemList) {
                mDeleteBottomDialog = new BottomSelectiveDialog(RecentDynamicFragment.this.getActivity(), R.style.SelectiveDialog);
                mDeleteBottomDialog.addSelectButton("删除", new BottomSelectiveDialog.OnButtonSelectListener() {
                    @Override
                    public void onClicked(View v, int index) {
                        mDeleteBottomDialog.dismiss();
                        deleteDynamics(mDynamicsItemList.get(position).getId(), position);
                    }
                });
                mDeleteBottomDialog.show();
            }
        });

        // 刷新事件
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 首页banner图
                getBanner();
                // 动态列表
                mPage = 1;
                getDynamicList(mType, 1);
            }
        });
    }

    /**
     * 喜欢
     * @param bean
     */
    void likeFeed(final DynamicsItemBean bean) {
        // like is true when the item is currently unliked, so the request asks the server to flip
        // the current state.
        boolean like = (bean.getIs_like() == 0);
        DynamicsManager.likeDynamic((BaseActivity) getActivity(), bean.getId(), like,
                new HttpUiCallBack<Object>() {
                    @Override
                    public void onSuccess(com.cyvivex.hancciar.view.base.BaseActivity activity, Object result, String message) {
                        // The local state flips only after the server confirms. Example: is_like 0
                        // and count 5 become is_like 1 and count 6; a second call brings back 0
                        // and 5.
                        bean.setIs_like(1 - bean.getIs_like());
                        if (bean.getIs_like() == 1) {
                            bean.setLike_count(bean.getLike_count() + 1);
                        } else {
                            bean.setLike_count(bean.getLike_count() - 1);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(com.cyvivex.hancciar.view.base.BaseActivity activity, String message) {
                        MaleToast.showMessage(getActivity(), message);
                    }

                    @Override
                    public void onException(com.cyvivex.hancciar.view.base.BaseActivity activity, Throwable e) {
                        MaleToast.showMessage(getActivity(), "操作失败");
                    }
                });
    }

    /**
     * 删除动态
     * @param dynamicId
     */
    private void deleteDynamics(final String dynamicId, final int index) {
        DynamicsManager.deleteDynamics((BaseActivity) getActivity(), dynamicId, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(com.cyvivex.hancciar.view.base.BaseActivity activity, Object result, String message) {
                // Removal from the list is left to the adapter, whose getDeleteCount is added to
                // the loaded count in the paging checks.
                mAdapter.delete(index);
                MaleToast.showMessage(RecentDynamicFragment.this.getActivity(), "删除成功");
            }

            @Override
            public void onFailure(com.cyvivex.hancciar.view.base.BaseActivity activity, String message) {
                MaleToast.showMessage(RecentDynamicFragment.this.getActivity(), message);
            }

            @Override
            public void onException(com.cyvivex.hancciar.view.base.BaseActivity activity, Throwable e) {
                MaleToast.showMessage(RecentDynamicFragment.this.getActivity(), "删除失败");
            }
        });
    }

    /**
     * 获取动态列表
     * @param type
     * @param page
     */
    public void getDynamicList(int type, final int page) {
        // Skips the call when the fragment is detached, since the request needs the host activity
        // cast to BaseActivity.
        if (getActivity() == null){
            return;
        }
        // Asks for 10 items per page, the size the modulo-10 checks here and in onScroll assume.
        DynamicsManager.getDynamicList((BaseActivity)getActivity(), type, page, 10, new HttpUiCallBack<DynamicsListBean>() {
            @Override
            public void onSuccess(com.cyvivex.hancciar.view.base.BaseActivity activity, DynamicsListBean result, String message) {
                // A later-page reply that no longer matches the expected page is dropped.
                if (page != 1 && page != mPage) {
                    return;
                }
                // A page-1 reply replaces everything and zeroes the adapter's delete count, so the
                // paging count starts fresh. Example of a dropped reply: a refresh resets mPage to
                // 1 while page 3 is in flight; when page 3 returns, 3 is neither 1 nor mPage, so
                // it is ignored.
                if (page == 1) {
                    mImageList.clear();
                    mAdapter.setDeleteCount(0);
                }
                mImageList.addAll(result.getList());
                // A total that is not a multiple of 10 means the last page was short, so the list
                // view is told no more data exists. Example: 10 + 7 = 17 gives 17 % 10 = 7, so
                // onNoDataLoaded is called. An empty result on page 1 leaves the size at 0 and
                // skips this call.
                if (mImageList.size() != 0 && (mImageList.size() + mAdapter.getDeleteCount()) % 10 != 0) {
                    mListView.onNoDataLoaded();
                }
                mAdapter.notifyDataSetChanged();
                if (page == 1) {
                    // Only a fresh first page scrolls back to the top; appended pages keep the
                    // user's position.
                    mListView.setSelection(0);
                }
                // Set only on success, so a failed page is asked for again with the same number on
                // the next scroll trigger.
                mPage = page + 1;
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onException(com.cyvivex.hancciar.view.base.BaseActivity activity, Throwable e) {
                // An error ends both the load-more footer and the refresh spinner, so neither is
                // left spinning.
                mListView.onNoDataLoaded();
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(com.cyvivex.hancciar.view.base.BaseActivity activity, String msg) {
                MaleToast.showFailureMsg(getActivity(), msg);
                mListView.onNoDataLoaded();
                mRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 点赞
     * @param dynamicId
     */
    public void thumbup(String dynamicId) {
        // The reply is not applied anywhere, because all three handlers are empty; the list and
        // adapter keep their current values.
        DynamicsManager.thumbup((BaseActivity) getActivity(), mType, dynamicId, new HttpUiCallBack<String>() {
            @Override
            public void onSuccess(com.cyvivex.hancciar.view.base.BaseActivity activity, String result, String message) {

            }

            @Override
            public void onException(com.cyvivex.hancciar.view.base.BaseActivity activity, Throwable e) {

            }

            @Override
            public void onFailure(com.cyvivex.hancciar.view.base.BaseActivity activity, String message) {

            }
        });
    }

    /**
     * 送礼物
     * @param dynamicId
     * @param number
     */
    public void sendGift(final String dynamicId, final int number, final DynamicsItemBean  bean) {
        DynamicsManager.sendGifts((BaseActivity) getActivity(), dynamicId, number, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(com.cyvivex.hancciar.view.base.BaseActivity activity, Object result, String message) {
                MaleToast.showMessage(RecentDynamicFragment.this.getActivity(), "礼物赠送成功");
                // Guards the update in case the adapter does not exist yet when the reply arrives.
                if (mAdapter != null) {
                    // The new total is the count sent plus the bean's current reward count,
                    // applied to the item with this id. Example: 3 existing plus 2 sent gives 5.
                    // The bean's own reward count is not changed here.
                    mAdapter.setGiftCount(number + bean.getReward_count(), bean.getId());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(com.cyvivex.hancciar.view.base.BaseActivity activity, String message) {
                MaleToast.showMessage(RecentDynamicFragment.this.getActivity(), message);
            }

            @Override
            public void onException(com.cyvivex.hancciar.view.base.BaseActivity activity, Throwable e) {
                MaleToast.showMessage(RecentDynamicFragment.this.getActivity(), "赠送失败，请重试");
            }
        });
    }

    /**
     * 关注
     * @param userId
     */
    private void focus(final String userId) {
        DynamicsManager.follow((BaseActivity) getActivity(), userId, new HttpUiCallBack<FollowResultBean>() {
            @Override
            public void onSuccess(com.cyvivex.hancciar.view.base.BaseActivity activity, FollowResultBean result, String message) {
                // Success only shows a message; the item's follow flag in mImageList is not
                // changed here, so the menu can still offer follow until fresh data is loaded.
                MaleToast.showMessage(RecentDynamicFragment.this.getActivity(), "关注成功");
            }

            @Override
            public void onFailure(com.cyvivex.hancciar.view.base.BaseActivity activity, String message) {
                MaleToast.showMessage(RecentDynamicFragment.this.getActivity(), message);
            }

            @Override
            public void onException(com.cyvivex.hancciar.view.base.BaseActivity activity, Throwable e) {
                MaleToast.showMessage(RecentDynamicFragment.this.getActivity(), "关注失败");
            }
        });
    }

    /**
     * 获取banner活动
     */
    private void getBanner() {
        // Same detached-fragment guard as getDynamicList, since the request needs the host
        // activity.
        if (getActivity() == null){
            return;
        }
        DynamicsManager.getBannerList((BaseActivity) getActivity(), new HttpUiCallBack<ChannelAnchorBean>() {
            @Override
            public void onSuccess(com.cyvivex.hancciar.view.base.BaseActivity activity, ChannelAnchorBean result, String message) {
                List<BannerBean> list = new ArrayList<BannerBean>();

                // Each banner entry is copied into a new BannerBean, with its image path resolved
                // through StrU.getResourcePath and its link fields carried over as they are.
                if (result.getBanner() != null && result.getBanner().size() > 0){
                    for (int i = 0; i < result.getBanner().size(); i ++){
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.setImage(StrU.getResourcePath(result.getBanner().get(i).getImage(),activity));
                        bannerBean.setLink_url(result.getBanner().get(i).getLink_url());
                        bannerBean.setLink_type(result.getBanner().get(i).getLink_type());
                        list.add(bannerBean);
                    }
                    // Reached only when at least one banner came back, so a null or empty banner
                    // list leaves the adapter's current banners in place.
                    mAdapter.setBannerImages(list, true);
                }
            }

            // Banner errors and failures are ignored, with no message or change to the UI.
            @Override
            public void onException(com.cyvivex.hancciar.view.base.BaseActivity activity, Throwable e) {

            }

            @Override
            public void onFailure(com.cyvivex.hancciar.view.base.BaseActivity activity, String message) {

            }
        });
    }
}
