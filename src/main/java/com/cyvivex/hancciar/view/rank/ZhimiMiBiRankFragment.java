/*
 * Shows a paged ranking: the first three users fill a podium of photo, name and gap text, and
 * everyone after them appears in a scrolling list. getLoveRank requests a page through
 * SettingManager.rankRich. Page 1 goes to notifyRankData, which fills the podium and replaces the
 * list rows, while later pages are appended to the rows. The initial load, pull-to-refresh and the
 * scroll listener share mPage, which names the next page to fetch, and a response for any other
 * page is dropped. Tapping a podium photo opens MainPageActivity for that user.
 */
package com.cyvivex.hancciar.view.rank;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

public class ZhimiMiBiRankFragment extends Fragment {

    private LoadMoreListView mRankListView;
    private RankAdapter mRankAdpter;
    private SimpleDraweeView mFirstPhoto,mSecondPhoto,mThirdPhoto;
    private TextView mFirstName,mSecondName,mThirdName;
    private TextView mFirstCost,mSecondCost,mThirdCost;
    private SwipeRefreshLayout mChannelRefresh;

    /**
     * The list rows, meaning every loaded entry after the first three. The list is handed to the
     * adapter in initView and afterwards only changed in place with clear, addAll and
     * notifyDataSetChanged.
     */
    private List<NewRankBean> mRankDataList = new ArrayList<NewRankBean>();
    /**
     * Next page to request. It is reset to 1 for a fresh load and incremented only after an
     * accepted response, so a failed request leaves it pointing at the same page.
     */
    private int mPage = 1;
    /**
     * User ids of the three podium slots; 0 marks an empty slot, and a click on its photo then
     * does nothing.
     */
    private int oneId, twoId, threeId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiabi_rank, container, false);
        initView(view);
        // The fragment instance, and with it mPage, can outlive its view, so every new view starts
        // over from page 1.
        mPage = 1;
        getLoveRank(mPage);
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
                boolean enable = false;
                if(mRankListView != null && mRankListView.getChildCount() > 0){
                    // check if the first item of the list is visible
                    boolean firstItemVisible = mRankListView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = mRankListView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // Pull-to-refresh is enabled only while the list sits at its very top, so a
                // downward drag in the middle of the list scrolls the list instead of refreshing
                // it.
                mChannelRefresh.setEnabled(enable);
                // count is the number of ranked users loaded, the three podium entries plus the
                // list rows; nowShow shifts the last visible position by the same three so both
                // values are on one scale.
                int count = mRankDataList.size();
                count += 3;
                int nowShow = mRankListView.getLastVisiblePosition();
                nowShow += 3;
                // A total that is a multiple of ten is read as a full last page, so more may
                // follow; any other total stops loading from scrolling. Example: page 1 returned
                // 10 users, 7 of them rows, so count is 10. Once the list reports last visible
                // position 6, nowShow is 9, which is above 8, and page 2 is requested.
                if (count != 0 && count%10 == 0 && !mPageLoad && nowShow > count-2){
                    getLoveRank(mPage);
                    // Set right after the request is fired, so that the next scroll callbacks,
                    // which still meet the same condition, do not request the page again.
                    mPageLoad = true;
                } else if(nowShow <= count-2){
                    // Cleared once the user scrolls back above the trigger point, or once new rows
                    // push count up, which arms the next request.
                    mPageLoad = false;
                }
            }
        });
        mFirstPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // oneId is 0 until a first page with at least one entry has been shown, so tapping
                // an empty podium slot opens nothing.
                if (oneId != 0) {
                    Intent intent = new Intent(getActivity(), MainPageActivity.class);
                    intent.putExtra("userId", oneId);
                    getActivity().startActivity(intent);
                }
            }
        });
        mSecondPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (twoId != 0) {
                    Intent intent = new Intent(getActivity(), MainPageActivity.class);
                    intent.putExtra("userId", twoId);
                    getActivity().startActivity(intent);
                }
            }
        });
        mThirdPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (threeId != 0) {
                    Intent intent = new Intent(getActivity(), MainPageActivity.class);
                    intent.putExtra("userId", threeId);
                    getActivity().startActivity(intent);
                }
            }
        });
        mChannelRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1; any later-page response still in flight no longer
                // matches mPage and is ignored.
                mPage = 1;
                getLoveRank(mPage);
            }
        });
    }

    /**
     * True from the moment the scroll listener fires a next-page request until that listener
     * resets it; it stops repeat requests while the trigger condition holds. The failure callbacks
     * leave it set, so a retry needs the user to scroll back up and then down again.
     */
    private boolean mPageLoad = false;

    public void getLoveRank(final int page) {
        // The fixed second argument 3 and the page are passed to SettingManager.rankRich, and the
        // outcome arrives in one of the three callbacks below.
        SettingManager.rankRich((BaseActivity) getActivity(), 3, page, new HttpUiCallBack<RankListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, RankListBean baseModel, String responseInfo) {
                // Drops stale replies. Example: page 3 is in flight when a pull-to-refresh resets
                // mPage to 1, so when page 3 answers it no longer matches and is ignored.
                if (page != mPage) {
                    return;
                }
                if (page == 1) {
                    notifyRankData(baseModel.getList());
                } else {
                    List<NewRankBean> daokaBeans = baseModel.getList();
                    mRankDataList.addAll(daokaBeans);
                    mRankAdpter.notifyDataSetChanged();
                }
                mPage++;
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                // Failure and exception only stop the refresh spinner. mPage stays as it was, so
                // the same page is requested next time.
                mChannelRefresh.setRefreshing(false);

            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                mChannelRefresh.setRefreshing(false);
            }
        });
    }
    /**
     * Refers to the list last passed to notifyRankData, not to a copy of it.
     */
    List<NewRankBean> rankBeans = new ArrayList<NewRankBean>();
    /**
     * Splits a first page between the podium and the rows. The first one to three entries fill the
     * podium slots in order and set oneId, twoId and threeId, and the remaining entries replace
     * the row list. The entries are removed from the passed list itself, since rankBeans refers to
     * it. An empty list matches no branch, so the podium, the ids and the rows keep their previous
     * contents.
     */
    public void notifyRankData(List<NewRankBean> daokaBeans) {
        rankBeans = daokaBeans;
        if (daokaBeans.size() == 1) {
            NewRankBean one = rankBeans.get(0);
            mFirstName.setText(one.getNickname());
            setTextMoney(mFirstCost, one.getGap());
            mFirstPhoto.setImageURI("http://cdn.example/" + one.getAvatar());
// 1
            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
// 2
            mSecondName.setVisibility(View.GONE);
            mSecondCost.setVisibility(View.GONE);
            // A missing second or third place hides its name and gap and clears its photo image,
            // while the photo view itself keeps its visibility.
            mSecondPhoto.setImageURI("");
// 3
            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");
            oneId = one.getUser_id();
            twoId = 0;
            threeId = 0;
            int index = 1;
            // Removing index 0 once per podium entry drops those entries from the front and leaves
            // only list rows; with one entry the rows become empty.
            for(int i=0;i<index;i++){
                rankBeans.remove(0);
            }
            // Clear followed by addAll replaces the rows in place instead of appending to them,
            // which is what a reload of page 1 needs.
            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        } else if (daokaBeans.size() == 2) {
            NewRankBean one = rankBeans.get(0);
            mFirstName.setText(one.getNickname());
            setTextMoney(mFirstCost, one.getGap());
            mFirstPhoto.setImageURI("http://cdn.example/" + one.getAvatar());

            NewRankBean two = rankBeans.get(1);
            mSecondName.setText(two.getNickname());
            setTextMoney(mSecondCost, two.getGap());
            mSecondPhoto.setImageURI("http://cdn.example/" + two.getAvatar());
// 1
            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
// 2
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);
// 3
            mThirdName.setVisibility(View.GONE);
            mThirdCost.setVisibility(View.GONE);
            mThirdPhoto.setImageURI("");
            oneId = one.getUser_id();
            twoId = two.getUser_id();
            threeId = 0;
            int index = 2;
            for(int i=0;i<index;i++){
                rankBeans.remove(0);
            }

            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        } else if (daokaBeans.size() == 3) {
            NewRankBean one = rankBeans.get(0);
            mFirstName.setText(one.getNickname());
            setTextMoney(mFirstCost, one.getGap());
            mFirstPhoto.setImageURI("http://cdn.example/" + one.getAvatar());

            NewRankBean two = rankBeans.get(1);
            mSecondName.setText(two.getNickname());
            setTextMoney(mSecondCost, two.getGap());
            mSecondPhoto.setImageURI("http://cdn.example/" + two.getAvatar());

            NewRankBean three = rankBeans.get(2);
            mThirdName.setText(three.getNickname());
            setTextMoney(mThirdCost, three.getGap());
            mThirdPhoto.setImageURI("http://cdn.example/" + three.getAvatar());
// 1
            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
// 2
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);
// 3
            mThirdName.setVisibility(View.VISIBLE);
            mThirdCost.setVisibility(View.VISIBLE);
            mThirdPhoto.setVisibility(View.VISIBLE);
            oneId = one.getUser_id();
            twoId = two.getUser_id();
            threeId = three.getUser_id();
            int index = 3;
            for(int i=0;i<index;i++){
                rankBeans.remove(0);
            }
            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        } else if (daokaBeans.size() > 3) {
            NewRankBean one = rankBeans.get(0);
            mFirstName.setText(one.getNickname());
            setTextMoney(mFirstCost, one.getGap());
            mFirstPhoto.setImageURI("http://cdn.example/" + one.getAvatar());

            NewRankBean two = rankBeans.get(1);
            mSecondName.setText(two.getNickname());
            setTextMoney(mSecondCost, two.getGap());
            mSecondPhoto.setImageURI("http://cdn.example/" + two.getAvatar());

            NewRankBean three = rankBeans.get(2);
            mThirdName.setText(three.getNickname());
            setTextMoney(mThirdCost, three.getGap());
            mThirdPhoto.setImageURI("http://cdn.example/" + three.getAvatar());
// 1
            mFirstName.setVisibility(View.VISIBLE);
            mFirstCost.setVisibility(View.VISIBLE);
            mFirstPhoto.setVisibility(View.VISIBLE);
// 2
            mSecondName.setVisibility(View.VISIBLE);
            mSecondCost.setVisibility(View.VISIBLE);
            mSecondPhoto.setVisibility(View.VISIBLE);
// 3
            mThirdName.setVisibility(View.VISIBLE);
            mThirdCost.setVisibility(View.VISIBLE);
            mThirdPhoto.setVisibility(View.VISIBLE);
            oneId = one.getUser_id();
            twoId = two.getUser_id();
            threeId = three.getUser_id();
            int index = 3;
            for(int i=0;i<index;i++){
                rankBeans.remove(0);
            }
            mRankDataList.clear();
            mRankDataList.addAll(rankBeans);
            mRankAdpter.notifyDataSetChanged();
        }
    }

    /**
     * The gap text is shown exactly as received, with no number formatting.
     */
    private void setTextMoney(TextView textView, String text) {
        textView.setText(text);
    }
}
