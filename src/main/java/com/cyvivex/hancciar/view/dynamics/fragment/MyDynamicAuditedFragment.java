/*
 * Shows a paged list of dynamics items loaded through DynamicsManager.getMyDynamicCityList, with
 * pull-to-refresh and scroll-to-load-more. The fragment owns mImageList, gives it to
 * DynamicsAdapter, and every reply clears or appends to it before notifying the adapter.
 * getDynamicList asks for ten items per page: page 1 replaces the content, later pages are
 * appended, and mPage holds the next page to request. Adapter callbacks send deletes, likes,
 * gifts, follows and reports through DynamicsManager, and each call casts the host activity to
 * BaseActivity.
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
import com.cyvivex.hancciar.model.main.FollowResultBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.ComplaintActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的动态，审核通过
 */
public class MyDynamicAuditedFragment extends Fragment {

    /**
     * Request type passed to every list and like call; onCreateView replaces the default 1 with
     * the value stored by newInstance.
     */
    private int mType = 1;

    private LoadMoreListView mListView;

    private SwipeRefreshLayout mRefresh;

    private DynamicsAdapter   mAdapter;
    /**
     * Backing list for mAdapter; loads clear or append to it and then call notifyDataSetChanged,
     * and menu callbacks index into it by adapter position.
     */
    private List<DynamicsItemBean> mImageList = new ArrayList<>();
    /**
     * Next page to request; set to 1 before each full reload and to page + 1 after each accepted
     * reply.
     */
    private int mPage = 1;
    /**
     * Set when a load-more request is sent so that repeated onScroll calls at the bottom don't
     * send it again; it is cleared only by scrolling back above the last row, not by the reply.
     */
    private boolean mPageLoad; //正在获取下一页数据
    /**
     * Kept in a field so that the button listeners created inside the menu callback can dismiss
     * the dialog that holds them; each menu click replaces it with a new dialog.
     */
    private BottomSelectiveDialog mSelectiveDialog;
    private BottomSelectiveDialog mDeleteBottomDialog;


    /**
     * Stores type in the arguments bundle so onCreateView can read it back, including after the
     * fragment is re-created.
     */
    public static MyDynamicAuditedFragment newInstance(int type) {
        MyDynamicAuditedFragment fragment = new MyDynamicAuditedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        mType = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.fragment_dynamic_channel, container, false);
        initView(view);
        // Handles a fragment that is already marked visible when its view is built;
        // setUserVisibleHint cannot load in that case because isVisible() is still false before
        // the view exists.
        if (getUserVisibleHint()) {
            mPage = 1;
            getDynamicList(mType, 1);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isVisible() check keeps this from loading before onCreateView has set up mListView
        // and mAdapter.
        if (isVisibleToUser && isVisible()) {
            mPage = 1;
            getDynamicList(mType, 1);
        }
    }

    private void initView(View view) {
        mListView = (LoadMoreListView) view.findViewById(R.id.dynamics_list);
        mRefresh = view.findViewById(R.id.dynamics_refresh);
        mAdapter = new DynamicsAdapter(getActivity());
        mAdapter.setList(mImageList);
        mListView.setAdapter(mAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // A page counts as full when loaded items plus items the adapter reports as deleted
            // add up to a multiple of 10, and only then is another page requested. Example: 20
            // loaded and 1 deleted leaves size 19, and (19 + 1) % 10 == 0, so once the last
            // visible position passes 17, page mPage is requested. If the last reply brings 7
            // items, the total is 27, which is not a multiple of 10, so loading stops. An empty
            // list never triggers a load.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //已加载条数（含已删除）为整页且滑到底部时加载下一页
                if (mImageList.size() != 0 && (mImageList.size() + mAdapter.getDeleteCount()) % 10 == 0 && !mPageLoad && mListView.getLastVisiblePosition() > mImageList.size() - 2) {
                    getDynamicList(mType, mPage);
                    mPageLoad = true;
                } else if (mListView.getLastVisiblePosition() <= mImageList.size() - 2)
                    mPageLoad = false;
            }
        });

        mAdapter.setOnThumbupClickedListener(new DynamicsAdapter.OnThumbupClickedListener() {

            @Override
            public void onClick(View v, final String DynamicsId) {
                thumbup(DynamicsId);
            }
        });

        mAdapter.setOnGiftSendListener(new DynamicsAdapter.OnGiftSendListener() {

            @Override
            public void onSend(final DynamicsItemBean itemBean, int number) {
                sendGift(itemBean.getId(), number, itemBean);
            }

        });

        mAdapter.setOnMenuClickListener(new DynamicsAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClicked(final int position) {
                mSelectiveDialog = new BottomSelectiveDialog(getActivity(), R.style.SelectiveDialog);
                // The follow button is added only when getIs_follow() returns 0; the report button
                // is always added.
                if (mImageList.get(position).getIs_follow() == 0) {
                    mSelectiveDialog.addSelectButton("\u5173\u6ce8", new BottomSelectiveDialog.OnButtonSelectListener() {
                        @Override
                        public void onClicked(View v, int id) {
                            mSelectiveDialog.dismiss();
                            focus(mImageList.get(position).getUser_id()); //关注人的id
                        }
                    });
                }
                mSelectiveDialog.addSelectButton("\u4e3e\u62a5", new BottomSelectiveDialog.OnButtonSelectListener() {
                    @Override
                    public void onClicked(View v, int id) {
                        mSelectiveDialog.dismiss();
                        // Opens ComplaintActivity for the item's author, passing the user id under
                        // "uid" and type 3.
                        Intent it = new Intent(getActivity(), ComplaintActivity.class);
                        it.putExtra("uid", mImageList.get(position).getUser_id());
                        it.putExtra("type", 3);
                        startActivity(it);
                    }
                });
                mSelectiveDialog.show();
            }
        });

        mAdapter.setOnMenuDeleteClickListener(new DynamicsAdapter.OnMenuDeleteClickListener() {
            @Override
            public void onMenuDelete(final int position, final List<DynamicsItemBean> dynamicsItemBeans) {
                mDeleteBottomDialog = new BottomSelectiveDialog(getActivity(), R.style.SelectiveDialog);
                mDeleteBottomDialog.addSelectButton("删除", new BottomSelectiveDialog.OnButtonSelectListener() {
                    @Override
                    public void onClicked(View v, int id) {
                        mDeleteBottomDialog.dismiss();
                        // Uses the list and position supplied by the adapter; the row is removed
                        // only after the server confirms, inside deleteDynamics.
                        deleteDynamics(dynamicsItemBeans.get(position).getId(), position);
                    }
                });
                mDeleteBottomDialog.show();
            }
        });

        // A swipe restarts from page 1, and the page-1 reply then clears the list.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getDynamicList(mType, 1);
            }
        });
    }

    private void deleteDynamics(String id, final int position) {
        DynamicsManager.deleteDynamics((BaseActivity) getActivity(), id, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity context, Object request, String tag) {
                // Removes the row by the position captured when the menu was opened.
                mAdapter.delete(position);
                MaleToast.showMessage(getActivity(), "删除成功");
                // Posts a DynamicEvent on the default EventBus so that subscribers elsewhere learn
                // that an item was deleted.
                EventBus.getDefault().post(new DynamicEvent());
            }

            @Override
            public void onFailure(BaseActivity context, String msg) {
                MaleToast.showMessage(getActivity(), msg);
            }

            @Override
            public void onException(BaseActivity context, Throwable t) {
                MaleToast.showMessage(getActivity(), "删除失败");
            }
        });
    }

    public void thumbup(String id) {
        DynamicsManager.thumbup((BaseActivity) getActivity(), mType, id, new HttpUiCallBack<String>() {
            @Override
            public void onSuccess(BaseActivity context, String request, String tag) {

            }

            @Override
            public void onFailure(BaseActivity context, String msg) {

            }

            @Override
            public void onException(BaseActivity context, Throwable t) {

            }
        });
    }

    public void sendGift(String id, final int number, final DynamicsItemBean dynamicsItemBean) {
        DynamicsManager.sendGifts((BaseActivity) getActivity(), id, number, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity context, Object request, String tag) {
                MaleToast.showMessage(getActivity(), "礼物赠送成功");
                if (mAdapter != null) {
                    // New count is the bean's reward count from when the gift was sent, plus
                    // number, applied to the row with the matching id. For example, 5 + 3 gives 8.
                    mAdapter.setGiftCount(number + dynamicsItemBean.getReward_count(), dynamicsItemBean.getId());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(BaseActivity context, String msg) {
                MaleToast.showMessage(getActivity(), msg);
            }

            @Override
            public void onException(BaseActivity context, Throwable t) {
                MaleToast.showMessage(getActivity(), "赠送失败，请重试");
            }
        });
    }

    private void focus(String id) {
        DynamicsManager.follow((BaseActivity) getActivity(), id, new HttpUiCallBack<FollowResultBean>() {
            @Override
            public void onSuccess(BaseActivity context, FollowResultBean request, String tag) {
                MaleToast.showMessage(getActivity(), "关注成功");
            }

            @Override
            public void onFailure(BaseActivity context, String msg) {
                MaleToast.showMessage(getActivity(), msg);
            }

            @Override
            public void onException(BaseActivity context, Throwable t) {
                MaleToast.showMessage(getActivity(), "关注失败");
            }
        });
    }

    public void setCityChoose(String city) {
        mPage = 1;
        getDynamicList(mType, 1);
    }

    /**
     * Requests page with size 10, which matches the % 10 check in onScroll. The callbacks compare
     * the final page parameter against mPage, so each reply knows which page it answers.
     */
    public void getDynamicList(int type, final int page) {
        DynamicsManager.getMyDynamicCityList((BaseActivity) getActivity(), type, page, 10, new HttpUiCallBack<DynamicsListBean>() {
            @Override
            public void onSuccess(BaseActivity context, DynamicsListBean request, String tag) {
                // A later-page reply that no longer matches the expected page is dropped.
                if (page != 1 && page != mPage) {
                    return;
                }
                // A page-1 reply replaces the content and resets the adapter's delete count to 0,
                // so the full-page check starts again from zero.
                if (page == 1) {
                    mImageList.clear();
                    mAdapter.setDeleteCount(0);
                }
                mImageList.addAll(request.getList());
                // Tests the whole list, so an empty later page on a non-empty list doesn't report
                // no data.
                if (mImageList.size() == 0) {
                    mListView.onNoDataLoaded();
                }
                mAdapter.notifyDataSetChanged();
                if (page == 1) {
                    mListView.setSelection(0);
                }
                // For example, an accepted page-3 reply sets mPage to 4 for the next load-more.
                mPage = page + 1;
                // The refresh indicator is stopped in every outcome, including load-more replies.
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(BaseActivity context, String msg) {
                MaleToast.showFailureMsg(getActivity(), msg);
                mListView.onNoDataLoaded();
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity context, Throwable t) {
                // Same cleanup as onFailure, but without a message to the user.
                mListView.onNoDataLoaded();
                mRefresh.setRefreshing(false);
            }
        });
    }

}
