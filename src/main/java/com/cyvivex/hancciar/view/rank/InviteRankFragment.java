/*
 * Shows a ranking in four periods chosen by header tabs, each mapped to a type number passed to
 * SettingManager.rankInvite: day 4, week 1, month 2, total 3. A tab click restyles the tabs,
 * resets paging to page 1 and requests that page. notifyRankData places the first three entries in
 * the header slots and puts the rest into mRankDataList, the list the adapter reads. Later pages
 * come from the scroll listener and are appended to that list. mType and mPage are shared by the
 * tabs, the scroll listener and the request callback, which uses them to drop replies that no
 * longer match what is shown.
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
 * 邀请排行榜
 */

public class InviteRankFragment extends Fragment  implements View.OnClickListener {


    /**
     * Holds the ranks after the top three; the scroll listener below drives its paging.
     */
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

    private TextView mWeeklyView;
    private TextView mMonthlyView;
    private TextView mDaylyView;
    private TextView mTotalView;

    /**
     * User ids of the three header entries, 0 when a slot is empty; onClick opens a profile only
     * for a non-zero id.
     */
    private int oneId;
    private int twoId;
    private int threeId;

    /**
     * Built in initView around mRankDataList, so that list must be changed in place (clear and
     * addAll), never replaced, or the adapter would keep showing the old one.
     */
    private RankAdapter mRankAdpter;
    private List<NewRankBean> mRankDataList = new ArrayList<>();
    /**
     * Next page to request; set to 1 on each tab change or pull to refresh and raised by one after
     * each accepted reply.
     */
    private int mPage = 1;

    /**
     * Current period type sent to the server; getLoveRank compares replies against it.
     */
    private int mType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initView must bind the views before chooseDayData restyles them and
        // sends the first request, so the day tab is the default.
        View view = inflater.inflate(R.layout.fragment_charm_rank, container, false);
        initView(view);
        mPage = 1;
        chooseDayData();
        initSvga(view);
        return view;
    }


    private void initView(View view){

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

        // Registers mRankDataList itself with the adapter; later updates mutate it and call
        // notifyDataSetChanged.
        mRankAdpter = new RankAdapter(getActivity());
        mRankAdpter.setRankBeans(mRankDataList);
        mRankListView.setAdapter(mRankAdpter);
        mRankListView.colorLoadMoreViewByResId(R.drawable.shape_dake_rank_header);

        mRankListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Pull to refresh is allowed only when the first row sits exactly at the top, so a
                // downward drag inside the list scrolls it instead of refreshing.
                boolean enable = false;
                if (null != mRankListView && mRankListView.getChildCount() > 0) {
                    boolean firstItemVisible = (mRankListView.getFirstVisiblePosition() == 0);
                    boolean topOfFirstItemVisible = (mRankListView.getChildAt(0).getTop() == 0);
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                mChannelRefresh.setEnabled(enable);

                // The incoming count is replaced by the loaded entries plus the three held in the
                // header, giving the full number of ranks received so far.
                totalItemCount = mRankDataList.size() + 3;

                // Shifted by 3 for the same reason, so it is compared on the same scale as
                // totalItemCount.
                int lastInScreen = mRankListView.getLastVisiblePosition() + 3;

                // Loads more only when the total is a multiple of 10, which treats a short page as
                // the end. Example: 27 list rows give a total of 30; last visible position 26
                // gives 29, which is more than 28, so page mPage is requested. mPageLoad stops the
                // request from repeating on every scroll event.
                if(totalItemCount != 0 && totalItemCount % 10 == 0 && mPageLoad == false && lastInScreen > totalItemCount - 2){
                    getLoveRank(mPage, mType);
                    mPageLoad = true;
                }else if(lastInScreen <= totalItemCount - 2){
                    mPageLoad = false;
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
                // Resetting to 1 makes the callback take the full replace path, and any page
                // request still pending is dropped as stale.
                mPage = 1;
                getLoveRank(mPage, mType);
            }

        });
    }

    /**
     * Each of the three animation views is filled from its own asset file. The library parses them
     * asynchronously, and each animation starts only when its parse completes. A failed parse
     * leaves that view empty.
     */
    private void initSvga(View view){
        final SVGAImageView svga1 = view.findViewById(R.id.svga1);
        final SVGAImageView svga2 = view.findViewById(R.id.svga2);
        final SVGAImageView svga3 = view.findViewById(R.id.svga3);
        SVGAParser parser = new SVGAParser(getContext());
        parser.parse("svga/hg1.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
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
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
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
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svga3.setImageDrawable(drawable);
                svga3.startAnimation();
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Week tab, type 1. mPage and mType are set before the request so that the stale check in
     * getLoveRank accepts the reply.
     */
    private void chooseWeekData(){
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
     * Day tab, type 4; this is also the tab chosen in onCreateView.
     */
    private void chooseDayData(){
        mWeeklyView.setBackgroundResource(android.R.color.transparent);
        mMonthlyView.setBackgroundResource(android.R.color.transparent);
        mTotalView.setBackgroundResource(android.R.color.transparent);

        mDaylyView.setBackgroundResource(R.drawable.shape_rank_left);

        mWeeklyView.setTextColor(getResources().getColor(android.R.color.white));
        mMonthlyView.setTextColor(getResources().getColor(android.R.color.white));
        mTotalView.setTextColor(getResources().getColor(android.R.color.white));
        mDaylyView.setTextColor(getResources().getColor(R.color.yellow_ffd33e));

        mPage = 1;

        mType = 4;

        getLoveRank(1, 4);
    }

    /**
     * Month tab, type 2; same order of steps as the other tabs.
     */
    private void chooseMonthData(){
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
     * Total tab, type 3. It reuses the right-edge background shape used by the month tab.
     */
    private void chooseTotalData(){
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
     * True while a scroll-triggered page load is armed. Only the scroll listener sets or clears
     * it; the callback never touches it.
     */
    private boolean mPageLoad = false;


    /**
     * Requests one page of one period. Any number of requests may be in flight, and the guard in
     * onSuccess is what keeps only the reply matching the current tab and page.
     */
    public void getLoveRank(final int page, final int rankType){
        SettingManager.rankInvite((BaseActivity)getActivity(), rankType, page, new HttpUiCallBack<RankListBean>() {

            @Override
            public void onSuccess(BaseActivity activity, RankListBean resp, String msg) {

                // A response for another period or page than the one now shown is dropped.
                if(rankType != mType || page != mPage){
                    return;
                }

                // Page 1 rebuilds the header and list, and later pages only append. In both cases
                // mPage advances, so after the first page the scroll listener asks for page 2.
                if(page == 1){
                    notifyRankData(resp.getList());
                    mPage ++;
                }else{
                    mRankDataList.addAll(resp.getList());
                    mRankAdpter.notifyDataSetChanged();
                    mPage ++;
                }
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                // On failure mPage is left unchanged, so the next load-more trigger asks for the
                // same page again.
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                mChannelRefresh.setRefreshing(false);
            }

        });

    }

    /**
     * Points at the reply list passed to notifyRankData, which that method shortens by the header
     * entries.
     */
    List<NewRankBean> rankBeans = new ArrayList<NewRankBean>();

    /**
     * Picks a branch by reply size: 1, 2, 3, more than 3, or 0. It fills that many header slots
     * and hides or clears the rest. It removes the header entries from the front of mList itself,
     * then copies what remains into mRankDataList. Example: 12 entries put ranks 1 to 3 in the
     * header and 9 rows in the list.
     */
    public void notifyRankData(List<NewRankBean> mList){

        rankBeans = mList;

        if(mList.size() == 1) {
            NewRankBean bean = mList.get(0);
            mFirstName.setText(bean.getNickname());
            setTextMoney(mFirstCost, bean.getGap());
            // The photo address is a fixed host prefix joined to the avatar value from the reply.
            mFirstPhoto.setImageURI("http://asset.example/" + bean.getAvatar());
            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);

            mSecondName.setVisibility(View.GONE);
            mSecondCost.setVisibility(View.GONE);
            // Unused slots get an empty URI to clear any earlier picture, while their name and
            // amount views are hidden.
            mSecondPhoto.setImageURI("");

            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");

            oneId = bean.getUser_id();
            // A zero id turns the empty slot's photo click into a no-op in onClick.
            twoId = 0;
            threeId = 0;

            // Removes the leading header entries from the reply list in place, so only ranks below
            // the header reach the list adapter.
            for(int i = 0; i < 1; i++){
                mList.remove(0);
            }

            mRankDataList.clear();
            mRankDataList.addAll(mList);
            mRankAdpter.notifyDataSetChanged();

        }else if(mList.size() == 2){
            NewRankBean bean1 = mList.get(0);
            mFirstName.setText(bean1.getNickname());
            setTextMoney(mFirstCost, bean1.getGap());
            mFirstPhoto.setImageURI("http://asset.example/" + bean1.getAvatar());

            NewRankBean bean2 = mList.get(1);
            mSecondName.setText(bean2.getNickname());
            setTextMoney(mSecondCost, bean2.getGap());
            mSecondPhoto.setImageURI("http://asset.example/" + bean2.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);

            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);

            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");

            oneId = bean1.getUser_id();
            twoId = bean2.getUser_id();
            threeId = 0;

            for(int i = 0; i < 2; i++){
                mList.remove(0);
            }

            mRankDataList.clear();
            mRankDataList.addAll(mList);
            mRankAdpter.notifyDataSetChanged();

        }else if(mList.size() == 3){
            NewRankBean bean1 = mList.get(0);
            mFirstName.setText(bean1.getNickname());
            setTextMoney(mFirstCost, bean1.getGap());
            mFirstPhoto.setImageURI("http://asset.example/" + bean1.getAvatar());

            NewRankBean bean2 = mList.get(1);
            mSecondName.setText(bean2.getNickname());
            setTextMoney(mSecondCost, bean2.getGap());
            mSecondPhoto.setImageURI("http://asset.example/" + bean2.getAvatar());

            NewRankBean bean3 = mList.get(2);
            mThirdName.setText(bean3.getNickname());
            setTextMoney(mThirdCost, bean3.getGap());
            mThirdPhoto.setImageURI("http://asset.example/" + bean3.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);

            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);

            mThirdName.setVisibility(View.VISIBLE);
            mThirdCost.setVisibility(View.VISIBLE);
            mThirdPhoto.setVisibility(View.VISIBLE);

            oneId = bean1.getUser_id();
            twoId = bean2.getUser_id();
            threeId = bean3.getUser_id();

            for(int i = 0; i < 3; i++){
                mList.remove(0);
            }

            mRankDataList.clear();
            mRankDataList.addAll(mList);
            mRankAdpter.notifyDataSetChanged();

        }else if(mList.size() > 3) {

            NewRankBean bean1 = mList.get(0);
            mFirstName.setText(bean1.getNickname());
            setTextMoney(mFirstCost, bean1.getGap());
            mFirstPhoto.setImageURI("http://asset.example/" + bean1.getAvatar());

            NewRankBean bean2 = mList.get(1);
            mSecondName.setText(bean2.getNickname());
            setTextMoney(mSecondCost, bean2.getGap());
            mSecondPhoto.setImageURI("http://asset.example/" + bean2.getAvatar());

            NewRankBean bean3 = mList.get(2);
            mThirdName.setText(bean3.getNickname());
            setTextMoney(mThirdCost, bean3.getGap());
            mThirdPhoto.setImageURI("http://asset.example/" + bean3.getAvatar());

            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);

            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);

            mThirdName.setVisibility(View.VISIBLE);
            mThirdCost.setVisibility(View.VISIBLE);
            mThirdPhoto.setVisibility(View.VISIBLE);

            oneId = bean1.getUser_id();
            twoId = bean2.getUser_id();
            threeId = bean3.getUser_id();


            for(int i = 0; i < 3; i++){
                mList.remove(0);
            }
            mRankDataList.clear();
            mRankDataList.addAll(mList);
            mRankAdpter.notifyDataSetChanged();
            // Only in this branch does the list jump back to its first row, for a fresh result
            // long enough to fill it.
            mRankListView.setSelection(0);
        }else{

            // Size 0 case: every slot is hidden and cleared, and all ids are reset so the photos
            // open nothing.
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
            // Here mList is empty, so this empties the shown list.
            mRankDataList.clear();
            mRankDataList.addAll(mList);
            mRankAdpter.notifyDataSetChanged();

        }

    }

    /**
     * Puts the given value into the view unchanged.
     */
    private void setTextMoney(TextView view, String text){
        view.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked view with each stored field. Tab views switch the
        // period, and header photos open MainPageActivity with the slot's user id as the "userId"
        // extra, but only when that slot holds an entry.
        if(v == mDaylyView){
            chooseDayData();
        }else if(v == mWeeklyView){
            chooseWeekData();
        }else if(v == mMonthlyView){
            chooseMonthData();
        }else if(v == mTotalView){
            chooseTotalData();
        }else if(v == mFirstPhoto){
            if(oneId != 0) {
                Intent intent = new Intent(getActivity(), MainPageActivity.class);
                intent.putExtra("userId", oneId);
                getActivity().startActivity(intent);
            }
        }else if(v == mSecondPhoto){
            if(twoId != 0) {
                Intent intent = new Intent(getActivity(), MainPageActivity.class);
                intent.putExtra("userId", twoId);
                getActivity().startActivity(intent);
            }
        }else if(v == mThirdPhoto){
            if(threeId != 0) {
                Intent intent = new Intent(getActivity(), MainPageActivity.class);
                intent.putExtra("userId", threeId);
                getActivity().startActivity(intent);
            }
        }
    }
}
