/*
 * Shows a gift ranking screen. A row of four period tabs each resets paging and requests page 1
 * from SettingManager.rankGift, and the list's scroll listener requests further pages as the user
 * nears the end. Page-1 responses go to notifyRankData, which moves the first three entries onto a
 * podium of photo, name and amount views and puts the rest into the list shared with RankAdapter;
 * later pages are appended to that list. The fields mPage, mType and mListGeneration tie requests
 * to their responses, so a response from an older page-1 cycle is dropped. Tapping a podium photo
 * opens MainPageActivity with that user's id.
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

public class GiftRankFragment extends Fragment implements View.OnClickListener {
    /**
     * This is the same list instance handed to RankAdapter in initView, so it is only cleared and
     * refilled, never reassigned; it holds the entries after the top three.
     */
    private List<NewRankBean> mRankDataList = new ArrayList<>();
    private LoadMoreListView mRankListView;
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
    /**
     * Next page to request: set to 1 before each fresh load and increased by one after each
     * accepted response, so after page 1 arrives it reads 2.
     */
    private int mPage = 1;
    private TextView mWeeklyView;
    private TextView mDaylyView;
    private TextView mMonthlyView;
    private TextView mTotalView;
    private RankAdapter mRankAdpter;
    /**
     * Period code sent with each request. The tab methods set it (week 1, month 2, total 3, day
     * 4), and onCreateView replaces the initial 1 with 4 through chooseDayData.
     */
    private int mType = 1;
    /**
     * Last list passed to notifyRankData; that method removes the podium entries from the same
     * list object, so this ends up holding only the non-podium rows.
     */
    List<NewRankBean> rankBeans = new ArrayList<>();

    /**
     * Set when the scroll listener fires a next-page request, so repeated onScroll calls at the
     * same spot don't fire it again; cleared only when the scroll position falls back to or below
     * the threshold.
     */
    private boolean mPageLoad = false;

    /**
     * Increases with every page-1 request. Responses tagged with an older value are ignored.
     */
    private int mListGeneration = 0;

    /**
     * User ids of the three podium entries; 0 marks an empty slot, and onClick opens nothing for
     * it.
     */
    private int oneId;
    private int twoId;
    private int threeId;



    /**
     * initView must run first, since chooseDayData styles the tab views it looks up; chooseDayData
     * then starts the first request with the day period.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_charm_rank, container,false);
        initView(rootView);
        mPage = 1;
        chooseDayData();
        initSvga(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        mRankListView = (LoadMoreListView) rootView.findViewById(R.id.daka_rank_list_view);
        mFirstPhoto = (SimpleDraweeView) rootView.findViewById(R.id.daka_rank_first_photo);
        mSecondPhoto = (SimpleDraweeView) rootView.findViewById(R.id.daka_rank_second_photo);
        mThirdPhoto = (SimpleDraweeView) rootView.findViewById(R.id.daka_rank_third_photo);
        mFirstName = (TextView) rootView.findViewById(R.id.daka_rank_first_name);
        mSecondName = (TextView) rootView.findViewById(R.id.daka_rank_second_name);
        mThirdName = (TextView) rootView.findViewById(R.id.daka_rank_third_name);
        mFirstCost = (TextView) rootView.findViewById(R.id.daka_rank_first_cost);
        mSecondCost = (TextView) rootView.findViewById(R.id.daka_rank_second_cost);
        mThirdCost = (TextView) rootView.findViewById(R.id.daka_rank_third_cost);
        mChannelRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.channel_refresh);
        mWeeklyView = (TextView) rootView.findViewById(R.id.daka_rank_header_week);
        mDaylyView = (TextView) rootView.findViewById(R.id.daka_rank_header_day);
        mMonthlyView = (TextView) rootView.findViewById(R.id.daka_rank_header_month);
        mTotalView = (TextView) rootView.findViewById(R.id.daka_rank_header_total);
        mRankAdpter = new RankAdapter(getActivity());
        mRankAdpter.setRankBeans(mRankDataList);
        mRankListView.setAdapter(mRankAdpter);
        mRankListView.colorLoadMoreViewByResId(R.drawable.shape_dake_rank_header);
        // Two jobs on every scroll: allow pull-to-refresh only at the very top, and request the
        // next page near the end of the list.
        mRankListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                if(mRankListView != null && mRankListView.getChildCount() > 0){
                    // check if the first item of the list is visible
                    boolean firstItemVisible = mRankListView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = mRankListView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // Enabled only when the first row is at position 0 with its top at 0, so a pull
                // gesture mid-list scrolls instead of refreshing; an empty list keeps refresh
                // disabled.
                mChannelRefresh.setEnabled(enable);

                int loadCount = 10;
                // The three podium entries were taken out of the list, so adding 3 gives the
                // number of entries received; lastItem is shifted by the same 3.
                int count = mRankDataList.size() + 3;
                int lastItem = mRankListView.getLastVisiblePosition() + 3;

                // Example: page 1 gives ten entries, seven stay in the list, and count is 10. When
                // the last visible position reaches 6, lastItem 9 exceeds 8 and page mPage (2) is
                // requested. A page that leaves count off a multiple of ten, such as 17, fires no
                // further request.
                if(count != 0 && count % loadCount == 0 && !mPageLoad){
                    if(lastItem > count - 2){
                        //更新自定义listView请求情况
                            getLoveRank(mPage,mType);
                            mPageLoad=true;
                    }
                }else{
                    // After page 2 adds ten rows, count is 20 with mPageLoad still true, so this
                    // branch runs; lastItem 9 is at most 18, which clears the flag and lets last
                    // visible position 16 (lastItem 19) request page 3.
                    if(lastItem <= count - 2){
                        mPageLoad=false;
                    }
                }
            }
        });
        mFirstPhoto.setOnClickListener(this);
        mSecondPhoto.setOnClickListener(this);
        mThirdPhoto.setOnClickListener(this);
        mDaylyView.setOnClickListener(this);
        mWeeklyView.setOnClickListener(this);
        mMonthlyView.setOnClickListener(this);
        mTotalView.setOnClickListener(this);

        mChannelRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1 for the current period; the new generation taken in
                // getLoveRank makes any pending page responses be ignored.
                mPage = 1;
                getLoveRank(mPage,mType);
            }
        });
    }



    /**
     * Each of the three views gets its own parser for its asset. Its animation starts only when
     * parsing completes, and a parse error leaves the view empty.
     */
    private void initSvga(View rootView) {
        final SVGAImageView svga1= rootView.findViewById(R.id.svga1);
        final SVGAImageView svga2= rootView.findViewById(R.id.svga2);
        final SVGAImageView svga3= rootView.findViewById(R.id.svga3);

        SVGAParser parser1 = new SVGAParser(getContext());
        parser1.parse("svga/hg1.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable=new SVGADrawable(videoItem);
                svga1.setImageDrawable(drawable);
                svga1.startAnimation();
            }
        });
        SVGAParser parser2 = new SVGAParser(getContext());
        parser2.parse("svga/hg2.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable=new SVGADrawable(videoItem);
                svga2.setImageDrawable(drawable);
                svga2.startAnimation();
            }
        });
        SVGAParser parser3 = new SVGAParser(getContext());
        parser3.parse("svga/hg3.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable=new SVGADrawable(videoItem);
                svga3.setImageDrawable(drawable);
                svga3.startAnimation();
            }
        });
    }


    /**
     * Each tab method highlights its own tab and resets the other three to white text. It sets
     * mPage and mType before requesting, so later scroll and refresh requests use the same period.
     */
    private void chooseWeekData() {
        mDaylyView.setBackgroundResource(android.R.color.transparent);
        mMonthlyView.setBackgroundResource(android.R.color.transparent);
        mTotalView.setBackgroundResource(android.R.color.transparent);
        mWeeklyView.setBackgroundResource(android.R.color.white);
        mMonthlyView.setTextColor(getResources().getColor((android.R.color.white)));
        mTotalView.setTextColor(getResources().getColor((android.R.color.white)));
        mDaylyView.setTextColor(getResources().getColor((android.R.color.white)));
        mWeeklyView.setTextColor(getResources().getColor(R.color.yellow_ffd33e));
        mPage = 1;
        mType = 1;
        getLoveRank(1,1);
    }

    /**
     * Day tab, code 4; this is also the tab chosen in onCreateView.
     */
    private void chooseDayData() {
        mWeeklyView.setBackgroundResource(android.R.color.transparent);
        mMonthlyView.setBackgroundResource(android.R.color.transparent);
        mTotalView.setBackgroundResource(android.R.color.transparent);
        mDaylyView.setBackgroundResource(R.drawable.shape_rank_left);
        mWeeklyView.setTextColor(getResources().getColor((android.R.color.white)));
        mMonthlyView.setTextColor(getResources().getColor((android.R.color.white)));
        mTotalView.setTextColor(getResources().getColor((android.R.color.white)));
        mDaylyView.setTextColor(getResources().getColor(R.color.yellow_ffd33e));
        mPage = 1;
        mType = 4;
        getLoveRank(1,4);
    }

    /**
     * Month tab, code 2.
     */
    private void chooseMonthData() {
        mDaylyView.setBackgroundResource(android.R.color.transparent);
        mWeeklyView.setBackgroundResource(android.R.color.transparent);
        mTotalView.setBackgroundResource(android.R.color.transparent);
        mMonthlyView.setBackgroundResource(R.drawable.shape_rank_right);
        mWeeklyView.setTextColor(getResources().getColor((android.R.color.white)));
        mTotalView.setTextColor(getResources().getColor((android.R.color.white)));
        mDaylyView.setTextColor(getResources().getColor((android.R.color.white)));
        mMonthlyView.setTextColor(getResources().getColor(R.color.yellow_ffd33e));
        mPage = 1;
        mType = 2;
        getLoveRank(1,2);

    }

    /**
     * Total tab, code 3.
     */
    private void chooseTotalData() {
        mDaylyView.setBackgroundResource(android.R.color.transparent);
        mWeeklyView.setBackgroundResource(android.R.color.transparent);
        mMonthlyView.setBackgroundResource(android.R.color.transparent);
        mTotalView.setBackgroundResource(R.drawable.shape_rank_right);
        mWeeklyView.setTextColor(getResources().getColor((android.R.color.white)));
        mMonthlyView.setTextColor(getResources().getColor((android.R.color.white)));
        mDaylyView.setTextColor(getResources().getColor((android.R.color.white)));
        mTotalView.setTextColor(getResources().getColor(R.color.yellow_ffd33e));
        mPage = 1;
        mType = 3;
        getLoveRank(1,3);
    }


    /**
     * 请求排行榜数据
     */
    public void getLoveRank(final int mPage, int mType) {

        // The parameters shadow the fields mPage and mType. A page-1 request starts a new
        // generation, and a later page joins the current one. For example, day page 1 takes
        // generation 3 and its page 2 also carries 3; tapping Month moves the counter to 4, so
        // that page-2 response is discarded when it arrives.
        final int generation = (mPage == 1) ? ++mListGeneration : mListGeneration;
        SettingManager.rankGift((BaseActivity) getActivity(), mType,mPage, new HttpUiCallBack<RankListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, RankListBean response, String msgCode) {
                // Stale response: writing it would mix rows from another period or refresh cycle
                // into the list.
                if (generation != mListGeneration) {
                    return;
                }

                //更新数据
                if(mPage==1){
                    // Page 1 replaces both the podium and the list, while later pages only append
                    // to the existing rows.
                    notifyRankData(response.getList());
                }else {
                    mRankDataList.addAll(response.getList());
                    mRankAdpter.notifyDataSetChanged();
                }
                // Advances the field, not the shadowing parameter, so the next scroll-triggered
                // request asks for the following page.
                GiftRankFragment.this.mPage++;
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(BaseActivity activity, String msgCode) {
                // Failures only stop the spinner; mPage is not advanced, so the next request asks
                // for the same page again.
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                mChannelRefresh.setRefreshing(false);
            }
        });
    }


    /**
     * 更新排行榜页面数据
     */
    public void notifyRankData(List<NewRankBean> rankBeans){
        // Keeps a reference to the argument; the removals below mutate that same list object.
        this.rankBeans=rankBeans;

        // Branches on entry count. One to three entries fill that many podium slots. More than
        // three fill all three slots and also scroll the list to the top. Zero clears everything.
        // Ids of slots left empty are set to 0.
        if (rankBeans.size() == 1) {
            //设置排行榜前三名
            NewRankBean BeanOne = rankBeans.get(0);
            mFirstName.setText(BeanOne.getNickname());
            setTextMoney(mFirstCost,BeanOne.getGap());
            // The avatar value is appended to the fixed host prefix to form the image URL.
            mFirstPhoto.setImageURI("http://asset.cdn.example/"+BeanOne.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            mSecondName.setVisibility(View.GONE);
            mSecondCost.setVisibility(View.GONE);
            mSecondPhoto.setImageURI("");
            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");

            //记录id
            oneId=BeanOne.getUser_id();
            twoId=0;
            threeId=0;


            //移除前三名，更新适配器
            for(int i=0;i<1;i++){
                // Removing index 0 drops the podium entry from the front, so a single-entry
                // response leaves the list empty.
                rankBeans.remove(0);
            }
            // Clear and addAll keep the adapter's list instance, so notifyDataSetChanged sees the
            // new rows.
            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        } else if(rankBeans.size() == 2){
            //设置排行榜前三名
            NewRankBean BeanOne = rankBeans.get(0);
            mFirstName.setText(BeanOne.getNickname());
            setTextMoney(mFirstCost,BeanOne.getGap());
            mFirstPhoto.setImageURI("http://asset.cdn.example/"+BeanOne.getAvatar());

            NewRankBean BeanTwo = rankBeans.get(1);
            mSecondName.setText(BeanTwo.getNickname());
            setTextMoney(mSecondCost,BeanTwo.getGap());
            mSecondPhoto.setImageURI("http://asset.cdn.example/"+BeanTwo.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);
            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");


            //记录id
            oneId=BeanOne.getUser_id();
            twoId=BeanTwo.getUser_id();
            threeId=0;

            //移除前三名，更新适配器
            for(int i=0;i<2;i++){
                rankBeans.remove(0);
            }
            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        } else if(rankBeans.size() == 3){
            //设置排行榜前三名
            NewRankBean BeanOne = rankBeans.get(0);
            mFirstName.setText(BeanOne.getNickname());
            setTextMoney(mFirstCost,BeanOne.getGap());
            mFirstPhoto.setImageURI("http://asset.cdn.example/"+BeanOne.getAvatar());

            NewRankBean BeanTwo = rankBeans.get(1);
            mSecondName.setText(BeanTwo.getNickname());
            setTextMoney(mSecondCost,BeanTwo.getGap());
            mSecondPhoto.setImageURI("http://asset.cdn.example/"+BeanTwo.getAvatar());

            NewRankBean BeanThree = rankBeans.get(2);
            mThirdName.setText(BeanThree.getNickname());
            setTextMoney(mThirdCost,BeanThree.getGap());
            mThirdPhoto.setImageURI("http://asset.cdn.example/"+BeanThree.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);
            mThirdName.setVisibility(View.VISIBLE);
            mThirdCost.setVisibility(View.VISIBLE);
            mThirdPhoto.setVisibility(View.VISIBLE);

            //记录id
            oneId=BeanOne.getUser_id();
            twoId=BeanTwo.getUser_id();
            threeId=BeanThree.getUser_id();
            //移除前三名，更新适配器
            for(int i=0;i<3;i++){
                // Removing index 0 three times drops the podium entries; for example, ten entries
                // leave seven, starting with fourth place.
                rankBeans.remove(0);
            }

            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        } else if (rankBeans.size() > 3) {
            //设置排行榜前三名
            NewRankBean BeanOne = rankBeans.get(0);
            mFirstName.setText(BeanOne.getNickname());
            setTextMoney(mFirstCost,BeanOne.getGap());
            mFirstPhoto.setImageURI("http://asset.cdn.example/"+BeanOne.getAvatar());

            NewRankBean BeanTwo = rankBeans.get(1);
            mSecondName.setText(BeanTwo.getNickname());
            setTextMoney(mSecondCost,BeanTwo.getGap());
            mSecondPhoto.setImageURI("http://asset.cdn.example/"+BeanTwo.getAvatar());

            NewRankBean BeanThree = rankBeans.get(2);
            mThirdName.setText(BeanThree.getNickname());
            setTextMoney(mThirdCost,BeanThree.getGap());
            mThirdPhoto.setImageURI("http://asset.cdn.example/"+BeanThree.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);
            mThirdName.setVisibility(View.VISIBLE);
            mThirdCost.setVisibility(View.VISIBLE);
            mThirdPhoto.setVisibility(View.VISIBLE);


            //记录id
            oneId=BeanOne.getUser_id();
            twoId=BeanTwo.getUser_id();
            threeId=BeanThree.getUser_id();

            //移除前三名，更新适配器
            for(int i=0;i<3;i++){
                rankBeans.remove(0);
            }

            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
            // Only this branch resets the list's scroll position.
            mRankListView.setSelection(0);
        } else {
            // Reached only for an empty response, so the copy below just leaves mRankDataList
            // empty.
            mFirstName.setVisibility(View.GONE);
            mFirstCost.setVisibility(View.GONE);
            mFirstPhoto.setImageURI("");
            mSecondName.setVisibility(View.GONE);
            mSecondCost.setVisibility(View.GONE);
            mSecondPhoto.setImageURI("");
            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");

            oneId=0;
            twoId=0;
            threeId=0;

            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        }

    }


    /**
     * 设置金额
     */
    private void setTextMoney(TextView textView,String money){
        // The gap value is shown as given, with no formatting.
        textView.setText(money);
    }

    @Override
    public void onClick(View view) {
        // Identity checks against the stored views send tab taps to the period methods and podium
        // taps to the profile screen.
        if (view == mDaylyView) {
            chooseDayData();
        } else if(view == mWeeklyView){
            chooseWeekData();
        } else if (view == mMonthlyView) {
            chooseMonthData();
        } else if (view == mTotalView) {
            chooseTotalData();
        } else  if (view == mFirstPhoto) {
            // An id of 0 means the slot is empty, so nothing opens; otherwise the id travels as
            // the "userId" extra.
            if(oneId!=0){
                Intent intent = new Intent(getActivity(), MainPageActivity.class);
                intent.putExtra("userId", oneId);
                getActivity().startActivity(intent);
            }
        } else if (view == mSecondPhoto) {
            if(twoId!=0){
                Intent intent = new Intent(getActivity(), MainPageActivity.class);
                intent.putExtra("userId", twoId);
                getActivity().startActivity(intent);
            }
        } else if (view == mThirdPhoto) {
            if(threeId!=0){
                Intent intent = new Intent(getActivity(), MainPageActivity.class);
                intent.putExtra("userId", threeId);
                getActivity().startActivity(intent);
            }
        }
    }
}
