/*
 * Shows one user's dynamics in a pull-to-refresh RecyclerView and handles the delete, menu and
 * like taps on each row. onCreateView reads the user id from the arguments and loads page 1. Each
 * load callback writes into the shared list field and hands it to the adapter, clearing it first
 * only when the page passed is 1. Delete, follow and like call DynamicsManager with the host
 * activity cast to BaseActivity, so the fragment must sit in a BaseActivity. A successful delete
 * removes the row by its adapter position and posts a DynamicEvent on the default EventBus.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.dialog.BottomSelectiveDialog;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager;
import com.cyvivex.hancciar.controller.eventBus.DynamicEvent;
import com.cyvivex.hancciar.controller.main.adapter.SettingDynamicAdapter;
import com.cyvivex.hancciar.model.dynamics.DynamicsItemBean;
import com.cyvivex.hancciar.model.dynamics.DynamicsListBean;
import com.cyvivex.hancciar.model.main.FollowResultBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.ComplaintActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SettingDynamicFragment extends Fragment{

    /**
     * Argument key under which the creator passes the user id whose dynamics are listed.
     */
    public static final String ARG_PARAM1 = "ARG_PARAM1";

    /**
     * Null when no arguments were set; it is passed unchanged to the list request.
     */
    private String userId;

    private SwipeRefreshLayout mRefresh;
    private RecyclerView mListView;
    private SettingDynamicAdapter mAdapter;
    private BaseMessageDialog mDelDialog;
    private BottomSelectiveDialog mSelectiveDialog;
    /**
     * Next page number: set back to 1 on pull-to-refresh and raised by one after each successful
     * load.
     */
    private int mPage = 1;
    private boolean mPageLoad;
    private int mItemCount;
    /**
     * Backing list shared by every callback; the adapter is only ever filled from it, so its
     * indices are used as adapter positions when a row is deleted.
     */
    private List<DynamicsItemBean> list=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_luck_list, container, false);
        initView(view);

        // Read before the first request below, because getDynamicList sends userId.
        if (getArguments() != null) {
            userId = getArguments().getString(ARG_PARAM1);
        }
        // Page 1 makes the success callback clear the list before adding rows.
        getDynamicList(1);
        return view;
    }

    private void initView(View view) {
        mListView = view.findViewById(R.id.luck_list);
        mRefresh = view.findViewById(R.id.luck_refresh);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mListView.setLayoutManager(llm);
        mAdapter = new SettingDynamicAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the success callback replace the old rows instead of
                // appending to them.
                mPage = 1;
                getDynamicList(mPage);
            }
        });


        //监听事件
        mAdapter.addChildClickViewIds(R.id.dynamic_list_del, R.id.dynamic_list_menu, R.id.likeImageView);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                // The item is fetched once and captured by the dialog and menu listeners below, so
                // their later clicks act on this row.
                final DynamicsItemBean bean = (DynamicsItemBean) adapter.getItem(position);
                switch (view.getId()) {

                    case R.id.dynamic_list_del:
                        //删除动态（每次重建，使确认按钮对应当前点击的条目）
                        mDelDialog = new BaseMessageDialog.Builder(getActivity())
                                .setMessage("是否删除动态？")
                                .setNegative("取消")
                                .setNegativeButtonListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mDelDialog.dismiss();
                                    }
                                })
                                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The position was captured at tap time; on success the
                                        // row at that index is removed from list.
                                        deleteDynamics(bean.getId(), position);
                                        mDelDialog.dismiss();
                                    }
                                })
                                .build();
                        mDelDialog.show();
                        break;

                    // The menu is rebuilt on each tap: the follow button is added only when the
                    // item's is_follow is 0, while the report button is always added.
                    case R.id.dynamic_list_menu:
                        mSelectiveDialog = new BottomSelectiveDialog(getActivity(), R.style.SelectiveDialog);
                        if (bean.getIs_follow() == 0) {
                            mSelectiveDialog.addSelectButton("关注", new BottomSelectiveDialog.OnButtonSelectListener() {
                                @Override
                                public void onClicked(View view, int postion) {
                                    mSelectiveDialog.dismiss();
                                    focus(bean.getUser_id());
                                }
                            });
                        }
                        mSelectiveDialog.addSelectButton("举报", new BottomSelectiveDialog.OnButtonSelectListener() {
                            @Override
                            public void onClicked(View view, int postion) {
                                mSelectiveDialog.dismiss();
                                Intent intent = new Intent(getActivity(), ComplaintActivity.class);
                                // The reported user's id and a type value go to ComplaintActivity
                                // as extras.
                                intent.putExtra("uid", bean.getUser_id());
                                intent.putExtra("type", 3);
                                startActivity(intent);
                            }
                        });
                        mSelectiveDialog.show();
                        break;
                    case R.id.likeImageView:
                        likeFeed(bean);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Follows the given user; each outcome only shows a toast, and the item's is_follow value is
     * not changed here.
     */
    private void focus(String uid) {
        DynamicsManager.follow((BaseActivity) getActivity(), uid, new HttpUiCallBack<FollowResultBean>() {
            @Override
            public void onSuccess(BaseActivity activity, FollowResultBean object, String message) {
                MaleToast.showMessage(getActivity(), "关注成功");
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(getActivity(), message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable ex) {
                MaleToast.showMessage(getActivity(), "关注失败");
            }
        });
    }

    /**
     * Requests the dynamics for userId; the page argument only decides whether the list is cleared
     * first. Example: with 10 rows shown and a response of 8, page 1 leaves 8 rows and page 2
     * leaves 18.
     */
    public void getDynamicList(final int page) {
        DynamicsManager.getUserDynamicList((BaseActivity) getActivity(), userId,new HttpUiCallBack<DynamicsListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, DynamicsListBean object, String message) {
                if (page == 1) {
                    list.clear();
                }
                list.addAll(object.getList());
                mAdapter.setList(list);
                mPage++;
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showFailureMsg(getActivity(), message);
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity activity, Throwable ex) {
                // Each outcome, including an exception, stops the refresh spinner so it does not
                // keep running.
                mRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Toggles the like on one item: sends true when is_like is 0 and false for any other value,
     * and changes the local bean only after the server succeeds.
     */
    public void likeFeed(final DynamicsItemBean bean) {
        boolean dothumb;
        if (bean.getIs_like() == 0){
            dothumb = true;
        }else {
            dothumb = false;
        }
        DynamicsManager.likeDynamic((BaseActivity) getActivity(), bean.getId(), dothumb, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object object, String message) {
                // 1 minus is_like flips 0 to 1 and 1 to 0; example: is_like 0 with like_count 5
                // becomes 1 and 6, and a second tap gives 0 and 5.
                bean.setIs_like(1-bean.getIs_like());
                if (bean.getIs_like()==1) {
                    bean.setLike_count(bean.getLike_count()+1);
                }else {
                    bean.setLike_count(bean.getLike_count()-1);
                }

                // All rows are redrawn because the bean was changed in place rather than replaced
                // in list.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(getActivity(), message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable ex) {
                MaleToast.showMessage(getActivity(), "操作失败");
            }
        });
    }

    /**
     * Deletes a dynamic on the server; only on success is the row at index dropped from list.
     */
    private void deleteDynamics(String id, final int index) {
        DynamicsManager.deleteDynamics((BaseActivity) getActivity(), id, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object object, String message) {
                list.remove(index);
                mAdapter.setList(list);
                MaleToast.showMessage(getActivity(), "删除成功");
                // Tells EventBus subscribers that the dynamics changed; the event carries no data.
                EventBus.getDefault().post(new DynamicEvent());
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(getActivity(), message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable ex) {
                MaleToast.showMessage(getActivity(), "删除失败");
            }
        });
    }
}
