/*
 * Same paged user list as GenderActiveFragment, but requested with a 1 where that fragment passes
 * 0, and able to restart for a new city. setCityChoose bumps mRequestGeneration, resets mPage to 1
 * and reloads. Each request captures the generation current when it was sent, and its callback
 * drops the response if a newer choice has happened since, so late pages for an old city never mix
 * into the new list. A page-1 response replaces the rows instead of appending, so reloads start
 * from an empty list.
 */
package com.cyvivex.hancciar.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.live.uikit.refresh.LoadMoreListView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.GenderUserAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.model.main.UserGenderListBean;
import com.cyvivex.hancciar.model.settings.UserInfoBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.List;

public class GenderCityFragment extends Fragment {

    private LoadMoreListView mListView;
    private GenderUserAdapter mAdapter;
    private int mPage = 1;
    private List<UserInfoBean> mGenderBeanList = new ArrayList<>();
    private boolean mPageLoad;
    /**
     * Counter bumped on each city change; only responses tagged with the current value are
     * applied.
     */
    private int mRequestGeneration;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gender_active, container, false);
        initView(view);
        mPage = 1;
        getGenderUserInfo(SPUtils.getString(getActivity(), "gender_city_id"), mPage);

        return view;
    }

    private void initView(View view) {
        mListView = view.findViewById(R.id.gender_active_list);
        mAdapter = new GenderUserAdapter(getActivity());
        mAdapter.setUserList(mGenderBeanList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnClickItemListener(new GenderUserAdapter.OnClickItemListener() {
            @Override
            public void onClickItemListener(UserInfoBean userInfoBean) {
                NimUIKit.startP2PSession(getActivity(), String.valueOf(userInfoBean.getUserid()));
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same next-page trigger as the active list: with 20 rows it fires once position
                // 19 or later is visible.
                if (mGenderBeanList.size() != 0 && !mPageLoad && mListView.getLastVisiblePosition() > mGenderBeanList.size() - 2) {
                    getGenderUserInfo(SPUtils.getString(getActivity(), "gender_city_id"), mPage);
                    mPageLoad = true;
                } else if (mListView.getLastVisiblePosition() <= mGenderBeanList.size() - 2) {
                    mPageLoad = false;
                }
            }
        });

    }

    /**
     * Called by the hosting activity with the id looked up for the picked city. Incrementing first
     * makes every request already in flight stale.
     */
    public void setCityChoose(String campareId) {
        mRequestGeneration++;
        mPage = 1;
        getGenderUserInfo(campareId, mPage);
    }

    /**
     * 性别列表信息获取
     */
    public void getGenderUserInfo(String city, final int page) {
        int sex;
        if (UserManager.getUserInfo().getGender() == 1) {
            sex = 2;
        } else {
            sex = 1;
        }

        // Example: a page-3 request leaves with generation 0, then a city pick moves the counter
        // to 1 and sends page 1; when page 3 returns, 0 != 1 and it is discarded.
        final int generation = mRequestGeneration;
        MainManager.getGenderUserList((BaseActivity) getActivity(), city, sex, 1, page, new HttpUiCallBack<UserGenderListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, UserGenderListBean bean, String message) {
                if (generation != mRequestGeneration) {
                    return;
                }
                // page is the value captured for this request, not mPage, so only the response to
                // a page-1 request clears the rows.
                if (page == 1) {
                    mGenderBeanList.clear();
                }
                mGenderBeanList.addAll(bean.getList().getList());
                //去重
                for (int i = 0; i < mGenderBeanList.size(); i++) {
                    // Keeps the first row for each user id, deleting later copies from the end
                    // toward i so indices still to be checked stay valid.
                    for (int j = mGenderBeanList.size() - 1; j > i; j--) {
                        if (mGenderBeanList.get(i).getUserid() == (mGenderBeanList.get(j).getUserid())) {
                            mGenderBeanList.remove(j);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Advances only for accepted responses, so a discarded stale page does not skip a
                // page for the new city.
                mPage++;
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
            }
        });
    }
}
