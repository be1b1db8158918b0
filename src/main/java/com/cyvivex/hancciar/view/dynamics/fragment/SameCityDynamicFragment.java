/*
 * Shows a paged list of feed items for a city, with a banner row on top, and routes the list's row
 * actions to server calls. The first page and the banner are loaded when the fragment is created
 * while visible, when it later becomes visible, and on each swipe refresh. Next pages come from
 * the scroll listener. mPage, mPageLoad and mImageList are the state these paths share: mImageList
 * feeds the adapter, mPage is the next page to ask for, and mPageLoad holds back repeat scroll
 * requests. Like, gift, follow and delete replies change local state only on success; a failure
 * shows a toast.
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
import com.cyvivex.hancciar.controller.eventBus.DynamicEvent;
import com.cyvivex.hancciar.model.dynamics.DynamicsItemBean;
import com.cyvivex.hancciar.model.dynamics.DynamicsListBean;
import com.cyvivex.hancciar.model.main.BannerBean;
import com.cyvivex.hancciar.model.main.ChannelAnchorBean;
import com.cyvivex.hancciar.model.main.FollowResultBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.ComplaintActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SameCityDynamicFragment extends Fragment {
    private LoadMoreListView mListView;
    private DynamicsAdapter mAdapter;
    private SwipeRefreshLayout mRefresh;
    /**
     * Never reassigned in this class, so every list and thumbup request sends type 0.
     */
    private int mType = 0;
    /**
     * Given to the adapter in initView. This class only clears it and appends to it, never
     * replaces it, so the adapter keeps the same list object.
     */
    private List<DynamicsItemBean> mImageList = new ArrayList<>();
    private BottomSelectiveDialog mSelectiveDialog;
    private BottomSelectiveDialog mDeleteBottomDialog;
    /**
     * Next page number to request. A first-page load resets it to 1, and each successful load sets
     * it to the loaded page plus one.
     */
    private int mPage = 1;
    /**
     * Latch that allows one next-page request per approach to the list end. It clears only when
     * the last visible row moves back to size - 2 or above.
     */
    private boolean mPageLoad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dynamic_channel, container, false);
        initView(v);
        // If the fragment is created while not the visible page, loading waits until
        // setUserVisibleHint reports it visible.
        if (getUserVisibleHint()) {
            getBanner();
            mPage = 1;
            getDynamicList(mType, 1, SPUtils.getString(getActivity(), "dynamic_city_id"));
        }
        return v;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false before the view exists, so this path covers only later visibility
        // changes. The first visible load is left to onCreateView, so it does not run twice.
        if (isVisibleToUser && isVisible()) {
            getBanner();
            mPage = 1;
            getDynamicList(mType, 1, SPUtils.getString(getActivity(), "dynamic_city_id"));
        }
    }

    private void initView(View v) {
        mListView = (LoadMoreListView) v.findViewById(R.id.dynamics_list);
        mRefresh = (SwipeRefreshLayout) v.findViewById(R.id.dynamics_refresh);
        mAdapter = new DynamicsAdapter(getActivity());
        mAdapter.setList(mImageList);
        mListView.setAdapter(mAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 20 items loaded and none deleted gives 20 % 10 == 0, and a last visible
                // position of 19 > 18 requests page mPage. Deleted items are added back so
                // deleting from a full page keeps the count a multiple of 10. A short last page,
                // such as 27 items, stops further requests.
                if (mImageList.size() != 0
                        && (mImageList.size() + mAdapter.getDeleteCount()) % 10 == 0
                        && !mPageLoad
                        && mListView.getLastVisiblePosition() > mImageList.size() - 2) {
                    getDynamicList(mType, mPage, SPUtils.getString(getActivity(), "dynamic_city_id"));
                    // Set right after the request so that later onScroll calls during the same
                    // fling do not fire it again.
                    mPageLoad = true;
                }else {
                    // Re-arms the latch only once the user has scrolled back from the end. A
                    // failed load does not clear it.
                    if (mListView.getLastVisiblePosition() <= mImageList.size() - 2) {
                        mPageLoad = false;
                    }
                }
            }
        });
        mAdapter.setOnThumbupClickedListener(new DynamicsAdapter.OnThumbupClickedListener() {
            @Override
            public void onClick(View v, String vID) {
                thumbup(vID);
            }
        });
        mAdapter.setOnGiftSendListener(new DynamicsAdapter.OnGiftSendListener() {
            @Override
            public void onSend(DynamicsItemBean dynamicsItemBean, int count) {
                sendGift(dynamicsItemBean.getId(), count, dynamicsItemBean);
            }
        });

        mAdapter.setOnMenuClickListener(new DynamicsAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClicked(final int position) {
                // A new dialog is built for each tap. position indexes mImageList, which is read
                // again when a button is pressed.
                mSelectiveDialog = new BottomSelectiveDialog(getActivity(), R.style.SelectiveDialog);
                // The follow button is offered only when the item's is_follow is 0. The report
                // button is always added.
                if (mImageList.get(position).getIs_follow() == 0) {
                    mSelectiveDialog.addSelectButton("关注", new BottomSelectiveDialog.OnButtonSelectListener() {
                        @Override
                        public void onClicked(View v, int id) {
                            mSelectiveDialog.dismiss();
                            focus(mImageList.get(position).getUser_id());
                        }
                    });
                }
                mSelectiveDialog.addSelectButton("举报", new BottomSelectiveDialog.OnButtonSelectListener() {
                    @Override
                    public void onClicked(View v, int id) {
                        mSelectiveDialog.dismiss();
                        Intent intent = new Intent(getActivity(), ComplaintActivity.class);
                        intent.putExtra("uid", mImageList.get(position).getUser_id());
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    }
                });
                mSelectiveDialog.show();
            }
        });

        mAdapter.likeDynamicCallback = new DynamicsAdapter.DynamicLikeCallback() {
            @Override
            public void likeDynamic(DynamicsItemBean dynamic) {
                likeFeed(dynamic);
            }
        };

        mAdapter.setOnMenuDeleteClickListener(new DynamicsAdapter.OnMenuDeleteClickListener() {
            @Override
            public void onMenuDelete(final int position, final List<DynamicsItemBean> mDynamicsItemList) {
                // mDynamicsItemList is the list the adapter supplies, and position indexes it. The
                // same position is later passed to the adapter's delete.
                mDeleteBottomDialog = new BottomSelectiveDialog(getActivity(), R.style.SelectiveDialog);
                mDeleteBottomDialog.addSelectButton("删除", new BottomSelectiveDialog.OnButtonSelectListener() {
                    @Override
                    public void onClicked(View v, int id) {
                        mDeleteBottomDialog.dismiss();
                        deleteDynamics(mDynamicsItemList.get(position).getId(), position);
                    }
                });
                mDeleteBottomDialog.show();
            }
        });
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            /**
             * Called when a swipe gesture triggers a refresh.
             */
            @Override
            public void onRefresh() {
                getBanner();
                mPage = 1;
                getDynamicList(mType, 1, SPUtils.getString(getActivity(), "dynamic_city_id"));
            }
        });
    }

    void likeFeed(final DynamicsItemBean dynamic) {
        BaseActivity mActivity = (BaseActivity) getActivity();
        // Requests the opposite of the current state: like when is_like is 0, unlike otherwise.
        boolean like = dynamic.getIs_like() == 0;
        DynamicsManager.likeDynamic(mActivity, dynamic.getId(), like, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object item, String originString) {
                // Flips is_like with 1 - x, so 0 becomes 1 and 1 becomes 0. The count then moves
                // with it: a like takes like_count from 4 to 5. This runs only after server
                // success.
                dynamic.setIs_like(1 - dynamic.getIs_like());
                if (dynamic.getIs_like() == 1) {
                    dynamic.setLike_count(dynamic.getLike_count() + 1);
                } else {
                    dynamic.setLike_count(dynamic.getLike_count() - 1);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(getActivity(), msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(getActivity(), "操作失败");
            }
        });
    }

    private void deleteDynamics(String dynamicId, final int index) {
        BaseActivity mActivity = (BaseActivity) getActivity();
        DynamicsManager.deleteDynamics(mActivity, dynamicId, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object bean, String originString) {
                // Removes the row by the index captured when the menu opened. The event is then
                // posted so that other EventBus subscribers can react to the deletion.
                mAdapter.delete(index);
                MaleToast.showMessage(getActivity(), "删除成功");
                EventBus.getDefault().post(new DynamicEvent());
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(getActivity(), msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(getActivity(), "删除失败");
            }
        });
    }

    public void getDynamicList(int type, final int page, String locationId) {
        DynamicsManager.getDynamicCityList((BaseActivity) getActivity(),
                type, page, 10, locationId, new HttpUiCallBack<DynamicsListBean>() {

                    @Override
                    public void onSuccess(BaseActivity activity, DynamicsListBean bean, String originString) {
                        // A later-page reply that no longer matches the expected page is dropped.
                        if (page != 1 && page != mPage) {
                            return;
                        }
                        // A first-page reply replaces the list and resets the adapter's delete
                        // count that the scroll check adds to the size.
                        if (page == 1) {
                            mImageList.clear();
                            mAdapter.setDeleteCount(0);
                        }
                        mImageList.addAll(bean.getList());
                        mAdapter.notifyDataSetChanged();
                        if (page == 1) {
                            // Jumps back to the top only for a fresh first page, so appending
                            // later pages keeps the scroll position.
                            mListView.setSelection(0);
                        }
                        // Example: a page 2 reply sets mPage to 3, which the scroll listener then
                        // requests.
                        mPage = page + 1;
                        mRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(BaseActivity activity, String msg) {
                        MaleToast.showFailureMsg(getActivity(), msg);
                        // Tells the list that no more data arrived. The refresh spinner is stopped
                        // on every outcome.
                        mListView.onNoDataLoaded();
                        mRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onException(BaseActivity activity, Throwable e) {
                        mListView.onNoDataLoaded();
                        mRefresh.setRefreshing(false);
                    }
                }
        );
    }

    public void thumbup(String vID) {
        // All three callbacks are empty, so the reply changes no local state and shows no message.
        DynamicsManager.thumbup((BaseActivity) getActivity(),
                mType, vID, new HttpUiCallBack<String>() {
                    @Override
                    public void onSuccess(BaseActivity activity, String item, String originString) {

                    }

                    @Override
                    public void onFailure(BaseActivity activity, String msg) {

                    }

                    @Override
                    public void onException(BaseActivity activity, Throwable e) {

                    }
                }
        );
    }

    public void sendGift(String dynamicsId, final int count, final DynamicsItemBean dynamicsItemBean) {
        DynamicsManager.sendGifts((BaseActivity) getActivity(), dynamicsId, count, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object item, String originString) {
                MaleToast.showMessage(getActivity(), "礼物赠送成功");
                if (mAdapter != null) {
                    // The shown gift total is the item's reward_count plus the number just sent.
                    // For example, 5 plus 3 gives 8. The adapter applies it to the item matching
                    // the id.
                    mAdapter.setGiftCount(count + dynamicsItemBean.getReward_count(), dynamicsItemBean.getId());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(getActivity(), msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(getActivity(), "赠送失败，请重试");
            }
        });
    }

    /**
     * Shows a toast for success and failure. The item's is_follow is not changed here, so the menu
     * still offers follow until the list reloads.
     */
    private void focus(String toUID) {
        DynamicsManager.follow((BaseActivity) getActivity(), toUID,
                new HttpUiCallBack<FollowResultBean>() {
                    @Override
                    public void onSuccess(BaseActivity activity, FollowResultBean item, String originString) {
                        MaleToast.showMessage(getActivity(), "关注成功");
                    }

                    @Override
                    public void onFailure(BaseActivity activity, String msg) {
                        MaleToast.showMessage(getActivity(), msg);
                    }

                    @Override
                    public void onException(BaseActivity activity, Throwable e) {
                        MaleToast.showMessage(getActivity(), "关注失败");
                    }
                }
        );
    }

    /**
     * 设置显示城列表 选中
     */
    public void setCityChoose(String cityID) {
        // Loads page 1 for the given city without storing cityID or reloading the banner. Later
        // refreshes and next pages read the stored dynamic_city_id key.
        mPage = 1;
        getDynamicList(mType, 1, cityID);
    }

    /**
     * 获取轮播图
     */
    private void getBanner() {
        // Returns early when the fragment has no activity, since the callback needs a
        // BaseActivity.
        if (getActivity() == null) return;
        DynamicsManager.getBannerList((BaseActivity) getActivity(), new HttpUiCallBack<ChannelAnchorBean>() {
            @Override
            public void onSuccess(BaseActivity activity, ChannelAnchorBean item, String originString) {
                List<BannerBean> bannerBeans = new ArrayList<>();
                // With a null or empty banner list, setBannerImages is not called, so the adapter
                // keeps whatever banners it had.
                if (item.getBanner() == null || item.getBanner().size() <= 0) {
                    return;
                }
                for (int i = 0; i < item.getBanner().size(); i++) {
                    BannerBean bannerBean = new BannerBean();
                    // Each banner gets its image path from StrU.getResourcePath. Link URL and link
                    // type are copied as they are.
                    bannerBean.setImage(StrU.getResourcePath(item.getBanner().get(i).getImage(), activity));
                    bannerBean.setLink_url(item.getBanner().get(i).getLink_url());
                    bannerBean.setLink_type(item.getBanner().get(i).getLink_type());
                    bannerBeans.add(bannerBean);
                }
                mAdapter.setBannerImages(bannerBeans, true);
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }
        });
    }
}
