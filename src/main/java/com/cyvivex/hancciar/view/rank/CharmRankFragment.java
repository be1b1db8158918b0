/*
 * Shows a ranking for four periods, with the first three entries of a page-1 result in a header
 * (photo, name, gap text) and the rest in a paged list. Picking a tab, a swipe refresh or
 * scrolling near the list end calls getLoveRank. Its success callback either rebuilds everything
 * through notifyRankData for page 1 or appends later pages to mRankDataList. mPage and mType are
 * shared by all these paths: tab handlers and refresh reset mPage to 1, and each applied reply
 * raises it by one. A request counter drops late replies, and tapping a header photo opens
 * MainPageActivity for that slot's user.
 */
package com.cyvivex.hancciar.view.rank;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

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
 * Registered in initView as the click listener for the four tab views and the three header photos,
 * so onClick tells them apart by reference.
 */
public class CharmRankFragment extends Fragment implements View.OnClickListener {
    private LoadMoreListView mRankListView;//排行榜数据展示
    private SimpleDraweeView mFirstPhoto;//第一个人头像
    private SimpleDraweeView mSecondPhoto;//第二个人头像
    private SimpleDraweeView mThirdPhoto;//第三个人头像
    private TextView mFirstName;//第一个人名称
    private TextView mSecondName;//第二个人名称
    private TextView mThirdName;//第三个人名称
    private TextView mFirstCost;//第一个人金额
    private TextView mSecondCost;//第二个人金额
    private TextView mThirdCost;//第三个人金额
    private TextView mDaylyView;
    private TextView mWeeklyView;
    private TextView mMonthlyView;
    private TextView mTotalView;
    private RankAdapter mRankAdpter;
    /**
     * Rows shown under the header, without the top three of page 1; it is changed only through
     * clear and addAll on this same instance, each time followed by a notify call on the adapter
     * it was handed to.
     */
    private List<NewRankBean> mRankDataList = new ArrayList<>();
    private SwipeRefreshLayout mChannelRefresh;
    /**
     * Next page to ask for: set to 1 before a fresh load and raised after each applied reply, so
     * once the first page has arrived it holds 2.
     */
    private int mPage = 1;
    private int mType = 1;//1周榜 2月榜 3总榜 4日榜
    /**
     * Last page-1 list passed to notifyRankData, which by then has had its header entries removed.
     */
    List<NewRankBean> rankBeans = new ArrayList<>();
    /**
     * User ids behind the three header photos; 0 marks an empty slot and makes onClick ignore a
     * tap on that photo.
     */
    private int oneId,twoId,threeId;
    /**
     * Set once a scroll has asked for the next page, so further onScroll calls near the end don't
     * send the same request again; cleared when the user scrolls back above the trigger point.
     */
    private boolean mPageLoad = false;
    /**
     * Counts ranking requests. Only the reply to the latest request is applied.
     */
    private int mRankRequestId = 0;
    /**
     * Inflates the layout and wires the views, then opens the day tab as the default, which
     * already sends the first request; the header animations are started last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charm_rank, container, false);
        initView(view);
        mPage = 1;
        chooseDayData();
        initSvga(view);
        return view;
    }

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

        mChannelRefresh = (SwipeRefreshLayout) view.findViewById(R.id.channel_refresh);

        mWeeklyView = (TextView) view.findViewById(R.id.daka_rank_header_week);
        mDaylyView = (TextView) view.findViewById(R.id.daka_rank_header_day);
        mMonthlyView = (TextView) view.findViewById(R.id.daka_rank_header_month);
        mTotalView = (TextView) view.findViewById(R.id.daka_rank_header_total);
        mRankAdpter = new RankAdapter(getActivity());
        mRankAdpter.setRankBeans(mRankDataList);
        mRankListView.setAdapter(mRankAdpter);
        mRankListView.colorLoadMoreViewByResId(R.drawable.shape_dake_rank_header);
        mRankListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            // Runs on every scroll change, so it both gates pull-to-refresh and decides when to
            // fetch the next page.
            @Override
            public void onScroll(AbsListView absListView, int j, int i, int k) {
                boolean isTopRow = false;
                if (mRankListView != null && mRankListView.getChildCount() > 0) {
                    boolean firstItemVisible = mRankListView.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = mRankListView.getChildAt(0).getTop() == 0;
                    isTopRow = firstItemVisible && topOfFirstItemVisible;
                }
                // Refresh is allowed only when row 0 sits flush at the top, so a pull while the
                // list is scrolled down moves the list instead; with no child views the flag stays
                // false and refresh is off.
                mChannelRefresh.setEnabled(isTopRow);
                // Both counts add 3 for the header entries, so they are measured against the whole
                // ranking. The % 10 test below fetches more only while that total is a multiple of
                // 10: a first page of 10 leaves 7 rows, so lastItem is 10; if page 2 brings 10
                // more it becomes 20, but if it brings 4 it becomes 14 and loading stops.
                int lastItem = mRankDataList.size()+3;
                int j1 = mRankListView.getLastVisiblePosition()+3;
                //最后一条可见不足两个点，并记录
                if (lastItem != 0 && lastItem % 10 == 0 && !CharmRankFragment.this.mPageLoad && j1 > lastItem - 2) {
                    CharmRankFragment.this.getLoveRank(mPage, mType);
                    mPageLoad = true;
                } else if (j1 <= lastItem - 2) {
                    mPageLoad = false;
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
        // Pull-to-refresh reloads page 1 of whichever tab is held in mType.
        mChannelRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getLoveRank(mPage, mType);
            }
        });
    }

    /**
     * 加载SVGA动画
     * @param view
     */
    private void initSvga(View view){
        // Each of the three animation files is parsed asynchronously by its own parser; its
        // callback attaches the result to the matching view and starts playback.
        final SVGAImageView svga1 = (SVGAImageView) view.findViewById(R.id.svga1);
        final SVGAImageView svga2 = (SVGAImageView) view.findViewById(R.id.svga2);
        final SVGAImageView svga3 = (SVGAImageView) view.findViewById(R.id.svga3);
        SVGAParser parser1 = new SVGAParser(getContext());
        parser1.parse("svga/hg1.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svga1.setImageDrawable(drawable);
                svga1.startAnimation();
            }

            // A parse failure is ignored, leaving that view without an animation.
            @Override
            public void onError() {

            }
        });
        SVGAParser parser2 = new SVGAParser(getContext());
        parser2.parse("svga/hg2.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svga2.setImageDrawable(drawable);
                svga2.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
        SVGAParser parser3 = new SVGAParser(getContext());
        parser3.parse("svga/hg3.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svga3.setImageDrawable(drawable);
                svga3.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Each choose method highlights its own tab with yellow text and a background, resets the
     * other three to transparent with white text, stores the period code in mType and loads page
     * 1. Week uses plain white as background, day uses shape_rank_left, and month and total use
     * shape_rank_right.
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
        mPage = 1;
        mType = 1;
        getLoveRank(1, 1);
    }

    /**
     * Sends type 4; this is also the tab chosen when the view is first created.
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
     * Asks SettingManager for one page of the ranking of the given type; the host activity is cast
     * to BaseActivity, so any other host throws ClassCastException. Only the success path changes
     * data; the failure and exception paths just stop the refresh spinner.
     */
    public void getLoveRank(final int page, int type) {
        // Each call takes a new id, and the callback keeps its own copy to compare on return.
        // Example: switching to month (id 5) before the day reply (id 4) arrives makes the day
        // reply be skipped.
        final int requestId = ++mRankRequestId;
        SettingManager.rankLove((BaseActivity) getActivity(), type, page, new HttpUiCallBack<RankListBean>() {
            @Override
            public void onSuccess(BaseActivity baseActivity, RankListBean data, String msg) {
                if (requestId != mRankRequestId) {
                    return;
                }

                // Page 1 goes through notifyRankData, which rebuilds the header and replaces the
                // rows; any other page is appended below the existing rows.
                if (page == 1) {
                   notifyRankData(data.getList());
                } else {
                    mRankDataList.addAll(data.getList());
                    mRankAdpter.notifyDataSetChanged();
                }
                // Raising the page here rather than when sending means a failed request leaves
                // mPage unchanged, so a later trigger asks for the same page again.
                mPage++;
                mChannelRefresh.setRefreshing(false);
            }

            // Failures are not checked against the request id; they only hide the refresh
            // indicator.
            @Override
            public void onFailure(BaseActivity baseActivity, String msg) {
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable error) {
                mChannelRefresh.setRefreshing(false);
            }
        });
    }


    /**
     * Spreads a page-1 result by its size: up to three leading entries fill the header slots in
     * order and are then removed from the passed list itself, and what remains replaces
     * mRankDataList. Slots without an entry have their name and gap hidden, their photo URI
     * cleared and their id set to 0. The gap value is shown as each slot's amount text.
     */
    public void notifyRankData(List<NewRankBean> rankBeans) {
        this.rankBeans = rankBeans;
        if (rankBeans.size()==1){
            NewRankBean rankBean = rankBeans.get(0);
                mFirstName.setText(rankBean.getNickname());
                setTextMoney(mFirstCost, rankBean.getGap());
                // The avatar value is appended to a fixed base address to build the image URI.
                mFirstPhoto.setImageURI("http://asset.example/"+rankBean.getAvatar());
            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            mSecondName.setVisibility(View.GONE);
            mSecondCost.setVisibility(View.GONE);
            // Unused photo slots get an empty URI rather than a visibility change, so their
            // visibility stays as it was.
            mSecondPhoto.setImageURI("");
            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");
            oneId=rankBean.getUser_id();
            twoId=0;
            threeId=0;
            // Removes the header entries from the front, so the list starts at the next rank; for
            // a single result the list ends up empty.
            for (int i=0;i<1;i++){
                rankBeans.remove(0);
            }
            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        }else if (rankBeans.size()==2){
            NewRankBean rankBean = rankBeans.get(0);
                mFirstName.setText(rankBean.getNickname());
                setTextMoney(mFirstCost, rankBean.getGap());
                mFirstPhoto.setImageURI("http://asset.example/"+rankBean.getAvatar());
            NewRankBean rankBean1 = rankBeans.get(1);
                mSecondName.setText(rankBean1.getNickname());
                setTextMoney(mSecondCost, rankBean1.getGap());
                mSecondPhoto.setImageURI("http://asset.example/"+rankBean1.getAvatar());
            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);
            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");
            oneId=rankBean.getUser_id();
            twoId=rankBean1.getUser_id();
            threeId=0;
            for (int i=0;i<2;i++){
                rankBeans.remove(0);
            }
            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        }else if (rankBeans.size()==3){
            NewRankBean rankBean = rankBeans.get(0);
            mFirstName.setText(rankBean.getNickname());
            setTextMoney(mFirstCost, rankBean.getGap());
            mFirstPhoto.setImageURI("http://asset.example/"+rankBean.getAvatar());
            NewRankBean rankBean1 = rankBeans.get(1);
            mSecondName.setText(rankBean1.getNickname());
            setTextMoney(mSecondCost, rankBean1.getGap());
            mSecondPhoto.setImageURI("http://asset.example/"+rankBean1.getAvatar());
            NewRankBean rankBean2 = rankBeans.get(2);
            mThirdName.setText(rankBean2.getNickname());
            setTextMoney(mThirdCost, rankBean2.getGap());
            mThirdPhoto.setImageURI("http://asset.example/"+rankBean2.getAvatar());
            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);
            mThirdName.setVisibility(View.VISIBLE);
            mThirdCost.setVisibility(View.VISIBLE);
            mThirdPhoto.setVisibility(View.VISIBLE);
            oneId=rankBean.getUser_id();
            twoId=rankBean1.getUser_id();
            threeId=rankBean2.getUser_id();
            for (int i=0;i<3;i++){
                rankBeans.remove(0);
            }
            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        }else if (rankBeans.size()>3){
            NewRankBean rankBean = rankBeans.get(0);
            mFirstName.setText(rankBean.getNickname());
            setTextMoney(mFirstCost, rankBean.getGap());
            mFirstPhoto.setImageURI("http://asset.example/"+rankBean.getAvatar());
            NewRankBean rankBean1 = rankBeans.get(1);
            mSecondName.setText(rankBean1.getNickname());
            setTextMoney(mSecondCost, rankBean1.getGap());
            mSecondPhoto.setImageURI("http://asset.example/"+rankBean1.getAvatar());
            NewRankBean rankBean2 = rankBeans.get(2);
            mThirdName.setText(rankBean2.getNickname());
            setTextMoney(mThirdCost, rankBean2.getGap());
            mThirdPhoto.setImageURI("http://asset.example/"+rankBean2.getAvatar());
            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);
            mThirdName.setVisibility(View.VISIBLE);
            mThirdCost.setVisibility(View.VISIBLE);
            mThirdPhoto.setVisibility(View.VISIBLE);
            oneId=rankBean.getUser_id();
            twoId=rankBean1.getUser_id();
            threeId=rankBean2.getUser_id();
            for (int i=0;i<3;i++){
                rankBeans.remove(0);
            }
            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
            mRankListView.setSelection(0);
        }else {
            // Reached only for an empty result: every slot is cleared, every id reset, and the
            // list emptied.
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
     * Shows the gap string as received, with no number formatting.
     */
    private void setTextMoney(TextView view, String cost) {
        view.setText(cost);
    }

    /**
     * Tab views switch the period; header photos open the user page only when their slot holds a
     * nonzero id, passed as the "userId" extra.
     */
    @Override
    public void onClick(View view) {
        if (view == mDaylyView) {
            chooseDayData();
        } else if (view == mWeeklyView) {
            chooseWeekData();
        } else if (view == mMonthlyView) {
            chooseMonthData();
        } else if (view == mTotalView) {
            chooseTotalData();
        } else if (view==mFirstPhoto){
            if (oneId!=0){
                Intent intent = new Intent(getActivity(), MainPageActivity.class);
                intent.putExtra("userId", oneId);
                getActivity().startActivity(intent);
            }
        }else if (view==mSecondPhoto){
            if (twoId!=0){
                Intent intent = new Intent(getActivity(), MainPageActivity.class);
                intent.putExtra("userId", twoId);
                getActivity().startActivity(intent);
            }
        }else if (view==mThirdPhoto){
            if (threeId!=0){
                Intent intent = new Intent(getActivity(), MainPageActivity.class);
                intent.putExtra("userId", threeId);
                getActivity().startActivity(intent);
            }
        }
    }
}
