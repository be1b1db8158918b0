/*
 * Lists anchors from MainManager.getLuckList in a vertical RecyclerView, with pull-to-refresh,
 * scroll-triggered paging and greeting actions from the title bar and list items. Each request
 * passes mType, mPage and a city id read from SPUtils at request time. The callback from
 * getHttpUiCallBack appends the page, removes repeated user ids, hands the list to the adapter and
 * advances mPage. Paging is gated by mPageLoad and mItemCount, and mRequestGen lets a
 * pull-to-refresh discard replies to requests started earlier. Greetings go through sendGroupCall
 * after a confirm dialog, or through sendGreetSendOne for one item, and report the outcome by
 * toast.
 */
package com.cyvivex.hancciar.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.live.uikit.title.Title;
import com.live.uikit.toast.MaleToast;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.LuckListAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.main.AnchorBean;
import com.cyvivex.hancciar.model.main.ChannelAnchorBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog;
import com.cyvivex.hancciar.view.settings.dialog.GirlAuthDialog;

import java.util.ArrayList;
import java.util.List;

public class OnlineManActivity extends BaseActivity implements View.OnClickListener, LuckListAdapter.OnClickedListener {

    private RecyclerView mListView;
    private View mTitleView;
    private TextView mTv_greet;
    private View mBack;
    private SwipeRefreshLayout mRefresh;
    private int mType = 1;
    private int mPage = 1;
    private LuckListAdapter mAdapter;
    /**
     * Armed when the item count grows past mItemCount or after a failed request. A page load
     * starts only while this is armed, and starting one disarms it.
     */
    private boolean mPageLoad;
    /**
     * Item count at the moment the last page load was started; reset to 0 when page 1 replaces the
     * list.
     */
    private int mItemCount;
    /**
     * Bumped on every pull-to-refresh. Replies to requests started before the latest refresh are ignored.
     */
    private int mRequestGen;
    private List<AnchorBean> mChannelAnchors = new ArrayList<>();
    private List<AnchorBean> channelBeanList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_man);
        initTitle();
        initView();
        // The first load uses mPage 1 and the current request generation.
        getChannelData(mType, SPUtils.getString(this, "picker_city_id"));
    }

    private void initTitle() {
        Title customTitle = getCustomTitle();
        customTitle.setVisibility(View.VISIBLE);
        View titleBg = customTitle.findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.WHITE);
        customTitle.dismissBottomLine();
        customTitle.dimissRight();
        customTitle.dismissLeft();
        customTitle.setTitle("");
        // The custom title view carries the back and group-greeting controls, and both route to
        // onClick.
        mTitleView = View.inflate(this, R.layout.title_online_man, null);
        mTv_greet = mTitleView.findViewById(R.id.tv_greet);
        mBack = mTitleView.findViewById(R.id.exchange_title_back);
        mBack.setOnClickListener(this);
        mTv_greet.setOnClickListener(this);
        customTitle.addViewTo(mTitleView, 2);
    }

    private void initView() {
        mListView = (RecyclerView) findViewById(R.id.luck_list);
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.luck_refresh);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(linearLayoutManager);
        mAdapter = new LuckListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnClickedListener(this);

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int curItemCount = layoutManager.getItemCount();
                // Re-arms paging once a new page has grown the list beyond the count seen at the
                // last trigger.
                if (!mPageLoad && curItemCount > mItemCount) {
                    mPageLoad = true;
                }
                // Loads when fewer than two items remain after the last visible one. Example: with
                // 20 items, last visible 18 gives 2 and waits, while 19 gives 1, so paging
                // disarms, mItemCount becomes 20 and the next page is requested. It stays disarmed
                // until the list exceeds 20 items or the request fails.
                if (curItemCount - layoutManager.findLastVisibleItemPosition() < 2 && mPageLoad) {
                    mPageLoad = false;
                    mItemCount = curItemCount;
                    getChannelData(mType, SPUtils.getString(OnlineManActivity.this, "picker_city_id"));
                }
            }
        });

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                // Bumped before the request, so the new callback captures the new value while any
                // page load still in flight holds the old one and is ignored.
                mRequestGen++;
                getChannelData(mType, SPUtils.getString(OnlineManActivity.this, "picker_city_id"));
            }
        });
    }

    private void getChannelData(int type, String picker_city_id) {
        MainManager.getLuckList(this, type, picker_city_id, mPage, getHttpUiCallBack());
    }

    private HttpUiCallBack<ChannelAnchorBean> getHttpUiCallBack() {
        // Captured per callback so each reply can tell whether a refresh has happened since its
        // request started.
        final int requestGen = mRequestGen;
        return new HttpUiCallBack<ChannelAnchorBean>() {
            @Override
            public void onSuccess(BaseActivity baseActivity, ChannelAnchorBean channelAnchorBean, String message) {
                if (requestGen != mRequestGen) {
                    return;
                }

                if (channelAnchorBean != null && channelAnchorBean.getList() != null && channelAnchorBean.getList().getList() != null) {
                    if (channelAnchorBean.getList().getList().size() != 0) {
                        // Page 1 replaces the list and resets mItemCount, so the count-growth
                        // check re-arms paging from the new, shorter list.
                        if (mPage == 1) {
                            mItemCount = 0;
                            mChannelAnchors.clear();
                        }
                        mChannelAnchors.addAll(channelAnchorBean.getList().getList());
                        // Keeps the first entry per user id: for each i, removes later entries
                        // from the end back to i+1 whose getUserid() matches by ==, e.g. ids
                        // [5,7,5] become [5,7]. Walking j downward keeps the remaining indices
                        // valid.
                        for (int i = 0; i < mChannelAnchors.size(); i++) {
                            for (int j = mChannelAnchors.size() - 1; j > i; j--) {
                                if (mChannelAnchors.get(i).getUserid() == mChannelAnchors.get(j).getUserid()) {
                                    mChannelAnchors.remove(j);
                                }
                            }
                        }
                        mAdapter.setNewData(mChannelAnchors);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Advances even when the page was empty or missing, so the next scroll load asks
                // for the following page.
                mPage++;
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(BaseActivity baseActivity, String failMessage) {
                if (requestGen != mRequestGen) {
                    return;
                }
                // Re-arms paging after a failure, so the next scroll near the end retries the same
                // mPage, which was not advanced.
                mPageLoad = true;
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable exception) {
                if (requestGen != mRequestGen) {
                    return;
                }
                mPageLoad = true;
                mRefresh.setRefreshing(false);
            }
        };
    }

    public void groupHello() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.hideTitle(true);
        dialog.setContent("确定一键给20人打招呼吗？\n每天可群发50次，每次需间隔10分钟");
        // The group request is sent only when the dialog's right button is pressed.
        dialog.setRightOnClickListener(() -> MainManager.sendGroupCall(OnlineManActivity.this, -1, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity baseActivity, Object o, String message) {
                MaleToast.showMessage(baseActivity, "发送成功");
            }

            @Override
            public void onFailure(BaseActivity baseActivity, String failMessage) {
                MaleToast.showMessage(baseActivity, failMessage);
            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable exception) {
                MaleToast.showMessage(baseActivity, "发送失败");
            }
        }));
        dialog.show();
    }

    private void sendGreetOne(AnchorBean luckItemBean, String user_id) {
        // The request is tied to the activity returned by ReflectionUtils.getActivity(), cast to
        // BaseActivity, rather than to this instance.
        MainManager.sendGreetSendOne((BaseActivity) ReflectionUtils.getActivity(), user_id, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity baseActivity, Object o, String message) {
                MaleToast.showMessage(baseActivity, "发送成功");
                // Updates the clicked item in place and redraws the whole list to show its new
                // greet status.
                luckItemBean.setGreet_status(0);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseActivity baseActivity, String failMessage) {
                MaleToast.showMessage(baseActivity, failMessage);
            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable exception) {
                MaleToast.showMessage(baseActivity, "发送失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBack) {
            finish();
        } else if (v == mTv_greet) {
            // Only users with gender 1 get a response. Among them, is_anchor 1 opens the
            // group-greeting confirm dialog, and any other value shows GirlAuthDialog with a
            // toast.
            if (UserManager.getUserInfo().getGender() == 1) {
                if (UserManager.getUserInfo().getIs_anchor()==1){
                    groupHello();
                }else {
                    GirlAuthDialog girlAuthDialog = new GirlAuthDialog(this);
                    girlAuthDialog.show();
                    MaleToast.showMessage(this,"通过真人认证才能使用该功能");
                }

            }

        }
    }

    @Override
    public void onItemClick(int position, int extra, ImageView playImg) {

    }

    @Override
    public void onSendGreedOne(AnchorBean luckItemBean, String user_id) {
        sendGreetOne(luckItemBean, user_id);
    }
}
