/*
 * Builds a home screen with a collapsible header, a horizontal strip of recommended users, video
 * and voice quick-match buttons, and a three-page ViewPager of LuckListFragment pages created with
 * TYPE 1, 2 and 3. onCreateView first binds views in initView, then initListener wires the clicks,
 * the app bar padding listener and the pager. The first page reports its anchors back through
 * setImagesData, which fills up to five avatar heads and the imageList handed to
 * SpeedDatingActivity, and starts getRecommendList to refill the strip. The selected tab is
 * restyled by setTitleChange, and a city chosen under request code 1002 is stored in SPUtils and
 * passed to the third page. When the fragment is shown again for a user with gender value 2,
 * getRechargeInfo decides what the invite banner does.
 */
package com.cyvivex.hancciar.view.luck;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.live.uikit.UiUtils;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.MainRecommendAdapter;
import com.cyvivex.hancciar.controller.main.adapter.MainViewPagerAdapter;
import com.cyvivex.hancciar.controller.main.manager.GlobalManager;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.main.AnchorBean;
import com.cyvivex.hancciar.model.main.ChannelAnchorBean;
import com.cyvivex.hancciar.model.settings.RechargeListBean;
import com.cyvivex.hancciar.utils.AppBarStateChangeListener;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.view.FirstChargeGiftDialog;
import com.cyvivex.hancciar.view.main.CityPickerActivity;
import com.cyvivex.hancciar.view.main.GenderUserAndMibiRankActivity;
import com.cyvivex.hancciar.view.main.SearchActivity;
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog;
import com.cyvivex.hancciar.view.rank.ZhiRankActivity;
import com.cyvivex.hancciar.view.settings.InvitationActivity;
import com.cyvivex.hancciar.view.settings.MyCoverFlowAdapter;
import com.cyvivex.hancciar.view.settings.dialog.GirlAuthDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LuckListFragment.SetSpeedImages so that a list page can push its anchors into the
 * header avatars and the quick-match image list.
 */
public class LuckFragment extends Fragment implements View.OnClickListener, LuckListFragment.SetSpeedImages {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "LuckFragment";

    private String mParam1;
    private String mParam2;

    /**
     * Pages 0, 1 and 2 of the pager, in that order. Only the first gets this fragment as its image
     * callback, and only the third receives a city id in onActivityResult.
     */
    private LuckListFragment luckListFragment1;
    private LuckListFragment luckListFragment2;
    private LuckListFragment luckListFragment3;
    /**
     * Set only by getRechargeInfo; while true, tapping main_yaoqing opens the gift dialog instead
     * of the invitation screen.
     */
    private boolean is_first_recharge;
    private AppBarLayout app_bar_layout;
    private LinearLayout rl_main_title;
    private ImageView iv_video_speed;
    private ImageView iv_voice_speed;
    private TextView tv_home_recommend;
    private TextView tv_home_recommend_more;
    private ImageView iv_luck_rank;
    private ImageView iv_luck_hi;
    private ImageView iv_luck_search;
    private RecyclerView rv_home_recommend;
    private ViewPager viewPager;
    private ConstraintLayout title_view_0;
    private ConstraintLayout title_view_1;
    private ConstraintLayout title_view_2;
    private TextView tv_0;
    private TextView tv_1;
    private TextView tv_2;
    private View title_bottom_line_0;
    private View title_bottom_line_1;
    private View title_bottom_line_2;
    private ImageView main_yaoqing;
    private ImageView main_yaoqing_end;
    private RelativeLayout main_yaoqing_layout;

    private MainViewPagerAdapter mViewPagerAdapter;

    private MainRecommendAdapter mAdapter;
    /**
     * Five avatar slots, filled by index from the first five anchors in setImagesData.
     */
    private SimpleDraweeView[] user_head = new SimpleDraweeView[5];
    /**
     * Recommended users for rv_home_recommend. setImagesData clears it, getRecommendList appends
     * to it and removes repeated user ids, and the adapter is given this same list.
     */
    private List<AnchorBean> channelBeanList = new ArrayList<>();
    /**
     * Gift bag list from the last successful recharge-info response; the first-charge dialog is
     * shown only when it holds more than two entries.
     */
    private List<RechargeListBean.GiftBagListBean> mRechargeListBean;

    private MyCoverFlowAdapter adapter;
    private List<Fragment> mChannelFragments = new ArrayList<>();
    /**
     * Cover paths of up to five anchors from the last setImagesData call, sent to
     * SpeedDatingActivity under "IMAGE_LIST".
     */
    private ArrayList<String> imageList = new ArrayList<>();

    /**
     * Puts both strings into the arguments bundle, which survives fragment recreation; onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static LuckFragment newInstance(String param1, String param2) {
        LuckFragment fragment = new LuckFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_luck, container, false);

        // initView must run first, because initListener uses the view fields it assigns.
        initView(view);
        initListener();

        return view;
    }

    private void initView(View view) {
        app_bar_layout = view.findViewById(R.id.app_bar_layout);
        rl_main_title = view.findViewById(R.id.rl_main_title);
        viewPager = view.findViewById(R.id.main_view_pager);
        title_view_0 = view.findViewById(R.id.title_view_0);
        title_view_1 = view.findViewById(R.id.title_view_1);
        title_view_2 = view.findViewById(R.id.title_view_2);
        tv_0 = view.findViewById(R.id.tv_0);
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        title_bottom_line_0 = view.findViewById(R.id.title_bottom_line_0);
        title_bottom_line_1 = view.findViewById(R.id.title_bottom_line_1);
        title_bottom_line_2 = view.findViewById(R.id.title_bottom_line_2);

        iv_video_speed = view.findViewById(R.id.iv_video_speed);
        iv_voice_speed = view.findViewById(R.id.iv_voice_speed);
        tv_home_recommend = view.findViewById(R.id.tv_home_recommend);
        tv_home_recommend_more = view.findViewById(R.id.tv_home_recommend_more);
        iv_luck_rank = view.findViewById(R.id.iv_luck_rank);
        iv_luck_hi = view.findViewById(R.id.iv_luck_hi);
        iv_luck_search = view.findViewById(R.id.iv_luck_search);
        main_yaoqing_layout = view.findViewById(R.id.main_yaoqing_layout);
        main_yaoqing = view.findViewById(R.id.main_yaoqing);
        main_yaoqing_end = view.findViewById(R.id.main_yaoqing_end);
        rv_home_recommend = view.findViewById(R.id.rv_home_recommend);
        user_head[0] = view.findViewById(R.id.user_head1);
        user_head[1] = view.findViewById(R.id.user_head2);
        user_head[2] = view.findViewById(R.id.user_head3);
        user_head[3] = view.findViewById(R.id.user_head4);
        user_head[4] = view.findViewById(R.id.user_head5);
    }

    private void initListener() {
        // The heading text depends on the current user's gender: value 2 selects one label, and
        // any other value selects the other.
        if (UserManager.getUserInfo().getGender() == 2) {
            tv_home_recommend.setText("人气女神");
        } else {
            tv_home_recommend.setText("人气男神");
        }

        iv_video_speed.setOnClickListener(this);
        iv_voice_speed.setOnClickListener(this);
        title_view_0.setOnClickListener(this);
        title_view_1.setOnClickListener(this);
        title_view_2.setOnClickListener(this);
        tv_home_recommend_more.setOnClickListener(this);
        iv_luck_rank.setOnClickListener(this);
        iv_luck_hi.setOnClickListener(this);
        iv_luck_search.setOnClickListener(this);
        main_yaoqing.setOnClickListener(this);
        main_yaoqing_end.setOnClickListener(this);

        // The strip scrolls horizontally and stays empty until getRecommendList supplies data.
        rv_home_recommend.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new MainRecommendAdapter(getContext());
        rv_home_recommend.setAdapter(mAdapter);

        // Left, right and bottom padding stay at 16, 16 and 4 dp. Top padding is 32 dp when the
        // bar is fully collapsed and 16 dp when it is expanded or in between.
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    rl_main_title.setPadding(UiUtils.dip2px(getActivity(), 16), UiUtils.dip2px(getActivity(), 16),
                            UiUtils.dip2px(getActivity(), 16), UiUtils.dip2px(getActivity(), 4));

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    rl_main_title.setPadding(UiUtils.dip2px(getActivity(), 16), UiUtils.dip2px(getActivity(), 32),
                            UiUtils.dip2px(getActivity(), 16), UiUtils.dip2px(getActivity(), 4));

                } else {
                    //中间状态
                    rl_main_title.setPadding(UiUtils.dip2px(getActivity(), 16), UiUtils.dip2px(getActivity(), 16),
                            UiUtils.dip2px(getActivity(), 16), UiUtils.dip2px(getActivity(), 4));
                }
            }
        });
        // The TYPE argument tells each list page which of the three lists it shows. Only
        // luckListFragment1 registers the callback, so the avatars and quick-match images always
        // follow the first page's data.
        Bundle bundle1 = new Bundle();
        Bundle bundle2 = new Bundle();
        Bundle bundle3 = new Bundle();
        bundle1.putInt("TYPE", 1);
        bundle2.putInt("TYPE", 2);
        bundle3.putInt("TYPE", 3);
        luckListFragment1 = new LuckListFragment();
        luckListFragment1.setArguments(bundle1);
        luckListFragment1.setSetSpeedImages(this);
        luckListFragment2 = new LuckListFragment();
        luckListFragment2.setArguments(bundle2);
        // 同城
        luckListFragment3 = new LuckListFragment();
        luckListFragment3.setArguments(bundle3);
        mChannelFragments.add(luckListFragment1);
        mChannelFragments.add(luckListFragment2);
        mChannelFragments.add(luckListFragment3);
        // Built on the child fragment manager, so the pages belong to this fragment. Their order
        // in mChannelFragments is the page index that title_view_0..2 and setTitleChange rely on.
        mViewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), mChannelFragments);
        viewPager.setAdapter(mViewPagerAdapter);
        mViewPagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so it does not see the first selection;
        // the explicit setTitleChange(0) below applies the initial tab style.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitleChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setTitleChange(0);
        // Keeps one page on each side of the current page alive while it is off screen.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((BaseActivity) getActivity()).hideTitleBar();
            if (UserManager.getUserInfo().getGender() == 2) {
                getRechargeInfo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs; resuming the fragment reloads no data here.
        Log.i(TAG, "onResume: ");

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Before styling, refreshes the city tab label from the stored "picker_city" when that value
     * is non-empty. The selected index gets one_text colour, bold type at 20dp and a visible
     * underline; the other two get grey_text, normal type at 16dp and no underline. An index
     * outside 0 to 2 changes only the city label.
     */
    public void setTitleChange(int position) {
        String stringCity = SPUtils.getString(getActivity(), "picker_city");
        if (!TextUtils.isEmpty(stringCity)) {
            tv_2.setText(stringCity);
        }
        switch (position) {
            case 0:
                tv_0.setTextColor(ContextCompat.getColor(getActivity(), R.color.one_text));
                tv_0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                tv_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                title_bottom_line_0.setVisibility(View.VISIBLE);
                title_bottom_line_1.setVisibility(View.GONE);
                title_bottom_line_2.setVisibility(View.GONE);
                break;
            case 1:
                tv_0.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                tv_0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.one_text));
                tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                tv_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                title_bottom_line_0.setVisibility(View.GONE);
                title_bottom_line_1.setVisibility(View.VISIBLE);
                title_bottom_line_2.setVisibility(View.GONE);
                break;
            case 2:
                tv_0.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                tv_0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.one_text));
                tv_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                title_bottom_line_0.setVisibility(View.GONE);
                title_bottom_line_1.setVisibility(View.GONE);
                title_bottom_line_2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each case matches one view registered in initListener.
        switch (view.getId()) {
            case R.id.iv_video_speed://视频速配
                // The quick-match screen opens only when StrU.isFastClick() returns true;
                // otherwise the tap is ignored.
                if (!StrU.isFastClick())
                    return;
                Intent intent = new Intent(getActivity(), SpeedDatingActivity.class);
                // SPEED_TYPE 0 is video matching and 1 is voice matching. Both modes pass the same
                // imageList.
                intent.putExtra("SPEED_TYPE", 0);
                intent.putStringArrayListExtra("IMAGE_LIST", imageList);
                startActivity(intent);
                break;
            case R.id.iv_voice_speed://语音速配
                if (!StrU.isFastClick())
                    return;
                Intent intent1 = new Intent(getActivity(), SpeedDatingActivity.class);
                intent1.putExtra("SPEED_TYPE", 1);
                intent1.putStringArrayListExtra("IMAGE_LIST", imageList);
                startActivity(intent1);
                break;
            case R.id.tv_home_recommend_more:
                startActivity(new Intent(getActivity(), RecommendActivity.class));
                break;
            case R.id.iv_luck_rank:
                startActivity(new Intent(getActivity(), ZhiRankActivity.class));
                break;
            case R.id.iv_luck_hi:
                // For gender value 1, users with is_anchor equal to 1 get the group greeting;
                // anyone else gets the auth dialog and a toast. Any other gender opens the rank
                // screen instead.
                if (UserManager.getUserInfo().getGender() == 1) {
                    //一键群发招呼
                    if (UserManager.getUserInfo().getIs_anchor() == 1) {
                        groupHello();
                    } else {
                        new GirlAuthDialog(getActivity()).show();
                        MaleToast.showMessage(getActivity(), "通过真人认证才能使用该功能");
                    }
                } else {
                    startActivity(new Intent(getActivity(), GenderUserAndMibiRankActivity.class));
                }
                break;
            case R.id.iv_luck_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.title_view_0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.title_view_1:
                viewPager.setCurrentItem(1);
                break;
            case R.id.title_view_2://同城
                // The first tap on the city tab only switches to page 2; a tap while page 2 is
                // already showing opens the city picker, whose result returns through
                // onActivityResult under request code 1002.
                if (viewPager.getCurrentItem() == 2) {
                    //跳转到城市选择页面
                    Intent intent_city = new Intent(getActivity(), CityPickerActivity.class);
                    startActivityForResult(intent_city, 1002);
                } else
                    viewPager.setCurrentItem(2);
                break;
            case R.id.main_yaoqing://邀请好友
                // In first-recharge mode, a missing list or one with two or fewer entries makes
                // the tap do nothing.
                if (is_first_recharge) {
                    if (mRechargeListBean != null && mRechargeListBean.size() > 2) {
                        FirstChargeGiftDialog dialog = new FirstChargeGiftDialog(getActivity(), mRechargeListBean);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                } else {
                    startActivity(new Intent(getContext(), InvitationActivity.class));
                }
                break;
            case R.id.main_yaoqing_end:
                // Hides the whole banner until setMarketStatus or getRechargeInfo makes it visible
                // again.
                main_yaoqing_layout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends nothing until the dialog's right button is pressed. Then it calls sendGroupCall with
     * -1 and shows "发送成功" on success, the server's message on failure, and "发送失败" on an exception.
     */
    public void groupHello() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity());
        customAlertDialog.hideTitle(true);
        customAlertDialog.setContent("确定一键给20人打招呼吗？\n每天可群发50次，每次需间隔10分钟");
        customAlertDialog.setRightOnClickListener(() -> MainManager.sendGroupCall((BaseActivity) getActivity(), -1, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity baseActivity, Object data, String msg) {
                MaleToast.showMessage(baseActivity, "发送成功");
            }

            @Override
            public void onFailure(BaseActivity baseActivity, String msg) {
                MaleToast.showMessage(baseActivity, msg);
            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable error) {
                MaleToast.showMessage(baseActivity, "发送失败");
            }
        }));
        customAlertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择地区
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String city = data.getStringExtra("city");
                SPUtils.saveString(getActivity(), "picker_city", city);
                tv_2.setText(city);
                if (!TextUtils.isEmpty(city)) {
                    String city_id = GlobalManager.getCityMap().get(city);
                    SPUtils.saveString(getActivity(), "picker_city_id", city_id);
                    if (luckListFragment3 != null)
                        luckListFragment3.setCityChoose(city_id);
                }
            }
        }
    }

    /**
     * The banner shows only when both conditions hold. For example, status 1 with gender value 2
     * shows it, while status 1 with gender value 1, or status 0 with gender value 2, hides it.
     */
    public void setMarketStatus(int marketStatus) {
        if (marketStatus != 0 && UserManager.getUserInfo().getGender() == 2) {
            main_yaoqing_layout.setVisibility(View.VISIBLE);
        } else {
            main_yaoqing_layout.setVisibility(View.GONE);
        }
    }

    private void getRechargeInfo() {
        // On success it always replaces mRechargeListBean. The gift image, a true flag and a
        // visible banner need gender value 2 and is_first_recharge equal to 0; any other response
        // clears the flag and hides the banner. Null data, a failure or an exception leave
        // everything as it was.
        SettingManager.getRechargeInfo((BaseActivity) getActivity(), 2, new HttpUiCallBack<RechargeListBean>() {
            @Override
            public void onSuccess(BaseActivity baseActivity, RechargeListBean data, String msg) {
                if (data != null) {
                    mRechargeListBean = data.getGift_bag_list();
                    if (UserManager.getUserInfo().getGender() == 2 && data.getIs_first_recharge() == 0) {
                        main_yaoqing.setImageResource(R.drawable.ic_lqhl);
                        is_first_recharge = true;
                        main_yaoqing_layout.setVisibility(View.VISIBLE);
                    } else {
                        is_first_recharge = false;
                        main_yaoqing_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity baseActivity, String msg) {
            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable error) {
            }
        });
    }

    //推荐用户列表
    private void getRecommendList() {
        // Requests the recommended list with argument 1; the result is appended to whatever
        // channelBeanList already holds.
        MainManager.getRecommendList((BaseActivity) getActivity(), 1, new HttpUiCallBack<ChannelAnchorBean>() {
            @Override
            public void onSuccess(BaseActivity baseActivity, ChannelAnchorBean data, String msg) {
                // A null or empty response leaves both the list and the adapter unchanged.
                if (data != null && data.getList() != null && data.getList().getList() != null && data.getList().getList().size() != 0) {
                    channelBeanList.addAll(data.getList().getList());
                    // For each index i, scans j from the end down to i+1 and removes later entries
                    // with the same user id, so the first occurrence stays. Going backwards keeps
                    // the unvisited indices valid after a removal. Example: ids [7,3,7,3]; i=0
                    // removes index 2, giving [7,3,3]; i=1 removes index 2, giving [7,3].
                    for (int i = 0; i < channelBeanList.size(); i++) {
                        for (int j = channelBeanList.size() - 1; j > i; j--) {
                            if (channelBeanList.get(i).getUserid() == channelBeanList.get(j).getUserid()) {
                                channelBeanList.remove(j);
                            }
                        }
                    }
                    mAdapter.setAnchorListBeans(channelBeanList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(BaseActivity baseActivity, String msg) {
            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable error) {
            }
        });
    }

    @Override
    public void setImagesData(List<AnchorBean> anchorListBeans) {
        channelBeanList.clear();
        imageList.clear();
        getRecommendList();
        if (anchorListBeans != null && anchorListBeans.size() > 0) {
            for (int i = 0; i < 5; i++) {
                if (i < anchorListBeans.size()) {
                    user_head[i].setImageURI(StrU.getResourcePath(anchorListBeans.get(i).getCover(), getContext()));
                    imageList.add(StrU.getResourcePath(anchorListBeans.get(i).getCover(), getContext()));
                }
            }
        }
    }
}
