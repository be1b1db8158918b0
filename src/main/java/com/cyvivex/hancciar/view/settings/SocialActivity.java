/*
 * Shows one of four user lists, chosen by the int extra "socialType" (0 to 3), which also picks
 * the title. The same type is posted to the settings screen and used for every page request. Pages
 * from SettingManager are appended to mSocialList. The adapter holds that same list, so each
 * response only needs a notifyDataSetChanged. A scroll listener asks for the next page when the
 * user nears the end. A row button toggles the follow state through DynamicsManager and marks the
 * result for the settings screen.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.live.uikit.refresh.LoadMoreListView;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager;
import com.cyvivex.hancciar.controller.eventBus.SocialToSettingEvent;
import com.cyvivex.hancciar.controller.settings.adapter.SocialAdapter;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.main.FollowResultBean;
import com.cyvivex.hancciar.model.settings.SocialBean;
import com.cyvivex.hancciar.model.settings.SocialListBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: 关注，粉丝，最近来访，浏览足迹
 */
public class SocialActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Social list type from the intent, read once in onCreate. It goes to the adapter and to every
     * data request. Values outside 0 to 3 keep the default title.
     */
    private int mType;

    /**
     * The same instance is given to the adapter through setSocialBeans, so it must be mutated in
     * place rather than reassigned, or the adapter would keep showing the old list.
     */
    private List<SocialBean> mSocialList = new ArrayList<>();

    private SocialAdapter mSocialAdapter;

    private LoadMoreListView mSocialListView;

    /**
     * Next page to request. It starts at 1 and grows only in onSuccess, so a failed page is asked
     * for again at the next trigger.
     */
    private int mPage = 1;

    /**
     * Latch that blocks repeated page requests while the user stays at the bottom. It is cleared
     * only after scrolling back above the last two rows.
     */
    private boolean mPageLoad; //是否分页加载

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_list);
        setDefaultTitle();
        mType = getIntent().getIntExtra("socialType", 0);
        switch (mType){
            case 0:
                setTitleName("关注");
                break;
            case 1:
                setTitleName("粉丝");
                break;
            case 2:
                setTitleName("最近来访");
                break;
            case 3:
                setTitleName("浏览足迹");
                break;
            default:
        }
        // Posted before any data loads; it carries only the type.
        EventBus.getDefault().post(new SocialToSettingEvent(mType));
        initView();
        getSocialData(mPage);
    }

    private void initView(){
        mSocialListView = findViewById(R.id.social_list);
        mSocialAdapter = new SocialAdapter(this);
        mSocialAdapter.setSocialType(mType);
        mSocialAdapter.setSocialBeans(mSocialList);
        mSocialListView.setAdapter(mSocialAdapter);
        mSocialAdapter.setOnButtonClickedListener(new SocialAdapter.OnButtonClickedListener() {
            @Override
            public void onCliked(int position) {
                // The position is a row index into mSocialList. The user id is turned into a
                // String by concatenation before the follow call.
                follow(mSocialList.get(position).getUserid()+"", position);
            }
        });
        mSocialAdapter.setOnItemClickedListener(new SocialAdapter.OnItemClickedListener() {
            @Override
            public void onClicked(int position) {
            }
        });
        mSocialListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // A page is requested only when the list is non-empty, holds an exact multiple of 10
            // items, and the last visible row is one of the final two. With 20 items, last visible
            // position 19 > 18 triggers a request. With 23 items, 23 % 10 = 3, so a short last
            // page ends further loading.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //当前页面过10才进行分页加载
                if (mSocialList.size() != 0 &&
                        mSocialList.size() % 10 == 0 && !mPageLoad &&
                        mSocialListView.getLastVisiblePosition() > mSocialList.size() - 2){
                    getSocialData(mPage);
                    // Set straight after the asynchronous call, so further onScroll callbacks
                    // before the response cannot fire duplicate requests for the same page.
                    mPageLoad = true;
                }else if (mSocialListView.getLastVisiblePosition() <= mSocialList.size() - 2){
                    // Re-arms loading once the last visible row is at size - 2 or above it.
                    mPageLoad = false;
                }
            }
        });
    }

    /**
     * 获取关注粉丝列表数据
     * @param page
     */
    private void getSocialData(int page){
        // Results are appended in arrival order, with no de-duplication.
        SettingManager.getSocialData(this, mType, page, new HttpUiCallBack<SocialListBean>() {
            @Override
            public void onSuccess(BaseActivity context, SocialListBean item, String msg) {
                mSocialList.addAll(item.getList());
                mSocialAdapter.notifyDataSetChanged();
                // Advanced only after the items are added, so the next scroll trigger asks for the
                // following page.
                mPage++;
            }

            @Override
            public void onFailure(BaseActivity context, String msg) {
                MaleToast.showFailureMsg(context, msg);
            }

            @Override
            public void onException(BaseActivity context, Throwable e) {
                MaleToast.showMessage(SocialActivity.this,  "加载失败");
            }
        });
    }

    /**
     * 关注接口
     */
    private void follow(String followuserid, final int position){
        DynamicsManager.follow(this, followuserid, new HttpUiCallBack<FollowResultBean>() {
            @Override
            public void onSuccess(BaseActivity context, FollowResultBean item, String msg) {
                // Flips the local flag without reloading. A value of 1 becomes 0, and any other
                // value becomes 1.
                mSocialList.get(position).setIs_follow(mSocialList.get(position).getIs_follow() == 1 ? 0 : 1);
                mSocialAdapter.notifyDataSetChanged();
                //如果好友关系改变，通知设置页面更新好友关系列表
                setResult(SettingFragment1.SETTING_SOCIAL_CHANGE_RESULT);
            }

            @Override
            public void onFailure(BaseActivity context, String msg) {
                MaleToast.showMessage(SocialActivity.this,  msg);
            }

            @Override
            public void onException(BaseActivity context, Throwable e) {
                MaleToast.showMessage(SocialActivity.this,  "关注失败");
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
