/*
 * Shows a paged, pull-to-refresh vertical list of anchors of one type, filtered by a city id, and
 * sends a greeting for a chosen entry. Page 1 is requested when the fragment becomes visible, on a
 * swipe refresh and when a city is picked; later pages are requested by the scroll listener near
 * the end of the list. Each response goes through the callback from getHttpUiCallBack, which drops
 * stale pages, replaces or extends mChannelAnchors, removes repeated user ids and pushes the list
 * to the adapter. mPage, mItemCount and mPageLoad are shared between the scroll listener and that
 * callback.
 */
package com.cyvivex.hancciar.view.luck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.LuckListAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.AnchorBean;
import com.cyvivex.hancciar.model.main.ChannelAnchorBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.List;

public class LuckListFragment extends Fragment implements LuckListAdapter.OnClickedListener{

    private static final String TAG = "LuckListFragment";
    public static final String ARG_PARAM1 = "TYPE";

    /**
     * Read from the TYPE argument in onCreate and kept at 1 when no arguments are set; it is the
     * first value sent with every list request.
     */
    private int mType = 1;

    private RecyclerView mListView;
    private LuckListAdapter mAdapter;

    /**
     * Holds every loaded page in order; cleared only by a successful page-1 response.
     */
    private List<AnchorBean> mChannelAnchors = new ArrayList<>();
    /**
     * Next page to request: reset to 1 by visibility, refresh and city changes, and incremented
     * after every successful response, even one with no entries.
     */
    private int mPage = 1;
    private SwipeRefreshLayout mRefresh;
    /**
     * Armed once the adapter holds more items than mItemCount, and disarmed when a next-page
     * request is sent, so only one load fires per growth of the list.
     */
    private boolean mPageLoad;
    private int mItemCount;
    private SetSpeedImages mSetSpeedImages;

    public LuckListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_luck_list, container, false);
        initView(view);
        // A fragment shown at once loads here, because setUserVisibleHint may run before the view
        // exists, when isVisible() is still false.
        if(getUserVisibleHint()){
            mPage = 1;
            getChannelData(mType,1,SPUtils.getString(getActivity(), "picker_city_id"));
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible()) {
            mPage = 1;
            getChannelData(mType,1,SPUtils.getString(getActivity(), "picker_city_id"));
        }
    }

    private void initView(View view) {
        mListView = view.findViewById(R.id.luck_list);
        mRefresh = view.findViewById(R.id.luck_refresh);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false);
        mListView.setLayoutManager(manager);

        mAdapter = new LuckListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mAdapter.setOnClickedListener(this);

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int count = layoutManager.getItemCount();

                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                int lastVisibleItem = manager.findLastVisibleItemPosition();

                // Example: mItemCount is 0 and 20 items arrive, so 20 > 0 arms the next load.
                if(!mPageLoad){
                    if(count > mItemCount){
                        mPageLoad = true;
                    }
                }

                // Load the next page when close to the end of the list
                if(count - lastVisibleItem < 2){
                    // With 20 items and item 19 visible, 20 - 19 = 1 < 2, so page mPage is
                    // requested and mItemCount becomes 20; no further load fires until the count
                    // passes 20.
                    if(mPageLoad){
                        mPageLoad = false;
                        mItemCount = count;
                        getChannelData(mType,mPage,SPUtils.getString(getActivity(), "picker_city_id"));
                    }
                }
            }
        });

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage=1;
                getChannelData(mType,mPage,SPUtils.getString(getActivity(), "picker_city_id"));
            }
        });
    }

    /**
     * Unlike the other page-1 loads, this one uses the given city id instead of the stored
     * picker_city_id.
     */
    public void setCityChoose(String pickerCityId) {
        mPage = 1;
        getChannelData(mType,mPage,pickerCityId);
    }

    public interface SetSpeedImages{
        void setImagesData(List<AnchorBean> luckItemBeans);
    }
    public void setSetSpeedImages(SetSpeedImages setSpeedImages){
        mSetSpeedImages = setSpeedImages;
    }

    /**
     * The request carries the current mPage, so callers set mPage before calling.
     */
    private void getChannelData(int currentChoose, int page,String city_id) {
        MainManager.getLuckList((BaseActivity) getActivity(), currentChoose,city_id, mPage,getHttpUiCallBack());
    }

    private HttpUiCallBack<ChannelAnchorBean> getHttpUiCallBack() {
        // Captures the page this request is for. Example: page 3 is in flight, the user pulls to
        // refresh and mPage becomes 1, so the late page-3 reply fails the check below and is
        // ignored.
        final int requestPage = mPage;
        return new HttpUiCallBack<ChannelAnchorBean>() {

            @Override
            public void onSuccess(BaseActivity activity, ChannelAnchorBean response, String msg) {
                if (requestPage != mPage) {
                    return;
                }
                // An empty later page or a missing page leaves the current list untouched.
                if (response != null && response.getList() != null && response.getList().getList() != null && response.getList().getList().size() != 0) {
                    if (mPage == 1) {
                        // Resetting mItemCount lets the scroll listener arm again for the fresh
                        // list.
                        mItemCount = 0;
                        mChannelAnchors.clear();
                    }
                    mChannelAnchors.addAll(response.getList().getList());

                    // Drop entries with a duplicate user id
                    for (int i = 0; i < mChannelAnchors.size(); i++) {
                        // j runs from the end so removing index j never shifts an index still to
                        // be checked; the first occurrence is kept. Example: ids 5, 7, 5 become 5,
                        // 7.
                        for (int j = mChannelAnchors.size() - 1; j > i; j--) {
                            if (mChannelAnchors.get(i).getUserid() == mChannelAnchors.get(j).getUserid()) {
                                mChannelAnchors.remove(j);
                            }
                        }
                    }

                        if (mSetSpeedImages != null) {
                            // The listener gets mChannelAnchors itself, and only after a page-1
                            // load.
                            if (mPage == 1) {
                                mSetSpeedImages.setImagesData(mChannelAnchors);
                            }
                        }

                    mAdapter.setNewData(mChannelAnchors);
                    mAdapter.notifyDataSetChanged();
                } else if (mPage == 1 && response != null && response.getList() != null && response.getList().getList() != null) {
                    mItemCount = 0;
                    mChannelAnchors.clear();
                    mAdapter.setNewData(mChannelAnchors);
                    mAdapter.notifyDataSetChanged();
                }
                mPage++;
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(BaseActivity activity, String errorMsg) {
                // mPage is left as is, so the same page is asked for again on the next trigger.
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                mRefresh.setRefreshing(false);
            }
        };
    }

    @Override
    public void onItemClick(int position, int index,ImageView view) {

    }

    @Override
    public void onSendGreedOne(AnchorBean luckItemBean,String greetContent) {
        sendGreetOne(luckItemBean,greetContent);
    }

    private void sendGreetOne(AnchorBean luckItemBean,String greetContent){
        MainManager.sendGreetSendOne((BaseActivity) getActivity(), greetContent, new HttpUiCallBack<Object>() {

            @Override
            public void onSuccess(BaseActivity activity, Object response, String msg) {
                MaleToast.showMessage(activity, "发送成功");
                // Sets the entry's greet status to 0 and redraws the list after the success toast.
                luckItemBean.setGreet_status(0);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseActivity activity, String errorMsg) {
                MaleToast.showMessage(activity,errorMsg);
            }
            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(activity, "发送失败");
            }
        });
    }
}
