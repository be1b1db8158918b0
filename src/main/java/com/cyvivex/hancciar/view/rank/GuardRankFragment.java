/*
 * Shows a paged guard ranking with four period tabs, a header for the top three entries and a list
 * for the rest. Tapping a tab restyles the tabs, sets mPage and mType, and requests page 1 through
 * SettingManager.rankGuard. For page 1 the callback passes the result to notifyRankData, which
 * fills the header and moves the remainder into the list; later pages are appended to the list.
 * The scroll listener requests the next page near the list's end and allows pull-to-refresh only
 * at the top, and it shares mPage, mType and mPageLoad with the request callback. Tapping a header
 * photo opens MainPageActivity for that slot's user id, and three SVGA animations play in the
 * header.
 */
package com.cyvivex.hancciar.view.rank;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.uikit.refresh.LoadMoreListView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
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

/**
 * The fragment is the click listener for the four tabs and the three header photos, and onClick
 * tells them apart by view identity.
 */
public class GuardRankFragment extends Fragment implements View.OnClickListener {

    private LoadMoreListView mRankListView;
    private RankAdapter mRankAdpter;
    /**
     * Holds the rows below the top three. It is handed to the adapter in initView, and every
     * change to it is followed by notifyDataSetChanged so the list redraws.
     */
    private List<NewRankBean> mRankDataList = new ArrayList<NewRankBean>();
    private SimpleDraweeView mFirstPhoto;
    private SimpleDraweeView mSecondPhoto;
    private SimpleDraweeView mThirdPhoto;
    private TextView mFirstName;
    private TextView mSecondName;
    private TextView mThirdName;
    private TextView mFirstCost;
    private TextView mSecondCost;
    private TextView mThirdCost;
    private SwipeRefreshLayout mChannelRefresh;
    private TextView mWeeklyView;
    private TextView mDaylyView;
    private TextView mMonthlyView;
    private TextView mTotalView;
    /**
     * These are the user ids behind the three header photos. A value of 0 marks an empty slot, and
     * onClick then opens nothing for that photo.
     */
    private int oneId;
    private int twoId;
    private int threeId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before chooseDayData, because the tab views, adapter and refresh
        // layout it finds are used by the tab styling and by the request callback.
        View mFragmentView = inflater.inflate(R.layout.fragment_charm_rank, container, false);
        initView(mFragmentView);
        mPage = 1;
        // The day tab is the first selection, so the first request uses type 4 rather than the
        // field default of 1.
        chooseDayData();
        initSvga(mFragmentView);
        return mFragmentView;
    }

    private void initView(View root) {
        mRankListView = (LoadMoreListView) root.findViewById(R.id.daka_rank_list_view);
        mFirstPhoto = (SimpleDraweeView) root.findViewById(R.id.daka_rank_first_photo);
        mSecondPhoto = (SimpleDraweeView) root.findViewById(R.id.daka_rank_second_photo);
        mThirdPhoto = (SimpleDraweeView) root.findViewById(R.id.daka_rank_third_photo);
        mFirstName = (TextView) root.findViewById(R.id.daka_rank_first_name);
        mSecondName = (TextView) root.findViewById(R.id.daka_rank_second_name);
        mThirdName = (TextView) root.findViewById(R.id.daka_rank_third_name);
        mFirstCost = (TextView) root.findViewById(R.id.daka_rank_first_cost);
        mSecondCost = (TextView) root.findViewById(R.id.daka_rank_second_cost);
        mThirdCost = (TextView) root.findViewById(R.id.daka_rank_third_cost);
        mChannelRefresh = root.findViewById(R.id.channel_refresh);
        mWeeklyView = (TextView) root.findViewById(R.id.daka_rank_header_week);
        mDaylyView = (TextView) root.findViewById(R.id.daka_rank_header_day);
        mMonthlyView = (TextView) root.findViewById(R.id.daka_rank_header_month);
        mTotalView = (TextView) root.findViewById(R.id.daka_rank_header_total);

        // The adapter is bound to mRankDataList once here, and later updates change that list in
        // place.
        mRankAdpter = new RankAdapter(getActivity());
        mRankAdpter.setRankBeans(mRankDataList);
        mRankListView.setAdapter(mRankAdpter);

        mRankListView.colorLoadMoreViewByResId(R.drawable.shape_dake_rank_header);

        mRankListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // The list counts as at the top only when position 0 is the first visible row and
                // that row's top edge sits at offset 0. A list with no children stays false.
                boolean onTop = false;
                if (mRankListView != null && mRankListView.getChildCount() > 0) {
                    boolean isTopOfTheList = mRankListView.getFirstVisiblePosition() == 0;
                    boolean isTopReached = mRankListView.getChildAt(0).getTop() == 0;

                    if (isTopReached && isTopOfTheList) {
                        onTop = true;
                    }
                }

                // A swipe down triggers a refresh only when the list is scrolled fully to the top,
                // not partway through the list.
                mChannelRefresh.setEnabled(onTop);
                // the top three entries are shown in the header, not in the list
                int totalItemCount = mRankDataList.size() + 3;
                // Both counts add 3 so they include the header entries. With 7 list rows the total
                // is 10, and a last visible position of 6 gives 9.
                int lastViewCount = mRankListView.getLastVisiblePosition() + 3;

                // The next page is requested only when the total is a multiple of 10, no load is
                // pending, and the last visible count passes total minus 2. For example, with a
                // total of 10 the request fires once lastViewCount reaches 9, since 9 > 8. If the
                // total is not a multiple of 10, no further page is requested.
                if (totalItemCount != 0 && (totalItemCount % 10 == 0) && (!mPageLoad) && (lastViewCount > totalItemCount - 2)) {
                    getLoveRank(mPage, mType);
                    mPageLoad = true;
                } else {
                    // The guard is cleared once the view is back above the threshold. After an
                    // appended page raises the total from 10 to 20, a lastViewCount of 9 is at
                    // most 18, so the next scroll event re-arms loading.
                    if (lastViewCount <= totalItemCount - 2) {
                        mPageLoad = false;
                    }
                }

            }
        });

        mFirstPhoto.setOnClickListener(this);
        mSecondPhoto.setOnClickListener(this);
        mThirdPhoto.setOnClickListener(this);

        mWeeklyView.setOnClickListener(this);
        mDaylyView.setOnClickListener(this);
        mMonthlyView.setOnClickListener(this);
        mTotalView.setOnClickListener(this);

        mChannelRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 for the current tab, so the callback replaces the
                // header and list instead of appending.
                mPage = 1;
                getLoveRank(mPage, mType);
            }
        });

    }

    private void initSvga(View root) {
        final SVGAImageView svga1 = (SVGAImageView) root.findViewById(R.id.svga1);
        final SVGAImageView svga2 = (SVGAImageView) root.findViewById(R.id.svga2);
        final SVGAImageView svga3 = (SVGAImageView) root.findViewById(R.id.svga3);

        // Each animation has its own parser and callback. On success the parsed entity is wrapped
        // in a drawable and started in the matching view.
        SVGAParser parser = new SVGAParser(getContext());
        parser.parse("svga/hg1.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                final SVGADrawable drawable = new SVGADrawable(videoItem);
                svga1.setImageDrawable(drawable);
                svga1.startAnimation();
            }

            // Errors are ignored, so a failed parse leaves that view without an animation.
            @Override
            public void onError() {

            }
        });

        SVGAParser parser1 = new SVGAParser(getContext());
        parser1.parse("svga/hg2.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                final SVGADrawable drawable = new SVGADrawable(videoItem);
                svga2.setImageDrawable(drawable);
                svga2.startAnimation();
            }

            @Override
            public void onError() {

            }
        });

        SVGAParser parser2 = new SVGAParser(getContext());
        parser2.parse("svga/hg3.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                final SVGADrawable drawable = new SVGADrawable(videoItem);
                svga3.setImageDrawable(drawable);
                svga3.startAnimation();
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * The week tab gets a plain white background, and the other tabs are cleared and given white
     * text.
     */
    private void chooseWeekData() {
        mDaylyView.setBackgroundResource(android.R.color.transparent);
        mMonthlyView.setBackgroundResource(android.R.color.transparent);
        mTotalView.setBackgroundResource(android.R.color.transparent);
        mWeeklyView.setBackgroundResource(android.R.color.white);
        mMonthlyView.setTextColor(getResources().getColor(android.R.color.white));
        mTotalView.setTextColor(getResources().getColor(android.R.color.white));
        mDaylyView.setTextColor(getResources().getColor(android.R.color.white));
        mWeeklyView.setTextColor(getResources().getColor(R.color.yellow_ffd33e));
        // mPage and mType are set before the request, because onSuccess drops any response whose
        // type no longer equals mType.
        mPage = 1;
        mType = 1;
        getLoveRank(1, 1);
    }

    /**
     * The day tab uses the left-rounded shape, and its type code is 4.
     */
    private void chooseDayData() {
        mWeeklyView.setBackgroundResource(android.R.color.transparent);
        mMonthlyView.setBackgroundResource(android.R.color.transparent);
        mTotalView.setBackgroundResource(android.R.color.transparent);
        mDaylyView.setBackgroundResource(R.drawable.shape_rank_left);
        mMonthlyView.setTextColor(getResources().getColor(android.R.color.white));
        mTotalView.setTextColor(getResources().getColor(android.R.color.white));
        mWeeklyView.setTextColor(getResources().getColor(android.R.color.white));
        mDaylyView.setTextColor(getResources().getColor(R.color.yellow_ffd33e));
        mPage = 1;
        mType = 4;
        getLoveRank(1, 4);
    }

    /**
     * The month tab uses the right-rounded shape, and its type code is 2.
     */
    private void chooseMonthData() {
        mDaylyView.setBackgroundResource(android.R.color.transparent);
        mWeeklyView.setBackgroundResource(android.R.color.transparent);
        mTotalView.setBackgroundResource(android.R.color.transparent);
        mMonthlyView.setBackgroundResource(R.drawable.shape_rank_right);
        mWeeklyView.setTextColor(getResources().getColor(android.R.color.white));
        mTotalView.setTextColor(getResources().getColor(android.R.color.white));
        mDaylyView.setTextColor(getResources().getColor(android.R.color.white));
        mMonthlyView.setTextColor(getResources().getColor(R.color.yellow_ffd33e));
        mPage = 1;
        mType = 2;
        getLoveRank(1, 2);
    }

    /**
     * The total tab also uses the right-rounded shape, and its type code is 3.
     */
    private void chooseTotalData() {
        mDaylyView.setBackgroundResource(android.R.color.transparent);
        mWeeklyView.setBackgroundResource(android.R.color.transparent);
        mMonthlyView.setBackgroundResource(android.R.color.transparent);
        mTotalView.setBackgroundResource(R.drawable.shape_rank_right);
        mWeeklyView.setTextColor(getResources().getColor(android.R.color.white));
        mMonthlyView.setTextColor(getResources().getColor(android.R.color.white));
        mDaylyView.setTextColor(getResources().getColor(android.R.color.white));
        mTotalView.setTextColor(getResources().getColor(R.color.yellow_ffd33e));
        mPage = 1;
        mType = 3;
        getLoveRank(1, 3);
    }

    /**
     * This is the next page to request. Tabs and refresh reset it to 1, and each successful
     * response increments it.
     */
    private int mPage = 1;
    /**
     * This holds the selected tab's type code: 4 for day, 1 for week, 2 for month and 3 for total.
     */
    private int mType = 1;
    /**
     * This field keeps the list last passed to notifyRankData, which holds only the entries beyond
     * the header after that method runs.
     */
    List<NewRankBean> rankBeans = new ArrayList<NewRankBean>();

    /**
     * The host activity must be a BaseActivity, because getActivity() is cast to that type here.
     * The page and type are captured, so the callback can tell which request it answers.
     */
    public void getLoveRank(final int page, final int type) {
        SettingManager.rankGuard((BaseActivity) getActivity(), type, page, new HttpUiCallBack<RankListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, RankListBean data, String msg) {
                // A response for a tab that is no longer selected is ignored.
                if (type != mType) {
                    return;
                }
                // A page-1 response replaces both the header and the list. Any later page is
                // appended only to the list, because the header already holds the first three
                // entries.
                if (page == 1) {
                    notifyRankData(data.getList());
                } else {
                    mRankDataList.addAll(data.getList());
                    mRankAdpter.notifyDataSetChanged();
                }
                // This runs after page 1 as well, so after the first response mPage is 2 and the
                // next scroll request asks for page 2.
                mPage++;
                // The refresh spinner is stopped on success, failure and exception alike. A
                // response for a tab that is no longer selected returns before this line and
                // leaves the spinner as it is.
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                mChannelRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * The header is filled from the first up to three entries, their user ids are stored for photo
     * clicks, and the remaining entries become the list. The list passed in is modified: its
     * header entries are removed from it.
     */
    public void notifyRankData(List<NewRankBean> rankBeans) {
        this.rankBeans = rankBeans;

        // The branches cover sizes 1, 2, 3, more than 3, and otherwise 0. Each slot without an
        // entry has its name and cost hidden, its image cleared and its id set to 0.
        if (rankBeans.size() == 1) {
            NewRankBean newRankBean = rankBeans.get(0);
            mFirstName.setText(newRankBean.getNickname());
            setTextMoney(mFirstCost, newRankBean.getGap());
            mFirstPhoto.setImageURI("http://asset.example/" + newRankBean.getAvatar());
            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);

            mSecondName.setVisibility(View.GONE);
            mSecondCost.setVisibility(View.GONE);
            // Unused photo slots are cleared by setting an empty image URI. Their visibility is
            // left unchanged.
            mSecondPhoto.setImageURI("");

            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");

            oneId = newRankBean.getUser_id();
            twoId = 0;
            threeId = 0;

            // The header entries are removed from the front of the passed list, so only entries
            // below the top slots go into mRankDataList.
            for (int b = 0; b < 1; b++) {
                rankBeans.remove(0);
            }
            // In this case the list ends up empty, because the single entry is shown in the
            // header.
            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        } else if (rankBeans.size() == 2) {
            NewRankBean newRankBean = rankBeans.get(0);
            mFirstName.setText(newRankBean.getNickname());
            setTextMoney(mFirstCost, newRankBean.getGap());
            mFirstPhoto.setImageURI("http://asset.example/" + newRankBean.getAvatar());
            NewRankBean newRankBean1 = rankBeans.get(1);
            mSecondName.setText(newRankBean1.getNickname());
            setTextMoney(mSecondCost, newRankBean1.getGap());
            mSecondPhoto.setImageURI("http://asset.example/" + newRankBean1.getAvatar());
            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);

            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");

            oneId = newRankBean.getUser_id();
            twoId = newRankBean1.getUser_id();
            threeId = 0;

            for (int b = 0; b < 2; b++) {
                rankBeans.remove(0);
            }

            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        } else if (rankBeans.size() == 3) {
            NewRankBean newRankBean = rankBeans.get(0);
            mFirstName.setText(newRankBean.getNickname());
            setTextMoney(mFirstCost, newRankBean.getGap());
            mFirstPhoto.setImageURI("http://asset.example/" + newRankBean.getAvatar());
            NewRankBean newRankBean1 = rankBeans.get(1);
            mSecondName.setText(newRankBean1.getNickname());
            setTextMoney(mSecondCost, newRankBean1.getGap());
            mSecondPhoto.setImageURI("http://asset.example/" + newRankBean1.getAvatar());
            NewRankBean newRankBean2 = rankBeans.get(2);
            mThirdName.setText(newRankBean2.getNickname());
            setTextMoney(mThirdCost, newRankBean2.getGap());
            mThirdPhoto.setImageURI("http://asset.example/" + newRankBean2.getAvatar());
            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);
            mThirdName.setVisibility(View.VISIBLE);
            mThirdCost.setVisibility(View.VISIBLE);
            mThirdPhoto.setVisibility(View.VISIBLE);

            oneId = newRankBean.getUser_id();
            twoId = newRankBean1.getUser_id();
            threeId = newRankBean2.getUser_id();

            for (int b = 0; b < 3; b++) {
                rankBeans.remove(0);
            }

            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        } else if (rankBeans.size() > 3) {
            NewRankBean newRankBean = rankBeans.get(0);
            mFirstName.setText(newRankBean.getNickname());
            setTextMoney(mFirstCost, newRankBean.getGap());
            mFirstPhoto.setImageURI("http://asset.example/" + newRankBean.getAvatar());
            NewRankBean newRankBean1 = rankBeans.get(1);
            mSecondName.setText(newRankBean1.getNickname());
            setTextMoney(mSecondCost, newRankBean1.getGap());
            mSecondPhoto.setImageURI("http://asset.example/" + newRankBean1.getAvatar());
            NewRankBean newRankBean2 = rankBeans.get(2);
            mThirdName.setText(newRankBean2.getNickname());
            setTextMoney(mThirdCost, newRankBean2.getGap());
            mThirdPhoto.setImageURI("http://asset.example/" + newRankBean2.getAvatar());
            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);
            mThirdName.setVisibility(View.VISIBLE);
            mThirdCost.setVisibility(View.VISIBLE);
            mThirdPhoto.setVisibility(View.VISIBLE);

            oneId = newRankBean.getUser_id();
            twoId = newRankBean1.getUser_id();
            threeId = newRankBean2.getUser_id();

            for (int b = 0; b < 3; b++) {
                rankBeans.remove(0);
            }

            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
            // Only this branch resets the scroll position, so a fresh first page starts at the top
            // of the list.
            mRankListView.setSelection(0);
        } else {
            // This covers an empty result. All three header slots are blanked, all ids become 0,
            // and the list is emptied.
            mFirstName.setVisibility(View.GONE);
            mFirstCost.setVisibility(View.GONE);
            mFirstPhoto.setImageURI("");

            mSecondName.setVisibility(View.GONE);
            mSecondCost.setVisibility(View.GONE);
            mSecondPhoto.setImageURI("");

            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");

            oneId = 0;
            twoId = 0;
            threeId = 0;

            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        }

    }

    /**
     * This flag is set right after a page request and cleared when scrolling moves back above the
     * threshold, so one approach to the end sends at most one request.
     */
    private boolean mPageLoad;

    /**
     * The gap string is shown as it stands, with no formatting applied.
     */
    private void setTextMoney(TextView textView, String string) {

        textView.setText(string);
    }


    /**
     * Tab views call the matching choose method. Photo views open the profile only when their slot
     * holds a non-zero id.
     */
    @Override
    public void onClick(View v) {
        if (v == mDaylyView) {

            chooseDayData();

        } else if (v == mWeeklyView) {

            chooseWeekData();

        } else if (v == mMonthlyView) {

            chooseMonthData();

        } else if (v == mTotalView) {

            chooseTotalData();

        } else if (v == mFirstPhoto) {

            if (oneId != 0) {
                // The stored id is passed under the "userId" extra to MainPageActivity.
                Intent mIntent = new Intent(getActivity(), MainPageActivity.class);
                mIntent.putExtra("userId", oneId);
                getActivity().startActivity(mIntent);
            }

        } else if (v == mSecondPhoto) {

            if (twoId != 0) {
                Intent mIntent = new Intent(getActivity(), MainPageActivity.class);
                mIntent.putExtra("userId", twoId);
                getActivity().startActivity(mIntent);
            }

        } else if (v == mThirdPhoto) {

            if (threeId != 0) {
                Intent mIntent = new Intent(getActivity(), MainPageActivity.class);
                mIntent.putExtra("userId", threeId);
                getActivity().startActivity(mIntent);
            }

        }
    }
}
