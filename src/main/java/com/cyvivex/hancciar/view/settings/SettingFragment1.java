/*
 * Builds the user's "mine" screen: a header of profile data, counters and wallet figures filled
 * from two server calls, above a three-page ViewPager whose tab titles and underlines follow the
 * selected page. getUserInfo and getWalletIndex are started when the view is created, on resume,
 * when the fragment is shown again, when UserManager pushes a user with a non-zero id and when an
 * anchor event arrives. getUserInfo also writes part of the profile back into the stored login
 * bean and UserManager, and rebuilds two option lists from gender and anchor status. Clicks on the
 * header cards open other activities, most of them only after a certification dialog check lets
 * them through.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.live.device.DeviceManager;
import com.live.storage.StorageManager;
import com.live.uikit.UiUtils;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.eventBus.BeAnchorEvent;
import com.cyvivex.hancciar.controller.eventBus.SocialToSettingEvent;
import com.cyvivex.hancciar.controller.main.adapter.MainViewPagerAdapter;
import com.cyvivex.hancciar.controller.settings.adapter.constant.SettingOptions;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.model.settings.UserHomeBean;
import com.cyvivex.hancciar.model.settings.WalletIndexBean;
import com.cyvivex.hancciar.model.user.bean.BaseUserInfo;
import com.cyvivex.hancciar.utils.AppBarStateChangeListener;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.MainPageInfoFragment;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosted fragment that is also the single click listener for every tappable header view and tab
 * title, so all taps are routed through onClick by view id.
 */
public class SettingFragment1 extends Fragment implements View.OnClickListener {
    public static int SETTING_SOCIAL_CHANGE_RESULT = 214;
    /**
     * Request code used when the follow and fans lists are opened; the host activity starts them,
     * so the result goes to the activity's onActivityResult with this value.
     */
    public static int SETTING_SOCIAL_REQUEST = 105;
    // 我的模块
    private ConstraintLayout rl_user_info;
    private TextView tv_nick_name;
    private TextView tv_age;
    private TextView tv_qingyu_id;
    private ImageView iv_user_icon1;
    private ImageView iv_user_icon2;
    private ImageView iv_user_icon3;
    private ImageView iv_user_icon4;
    private SimpleDraweeView user_head;
    private LinearLayout ll_foucs;
    private TextView tv_foucus_num;
    private ConstraintLayout ll_fans;
    private TextView tv_fans_num;
    private RoundTextView rtv_new_fans_num;
    private ConstraintLayout ll_scan;
    private TextView tv_scan_num;
    private RoundTextView rtv_new_scan_num;
    private LinearLayout ll_foot;
    private TextView tv_foot_num;
    private ConstraintLayout cl_invite;
    private ConstraintLayout cl_task;
    private ConstraintLayout cl_income;
    private TextView tv_income;
    private TextView tv_income_hint;
    private TextView tv_income_num;
    private ConstraintLayout cl_recharge;
    private TextView tv_recharge;
    private TextView tv_recharge_hint;

    private TextView tv_home_recommend_more;
    private ImageView iv_luck_rank;
    private ImageView iv_luck_hi;
    private ImageView iv_luck_search;
    private ViewPager viewPager;
    private ImageView iv_video_speed;
    private ImageView iv_voice_speed;
    /**
     * Both option lists are cleared and refilled on every successful getUserInfo response, so
     * repeated refreshes replace the entries instead of appending duplicates.
     */
    private List<SettingOptions> mOptions1 = new ArrayList<SettingOptions>();
    private List<SettingOptions> mOptions2 = new ArrayList<SettingOptions>();
    private MainViewPagerAdapter mViewPagerAdapter;
    private AppBarLayout app_bar_layout;
    private ConstraintLayout title_view_0;
    private ConstraintLayout title_view_1;
    private ConstraintLayout title_view_2;
    private TextView tv_0, tv_1, tv_2;
    private View title_bottom_line_0, title_bottom_line_1, title_bottom_line_2;
    private MainPageInfoFragment mainPageInfoFragment;
    private SettingDynamicFragment dynamicFragment;
    private SettingCommonFragment commonFragment;
    /**
     * The order of this list fixes the page indexes: 0 is commonFragment, 1 is
     * mainPageInfoFragment, 2 is dynamicFragment, matching title_view_0 to title_view_2 and the
     * cases in setTitleChange.
     */
    private List<Fragment> mChannelFragments = new ArrayList<>();
    private LinearLayout rl_main_title;
    private RelativeLayout main_yaoqing_layout;
    private ImageView main_yaoqing;
    private ImageView main_yaoqing_end;
    /**
     * Starts true and turns false the first time onHiddenChanged reports the fragment as shown;
     * while it is true, onResume skips the profile page refresh and getUserInfo skips refreshing
     * commonFragment.
     */
    private boolean isFirst = true;
    /**
     * Subscription handed over by UserManager's observer in onSubscribe; onDestroy disposes it to
     * stop the user info callbacks.
     */
    private Disposable mDisponsable;
    /**
     * Gender from the last successful getUserInfo response, read by onClick to pick the income
     * screen; it holds 0 until the first response, which sends the income card to the withdraw
     * branch.
     */
    private int gender;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragmentView = inflater.inflate(R.layout.fragment_setting1, container, false);
        initView(fragmentView);
        initTitle();
        getUserInfo();
        // Registered after initView so the badge views used by the event handlers already exist
        // when an event is delivered; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        return fragmentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // onHiddenChanged fires only for show/hide transactions, so this refreshes the header and
        // hides the title bar again each time the fragment becomes visible.
        if (!hidden) {
            initTitle();
            getUserInfo();
            // Marks that the fragment has been shown once, which enables the child page refreshes
            // in onResume and getUserInfo.
            if (isFirst) {
                isFirst = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Wallet balance is refetched on every resume, so a balance changed in another activity
        // appears on return.
        getWalletIndex();
        // Profile page data is reloaded only after the fragment has been shown at least once,
        // using the current UserManager user id.
        if (!isFirst) {
            if (mainPageInfoFragment != null) {
                mainPageInfoFragment.getMainPageData(UserManager.getUserInfo().getUser_id());
            }
        }
    }

    /**
     * Binds every view, wires click listeners, subscribes to user info changes, builds the three
     * child pages and sets up the title reaction to the collapsing app bar.
     */
    private void initView(View fragmentView) {
        rl_user_info = (ConstraintLayout) fragmentView.findViewById(R.id.rl_user_info);
        user_head = (SimpleDraweeView) fragmentView.findViewById(R.id.user_head);
        tv_nick_name = (TextView) fragmentView.findViewById(R.id.tv_nick_name);
        tv_age = (TextView) fragmentView.findViewById(R.id.tv_age);
        tv_qingyu_id = (TextView) fragmentView.findViewById(R.id.tv_qingyu_id);
        iv_user_icon1 = (ImageView) fragmentView.findViewById(R.id.iv_user_icon1);
        iv_user_icon2 = (ImageView) fragmentView.findViewById(R.id.iv_user_icon2);
        iv_user_icon3 = (ImageView) fragmentView.findViewById(R.id.iv_user_icon3);
        iv_user_icon4 = (ImageView) fragmentView.findViewById(R.id.iv_user_icon4);

        ll_foucs = (LinearLayout) fragmentView.findViewById(R.id.ll_foucs);
        tv_foucus_num = (TextView) fragmentView.findViewById(R.id.tv_foucus_num);
        ll_fans = (ConstraintLayout) fragmentView.findViewById(R.id.ll_fans);
        tv_fans_num = (TextView) fragmentView.findViewById(R.id.tv_fans_num);
        rtv_new_fans_num = (RoundTextView) fragmentView.findViewById(R.id.rtv_new_fans_num);
        ll_scan = (ConstraintLayout) fragmentView.findViewById(R.id.ll_scan);
        tv_scan_num = (TextView) fragmentView.findViewById(R.id.tv_scan_num);
        rtv_new_scan_num = (RoundTextView) fragmentView.findViewById(R.id.rtv_new_scan_num);
        ll_foot = (LinearLayout) fragmentView.findViewById(R.id.ll_foot);
        tv_foot_num = (TextView) fragmentView.findViewById(R.id.tv_foot_num);

        cl_invite = (ConstraintLayout) fragmentView.findViewById(R.id.cl_invite);
        cl_task = (ConstraintLayout) fragmentView.findViewById(R.id.cl_task);
        cl_income = (ConstraintLayout) fragmentView.findViewById(R.id.cl_income);
        tv_income = (TextView) fragmentView.findViewById(R.id.tv_income);
        tv_income_hint = (TextView) fragmentView.findViewById(R.id.tv_income_hint);
        tv_income_num = (TextView) fragmentView.findViewById(R.id.tv_income_num);
        cl_recharge = (ConstraintLayout) fragmentView.findViewById(R.id.cl_recharge);
        tv_recharge = (TextView) fragmentView.findViewById(R.id.tv_recharge);
        tv_recharge_hint = (TextView) fragmentView.findViewById(R.id.tv_recharge_hint);

        app_bar_layout = (AppBarLayout) fragmentView.findViewById(R.id.app_bar_layout);
        rl_main_title = (LinearLayout) fragmentView.findViewById(R.id.rl_main_title);
        viewPager = (ViewPager) fragmentView.findViewById(R.id.main_view_pager);
        title_view_0 = (ConstraintLayout) fragmentView.findViewById(R.id.title_view_0);
        title_view_1 = (ConstraintLayout) fragmentView.findViewById(R.id.title_view_1);
        title_view_2 = (ConstraintLayout) fragmentView.findViewById(R.id.title_view_2);
        tv_0 = (TextView) fragmentView.findViewById(R.id.tv_0);
        tv_1 = (TextView) fragmentView.findViewById(R.id.tv_1);
        tv_2 = (TextView) fragmentView.findViewById(R.id.tv_2);
        title_bottom_line_0 = (View) fragmentView.findViewById(R.id.title_bottom_line_0);
        title_bottom_line_1 = (View) fragmentView.findViewById(R.id.title_bottom_line_1);
        title_bottom_line_2 = (View) fragmentView.findViewById(R.id.title_bottom_line_2);
        iv_video_speed = (ImageView) fragmentView.findViewById(R.id.iv_video_speed);
        iv_voice_speed = (ImageView) fragmentView.findViewById(R.id.iv_voice_speed);
        tv_home_recommend_more = (TextView) fragmentView.findViewById(R.id.tv_home_recommend_more);
        iv_luck_rank = (ImageView) fragmentView.findViewById(R.id.iv_luck_rank);
        iv_luck_hi = (ImageView) fragmentView.findViewById(R.id.iv_luck_hi);
        iv_luck_search = (ImageView) fragmentView.findViewById(R.id.iv_luck_search);
        main_yaoqing_layout = (RelativeLayout) fragmentView.findViewById(R.id.main_yaoqing_layout);
        main_yaoqing = (ImageView) fragmentView.findViewById(R.id.main_yaoqing);
        main_yaoqing_end = (ImageView) fragmentView.findViewById(R.id.main_yaoqing_end);
        rl_user_info.setOnClickListener(this);
        ll_foucs.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_scan.setOnClickListener(this);
        ll_foot.setOnClickListener(this);
        cl_invite.setOnClickListener(this);
        cl_task.setOnClickListener(this);
        cl_income.setOnClickListener(this);
        cl_recharge.setOnClickListener(this);
        title_view_0.setOnClickListener(this);
        title_view_1.setOnClickListener(this);
        title_view_2.setOnClickListener(this);
        main_yaoqing_end.setOnClickListener(this);
        main_yaoqing_layout.setOnClickListener(this);
        // Any user info pushed by UserManager with a non-zero id refreshes both the profile header
        // and the wallet; null or an id of 0 is ignored.
        UserManager.getInstance().registerUserInfoObserver(new Observer<BaseUserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisponsable = d;
            }

            @Override
            public void onNext(BaseUserInfo userInfo) {
                if (userInfo != null && userInfo.getUser_id() != 0) {
                    getUserInfo();
                    getWalletIndex();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The first page gets empty arguments, the other two get the current user id under the
        // same key, once as an int and once as a string, e.g. id 123 becomes 123 and "123".
        Bundle args = new Bundle();
        Bundle args1 = new Bundle();
        Bundle args2 = new Bundle();
        // The id is read once when the pages are created, so these arguments are not updated if
        // UserManager later holds another user.
        args1.putInt("ARG_PARAM1", UserManager.getUserInfo().getUser_id());
        args2.putString("ARG_PARAM1", UserManager.getUserInfo().getUser_id() + "");

        commonFragment = new SettingCommonFragment();
        commonFragment.setArguments(args);
        mainPageInfoFragment = new MainPageInfoFragment();
        mainPageInfoFragment.setArguments(args1);
        dynamicFragment = new SettingDynamicFragment();
        dynamicFragment.setArguments(args2);
        mChannelFragments.add(commonFragment);
        mChannelFragments.add(mainPageInfoFragment);
        mChannelFragments.add(dynamicFragment);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), mChannelFragments);
        viewPager.setAdapter(mViewPagerAdapter);
        mViewPagerAdapter.notifyDataSetChanged();
        // Page 0 is selected at start.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                setTitleChange(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Called directly because onPageSelected is not reported for the initial item, so without
        // it the titles would keep their layout styling.
        setTitleChange(0);
        // Keeps one page on each side of the current one alive; from page 0, page 2 can be
        // destroyed and recreated when the user moves to it.
        viewPager.setOffscreenPageLimit(1);
        // 监听AppBarLayout
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The existing margin params are changed in place and then set again so the layout
                // is redone with the new margins.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rl_main_title.getLayoutParams();
                // Expanded and the intermediate else branch apply the same values: 16dp padding at
                // left, top and right, 4dp at the bottom, and 16dp side margins; only the
                // collapsed state differs.
                if (state == State.EXPANDED) {
                    rl_main_title.setPadding(UiUtils.dip2px(getActivity(), 16),
                            UiUtils.dip2px(getActivity(), 16),
                            UiUtils.dip2px(getActivity(), 16),
                            UiUtils.dip2px(getActivity(), 4));
                    lp.leftMargin = UiUtils.dip2px(getActivity(), 16);
                    lp.rightMargin = UiUtils.dip2px(getActivity(), 16);
                    rl_main_title.setLayoutParams(lp);
                } else if (state == State.COLLAPSED) {
                    // When fully collapsed the top padding doubles to 32dp and the side margins
                    // drop to 0, so the title bar spans the full width.
                    rl_main_title.setPadding(UiUtils.dip2px(getActivity(), 16),
                            UiUtils.dip2px(getActivity(), 32),
                            UiUtils.dip2px(getActivity(), 16),
                            UiUtils.dip2px(getActivity(), 4));
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                    rl_main_title.setLayoutParams(lp);
                } else {
                    rl_main_title.setPadding(UiUtils.dip2px(getActivity(), 16),
                            UiUtils.dip2px(getActivity(), 16),
                            UiUtils.dip2px(getActivity(), 16),
                            UiUtils.dip2px(getActivity(), 4));
                    lp.leftMargin = UiUtils.dip2px(getActivity(), 16);
                    lp.rightMargin = UiUtils.dip2px(getActivity(), 16);
                    rl_main_title.setLayoutParams(lp);
                }
            }
        });


    }

    /**
     * Styles the tab titles for the given page: the selected title gets one_text color, bold and
     * 20dp, the other two grey_text, normal and 16dp, and only its underline stays visible; an
     * index outside 0 to 2 changes nothing.
     */
    public void setTitleChange(int index) {
        switch (index) {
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
            default:
                break;
        }
    }


    /**
     * Casts the host to BaseActivity, so the fragment requires a BaseActivity host; the same cast
     * is made by both server calls.
     */
    private void initTitle() {
        ((BaseActivity) getActivity()).hideTitleBar();
    }

    /**
     * 用户信息
     */
    public void getUserInfo() {
        // Fetches the user home data; all view updates happen in onSuccess, which the callback
        // type delivers with the activity that is passed to it.
        SettingManager.getHomeUser((BaseActivity) getActivity(), new HttpUiCallBack<UserHomeBean>() {
            @Override
            public void onSuccess(final BaseActivity activity, final UserHomeBean data, String msg) {
                // save runs before the views are filled so UserManager and the stored login bean
                // hold the new avatar and anchor flag as early as possible.
                save(data);
                // The image URI is formed by appending the returned avatar path to a fixed base
                // prefix.
                user_head.setImageURI("http://asset.media-host.example/" + data.getUserinfo().getAvatar());
                tv_nick_name.setText(data.getUserinfo().getNickname());
                tv_age.setText("" + data.getUserinfo().getAge());
                tv_qingyu_id.setText("ID：" + data.getUserinfo().getUsercode());
                // The nested if means commonFragment is asked to reload only once the fragment has
                // been shown at least once.
                if (!isFirst)
                    if (commonFragment != null) {
                        commonFragment.getUserInfo();
                    }
                tv_foucus_num.setText("" + data.getUsercount().getFollow_count());
                tv_fans_num.setText("" + data.getUsercount().getFans_count());
                // Each new-count badge is shown with its number only when the count is non-zero
                // and hidden otherwise, e.g. 3 new fans shows "3" and 0 hides the badge.
                if (data.getUsercount().getNew_fans_count() != 0) {
                    rtv_new_fans_num.setVisibility(View.VISIBLE);
                    rtv_new_fans_num.setText("" + data.getUsercount().getNew_fans_count());
                } else {
                    rtv_new_fans_num.setVisibility(View.GONE);
                }
                tv_scan_num.setText(data.getUsercount().getVisitor_count());
                if (data.getUsercount().getNew_visitor_count() != 0) {
                    rtv_new_scan_num.setVisibility(View.VISIBLE);
                    rtv_new_scan_num.setText("" + data.getUsercount().getNew_visitor_count());
                } else {
                    rtv_new_scan_num.setVisibility(View.GONE);
                }
                tv_foot_num.setText(data.getUsercount().getFootprint_count());
                data.getSwitchX();
                // Lists are cleared before either gender branch refills them.
                mOptions1.clear();
                mOptions2.clear();
                // Cached for onClick, which uses it to choose between the recharge and withdraw
                // screens.
                gender = data.getUserinfo().getGender();
                if (data.getUserinfo().getGender() == 2) {// 性别2为男
                    tv_age.setBackgroundResource(R.drawable.bg_btn_man1);
                    tv_age.setTextColor(Color.WHITE);
                    tv_age.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.mipmap.sex_men), null, null, null);
                    // For gender 2 the income card is labelled as coin recharge; in the else
                    // branch it becomes an earnings card, matching the coin versus income_coin
                    // choice in getWalletIndex.
                    tv_income.setText("金币充值");
                    tv_income_hint.setText("限时特惠");
                    mOptions1.add(SettingOptions.CUSTOMER);
                    mOptions1.add(SettingOptions.MEMBER);
                    mOptions1.add(SettingOptions.ITEMS);
                    mOptions1.add(SettingOptions.DETAIL);

                    mOptions2.add(SettingOptions.GUIDE);
                    mOptions2.add(SettingOptions.VIOLATION);
                    mOptions2.add(SettingOptions.BEAUTY);
                    mOptions2.add(SettingOptions.SETTING);
                } else {
                    tv_age.setBackgroundResource(R.drawable.shape_dynamic_age_women);
                    tv_age.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    tv_age.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.icon_women), null, null, null);
                    tv_income.setText("我的收益");
                    tv_income_hint.setText("每日可提现");
                    // An is_anchor value of 1 selects the longer anchor lists; any other value
                    // falls to the short non-anchor lists.
                    if (data.getUserinfo().getIs_anchor() == 1) {
                        // 女（主播）
                        mOptions1.add(SettingOptions.CONTRACT);
                        // The ADDWECHAT entry is added only when the install market is not "oppo"
                        // and the value stored under "WECHAT_STATUS" equals "1".
                        if (!"oppo".equals(DeviceManager.getInstance().getApplicationMarket()) && StrU.equals("1", NoClearSPUtils.getString(getActivity(), "WECHAT_STATUS"))) {
                            mOptions1.add(SettingOptions.ADDWECHAT);
                        }
                        mOptions1.add(SettingOptions.HELLOW);
                        mOptions1.add(SettingOptions.BEAUTY);
                        mOptions1.add(SettingOptions.DETAIL);

                        mOptions2.add(SettingOptions.GODDESSPRIVILEGE);
                        mOptions2.add(SettingOptions.GUIDE);
                        mOptions2.add(SettingOptions.CUSTOMER);
                        mOptions2.add(SettingOptions.VIOLATION);
                        mOptions2.add(SettingOptions.SETTING);
                    } else {
                        // 女（非主播）
                        mOptions1.add(SettingOptions.GUIDE);
                        mOptions1.add(SettingOptions.CUSTOMER);
                        mOptions1.add(SettingOptions.SETTING);

                        mOptions2.add(SettingOptions.VIOLATION);
                    }
                }
            }

            // Failures and exceptions are ignored, so the header keeps whatever values it showed
            // before.
            @Override
            public void onFailure(BaseActivity activity, String msg) {
            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {

            }
        });
    }

    /**
     * 钱包信息
     */
    private void getWalletIndex() {
        // Loads the wallet; the card shows a different balance field depending on gender.
        SettingManager.getWalletIndex((BaseActivity) getActivity(), new HttpUiCallBack<WalletIndexBean>() {
            @Override
            public void onSuccess(final BaseActivity activity, final WalletIndexBean data, String msg) {
                // Gender is read from UserManager here, not from the cached gender field, so this
                // works even before getUserInfo has answered.
                if (UserManager.getUserInfo().getGender() == 2) {// 性别2为男
                    tv_income_num.setText("" + data.getAccount().getCoin());
                } else {
                    tv_income_num.setText("" + data.getAccount().getIncome_coin());
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {

            }
        });
    }

    /**
     * Merges avatar, anchor flag and real-name status from the home response into the stored login
     * bean, writes it back under the same key and makes its user info the current one in
     * UserManager.
     */
    private void save(UserHomeBean userInfo) {
        LoginBean loginBean = StorageManager.getInstance(getActivity()).getBean("loginBean", LoginBean.class);
        loginBean.getUserinfo().setAvatar(userInfo.getUserinfo().getAvatar());
        loginBean.getUserinfo().setIs_anchor(userInfo.getUserinfo().getIs_anchor());
        loginBean.getUserinfo().setReal_name_status(userInfo.getUserinfo().getReal_name_status());
        StorageManager.getInstance(getActivity()).putBean("loginBean", loginBean);
        UserManager.setUserInfo(loginBean.getUserinfo());
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The certification entry opens its activity directly; every other id goes through the
        // dialog check first.
        switch (view.getId()) {
            case R.id.ll_certification:// 身份认证
                startActivity(new Intent(getActivity(), PreSelfieActivity.class));
                break;
            default:
                // Continues with the action only when showCertificationDialog returns false; when
                // it returns true the tap does nothing else here.
                if (!BaseApplication.getInstance().showCertificationDialog(getContext())) {
                    switch (view.getId()) {
                        case R.id.rl_user_info:// 资料
                            intent = new Intent(getActivity(), InfoEditActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.ll_foucs:// 关注
                            // socialType selects the list SocialActivity shows: 0 follows, 1 fans,
                            // 2 visitors, 3 footprints.
                            intent = new Intent(getActivity(), SocialActivity.class);
                            intent.putExtra("socialType", 0);
                            // Started from the host activity, so the result arrives there with
                            // SETTING_SOCIAL_REQUEST, not in this fragment.
                            getActivity().startActivityForResult(intent, SETTING_SOCIAL_REQUEST);
                            break;
                        case R.id.ll_fans:// 粉丝
                            intent = new Intent(getActivity(), SocialActivity.class);
                            intent.putExtra("socialType", 1);
                            getActivity().startActivityForResult(intent, SETTING_SOCIAL_REQUEST);
                            break;
                        case R.id.ll_scan:// 来访
                            intent = new Intent(getActivity(), SocialActivity.class);
                            intent.putExtra("socialType", 2);
                            // Visitors and footprints are opened without asking for a result,
                            // unlike follows and fans.
                            startActivity(intent);
                            break;
                        case R.id.ll_foot:// 足迹
                            intent = new Intent(getActivity(), SocialActivity.class);
                            intent.putExtra("socialType", 3);
                            startActivity(intent);
                            break;
                        case R.id.cl_invite:// 邀请
                            startActivity(new Intent(getActivity(), InvitationActivity.class));
                            break;
                        case R.id.cl_task:// 任务&&main_yaoqing_layout
                        // The task card and the banner layout share one case and both open
                        // MissionActivity.
                        case R.id.main_yaoqing_layout:
                            startActivity(new Intent(getActivity(), MissionActivity.class));
                            break;
                        case R.id.cl_income:// 收益
                            // Uses the gender cached by getUserInfo: 2 opens recharge, any other
                            // value, including 0 before the first response, opens withdraw.
                            if (gender == 2) {
                                startActivity(new Intent(getActivity(), CaibeiRechargeActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), WithdrawActivity.class));
                            }
                            break;
                        case R.id.cl_recharge:// 充值
                            startActivity(new Intent(getActivity(), CaibeiRechargeActivity.class));
                            break;
                        case R.id.title_view_0:
                            // Tapping a title moves the pager, which then restyles the titles
                            // through onPageSelected.
                            viewPager.setCurrentItem(0);
                            break;
                        case R.id.title_view_1:
                            viewPager.setCurrentItem(1);
                            break;
                        case R.id.title_view_2:
                            viewPager.setCurrentItem(2);
                            break;
                        case R.id.main_yaoqing_end:
                            // Closing the banner only hides it in the current view; nothing here
                            // stores that choice.
                            main_yaoqing_layout.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the UserManager callbacks and EventBus delivery so no more refreshes reach this
        // fragment's views.
        mDisponsable.dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An anchor status change refetches the home data, which rebuilds the option lists along the
     * anchor or non-anchor branch.
     */
    public void onEventMainThread(BeAnchorEvent beAnchorEvent) {
        getUserInfo();
    }

    /**
     * Hides one badge by type: 1 hides the new fans badge, 2 the new visitors badge, and any other
     * type is ignored.
     */
    public void onEventMainThread(SocialToSettingEvent socialToSettingEvent) {
        int type = socialToSettingEvent.getType();
        if (type == 1) {
            rtv_new_fans_num.setVisibility(View.GONE);
        } else if (type == 2) {
            rtv_new_scan_num.setVisibility(View.GONE);
        }
    }
}
