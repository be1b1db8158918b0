/*
 * Builds the personal "my" tab: it fetches the user's home profile and wallet summary through
 * SettingManager, fills the header, badges, counters, two money cards and two option lists, and
 * routes taps to the matching screens. Profile data comes in through getUserInfo, which runs when
 * the view is created, when the fragment is shown again, on a BeAnchorEvent and on UserManager
 * user-info pushes. Wallet data comes in through getWalletIndex, which runs on resume and on those
 * same pushes. getUserInfo stores gender and the video flag in fields before calling addOption to
 * rebuild the option rows, and onClick and the DETAIL row read that stored gender later. Below the
 * header, a three-page ViewPager of LuckListFragment instances is kept in step with three tab
 * labels by setTitleChange, and onDestroy releases the EventBus registration and UserManager
 * subscription made while creating the view.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.live.device.DeviceManager;
import com.live.storage.StorageManager;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.controller.eventBus.BeAnchorEvent;
import com.cyvivex.hancciar.controller.eventBus.SocialToSettingEvent;
import com.cyvivex.hancciar.controller.main.adapter.MainViewPagerAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.settings.adapter.constant.SettingOptions;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.model.main.MainPageAnchorBean;
import com.cyvivex.hancciar.model.settings.UserHomeBean;
import com.cyvivex.hancciar.model.settings.WalletIndexBean;
import com.cyvivex.hancciar.model.user.bean.BaseUserInfo;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.BaseWebViewActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.luck.LuckListFragment;
import com.cyvivex.hancciar.view.settings.dialog.FreeVipDialog;
import com.cyvivex.hancciar.view.settings.greeting.GreetingSettingActivity;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick handles the header, counters, money cards and certification card; each option row
 * built in addOption gets its own click lambda instead.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    private SimpleDraweeView user_head;//用户头像
    private TextView tv_nick_name;//用户名
    private TextView tv_age;//年龄
    private TextView tv_qingyu_id;//用户号
    private ImageView iv_user_icon1;//VIP标
    private ImageView iv_user_icon2;//SVip
    private ImageView iv_user_icon3;//推荐 推荐标
    private ImageView iv_user_icon4;//认证标
    private LinearLayout ll_foucs;//我的关注
    private TextView tv_foucus_num;//关注数量
    private ConstraintLayout ll_fans;//我的粉丝
    private TextView tv_fans_num;//粉丝数量
    private RoundTextView rtv_new_fans_num;//新粉丝数量
    private ConstraintLayout ll_scan;//最近访客
    private TextView tv_scan_num;//访客数量
    private RoundTextView rtv_new_scan_num;//新访客数量
    private LinearLayout ll_foot;//我的足迹
    private TextView tv_foot_num;//足迹数量

    /**
     * Pager holding the three LuckListFragment pages; tv_0..tv_2 and title_bottom_line_0..2 are
     * the matching tab labels and underlines, indexed by page position 0..2.
     */
    private ViewPager vp_setting;
    private TextView tv_0, tv_1, tv_2;
    private View title_bottom_line_0, title_bottom_line_1, title_bottom_line_2;
    private MainViewPagerAdapter mViewPagerAdapter;
    /**
     * Each is created once in initView with a TYPE argument of 1, 2 or 3 in page order, and kept
     * in mChannelFragments for the adapter.
     */
    private LuckListFragment luckListFragment1, luckListFragment2, luckListFragment3;
    private List<Fragment> mChannelFragments = new ArrayList<>();
    private ConstraintLayout rl_user_info;
    /**
     * Handle from the UserManager user-info subscription, set in onSubscribe and disposed in
     * onDestroy.
     */
    private Disposable mDisponsable;
    private ConstraintLayout cl_invite;
    private ConstraintLayout cl_task;
    private ConstraintLayout cl_income;
    private TextView tv_income;
    private TextView tv_income_hint;
    private TextView tv_income_num;
    private ConstraintLayout cl_recharge;
    private TextView tv_recharge;
    private TextView tv_recharge_hint;
    private LinearLayout lin_my_list1;
    private LinearLayout lin_my_list2;
    /**
     * Gender from the last home-profile response; 2 selects the swapped money cards (income card
     * opens recharge, recharge card opens withdraw) and the alternate DETAIL icon. It stays 0
     * until the first response arrives, and onClick treats 0 like any other non-2 value.
     */
    private int gender;
    private RoundLinearLayout ll_certification;
    private FreeVipDialog mFreeVipDialog;
    private View mLiVipGo;
    private View mLlVip;
    /**
     * Option lists last rendered into lin_my_list1 and lin_my_list2; they are cleared and refilled
     * on every home-profile response.
     */
    private List<SettingOptions> mOptions1 = new ArrayList<>();
    private List<SettingOptions> mOptions2 = new ArrayList<>();
    /**
     * Video chat switch state from the server: 1 renders the switch checked, any other value
     * renders it unchecked and makes the next toggle request 1.
     */
    private int mVideoEnableFlag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_setting, container, false);
        initView(inflate);
        initTitle();
        getUserInfo();
        EventBus.getDefault().register(this);
        return inflate;
    }

    /**
     * Request code used when the follow and fans lists are opened through the host activity's
     * startActivityForResult, so the result is delivered to that activity, not to this fragment.
     */
    public static int SETTING_SOCIAL_REQUEST = 105;
    public static int SETTING_SOCIAL_CHANGE_RESULT = 214;

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initTitle();
            getUserInfo();
            if (0 == NoClearSPUtils.getInt(getContext(), "MARKET_STATUS")) {
                cl_invite.setVisibility(View.GONE);
                cl_task.setVisibility(View.GONE);
            } else {
                cl_invite.setVisibility(View.VISIBLE);
                cl_task.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWalletIndex();

    }

    /**
     * Looks up every view, wires the click listener, subscribes to user-info changes and builds
     * the pager; it must run before getUserInfo, whose callback writes into these fields.
     */
    private void initView(View view) {
        rl_user_info = (ConstraintLayout) view.findViewById(R.id.rl_user_info);//用户信息

        user_head = (SimpleDraweeView) view.findViewById(R.id.user_head);//头像
        tv_nick_name = (TextView) view.findViewById(R.id.tv_nick_name);//用户名
        tv_age = (TextView) view.findViewById(R.id.tv_age);//年龄
        tv_qingyu_id = (TextView) view.findViewById(R.id.tv_qingyu_id);//用户号

        iv_user_icon1 = (ImageView) view.findViewById(R.id.iv_user_icon1);//VIP标
        iv_user_icon2 = (ImageView) view.findViewById(R.id.iv_user_icon2);//SVip
        iv_user_icon3 = (ImageView) view.findViewById(R.id.iv_user_icon3);//推荐标
        iv_user_icon4 = (ImageView) view.findViewById(R.id.iv_user_icon4);//认证标

        ll_foucs = (LinearLayout) view.findViewById(R.id.ll_foucs);//我的关注
        tv_foucus_num = (TextView) view.findViewById(R.id.tv_foucus_num);//关注数量
        ll_fans = (ConstraintLayout) view.findViewById(R.id.ll_fans);//我的粉丝
        tv_fans_num = (TextView) view.findViewById(R.id.tv_fans_num);//粉丝数量
        rtv_new_fans_num = view.findViewById(R.id.rtv_new_fans_num);
        ll_scan = (ConstraintLayout) view.findViewById(R.id.ll_scan);//最近访客
        tv_scan_num = (TextView) view.findViewById(R.id.tv_scan_num);//访客数量
        rtv_new_scan_num = view.findViewById(R.id.rtv_new_scan_num);
        ll_foot = (LinearLayout) view.findViewById(R.id.ll_foot);//我的足迹
        tv_foot_num = (TextView) view.findViewById(R.id.tv_foot_num);//足迹数量
        cl_invite = view.findViewById(R.id.cl_invite);//邀请
        cl_task = view.findViewById(R.id.cl_task);//任务

        cl_income = view.findViewById(R.id.cl_income);
        tv_income = view.findViewById(R.id.tv_income);
        tv_income_hint = view.findViewById(R.id.tv_income_hint);
        tv_income_num = view.findViewById(R.id.tv_income_num);

        cl_recharge = view.findViewById(R.id.cl_recharge);
        tv_recharge = view.findViewById(R.id.tv_recharge);
        tv_recharge_hint = view.findViewById(R.id.tv_recharge_hint);

        ll_certification = view.findViewById(R.id.ll_certification);//认证卡片

        lin_my_list1 = view.findViewById(R.id.lin_my_list1);//列表布局1
        lin_my_list2 = view.findViewById(R.id.lin_my_list2);//列表布局2

        vp_setting = view.findViewById(R.id.vp_setting);//ViewPager
        tv_0 = (TextView) view.findViewById(R.id.tv_0);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        title_bottom_line_0 = (View) view.findViewById(R.id.title_bottom_line_0);
        title_bottom_line_1 = (View) view.findViewById(R.id.title_bottom_line_1);
        title_bottom_line_2 = (View) view.findViewById(R.id.title_bottom_line_2);

        rl_user_info.setOnClickListener(this);
        ll_foucs.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_scan.setOnClickListener(this);
        ll_foot.setOnClickListener(this);
        cl_invite.setOnClickListener(this);
        cl_task.setOnClickListener(this);
        cl_income.setOnClickListener(this);
        cl_recharge.setOnClickListener(this);

        ll_certification.setOnClickListener(this);
        //订阅
        UserManager.getInstance().registerUserInfoObserver(new Observer<BaseUserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisponsable = d;
            }

            @Override
            public void onNext(BaseUserInfo baseUserInfo) {
                // A null info or a user id of 0 is skipped, so only pushes carrying a real user
                // refetch the profile and the wallet.
                if (baseUserInfo != null && baseUserInfo.getUser_id() != 0) {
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

        // Each page gets its own Bundle whose TYPE distinguishes the three otherwise identical
        // fragments; page position p carries TYPE p + 1.
        Bundle b1 = new Bundle();
        Bundle b2 = new Bundle();
        Bundle b3 = new Bundle();

        b1.putInt("TYPE", 1);
        b2.putInt("TYPE", 2);
        b3.putInt("TYPE", 3);

        luckListFragment1 = new LuckListFragment();
        luckListFragment1.setArguments(b1);
        luckListFragment2 = new LuckListFragment();
        luckListFragment2.setArguments(b2);
        luckListFragment3 = new LuckListFragment();
        luckListFragment3.setArguments(b3);
        mChannelFragments.add(luckListFragment1);
        mChannelFragments.add(luckListFragment2);
        mChannelFragments.add(luckListFragment3);


        // The child fragment manager is used because the pages are nested in this fragment, so
        // their lifecycle follows it.
        mViewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), mChannelFragments);
        vp_setting.setAdapter(mViewPagerAdapter);
        mViewPagerAdapter.notifyDataSetChanged();
        vp_setting.setCurrentItem(0);
        vp_setting.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each settled page selection restyles the tabs to match.
                setTitleChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Setting item 0 on a fresh adapter does not fire onPageSelected, so the styling for page
        // 0 is applied explicitly.
        setTitleChange(0);
        // Keeps one page on each side of the current one alive; with three pages, the middle page
        // keeps both others loaded.
        vp_setting.setOffscreenPageLimit(1);

    }

    /**
     * A non-empty picker_city value from SPUtils first replaces the third label's text; an empty
     * one leaves the text as it was. Then the selected label turns bold, 20dip and one_text colour
     * with its underline shown, while the other two become normal, 16dip and grey_text with
     * underlines gone. Positions outside 0..2 change no styling.
     */
    public void setTitleChange(int position) {
        // 设置地址
        String city = SPUtils.getString(getActivity(), "picker_city");
        if (!TextUtils.isEmpty(city)) {
            tv_2.setText(city);
        }
        // Example: position 1 makes tv_1 bold at 20dip, shrinks tv_0 and tv_2 to 16dip, and shows
        // only title_bottom_line_1.
        switch (position) {
            case 0:
                tv_0.setTextColor(ContextCompat.getColor(getActivity(), R.color.one_text));
                tv_0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 设置字体
                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 设置字体
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                tv_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 设置字体
                tv_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                title_bottom_line_0.setVisibility(View.VISIBLE);
                title_bottom_line_1.setVisibility(View.GONE);
                title_bottom_line_2.setVisibility(View.GONE);

                break;
            case 1:
                tv_0.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                tv_0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 设置字体
                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.one_text));
                tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 设置字体
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                tv_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 设置字体
                tv_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                title_bottom_line_0.setVisibility(View.GONE);
                title_bottom_line_1.setVisibility(View.VISIBLE);
                title_bottom_line_2.setVisibility(View.GONE);
                break;
            case 2:
                tv_0.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                tv_0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 设置字体
                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 设置字体
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.one_text));
                tv_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 设置字体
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
     * Requires the host to be a BaseActivity, since the cast fails otherwise; the host's title bar
     * is hidden each time this tab is created or shown again.
     */
    private void initTitle() {
        ((BaseActivity) getActivity()).hideTitleBar();
    }

    /**
     * On success the response is persisted in part, then the header, badges and counters are
     * filled and both option lists are rebuilt. Failure and exception are ignored, so the views
     * keep whatever the last successful response put there.
     */
    public void getUserInfo() {
        SettingManager.getHomeUser((BaseActivity) getActivity(), new HttpUiCallBack<UserHomeBean>() {
            @Override
            public void onSuccess(BaseActivity activity, UserHomeBean bean, String hint) {
                // Saved first so the stored login data and UserManager carry the fresh avatar,
                // anchor flag and real-name status before the UI is filled.
                save(bean);
                user_head.setImageURI("http://assets.example/" + bean.getUserinfo().getAvatar());
                tv_nick_name.setText(bean.getUserinfo().getNickname());
                tv_age.setText(bean.getUserinfo().getAge() + "");
                tv_qingyu_id.setText("用户号：" + bean.getUserinfo().getUsercode());

                // vip 0 shows the first badge, 1 shows the second, and any other value hides both;
                // for example, vip 1 hides icon1 and shows icon2.
                if (0 == bean.getUserinfo().getVip()) {//VIP标
                    iv_user_icon1.setVisibility(View.VISIBLE);
                    iv_user_icon2.setVisibility(View.GONE);
                } else if (1 == bean.getUserinfo().getVip()) {//SVIP
                    iv_user_icon1.setVisibility(View.GONE);
                    iv_user_icon2.setVisibility(View.VISIBLE);
                } else {
                    iv_user_icon1.setVisibility(View.GONE);
                    iv_user_icon2.setVisibility(View.GONE);
                }
                // mark 1 and 2 both show the same ImageView but with different drawables; any
                // other mark hides it.
                if (1 == bean.getUserinfo().getMark()) {
                    iv_user_icon3.setVisibility(View.VISIBLE);
                    iv_user_icon3.setImageResource(R.drawable.setting_my_icon31);
                } else if (2 == bean.getUserinfo().getMark()) {//推荐标
                    iv_user_icon3.setVisibility(View.VISIBLE);
                    iv_user_icon3.setImageResource(R.drawable.setting_my_icon3);
                } else {
                    iv_user_icon3.setVisibility(View.GONE);
                }
                // Only is_mobile equal to 2 shows the fourth badge.
                if (2 == bean.getUserinfo().getIs_mobile()) {//认证标
                    iv_user_icon4.setVisibility(View.VISIBLE);
                } else {
                    iv_user_icon4.setVisibility(View.GONE);
                }

                tv_foucus_num.setText(bean.getUsercount().getFollow_count() + "");
                tv_fans_num.setText(bean.getUsercount().getFans_count() + "");
                // The new-fans and new-visitors badges show only for a non-zero count; for
                // example, 3 shows "3" and 0 hides the badge. A SocialToSettingEvent can also hide
                // them until the next refresh.
                if (0 != bean.getUsercount().getNew_fans_count()) {
                    rtv_new_fans_num.setVisibility(View.VISIBLE);
                    rtv_new_fans_num.setText(bean.getUsercount().getNew_fans_count() + "");
                } else {
                    rtv_new_fans_num.setVisibility(View.GONE);
                }
                tv_scan_num.setText(bean.getUsercount().getVisitor_count());
                if (0 != bean.getUsercount().getNew_visitor_count()) {
                    rtv_new_scan_num.setVisibility(View.VISIBLE);
                    rtv_new_scan_num.setText(bean.getUsercount().getNew_visitor_count() + "");
                } else {
                    rtv_new_scan_num.setVisibility(View.GONE);
                }
                tv_foot_num.setText(bean.getUsercount().getFootprint_count());

                // The video flag is only updated when the switch block is present; otherwise the
                // previous value stays.
                if (bean.getSwitchX() != null) {
                    mVideoEnableFlag = bean.getSwitchX().getOpen_video_status();
                }

                // Both lists are emptied before the refill and addOption removes the old rows, so
                // repeated refreshes never duplicate entries.
                mOptions1.clear();
                mOptions2.clear();
                //我的列表
                gender = bean.getUserinfo().getGender();
                // Gender 2 hides the certification card and relabels the income card as recharge
                // and the recharge card as income, matching the swapped targets in onClick.
                if (2 == bean.getUserinfo().getGender()) {
                    //男的
                    ll_certification.setVisibility(View.GONE);
                    tv_age.setBackgroundResource(R.drawable.bg_btn_man);
                    tv_age.setTextColor(ContextCompat.getColor(activity, R.color.color_001857));
                    tv_age.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.icon_man), null, null, null);

                    // These labels mirror the else branch; tv_income_num inside the income card
                    // gets the coin balance for gender 2 from getWalletIndex.
                    tv_income.setText("金币充值");
                    tv_income_hint.setText("限时特惠");
                    tv_recharge.setText("我的收益");
                    tv_recharge_hint.setText("每日可提现");


                    // Gender 2 lists: list 1 is customer service, member, items and bill detail,
                    // and list 2 is guide, violation, beauty and settings.
                    mOptions1.add(SettingOptions.CUSTOMER);
                    mOptions1.add(SettingOptions.MEMBER);
                    mOptions1.add(SettingOptions.ITEMS);
                    mOptions1.add(SettingOptions.DETAIL);
                    addOption(mOptions1, lin_my_list1);

                    mOptions2.add(SettingOptions.GUIDE);
                    mOptions2.add(SettingOptions.VIOLATION);
                    mOptions2.add(SettingOptions.BEAUTY);
                    mOptions2.add(SettingOptions.SETTING);
                    addOption(mOptions2, lin_my_list2);
                } else {
                    //女的

                    tv_age.setBackgroundResource(R.drawable.bg_btn_woman);
                    tv_age.setTextColor(ContextCompat.getColor(activity, R.color.mainColors));
                    tv_age.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.icon_women), null, null, null);

                    tv_income.setText("我的收益");
                    tv_income_hint.setText("每日可提现");
                    tv_recharge.setText("金币充值");
                    tv_recharge_hint.setText("限时特惠");
                    // Other genders branch on is_anchor: 1 hides the certification card and builds
                    // the longer lists, and anything else shows the card and builds a short list
                    // of three rows plus a one-row list.
                    if (1 == bean.getUserinfo().getIs_anchor()) {
                        ll_certification.setVisibility(View.GONE);

                        // Anchor list 1 is price setting, an optional extra row, greeting, beauty
                        // and bill detail; list 2 starts with the privilege row.
                        mOptions1.add(SettingOptions.CONTRACT);

                        // The extra row is added only when the application market reported by
                        // DeviceManager differs from the string tested here and the stored
                        // WECHAT_STATUS is exactly "1".
                        if (!"oppo".equals(DeviceManager.getInstance().getApplicationMarket())
                                && StrU.equals("1", NoClearSPUtils.getString(getActivity(), "WECHAT_STATUS"))) {
                            mOptions1.add(SettingOptions.ADDWECHAT);
                        }
                        mOptions1.add(SettingOptions.HELLOW);
                        mOptions1.add(SettingOptions.BEAUTY);
                        mOptions1.add(SettingOptions.DETAIL);
                        addOption(mOptions1, lin_my_list1);

                        mOptions2.add(SettingOptions.GODDESSPRIVILEGE);
                        mOptions2.add(SettingOptions.GUIDE);
                        mOptions2.add(SettingOptions.CUSTOMER);
                        mOptions2.add(SettingOptions.VIOLATION);
                        mOptions2.add(SettingOptions.SETTING);
                        addOption(mOptions2, lin_my_list2);

                    } else {
                        // Non-anchor: list 1 is guide, customer service and settings, and list 2
                        // holds only the violation notice.
                        ll_certification.setVisibility(View.VISIBLE);
                        mOptions1.add(SettingOptions.GUIDE);
                        mOptions1.add(SettingOptions.CUSTOMER);
                        mOptions1.add(SettingOptions.SETTING);
                        addOption(mOptions1, lin_my_list1);

                        mOptions2.add(SettingOptions.VIOLATION);
                        addOption(mOptions2, lin_my_list2);
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String hint) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    /**
     * Fetches the wallet summary and writes one number into tv_income_num: the coin balance for
     * gender 2, income_coin otherwise. Gender is read from UserManager's stored info rather than
     * the gender field, which may still be 0 when onResume runs before the first profile response.
     * Failures leave the old number.
     */
    private void getWalletIndex() {
        SettingManager.getWalletIndex((BaseActivity) getActivity(), new HttpUiCallBack<WalletIndexBean>() {
            @Override
            public void onSuccess(BaseActivity activity, WalletIndexBean bean, String hint) {
                if (2 == UserManager.getUserInfo().getGender()) {
                    tv_income_num.setText(bean.getAccount().getCoin() + "");
                } else {
                    tv_income_num.setText(bean.getAccount().getIncome_coin() + "");
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String hint) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    /**
     * Requests the opposite of the current flag: 1 sends 0, and any other value sends 1. The
     * status the server returns is then stored and lin_my_list1 is redrawn from it; for example,
     * flag 0 sends 1, and a reply of 1 shows the switch checked. Failure shows the server hint as
     * a toast, and an exception is ignored, so the flag is unchanged in both cases.
     */
    private void changeVideoStatus() {
        MainManager.changeVideoStatus((BaseActivity) getActivity(), 1 == mVideoEnableFlag ? 0 : 1, new HttpUiCallBack<MainPageAnchorBean>() {
            @Override
            public void onSuccess(BaseActivity activity, MainPageAnchorBean bean, String hint) {
                mVideoEnableFlag = bean.getOpen_video_status();

                addOption(mOptions1, lin_my_list1);
            }

            @Override
            public void onFailure(BaseActivity activity, String hint) {
                MaleToast.showMessage(activity, hint);
            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    /**
     * Reads the LoginBean stored under "loginBean" and overwrites its avatar, anchor flag and
     * real-name status with the fresh values. It then writes the bean back under the same key and
     * hands its user info to UserManager; other stored fields are left as they were.
     */
    private void save(UserHomeBean bean) {
        LoginBean loginBean = StorageManager.getInstance(getActivity()).getBean("loginBean", LoginBean.class);
        loginBean.getUserinfo().setAvatar(bean.getUserinfo().getAvatar());
        loginBean.getUserinfo().setIs_anchor(bean.getUserinfo().getIs_anchor());
        loginBean.getUserinfo().setReal_name_status(bean.getUserinfo().getReal_name_status());
        StorageManager.getInstance(getActivity()).putBean("loginBean", loginBean);

        UserManager.setUserInfo(loginBean.getUserinfo());
    }

    @Override
    public void onClick(View v) {
        // The certification card is handled first and skips the gate; every other view goes
        // through showCertificationDialog and does nothing when that returns true.
        if (v.getId() == R.id.ll_certification) {
            startActivity(new Intent(getActivity(), PreSelfieActivity.class));
            return;
        }
        if (BaseApplication.getInstance().showCertificationDialog(getContext())) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_user_info:
                //用户信息
                startActivity(new Intent(getActivity(), InfoEditActivity.class));
                break;

            // socialType selects the list: 0 from the follow row, 1 from fans, 2 from visitors, 3
            // from footprints. Follows and fans start through the host activity with
            // SETTING_SOCIAL_REQUEST, while visitors and footprints start without a result.
            case R.id.ll_foucs:
                Intent intent1 = new Intent(getActivity(), SocialActivity.class);
                intent1.putExtra("socialType", 0);
                getActivity().startActivityForResult(intent1, SETTING_SOCIAL_REQUEST);
                break;
            case R.id.ll_fans:
                Intent intent = new Intent(getActivity(), SocialActivity.class);
                intent.putExtra("socialType", 1);
                getActivity().startActivityForResult(intent, SETTING_SOCIAL_REQUEST);
                break;

            case R.id.ll_scan:
                Intent intent3 = new Intent(getActivity(), SocialActivity.class);
                intent3.putExtra("socialType", 2);
                startActivity(intent3);
                break;
            case R.id.ll_foot:
                Intent intent4 = new Intent(getActivity(), SocialActivity.class);
                intent4.putExtra("socialType", 3);
                startActivity(intent4);
                break;

            case R.id.cl_invite:
                startActivity(new Intent(getActivity(), InvitationActivity.class));
                break;
            case R.id.cl_task:
                startActivity(new Intent(getActivity(), MissionActivity.class));
                break;
            // With gender 2 this card is labelled as recharge, so it opens recharge; for every
            // other value it opens withdraw. cl_recharge below is the mirror image.
            case R.id.cl_income:
                if (2 == gender) {//金币充值
                    startActivity(new Intent(getActivity(), CaibeiRechargeActivity.class));
                } else {//提现
                    startActivity(new Intent(getActivity(), WithdrawActivity.class));
                }
                break;
            case R.id.cl_recharge:
                if (2 == gender) {//提现
                    startActivity(new Intent(getActivity(), WithdrawActivity.class));
                } else {//金币充值
                    startActivity(new Intent(getActivity(), CaibeiRechargeActivity.class));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisponsable.dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, so views can
     * be touched directly; becoming an anchor changes the option lists, hence the full profile
     * refetch.
     */
    public void onEventMainThread(BeAnchorEvent events) {
        getUserInfo();
    }

    /**
     * Type 1 hides the new-fans badge and type 2 the new-visitors badge; any other type is
     * ignored. A badge returns on the next profile response if its count is still non-zero.
     */
    public void onEventMainThread(SocialToSettingEvent events) {
        int type = events.getType();
        if (type == 1) {
            rtv_new_fans_num.setVisibility(View.GONE);
        } else if (type == 2) {
            rtv_new_scan_num.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces every row in linearLayout with one inflated item_setting_option row per entry of
     * list, setting its icon, label, which of switch, hint and arrow are visible, and a click
     * action. An empty list leaves the container empty.
     */
    private void addOption(List<SettingOptions> list, LinearLayout linearLayout) {

        linearLayout.removeAllViews();

        // Inflating with a null parent means the row root's layout_ attributes are not applied;
        // addView gives each row the LinearLayout's default layout params instead.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.item_setting_option, null);
            ImageView logo = view.findViewById(R.id.setting_option_logo);
            TextView name = view.findViewById(R.id.setting_option_name);
            ImageView arrow = view.findViewById(R.id.iv_option_arrow);
            TextView hint = view.findViewById(R.id.tv_option_hint);
            Switch switchView = view.findViewById(R.id.st_option_switch);
            SettingOptions option = list.get(i);
            switch (option) {
                // A tap only sends the request; the stored flag and the checked state come back
                // from the server reply when changeVideoStatus redraws list 1.
                case VIDEO:
                    switchView.setChecked(1 == mVideoEnableFlag);
                    switchView.setVisibility(View.VISIBLE);
                    hint.setVisibility(View.GONE);
                    arrow.setVisibility(View.GONE);
                    logo.setImageResource(R.drawable.icon_my_video);
                    name.setText("视频聊天");
                    switchView.setOnClickListener(v -> changeVideoStatus());
                    break;
                // Opens a one-to-one chat session through NimUIKit, passing the literal id "4".
                case CUSTOMER:
                    switchView.setVisibility(View.GONE);
                    hint.setVisibility(View.GONE);
                    arrow.setVisibility(View.VISIBLE);
                    logo.setImageResource(R.drawable.ic_my_service);
                    name.setText("在线客服");
                    view.setOnClickListener(v -> {
                        // Every row except CONTRACT repeats the certification gate before acting.
                        if (BaseApplication.getInstance().showCertificationDialog(getActivity())) {
                            return;
                        }
                        NimUIKit.startP2PSession(getActivity(), "4");
                    });
                    break;
                // This row leaves the switch, hint and arrow at the item layout's own visibility;
                // its icon depends on the gender field, and the bill screen opens with type 0.
                case DETAIL:
                    if (2 == gender) {
                        logo.setImageResource(R.drawable.ic_my_certified);
                    } else {
                        logo.setImageResource(R.mipmap.ic_wd_items);
                    }
                    name.setText("账单明细");
                    view.setOnClickListener(v -> {
                        if (BaseApplication.getInstance().showCertificationDialog(getActivity())) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), BillActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    });
                    break;
                case BEAUTY:
                    switchView.setVisibility(View.GONE);
                    hint.setVisibility(View.GONE);
                    arrow.setVisibility(View.VISIBLE);
                    logo.setImageResource(R.drawable.ic_my_beauty);
                    name.setText("美颜设置");
                    view.setOnClickListener(v -> {
                        if (BaseApplication.getInstance().showCertificationDialog(getActivity())) {
                            return;
                        }

                        startActivity(new Intent(getActivity(), BeautySettingActivity.class));
                    });
                    break;
                // The only row that shows the hint view, whose text comes from the item layout;
                // MemberActivity opens with index 1.
                case MEMBER:
                    switchView.setVisibility(View.GONE);
                    hint.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.VISIBLE);
                    logo.setImageResource(R.drawable.ic_my_vip);
                    name.setText("会员特权");
                    view.setOnClickListener(v -> {
                        if (BaseApplication.getInstance().showCertificationDialog(getActivity())) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), MemberActivity.class);
                        intent.putExtra("index", 1);
                        startActivity(intent);
                    });
                    break;
                // Opens SkillSettingActivity without going through the certification gate.
                case CONTRACT:
                    switchView.setVisibility(View.GONE);
                    hint.setVisibility(View.GONE);
                    arrow.setVisibility(View.VISIBLE);

                    logo.setImageResource(R.drawable.ic_my_certified);
                    name.setText("价格设置");
                    view.setOnClickListener(v -> {
                        //契约
                        startActivity(new Intent(getActivity(), SkillSettingActivity.class));
                    });
                    break;
                case GUIDE:
                    switchView.setVisibility(View.GONE);
                    hint.setVisibility(View.GONE);
                    arrow.setVisibility(View.VISIBLE);
                    logo.setImageResource(R.drawable.ic_my_guide);
                    name.setText("用户指南");
                    view.setOnClickListener(v -> {
                        if (BaseApplication.getInstance().showCertificationDialog(getActivity())) {
                            return;
                        }
                        startActivity(new Intent(getActivity(), UseCentreActivity.class));
                    });

                    break;
                case SETTING:
                    switchView.setVisibility(View.GONE);
                    hint.setVisibility(View.GONE);
                    arrow.setVisibility(View.VISIBLE);
                    logo.setImageResource(R.mipmap.ic_my_setting_new);
                    name.setText("系统设置");
                    view.setOnClickListener(v -> {
                        if (BaseApplication.getInstance().showCertificationDialog(getActivity())) {
                            return;
                        }
                        startActivity(new Intent(getActivity(), SystemSettingActivity.class));
                    });
                    break;
                case GODDESSPRIVILEGE:
                    switchView.setVisibility(View.GONE);
                    hint.setVisibility(View.GONE);
                    arrow.setVisibility(View.VISIBLE);
                    logo.setImageResource(R.mipmap.ic_my_ntequan);
                    name.setText("女神特权");
                    view.setOnClickListener(v -> {
                        if (BaseApplication.getInstance().showCertificationDialog(getActivity())) {
                            return;
                        }
                        startActivity(new Intent(getActivity(), GoddessPrivilegeActivity.class));
                    });
                    break;
                case ITEMS:
                    switchView.setVisibility(View.GONE);
                    hint.setVisibility(View.GONE);
                    arrow.setVisibility(View.VISIBLE);
                    logo.setImageResource(R.mipmap.ic_wd_items);
                    name.setText("我的道具");
                    view.setOnClickListener(v -> {
                        if (BaseApplication.getInstance().showCertificationDialog(getActivity())) {
                            return;
                        }
                        startActivity(new Intent(getActivity(), MyItemsActivity.class));
                    });
                    break;
                // Opens the shared web view on ConstUrl.FORBID_LIST, passed through the ClickUrl
                // extra.
                case VIOLATION:
                    switchView.setVisibility(View.GONE);
                    hint.setVisibility(View.GONE);
                    arrow.setVisibility(View.VISIBLE);
                    logo.setImageResource(R.mipmap.ic_wd_weigui);
                    name.setText("违规公布");
                    view.setOnClickListener(v -> {
                        if (BaseApplication.getInstance().showCertificationDialog(getActivity())) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                        intent.putExtra("ClickUrl", ConstUrl.FORBID_LIST);
                        startActivity(intent);
                    });
                    break;
                case HELLOW:
                    switchView.setVisibility(View.GONE);
                    hint.setVisibility(View.GONE);
                    arrow.setVisibility(View.VISIBLE);
                    logo.setImageResource(R.mipmap.ic_wd_hellow_set);
                    name.setText("招呼设置");
                    view.setOnClickListener(v -> {
                        if (BaseApplication.getInstance().showCertificationDialog(getActivity())) {
                            return;
                        }
                        startActivity(new Intent(getActivity(), GreetingSettingActivity.class));
                    });
                    break;

                case ADDWECHAT:
                    switchView.setVisibility(View.GONE);
                    hint.setVisibility(View.GONE);
                    arrow.setVisibility(View.VISIBLE);
                    logo.setImageResource(R.mipmap.ic_wd_addwechat);
                    name.setText("微信设置");
                    view.setOnClickListener(v -> {
                        if (BaseApplication.getInstance().showCertificationDialog(getActivity())) {
                            return;
                        }
                        startActivity(new Intent(getActivity(), WXAccountActivity.class));
                    });
                    break;
            }
            // Rows are appended in list order, so the order built in getUserInfo is the on-screen
            // order.
            linearLayout.addView(view);
        }
    }

}
