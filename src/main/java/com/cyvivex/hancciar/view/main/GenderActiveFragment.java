/*
 * Shows a paged list of users fetched through MainManager.getGenderUserList, asking for sex 2 when
 * the signed-in user's gender is 1 and sex 1 otherwise, with both calls here reading the city id
 * from the "gender_city_id" preference. Each successful response is appended to mGenderBeanList,
 * users with the same id are collapsed to one row, the adapter sharing that list is refreshed and
 * mPage advances. A scroll listener requests the next page near the bottom, and mPageLoad stops
 * one gesture from firing many requests. Tapping a row opens a peer-to-peer chat with that user.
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

public class GenderActiveFragment extends Fragment {

    private LoadMoreListView mListView;
    private GenderUserAdapter mAdapter;
    /**
     * Next page to request; starts at 1 and only advances in onSuccess, so a page that fails is
     * asked for again on the next trigger.
     */
    private int mPage = 1;
    private List<UserInfoBean> mGenderBeanList = new ArrayList<>();
    /**
     * True from the moment a next-page request is issued until the user scrolls back above the
     * last two rows.
     */
    private boolean mPageLoad;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gender_active, container, false);
        initView(view);
        // Fields outlive the view when the fragment's view is recreated, so the list and page are
        // reset here to avoid appending page 1 a second time.
        mGenderBeanList.clear();
        mPage = 1;
        getGenderUserInfo(SPUtils.getString(getActivity(), "gender_city_id"), mPage);
        return view;
    }

    private void initView(View view) {
        mListView = view.findViewById(R.id.gender_active_list);
        mAdapter = new GenderUserAdapter(getActivity());
        // The adapter holds this same list object, so later addAll and remove calls only need
        // notifyDataSetChanged.
        mAdapter.setUserList(mGenderBeanList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnClickItemListener(new GenderUserAdapter.OnClickItemListener() {
            @Override
            public void onClickItemListener(UserInfoBean infoBean) {
                NimUIKit.startP2PSession(getActivity(), String.valueOf(infoBean.getUserid()));
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible position passes size - 2: with 20 rows, once
                // position 19 or later is visible. The empty-list check stops scrolling from
                // requesting before page 1 has arrived.
                if (mGenderBeanList.size() != 0 && !mPageLoad && mListView.getLastVisiblePosition() > mGenderBeanList.size() - 2) {
                    getGenderUserInfo(SPUtils.getString(getActivity(), "gender_city_id"), mPage);
                    mPageLoad = true;
                } else if (mListView.getLastVisiblePosition() <= mGenderBeanList.size() - 2) {
                    // Paging is re-armed only once the user is back above the threshold.
                    mPageLoad = false;
                }
            }
        });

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
        MainManager.getGenderUserList((BaseActivity) getActivity(), city, sex, 0, page, new HttpUiCallBack<UserGenderListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, UserGenderListBean bean, String message) {
                mGenderBeanList.addAll(bean.getList().getList());
                //去重
                for (int i = 0; i < mGenderBeanList.size(); i++) {
                    // Deletes later copies of row i's user id, walking j downward so a removal
                    // never shifts an index still to be visited; first occurrences win. Ids
                    // [5,7,5,9,7] become [5,7,9,7] after i=0 and [5,7,9] after i=1.
                    for (int j = mGenderBeanList.size() - 1; j > i; j--) {
                        if (mGenderBeanList.get(i).getUserid() == (mGenderBeanList.get(j).getUserid())) {
                            mGenderBeanList.remove(j);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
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
