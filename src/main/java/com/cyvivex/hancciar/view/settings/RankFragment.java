/*
 * Shows a ranking screen with a three-slot podium for the top entries and a list for the rest,
 * which grows page by page as the user nears its end. A caller sets the ranking kind and range
 * with getType, then hands a first result list to notifyRankData, which splits it between the
 * podium and the list. Scrolling then starts one of four fetch methods, chosen by mRankType. Each
 * fetch appends its page to mRankDataList, which the adapter shares, and advances page. A
 * generation counter that getType bumps makes replies arriving after a switch be ignored.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.uikit.refresh.LoadMoreListView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.NewRankBean;
import com.cyvivex.hancciar.model.settings.RankAdapter;
import com.cyvivex.hancciar.model.settings.RankListBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends Fragment {

    private LoadMoreListView mRankListView;
    private RankAdapter mRankAdpter;
    /**
     * mRankType selects which fetch runs on scroll: 0 love, 1 wealth, 2 gift and 3 consumer, while
     * any other value fetches nothing. mRangeType is passed unchanged to every fetch.
     */
    private int mRankType, mRangeType;
    private SimpleDraweeView mFirstPhoto, mSecondPhoto, mThirdPhoto;
    private TextView mFirstName, mSecondName, mThirdName;
    private TextView mFirstCost, mSecondCost, mThirdCost;
    /**
     * User ids of the three podium entries. A value of 0 means the slot is empty, and taps on its
     * photo are ignored.
     */
    private int oneId, twoId, threeId;
    /**
     * Rows below the podium. The adapter holds this same list instance, so every change to it is
     * followed by notifyDataSetChanged.
     */
    private List<NewRankBean> mRankDataList = new ArrayList<>();
    /**
     * Last list given to notifyRankData. It is the caller's own list, so after that call it holds
     * only the rows past the podium.
     */
    List<NewRankBean> rankBeans = new ArrayList<>();
    /**
     * Latch set as soon as a page fetch is issued. It is cleared only when the user scrolls back
     * above the load threshold, so one approach to the end starts at most one fetch.
     */
    private boolean mPageLoad = false;
    /**
     * Next page number to request. getType resets it to 2 and each accepted reply adds one, so the
     * fetches here never ask for page 1.
     */
    private int page = 2;
    /**
     * Bumped on every rank type or range switch, so page responses for an earlier ranking are
     * dropped.
     */
    private int mRequestGen = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daka_rank, container, false);
        initView(view);
        return view;
    }

    /**
     * Looks up the podium and list views, attaches the adapter to mRankDataList and installs the
     * scroll and tap listeners. notifyRankData calls this adapter, so it depends on this having
     * run first.
     */
    private void initView(View view) {
        mRankListView = (LoadMoreListView) view.findViewById(R.id.daka_rank_list_view);
        mFirstPhoto = (SimpleDraweeView) view.findViewById(R.id.daka_rank_first_photo);
        mSecondPhoto = (SimpleDraweeView) view.findViewById(R.id.daka_rank_second_photo);
        mThirdPhoto = (SimpleDraweeView) view.findViewById(R.id.daka_rank_third_photo);
        mFirstName = (TextView) view.findViewById(R.id.daka_rank_first_name);
        mSecondName = (TextView) view.findViewById(R.id.daka_rank_second_name);
        mThirdName = (TextView) view.findViewById(R.id.daka_rank_third_name);
        mFirstCost = (TextView) view.findViewById(R.id.daka_rank_first_cost);
        mSecondCost = (TextView) view.findViewById(R.id.daka_rank_second_cost);
        mThirdCost = (TextView) view.findViewById(R.id.daka_rank_third_cost);
        mRankAdpter = new RankAdapter(getActivity());
        mRankAdpter.setRankBeans(mRankDataList);
        mRankListView.setAdapter(mRankAdpter);
        mRankListView.dimissEmptyView();
        mRankListView.colorLoadMoreViewByResId(R.drawable.shape_dake_rank_header);
        mRankListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The podium holds three entries, so adding 3 makes lastPosition the total number
                // of ranked entries received so far.
                int lastPosition = mRankDataList.size() + 3;       //如果当前所剩数据可以显示10个item，然后返回更多
                int postionItem = mRankListView.getLastVisiblePosition() + 3;
                // A fetch starts only when that total is a multiple of 10, that is, when every
                // page so far came back full, and the last visible row is near the end. For
                // example, 17 list rows give lastPosition 20, and the fetch fires once
                // getLastVisiblePosition() reaches 16, since 16 + 3 = 19 > 18.
                if (lastPosition != 0 && lastPosition % 10 == 0 && !mPageLoad && postionItem > lastPosition - 2) {
                    if (mRankType == 0) {
                        getLoveRank();
                    } else if (mRankType == 1) {
                        getWealthRank();
                    } else if (mRankType == 2) {
                        getGiftRank();
                    } else if (mRankType == 3) {
                        getConsumerRank();
                    }

                    // The latch is set when the fetch is issued, not when its reply arrives. A
                    // fetch that fails therefore leaves it set until the user scrolls back up.
                    mPageLoad = true;
                } else if (postionItem <= lastPosition - 2) {
                    mPageLoad = false;
                }
            }
        });

        mFirstPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on an empty slot does nothing. Otherwise the slot's user id is passed to
                // MainPageActivity as the userId extra, and the other two photos work the same
                // way.
                if (oneId != 0) {
                    Intent intent = new Intent(getActivity(), MainPageActivity.class);
                    intent.putExtra("userId", oneId);
                    getActivity().startActivity(intent);
                }
            }
        });

        mSecondPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (twoId != 0) {
                    Intent intent = new Intent(getActivity(), MainPageActivity.class);
                    intent.putExtra("userId", twoId);
                    getActivity().startActivity(intent);
                }
            }
        });

        mThirdPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (threeId != 0) {
                    Intent intent = new Intent(getActivity(), MainPageActivity.class);
                    intent.putExtra("userId", threeId);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills the podium from the first three entries of datas, or fewer if it is shorter, and
     * replaces the list rows with the rest. The podium entries are removed from datas itself, so
     * the caller's list is changed. For example, 5 entries put entries 0 to 2 on the podium and
     * entries 3 and 4 in the list. An empty list changes nothing, so the previous podium and rows
     * stay on screen.
     */
    public void notifyRankData(List<NewRankBean> datas) {
        rankBeans = datas;
        if (datas.size() == 1) {
            NewRankBean one = datas.get(0);
            mFirstName.setText(one.getNickname());
            setTextMoney(mFirstCost, one.getGap());
            mFirstPhoto.setImageURI("http://asset.example/" + one.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            // Unused slots hide their name and cost and get an empty image URI. Their ids are set
            // to 0 below, so taps on them are ignored.
            mSecondName.setVisibility(View.GONE);
            mSecondCost.setVisibility(View.GONE);
            mSecondPhoto.setImageURI("");
            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");
            oneId = one.getUser_id();
            twoId = 0;
            threeId = 0;
            // Each removal at index 0 shifts the remaining entries down, so this loop drops
            // exactly the entries shown on the podium.
            for (int i = 0; i < 1; i++) {
                datas.remove(0);
            }
            mRankDataList.clear();
            mRankDataList.addAll(datas);
            mRankAdpter.notifyDataSetChanged();
        } else if (datas.size() == 2) {
            NewRankBean one = datas.get(0);
            mFirstName.setText(one.getNickname());
            setTextMoney(mFirstCost, one.getGap());
            mFirstPhoto.setImageURI("http://asset.example/" + one.getAvatar());
            NewRankBean two = datas.get(1);
            mSecondName.setText(two.getNickname());
            setTextMoney(mSecondCost, two.getGap());
            mSecondPhoto.setImageURI("http://asset.example/" + two.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);
            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");
            oneId = one.getUser_id();
            twoId = two.getUser_id();
            threeId = 0;
            for (int i = 0; i < 2; i++) {
                datas.remove(0);
            }
            mRankDataList.clear();
            mRankDataList.addAll(datas);
            mRankAdpter.notifyDataSetChanged();
        } else if (datas.size() == 3) {
            NewRankBean one = datas.get(0);
            mFirstName.setText(one.getNickname());
            setTextMoney(mFirstCost, one.getGap());
            mFirstPhoto.setImageURI("http://asset.example/" + one.getAvatar());
            NewRankBean two = datas.get(1);
            mSecondName.setText(two.getNickname());
            setTextMoney(mSecondCost, two.getGap());
            mSecondPhoto.setImageURI("http://asset.example/" + two.getAvatar());
            NewRankBean three = datas.get(2);
            mThirdName.setText(three.getNickname());
            setTextMoney(mThirdCost, three.getGap());
            mThirdPhoto.setImageURI("http://asset.example/" + three.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);
            mThirdName.setVisibility(View.VISIBLE);
            mThirdCost.setVisibility(View.VISIBLE);
            mThirdPhoto.setVisibility(View.VISIBLE);
            oneId = one.getUser_id();
            twoId = two.getUser_id();
            threeId = three.getUser_id();
            for (int i = 0; i < 3; i++) {
                datas.remove(0);
            }
            mRankDataList.clear();
            mRankDataList.addAll(datas);
            mRankAdpter.notifyDataSetChanged();
        } else if (datas.size() > 3) {
            NewRankBean one = datas.get(0);
            mFirstName.setText(one.getNickname());
            setTextMoney(mFirstCost, one.getGap());
            mFirstPhoto.setImageURI("http://asset.example/" + one.getAvatar());
            NewRankBean two = datas.get(1);
            mSecondName.setText(two.getNickname());
            setTextMoney(mSecondCost, two.getGap());
            mSecondPhoto.setImageURI("http://asset.example/" + two.getAvatar());
            NewRankBean three = datas.get(2);
            mThirdName.setText(three.getNickname());
            setTextMoney(mThirdCost, three.getGap());
            mThirdPhoto.setImageURI("http://asset.example/" + three.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);
            mThirdName.setVisibility(View.VISIBLE);
            mThirdCost.setVisibility(View.VISIBLE);
            mThirdPhoto.setVisibility(View.VISIBLE);
            oneId = one.getUser_id();
            twoId = two.getUser_id();
            threeId = three.getUser_id();
            for (int i = 0; i < 3; i++) {
                datas.remove(0);
            }
            mRankDataList.clear();
            mRankDataList.addAll(datas);
            mRankAdpter.notifyDataSetChanged();
        }
    }

    /**
     * Switches the ranking kind and range and resets paging, so the next scroll fetch asks for
     * page 2. It neither clears the rows on screen nor fetches anything itself, so the old rows
     * stay until notifyRankData replaces them.
     */
    public void getType(int type, int rangeType) {
        mRankType = type;
        mRangeType = rangeType;
        mPageLoad = false;
        page = 2;
        // Any reply still in flight now carries an older generation and will be dropped.
        mRequestGen++;
    }

    private void setTextMoney(TextView view, String util) {
        view.setText(util);
    }

    /**
     * Fetches the next page of the type 3 ranking through SettingManager.rankWealth. getActivity()
     * is cast to BaseActivity, so the host activity has to be one.
     */
    public void getConsumerRank(){
        // Captures the generation at request time. A getType call made before the reply arrives
        // makes the two values differ.
        final int gen = mRequestGen;
        SettingManager.rankWealth((BaseActivity)getActivity(), mRangeType, page, new HttpUiCallBack<RankListBean>(){
            @Override
            public void onSuccess(BaseActivity activity, RankListBean rankListBean, String msg) {
                if (gen != mRequestGen) {
                    return;
                }
                // New rows are appended after the existing ones. page advances only on an accepted
                // reply, so a failed or dropped fetch is retried with the same page number.
                List<NewRankBean> nList = rankListBean.getList();
                mRankDataList.addAll(nList);
                mRankAdpter.notifyDataSetChanged();
                page++;
            }

            // Errors are ignored: no rows are added and page stays the same.
            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }
        });
    }

    /**
     * Fetches the type 0 ranking through SettingManager.rankLove, with the same generation check
     * and paging as getConsumerRank.
     */
    public void getLoveRank(){
        final int gen = mRequestGen;
        SettingManager.rankLove((BaseActivity)getActivity(), mRangeType, page, new HttpUiCallBack<RankListBean>(){
            @Override
            public void onSuccess(BaseActivity activity, RankListBean rankListBean, String msg) {
                if (gen != mRequestGen) {
                    return;
                }
                List<NewRankBean> nList = rankListBean.getList();
                mRankDataList.addAll(nList);
                mRankAdpter.notifyDataSetChanged();
                page++;
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }
        });
    }

    /**
     * Fetches the type 1 ranking through SettingManager.rankRich, with the same flow as the other
     * fetches.
     */
    public void getWealthRank(){
        final int gen = mRequestGen;
        SettingManager.rankRich((BaseActivity)getActivity(), mRangeType, page, new HttpUiCallBack<RankListBean>(){
            @Override
            public void onSuccess(BaseActivity activity, RankListBean rankListBean, String msg) {
                if (gen != mRequestGen) {
                    return;
                }
                List<NewRankBean> nList = rankListBean.getList();
                mRankDataList.addAll(nList);
                mRankAdpter.notifyDataSetChanged();
                page++;
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }
        });
    }

    /**
     * Fetches the type 2 ranking through SettingManager.rankGift, with the same flow as the other
     * fetches.
     */
    public void getGiftRank(){
        final int gen = mRequestGen;
        SettingManager.rankGift((BaseActivity)getActivity(), mRangeType, page, new HttpUiCallBack<RankListBean>(){
            @Override
            public void onSuccess(BaseActivity activity, RankListBean rankListBean, String msg) {
                if (gen != mRequestGen) {
                    return;
                }
                List<NewRankBean> nList = rankListBean.getList();
                mRankDataList.addAll(nList);
                mRankAdpter.notifyDataSetChanged();
                page++;
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }
        });
    }
}
