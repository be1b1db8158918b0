/*
 * Shows a wealth ranking over four periods, with the top three entries on a podium (avatar, name
 * and gap) and the rest in a paged list. A tab click resets the page to 1, stores the period type
 * and requests it. Pull-to-refresh and near-bottom scrolling also go through getLoveRank, reading
 * page and type from the shared mPage and mType fields. Page 1 replies go to notifyRankData, which
 * fills the podium, records the three user ids for photo clicks and puts the remaining entries
 * into mRankDataList, the list handed to the adapter; later pages are appended. mRequestSeq drops
 * replies to requests issued before the latest page 1 request, and mPage advances only on an
 * accepted reply.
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
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself so a single onClick handles the four period tabs and the three
 * podium photos.
 */
public class ConsumptionRankFragment extends Fragment implements View.OnClickListener{

    private SimpleDraweeView mFirstPhoto;
    private SimpleDraweeView mSecondPhoto;
    private SimpleDraweeView mThirdPhoto;
    private TextView mFirstName;
    private TextView mSecondName;
    private TextView mThirdName;
    private TextView mFirstCost;
    private TextView mSecondCost;
    private TextView mThirdCost;
    private LoadMoreListView mRankListView;
    private SwipeRefreshLayout mChannelRefresh;
    private RankAdapter mRankAdpter;
    /**
     * Ranks below the podium; handed to the adapter once in initView, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<NewRankBean> mRankDataList = new ArrayList<>();
    private TextView mDaylyView;
    private TextView mWeeklyView;
    private TextView mMonthlyView;
    private TextView mTotalView;
    /**
     * Next page to request; set to 1 on a tab switch or refresh and incremented after each
     * accepted reply, so once page 1 arrives it holds 2.
     */
    private int mPage =1;
    /**
     * Period code sent with the request, per the choose methods: 4 day, 1 week, 2 month, 3 total;
     * onCreateView switches it to 4 before the first request.
     */
    private int mType = 1;
    /**
     * Holds the last list passed to notifyRankData, which by then has had its podium entries
     * removed.
     */
    List<NewRankBean> rankBeans =new ArrayList<>();
    /**
     * User ids of the podium slots, 0 when a slot is empty; onClick opens a profile only for a
     * nonzero id.
     */
    private int oneId;
    private int twoId;
    private int threeId;

    /**
     * Set when a scroll triggers a next-page request so that later scroll events don't repeat it;
     * cleared only once the user scrolls back above the trigger point.
     */
    private boolean mPageLoad = false;
    // Incremented by every page 1 request, so responses issued before it can be told apart.
    private int mRequestSeq = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charm_rank, container, false);
        initView(view);
        // initView must run first, because chooseDayData styles the tab views and the reply
        // handlers use the list and refresh views it binds.
        mPage =1;
        chooseDayData();

        initSvga(view);

        return view;
    }

    private void initView(View view) {
        mRankListView = view.findViewById(R.id.daka_rank_list_view);
        mFirstPhoto = view.findViewById(R.id.daka_rank_first_photo);
        mSecondPhoto = view.findViewById(R.id.daka_rank_second_photo);
        mThirdPhoto = view.findViewById(R.id.daka_rank_third_photo);
        mFirstName = view.findViewById(R.id.daka_rank_first_name);
        mSecondName = view.findViewById(R.id.daka_rank_second_name);
        mThirdName = view.findViewById(R.id.daka_rank_third_name);
        mFirstCost = view.findViewById(R.id.daka_rank_first_cost);
        mSecondCost = view.findViewById(R.id.daka_rank_second_cost);
        mThirdCost = view.findViewById(R.id.daka_rank_third_cost);
        mChannelRefresh = view.findViewById(R.id.channel_refresh);
        mWeeklyView = view.findViewById(R.id.daka_rank_header_week);
        mMonthlyView = view.findViewById(R.id.daka_rank_header_month);
        mTotalView = view.findViewById(R.id.daka_rank_header_total);
        mDaylyView = view.findViewById(R.id.daka_rank_header_day);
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

                // Pull-to-refresh is enabled only when the list sits at its very top, so a
                // downward drag inside the list scrolls it instead of refreshing.
                boolean enable = false;
                if(mRankListView != null && mRankListView.getChildCount() >0) {
                    boolean firstItemVisible = mRankListView.getFirstVisiblePosition() == 0;
                    // 判断顶部是否到了
                    boolean topOfFirstItemVisible = mRankListView.getChildAt(0).getTop() == 0;

                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                mChannelRefresh.setEnabled(enable);

                // Both values add 3 for the podium entries the list leaves out, so count is the
                // total loaded and lastPosition the rank of the last visible row. Example: page 1
                // with 10 ranks leaves 7 rows and count is 10; when row index 6 shows,
                // lastPosition is 9, which is above 8, so page mPage is requested.
                int count = mRankDataList.size() + 3;
                int lastPosition = mRankListView.getLastVisiblePosition() + 3;
                // Loading continues only while the total loaded is a multiple of 10; a total such
                // as 23 stops further scroll requests.
                if(count != 0 && count%10 == 0 && !mPageLoad && lastPosition > count - 2) {
                    getLoveRank(mPage,mType);
                    mPageLoad = true;
                } else if(lastPosition <= count - 2) {
                    mPageLoad = false;
                }

            }
        });

        mFirstPhoto.setOnClickListener(this);
        mSecondPhoto.setOnClickListener(this);
        mThirdPhoto.setOnClickListener(this);

        //设置点击事件
        mDaylyView.setOnClickListener(this);
        mWeeklyView.setOnClickListener(this);
        mMonthlyView.setOnClickListener(this);
        mTotalView.setOnClickListener(this);

        mChannelRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The assignment inside the call resets mPage, so both this request and later
                // scroll loads start again from page 1 with the current period.
                getLoveRank(mPage = 1,mType);
            }
        });
    }

    /**
     * Each of the three views gets its own asset; its callback sets the parsed animation and
     * starts it, while onError does nothing and leaves that view without an animation.
     */
    private void initSvga(View view){
        SVGAImageView svga1 =(SVGAImageView) view.findViewById(R.id.svga1);
        SVGAImageView svga2 =(SVGAImageView) view.findViewById(R.id.svga2);
        SVGAImageView svga3 =(SVGAImageView) view.findViewById(R.id.svga3);
        SVGAParser parser1 = new SVGAParser(getContext());
        parser1.parse("svga/hg1.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svga1.setImageDrawable(drawable);
                svga1.startAnimation();

            }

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
     * Each choose method highlights its own tab and gives the others white text on a transparent
     * background. It then stores page 1 and its period code before requesting, so refresh and
     * scroll loads use the new period.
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

        mPage =1;
        mType =1;

        // The literals equal the fields just set; as a page 1 request it bumps mRequestSeq, so any
        // reply still pending for the previous tab is discarded.
        getLoveRank(1,1);
    }
    private void chooseDayData(){
        mWeeklyView.setBackgroundResource(android.R.color.transparent);
        mMonthlyView.setBackgroundResource(android.R.color.transparent);
        mTotalView.setBackgroundResource(android.R.color.transparent);
        mDaylyView.setBackgroundResource(R.drawable.shape_rank_left);
        mMonthlyView.setTextColor(getResources().getColor(android.R.color.white));
        mTotalView.setTextColor(getResources().getColor(android.R.color.white));
        mWeeklyView.setTextColor(getResources().getColor(android.R.color.white));
        mDaylyView.setTextColor(getResources().getColor(R.color.yellow_ffd33e));

        mPage =1;
        mType =4;

        getLoveRank(1,4);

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

        mPage =1;
        mType =2;

        getLoveRank(1,2);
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

        mPage =1;
        mType =3;

        getLoveRank(1,3);
    }

    /*
     *  请求财富榜单
     *  @param page 页数
     *  @param type 榜单类型
     */
    public void getLoveRank(final int page, int type) {
        // Only page 1 starts a new generation; a next-page request shares the current value, so
        // its reply is dropped if any page 1 request is made before it returns. Example: a day
        // page 2 request takes seq 3, a week tab click raises it to 4, and the page 2 reply is
        // ignored.
        final int seq = page == 1 ? ++mRequestSeq : mRequestSeq;
        SettingManager.rankWealth((BaseActivity) getActivity(), type,page, new HttpUiCallBack<RankListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, RankListBean data, String message) {
                // A response to a request made before the latest tab switch or refresh is dropped.
                if (seq != mRequestSeq) {
                    return;
                }
                // Page 1 replaces both podium and list; later pages are appended to the rows under
                // the podium.
                if (page == 1) {
                    notifyRankData(data.getList());
                } else {
                    mRankDataList.addAll(data.getList());
                    mRankAdpter.notifyDataSetChanged();
                }
                // Advances only on an accepted reply, so after a failure the next scroll trigger
                // asks for the same page again.
                mPage++;
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                // Failures only stop the refresh spinner; shown data and mPage stay as they were.
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                mChannelRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Splits ranks into podium slots and list rows by size: 0, 1, 2, 3, or more than 3. The passed
     * list is changed in place, with its first min(size, 3) entries removed before the rest is
     * copied into mRankDataList. Example: 12 ranks fill three slots and leave 9 rows.
     */
    public void notifyRankData(List<NewRankBean> ranks) {
        rankBeans = ranks;
        if(ranks.size() == 1) {
            NewRankBean rankOne = ranks.get(0);
            mFirstName.setText(rankOne.getNickname());
            setTextMoney(mFirstCost, rankOne.getGap());
            mFirstPhoto.setImageURI("http://asset.example/" + rankOne.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);

            // An empty slot hides its name and gap and clears the photo image; the photo view
            // keeps its visibility, and its id is set to 0 so clicks on it do nothing.
            mSecondName.setVisibility(View.GONE);
            mSecondCost.setVisibility(View.GONE);
            mSecondPhoto.setImageURI("");

            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");

            oneId = rankOne.getUser_id();
            twoId = 0;
            threeId = 0;

            // Removes the single podium entry from the front, leaving no rows for the list.
            for(int i = 0; i <1; i++) {
                ranks.remove(0);
            }

            mRankDataList.clear();
            mRankDataList.addAll(ranks);
            mRankAdpter.notifyDataSetChanged();

        } else if(ranks.size() == 2) {
            NewRankBean rankOne = ranks.get(0);
            mFirstName.setText(rankOne.getNickname());
            setTextMoney(mFirstCost, rankOne.getGap());
            mFirstPhoto.setImageURI("http://asset.example/" + rankOne.getAvatar());

            NewRankBean rankTwo = ranks.get(1);
            mSecondName.setText(rankTwo.getNickname());
            setTextMoney(mSecondCost, rankTwo.getGap());
            mSecondPhoto.setImageURI("http://asset.example/" + rankTwo.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);

            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);

            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");

            oneId = rankOne.getUser_id();
            twoId = rankTwo.getUser_id();
            threeId = 0;

            // Drops both podium entries, so the list gets no rows.
            for(int i = 0; i <2; i++) {
                ranks.remove(0);
            }

            mRankDataList.clear();
            mRankDataList.addAll(ranks);
            mRankAdpter.notifyDataSetChanged();


        }else if(ranks.size() == 3) {
            NewRankBean rankOne = ranks.get(0);
            mFirstName.setText(rankOne.getNickname());
            setTextMoney(mFirstCost, rankOne.getGap());
            mFirstPhoto.setImageURI(StrU.getResourcePath(rankOne.getAvatar(), getActivity()));

            NewRankBean rankTwo = ranks.get(1);
            mSecondName.setText(rankTwo.getNickname());
            setTextMoney(mSecondCost, rankTwo.getGap());
            mSecondPhoto.setImageURI("http://asset.example/" + rankTwo.getAvatar());

            NewRankBean rankThree = ranks.get(2);
            mThirdName.setText(rankThree.getNickname());
            setTextMoney(mThirdCost, rankThree.getGap());
            mThirdPhoto.setImageURI("http://asset.example/" + rankThree.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);

            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);

            mThirdName.setVisibility(View.VISIBLE);
            mThirdCost.setVisibility(View.VISIBLE);
            mThirdPhoto.setVisibility(View.VISIBLE);


            oneId = rankOne.getUser_id();
            twoId = rankTwo.getUser_id();
            threeId = rankThree.getUser_id();

            // Removes the three podium entries from the front, so the list starts with the fourth
            // rank.
            for(int i = 0; i <3; i++) {
                ranks.remove(0);
            }
            mRankDataList.clear();
            mRankDataList.addAll(ranks);
            mRankAdpter.notifyDataSetChanged();

        }else if(ranks.size() >3) {
            NewRankBean rankOne = ranks.get(0);
            mFirstName.setText(rankOne.getNickname());
            setTextMoney(mFirstCost, rankOne.getGap());
            mFirstPhoto.setImageURI("http://asset.example/" + rankOne.getAvatar());

            NewRankBean rankTwo = ranks.get(1);
            mSecondName.setText(rankTwo.getNickname());
            setTextMoney(mSecondCost, rankTwo.getGap());
            mSecondPhoto.setImageURI("http://asset.example/" + rankTwo.getAvatar());

            NewRankBean rankThree = ranks.get(2);
            mThirdName.setText(rankThree.getNickname());
            setTextMoney(mThirdCost, rankThree.getGap());
            mThirdPhoto.setImageURI("http://asset.example/" + rankThree.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);

            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);

            mThirdName.setVisibility(View.VISIBLE);
            mThirdCost.setVisibility(View.VISIBLE);
            mThirdPhoto.setVisibility(View.VISIBLE);


            oneId = rankOne.getUser_id();
            twoId = rankTwo.getUser_id();
            threeId = rankThree.getUser_id();

            // Same removal as the three-entry case; whatever follows rank three becomes the list
            // rows in server order.
            for(int i = 0; i <3; i++) {
                ranks.remove(0);
            }
            mRankDataList.clear();
            mRankDataList.addAll(ranks);
            mRankAdpter.notifyDataSetChanged();

        }else{
            // No ranks: every slot is emptied and every id zeroed, so photo clicks are ignored and
            // the list ends up empty.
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
            mRankDataList.addAll(ranks);
            mRankAdpter.notifyDataSetChanged();


        }

    }

    /**
     * Shows the gap value exactly as given, without formatting.
     */
    private void setTextMoney(TextView view, String money) {
        view.setText(money);
    }

    @Override
    public void onClick(View view) {
        // Tab views switch the period; photo views open the profile page for their slot's user,
        // passing the id as the userId extra.
        if(view == mDaylyView){
            chooseDayData();
        }else if(view == mWeeklyView){
            chooseWeekData();
        }else if(view == mMonthlyView){
            chooseMonthData();
        }else if(view == mTotalView){
            chooseTotalData();
        }else if(view == mFirstPhoto) {
            // 0 marks an empty slot set by notifyRankData, so nothing opens.
            if (oneId != 0) {
                Intent intent = new Intent(getActivity(), MainPageActivity.class);
                intent.putExtra("userId", oneId);
                getActivity().startActivity(intent);
            }
        }else if(view == mSecondPhoto) {
            if(twoId != 0) {
                Intent intent = new Intent(getActivity(),MainPageActivity.class);
                intent.putExtra("userId", twoId);
                getActivity().startActivity(intent);
            }
        }else if(view == mThirdPhoto) {
            if(threeId != 0) {
                Intent intent = new Intent(getActivity(),MainPageActivity.class);
                intent.putExtra("userId", threeId);
                getActivity().startActivity(intent);
            }
        }

    }
}
