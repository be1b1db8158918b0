/*
 * Shows a paged feed of dynamics items of type 2 in a load-more list with pull-to-refresh and a
 * banner, fetched through DynamicsManager ten items per page. A load starts when the view is
 * created while the fragment is visible, when the visibility hint turns true after the view
 * exists, or on pull-to-refresh; each of these fetches the banner, resets mPage to 1 and requests
 * page 1. Scrolling to the last item requests page mPage, and the mPageLoad flag blocks repeat
 * requests until the user scrolls back up. The adapter's listeners send like, gift, follow, report
 * and delete actions to the server, and their success callbacks update mImageList or the adapter
 * and refresh the list.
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

/**
 * 关注UP主动态
 */
public class FollowUsersDynamicFragment extends Fragment {

    private LoadMoreListView mListView;
    private SwipeRefreshLayout mRefresh;


    /**
     * Dynamics type sent with every list and thumbup request from this fragment.
     */
    private int mType = 2;
    /**
     * Handed to the adapter in initView and then cleared and appended in place, never reassigned,
     * so later changes reach the list through notifyDataSetChanged.
     */
    private List<DynamicsItemBean> mImageList = new ArrayList<DynamicsItemBean>();
    private DynamicsAdapter mAdapter;
    /**
     * Set true when a scroll triggers a next-page request and set false again once the last
     * visible position falls to size-2 or lower; it stays true after a failed request until the
     * user scrolls back.
     */
    private boolean mPageLoad;
    /**
     * Next page to request: set to page+1 after each successful load and reset to 1 before every
     * page-1 request.
     */
    private int mPage = 1;
    private BottomSelectiveDialog mSelectiveDialog ;
    private BottomSelectiveDialog mDeleteBottomDialog ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_dynamic_channel, container, false);
        initView(contentView);
        // setUserVisibleHint only loads when isVisible() is true, which it is not before the view
        // exists, so the first load for a fragment that is already visible has to start here.
        if(getUserVisibleHint()){
            getBanner();
                mPage =1;
                getDynamicList( mType,1);

        }
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requiring isVisible() keeps requests from starting before initView has created mAdapter
        // and mListView, which the callbacks use.
        if(isVisibleToUser&&isVisible()){
            getBanner();
            mPage =1;
            getDynamicList( mType,1);

        }
    }
    private void initView(View contentView) {
        mListView = (LoadMoreListView) contentView.findViewById(R.id.dynamics_list);
        mRefresh = (SwipeRefreshLayout) contentView.findViewById(R.id.dynamics_refresh);
        mAdapter = new DynamicsAdapter(getActivity());
        mAdapter.setList(mImageList);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Asks for more only if the list is non-empty, the last page came back full (size
                // plus deleted count is a multiple of 10, so deletions do not make a full page
                // look short), no request is pending, and the last item is on screen; e.g. 19
                // items with 1 deleted gives 20 % 10 == 0, so scrolling past position 17 requests
                // page mPage.
                if (mImageList.size() != 0 && ((mImageList.size() + mAdapter.getDeleteCount()) % 10) == 0 &&
                        mPageLoad==false && (mListView.getLastVisiblePosition()) > (mImageList.size() - 2)
                 ) {
                    getDynamicList(mType, mPage);

                    mPageLoad = true;
                } else if (mListView.getLastVisiblePosition() <= (mImageList.size()-2)) {
                    mPageLoad = false;
                }
            }
        });
        //点赞
        mAdapter.setOnThumbupClickedListener(new DynamicsAdapter.OnThumbupClickedListener() {
            @Override
            public void onClick(View view, String id) {
                thumbup(id);
            }
        });
        //礼物
        mAdapter.setOnGiftSendListener(new DynamicsAdapter.OnGiftSendListener() {
            @Override
            public void onSend(DynamicsItemBean bean, int position) {
                sendGift(bean.getId(), position,bean);
            }
        });
        //菜单
        mAdapter.setOnMenuClickListener(new DynamicsAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClicked(final int index) {

                // A new dialog is built on each menu click; index is captured so the button
                // handlers read the item from mImageList when they are tapped.
                mSelectiveDialog = new BottomSelectiveDialog(getActivity(), R.style.SelectiveDialog);
                //如果没关注
                if(mImageList.get(index).getIs_follow() == 0){
                    mSelectiveDialog.addSelectButton("关注", new BottomSelectiveDialog.OnButtonSelectListener() {
                        @Override
                        public void onClicked(View view, int selectId) {
                            mSelectiveDialog.dismiss();
                            focus(mImageList.get(index).getUser_id());
                        }
                    });
                }

                mSelectiveDialog.addSelectButton("举报", new BottomSelectiveDialog.OnButtonSelectListener() {
                    @Override
                    public void onClicked(View view, int selectId) {
                        mSelectiveDialog.dismiss();
                        Intent intent = new Intent(getActivity(), ComplaintActivity.class);
                        intent.putExtra("uid",mImageList.get(index).getUser_id());
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    }
                });
                mSelectiveDialog.show();
            }
        });

        mAdapter.likeDynamicCallback = new DynamicsAdapter.DynamicLikeCallback() {
            @Override
            public void likeDynamic(DynamicsItemBean feed) {
                likeFeed(feed);
            }
        };
        //删除
        mAdapter.setOnMenuDeleteClickListener(new DynamicsAdapter.OnMenuDeleteClickListener() {
            @Override
            public void onMenuDelete(final int position, final List<DynamicsItemBean> mDynamicsItemList) {
                // The position and list come from the adapter, and the item id is read from that
                // list only when the delete button is tapped.
                mDeleteBottomDialog = new  BottomSelectiveDialog(getActivity(), R.style.SelectiveDialog);
                mDeleteBottomDialog.addSelectButton("删除", new BottomSelectiveDialog.OnButtonSelectListener() {
                    @Override
                    public void onClicked(View view, int selectId) {
                        mDeleteBottomDialog.dismiss();
                        deleteDynamics(mDynamicsItemList.get(position).getId(), position);
                    }
                });
                mDeleteBottomDialog.show();
            }
        });
        // Pull-to-refresh repeats the initial load; the spinner is stopped in every getDynamicList
        // callback.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBanner();
                mPage=1;
                getDynamicList(mType,1);
            }
        });
    }

    /**
     * Sends like when is_like is 0 and unlike otherwise, and on success toggles the item locally
     * without reloading: is_like 0 with like_count 5 becomes is_like 1 with count 6, and the
     * reverse brings it back to 0 and 5.
     */
    void likeFeed(final DynamicsItemBean bean) {

        BaseActivity activity = (BaseActivity) getActivity();
        boolean like = bean.getIs_like() == 0;
        DynamicsManager.likeDynamic(activity, bean.getId(), like, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String msg) {

                bean.setIs_like(1 - bean.getIs_like());

                if (bean.getIs_like() == 1) {
                    bean.setLike_count(bean.getLike_count() + 1);

                } else {
                    bean.setLike_count(bean.getLike_count() - 1);

                }
                mAdapter.notifyDataSetChanged();



            }

            @Override
            public void onFailure(BaseActivity activity, String error) {
                MaleToast.showMessage(getActivity(), error);
            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                MaleToast.showMessage(getActivity(), "操作失败");
            }

        });

    }

    /**
     * The row is removed from the adapter only after the server confirms the delete, using the
     * position captured when the dialog opened.
     */
    private void deleteDynamics(String id, final int position) {
        DynamicsManager.deleteDynamics((BaseActivity) getActivity(), id, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String msg) {
                mAdapter.delete(position);
                MaleToast.showMessage(getActivity(), "删除成功");
            }

            @Override
            public void onFailure(BaseActivity activity, String error) {
                MaleToast.showMessage(getActivity(), error);
            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                MaleToast.showMessage(getActivity(), "删除失败");
            }
        });
    }

    //动态列表
    public void getDynamicList(final int type, final int page) {
        // The page size of 10 here is the same divisor the scroll listener and the end-of-data
        // check use.
        DynamicsManager.getDynamicList((BaseActivity) getActivity(), type, page, 10, new HttpUiCallBack<DynamicsListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, DynamicsListBean result, String msg) {
                // A later-page reply that no longer matches the expected page is dropped.
                if (page != 1 && page != mPage) {
                    return;
                }

                // Page 1 replaces the whole list and resets the adapter's delete count, so the
                // multiple-of-10 checks start again from zero.
                if (page == 1) {
                    mImageList.clear();
                    mAdapter.setDeleteCount(0);
                }

                mImageList.addAll(result.getList());
                // A total that is not a multiple of 10 means the last page was short, so the list
                // is told there is no more data; e.g. page 1 returning 7 items gives 7 % 10 == 7.
                // An empty result calls nothing here.
                if(mImageList.size() != 0 && (mImageList.size() + mAdapter.getDeleteCount())%10 != 0){
                    mListView.onNoDataLoaded();
                }
                mAdapter.notifyDataSetChanged();
                if (page == 1) {
                    // Returns to the top after a refresh so the new first page is shown.
                    mListView.setSelection(0);
                }
                // The next scroll-triggered request asks for the page after the one just loaded.
                mPage = page + 1;
                mRefresh.setRefreshing(false);

            }

            // On failure or exception the load-more footer and the refresh spinner are both
            // stopped, so the list does not stay in a loading state.
            @Override
            public void onFailure(BaseActivity activity, String error) {
                MaleToast.showFailureMsg(getActivity(), error);
                mListView.onNoDataLoaded();
                mRefresh.setRefreshing(false);

            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                mListView.onNoDataLoaded();
                mRefresh.setRefreshing(false);

            }
        });
    }

    //点赞
    public void thumbup(String id) {
        // Thumbup requests use mType, and every callback is empty, so neither the result nor an
        // error changes the list.
        DynamicsManager.thumbup((BaseActivity) getActivity(), mType, id, new HttpUiCallBack<String>() {
            @Override
            public void onSuccess(BaseActivity activity, String result, String msg) {
            }

            @Override
            public void onFailure(BaseActivity activity, String error) {
            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
            }
        });
    }

    //送礼
    public void sendGift(String id, final int count, final DynamicsItemBean bean) {

        // On success the adapter's gift count for the item's id is set to count plus the item's
        // current reward_count, and the list is redrawn.
        DynamicsManager.sendGifts((BaseActivity) getActivity(), id, count, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity,Object result, String msg) {
                MaleToast.showMessage(getActivity(), "礼物赠送成功");
                if (mAdapter != null) {
                    mAdapter.setGiftCount(count + bean.getReward_count(),bean.getId());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(BaseActivity activity,String error) {
                MaleToast.showMessage(getActivity(), error);
            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                MaleToast.showMessage(getActivity(), "赠送失败，请重试");
            }
        });
    }

    //关注
    private void focus(String id) {
        // A successful follow only shows a message; the item's is_follow value is not changed
        // here.
        DynamicsManager.follow((BaseActivity) getActivity(), id, new HttpUiCallBack<FollowResultBean>() {
            @Override
            public void onSuccess(BaseActivity activity, FollowResultBean result, String msg) {
                MaleToast.showMessage(getActivity(), "关注成功");
            }

            @Override
            public void onFailure(BaseActivity activity, String error) {
                MaleToast.showMessage(getActivity(), error);
            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                MaleToast.showMessage(getActivity(), "关注失败");
            }
        });
    }

    //获取banner
    private void getBanner() {
        // Skips the request while the fragment has no activity, since the call casts getActivity()
        // to BaseActivity.
        if (getActivity() != null) {
            DynamicsManager.getBannerList((BaseActivity) getActivity(), new HttpUiCallBack<ChannelAnchorBean>() {
                @Override
                public void onSuccess(BaseActivity activity, ChannelAnchorBean result, String msg) {
                    List<BannerBean> list = new ArrayList<BannerBean>();
                    // The adapter receives a banner only when the server returns at least one
                    // entry; an empty or null banner list leaves the adapter's current banner in
                    // place.
                    if (result.getBanner() != null && result.getBanner().size() > 0) {
                        for (int i = 0; i < result.getBanner().size(); i++) {
                            BannerBean bean = new BannerBean();
                            String bannerPath = result.getBanner().get(i).getImage();
                            // Each image path goes through StrU.getResourcePath before it is
                            // stored, while the link URL and link type are copied as they are.
                            bannerPath = StrU.getResourcePath(bannerPath, activity);
                            bean.setImage(bannerPath);
                            bean.setLink_url(result.getBanner().get(i).getLink_url());
                            bean.setLink_type(result.getBanner().get(i).getLink_type());
                            list.add(bean);
                        }
                        mAdapter.setBannerImages(list, true);
                    }
                }

                @Override
                public void onFailure(BaseActivity activity, String error) {

                }

                @Override
                public void onException(BaseActivity activity, Throwable error) {

                }
            });
        }
    }
}
