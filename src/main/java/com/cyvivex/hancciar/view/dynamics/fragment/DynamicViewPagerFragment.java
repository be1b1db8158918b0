/*
 * Runs a three-tab feed screen: a ViewPager over the latest, followed-users and same-city post
 * fragments, under a custom title bar whose tabs are restyled to mark the selected one. Page
 * swipes and title taps both end in viewPagerChange, which records the one-based tab in mIndex and
 * sets isReClick, so that a second tap on the selected city tab opens the city picker instead.
 * Posting and opening the user's own posts pass a real-name check first, then a gender branch:
 * gender 2 goes through a server VIP lookup, others need is_anchor 1. onActivityResult refreshes
 * after posting and stores a picked city, and a DynamicEvent reloads the latest feed.
 */
package com.cyvivex.hancciar.view.dynamics.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.base.base.AnyCallback;
import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager;
import com.cyvivex.hancciar.controller.eventBus.DynamicEvent;
import com.cyvivex.hancciar.controller.main.adapter.MainViewPagerAdapter;
import com.cyvivex.hancciar.controller.main.manager.GlobalManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.model.login.bean.VipBean;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.dynamics.activity.DynamicPostActivity;
import com.cyvivex.hancciar.view.dynamics.activity.MyDynamicActivity;
import com.cyvivex.hancciar.view.main.CityPickerActivity;
import com.cyvivex.hancciar.view.settings.MemberActivity;
import com.cyvivex.hancciar.view.settings.RealNameActivity;
import com.cyvivex.hancciar.view.settings.dialog.GirlAuthDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class DynamicViewPagerFragment extends Fragment implements View.OnClickListener {

    private View mTitleView;

    private SimpleDraweeView mTitleTextMydynamic;//我的动态


    /**
     * Tappable containers of the three title tabs; onClick tells them apart by comparing the
     * clicked view against these fields.
     */
    private View mTitleTag1;
    private View mTitleTag2;
    private View mTitleTag3;

    /**
     * Tab labels: the selected one is drawn bold at 20dp in one_text, the others normal at 16dp in
     * grey_text. The third shows the saved city name when one is stored.
     */
    private TextView mTitleText1;
    private TextView mTitleText2;
    private TextView mTitleText3;

    /**
     * Tab underlines; only the selected tab's line is VISIBLE, the other two are GONE.
     */
    private View mTitleBottom1;
    private View mTitleBottom2;
    private View mTitleBottom3;

    private View mTitlePost;

    private ViewPager mDynamicViewPager;
    private MainViewPagerAdapter mViewPagerAdapter;
    /**
     * Page order is fixed in initView: latest (0), followed (1), same city (2). Page positions and
     * the one-based tab indexes rely on this order.
     */
    private List<Fragment> mDynamicFragments = new ArrayList<>();

    private SameCityDynamicFragment mCityFragment;
    private RecentDynamicFragment mRecent;
    private FollowUsersDynamicFragment mFocusFragment;

    /**
     * Zero-based position of the current page, set by onPageSelected and by tab taps; clickRefresh
     * reads it to decide between reloading and jumping to page 0.
     */
    private int currentag = 0;
    /**
     * One-based tab last applied by viewPagerChange. It starts at 1 so that onHiddenChanged
     * restores the first tab before any selection; page 2 maps to mIndex 3.
     */
    private int mIndex = 1;
    /**
     * True only while the city tab is selected, so that the next tap on that tab opens the city
     * picker instead of switching pages.
     */
    private boolean isReClick = false;

    /**
     * Built lazily on the first blocked action in isRealName and reused for later ones.
     */
    private BaseMessageDialog baseMessageDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events also arrive while the fragment
        // is hidden or before its view exists; onEventMainThread checks mRecent for null because
        // the pages are only created in initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A post was deleted on another screen (same city, my posts, a user's page): reload the latest
     * feed so it no longer shows it.
     */
    public void onEventMainThread(DynamicEvent event) {
        // Same reload call that clickRefresh uses on the latest page.
        if (mRecent != null) mRecent.getDynamicList(1, 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_view_pager, container, false);
        // initTitle must run first: initView styles mTitleText1..3 and mTitleBottom1..3, which
        // only initTitle looks up.
        initTitle(view);
        initView(view);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On being shown again, the host's title bar is hidden because this fragment draws its
        // own, and viewPagerChange(mIndex) reapplies tab styling and reloads the city label from
        // preferences. The cast expects the host to be a BaseActivity.
        if (!hidden) {
            ((BaseActivity) getActivity()).hideTitleBar();
            viewPagerChange(mIndex);
        }
    }

    private void initView(View view) {
        mDynamicViewPager = view.findViewById(R.id.dynamic_view_pager);
        view.findViewById(R.id.addFeedBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFeed();
            }
        });
        mDynamicViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the zero-based page to the one-based tab index: 0 becomes 1, 1 becomes 2, 2
                // becomes 3. Any other position updates currentag but leaves the styling
                // unchanged.
                currentag = position;
                if (position == 0) {
                    viewPagerChange(1);
                } else if (1 == position) {
                    viewPagerChange(2);
                } else if (2 == position) {
                    viewPagerChange(3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The fragment list is filled below, before setAdapter is called, so the pager has all
        // three pages when it is first attached.
        mViewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), mDynamicFragments);

        mCityFragment = new SameCityDynamicFragment();
        mRecent = new RecentDynamicFragment();
        mFocusFragment = new FollowUsersDynamicFragment();

        mDynamicFragments.add(mRecent);
        mDynamicFragments.add(mFocusFragment);
        mDynamicFragments.add(mCityFragment);

        mDynamicViewPager.setAdapter(mViewPagerAdapter);
        // Tab 1 styling is applied directly here, matching the first case of viewPagerChange,
        // without changing mIndex or isReClick.
        mDynamicViewPager.setCurrentItem(0, false);
        mTitleText1.setTextColor(ContextCompat.getColor(getActivity(), R.color.one_text));
        mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        mTitleBottom1.setVisibility(View.VISIBLE);
        mTitleText2.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
        mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mTitleText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTitleBottom2.setVisibility(View.GONE);
        mTitleText3.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
        mTitleText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mTitleText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTitleBottom3.setVisibility(View.GONE);

        // Shows a previously chosen city on the third tab; when none is stored, the label keeps
        // the layout's text.
        if (!TextUtils.isEmpty(SPUtils.getString(getActivity(), "dynamic_city"))) {
            mTitleText3.setText(SPUtils.getString(getActivity(), "dynamic_city"));
        }
    }

    /**
     * Refreshes the city label first, so a city saved while the fragment was hidden appears when
     * it is shown; the label step is skipped when mTitleText3 is not yet looked up. Each case
     * restyles all three tabs, so the result depends only on index. An index outside 1..3 still
     * sets mIndex but changes no styling. Example: swiping to page 2 calls viewPagerChange(3),
     * which makes tab 3 bold and sets isReClick to true.
     */
    private void viewPagerChange(int index) {
        if (mTitleText3 != null) {
            String cityName = SPUtils.getString(getActivity(), "dynamic_city");
            if (!TextUtils.isEmpty(cityName)) {
                mTitleText3.setText(cityName);
            }
        }
        mIndex = index;
        switch (index) {
            case 1:
                mTitleText1.setTextColor(ContextCompat.getColor(getActivity(), R.color.one_text));
                mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                mTitleBottom1.setVisibility(View.VISIBLE);
                mTitleText2.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mTitleBottom2.setVisibility(View.GONE);
                mTitleText3.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                mTitleText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mTitleBottom3.setVisibility(View.GONE);
                isReClick = false;
                break;
            case 2:
                mTitleText2.setTextColor(ContextCompat.getColor(getActivity(), R.color.one_text));
                mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                mTitleBottom2.setVisibility(View.VISIBLE);
                mTitleText1.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mTitleBottom1.setVisibility(View.GONE);
                mTitleText3.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                mTitleText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mTitleBottom3.setVisibility(View.GONE);
                isReClick = false;
                break;
            case 3:
                mTitleText3.setTextColor(ContextCompat.getColor(getActivity(), R.color.one_text));
                mTitleText3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                mTitleBottom3.setVisibility(View.VISIBLE);
                mTitleText2.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mTitleBottom2.setVisibility(View.GONE);
                mTitleText1.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mTitleBottom1.setVisibility(View.GONE);
                isReClick = true;
                break;
        }
    }

    /**
     * Looks up the title views, routes their clicks to this fragment's onClick, and loads the
     * user's avatar into the my-posts image by appending the avatar path from UserManager to a
     * fixed prefix. getUserInfo() is dereferenced directly here, so user info must already be
     * loaded.
     */
    private void initTitle(View view) {
        mTitleTextMydynamic = view.findViewById(R.id.dynamic_title_my);
        mTitleTag1 = view.findViewById(R.id.dynamic_title_view_1);
        mTitleTag2 = view.findViewById(R.id.dynamic_title_view_2);
        mTitleTag3 = view.findViewById(R.id.dynamic_title_view_3);
        mTitleText1 = view.findViewById(R.id.dynamic_title_name_1);
        mTitleText2 = view.findViewById(R.id.dynamic_title_name_2);
        mTitleText3 = view.findViewById(R.id.dynamic_title_name_3);
        mTitleBottom1 = view.findViewById(R.id.dynamic_title_bottom_line_1);
        mTitleBottom2 = view.findViewById(R.id.dynamic_title_bottom_line_2);
        mTitleBottom3 = view.findViewById(R.id.dynamic_title_bottom_line_3);
        mTitlePost = view.findViewById(R.id.dynamic_title_post);

        mTitleTextMydynamic.setOnClickListener(this);
        mTitleTag1.setOnClickListener(this);
        mTitleTag2.setOnClickListener(this);
        mTitleTag3.setOnClickListener(this);
        mTitlePost.setOnClickListener(this);
        mTitleTextMydynamic.setImageURI("http://cdn.example/" + UserManager.getUserInfo().getAvatar());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful post refreshes the feed through clickRefresh. Request 1005 is used both by
        // the city picker and by the my-posts launch in onClick; this branch only acts when an OK
        // result carries data.
        if (requestCode == REQUEST_POST && resultCode == Activity.RESULT_OK) {
            clickRefresh();
        } else if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String name = data.getStringExtra("city");
                // The name is saved and shown even when empty, but the id lookup and the city
                // fragment update only run for a non-empty name. The id comes from GlobalManager's
                // city map, keyed by the picked name, and is saved under dynamic_city_id.
                SPUtils.saveString(getActivity(), "dynamic_city", name);
                mTitleText3.setText(name);
                if (!TextUtils.isEmpty(name)) {
                    String id = GlobalManager.getCityMap().get(name);
                    SPUtils.saveString(getActivity(), "dynamic_city_id", id);
                    if (mCityFragment != null) mCityFragment.setCityChoose(id);
                }
            }
        }
    }

    /**
     * Request code used by chooseFeedType's launch and matched in onActivityResult.
     */
    public static int REQUEST_POST = 206;// 请求动态发帖

    /**
     * On the latest page it reloads the list directly. On any other page it only jumps to page 0;
     * onPageSelected then resets currentag and restyles the tabs, without a reload. Example: with
     * currentag 2, a call switches the pager to page 0 and currentag becomes 0.
     */
    public void clickRefresh() {
        if (currentag == 0) {
            if (mRecent != null) mRecent.getDynamicList(1, 1);
        } else {
            mDynamicViewPager.setCurrentItem(0, false);
        }
    }

    /**
     * The dialog reports the chosen type through AnyCallback. Video sets isVideo to true, any
     * other type sets it to false, and the post screen is started through the host activity with
     * REQUEST_POST.
     */
    void chooseFeedType() {
        ChooseFeedTypeDialog dialog = new ChooseFeedTypeDialog(getActivity());
        dialog.setCallback(new AnyCallback<ChooseFeedTypeDialog.FeedType>() {
            @Override
            public void callback(ChooseFeedTypeDialog.FeedType feedType) {
                Intent intent = new Intent(getActivity(), DynamicPostActivity.class);
                intent.putExtra("isVideo", feedType == ChooseFeedTypeDialog.FeedType.Video);
                getActivity().startActivityForResult(intent, REQUEST_POST);
            }
        });
        dialog.show();
    }

    /**
     * Checks run in order: real-name first, which returns if its dialog was shown. Then gender 2
     * goes to the server VIP lookup with type 1. Any other gender needs is_anchor 1 to reach the
     * type chooser; otherwise it gets the auth dialog and a toast.
     */
    void addFeed() {
        if (isRealName()) return;
        if (UserManager.getUserInfo().getGender() == 2) {
            isvip(1);

        } else {
            if (UserManager.getUserInfo().getIs_anchor() == 1) {
                chooseFeedType();
            } else {
                new GirlAuthDialog(getActivity()).show();
                MaleToast.showMessage(getActivity(), "通过真人认证才能使用该功能");
            }
        }
    }

    /**
     * Tabs 1 and 2 set currentag before switching pages. Tab 3 opens the city picker with request
     * 1005 only when it is already selected (isReClick); otherwise it switches to page 2.
     * mTitlePost opens a chat with the fixed id "11". The avatar uses the same checks as addFeed,
     * with VIP type 0 leading to MyDynamicActivity.
     */
    @Override
    public void onClick(View v) {
        if (v == mTitleTag1) {
            currentag = 0;
            mDynamicViewPager.setCurrentItem(0, false);
        } else if (v == mTitleTag2) {
            currentag = 1;
            mDynamicViewPager.setCurrentItem(1, false);
        } else if (v == mTitleTag3) {
            if (isReClick) {
                Intent intent = new Intent(getActivity(), CityPickerActivity.class);
                startActivityForResult(intent, 1005);
            } else {
                currentag = 2;
                mDynamicViewPager.setCurrentItem(2, false);
            }
        } else if (v == mTitlePost) {
            NimUIKit.startChat("11", getActivity());
        } else if (v == mTitleTextMydynamic) {
            if (isRealName()) return;
            if (UserManager.getUserInfo().getGender() == 2) {
                isvip(0);
            } else {
                if (UserManager.getUserInfo().getIs_anchor() == 1) {
                    Intent intent = new Intent(getActivity(), MyDynamicActivity.class);
                    startActivityForResult(intent, 1005);
                } else {
                    new GirlAuthDialog(getActivity()).show();
                    MaleToast.showMessage(getActivity(), "通过真人认证才能使用该功能");
                }

            }
        }
    }

    //判断是否开启实名认证
    private boolean isRealName() {
        // Returns true, which blocks the caller, only when the switch stored through
        // NoClearSPUtils is above 0 and real_name_status is 0. A switch that was never stored
        // reads as 0, which means off.
        if (NoClearSPUtils.getInt(getActivity(), "DYNAMIC_REAL_NAME_SWITCH", 0) > 0) {
            if (UserManager.getUserInfo().getReal_name_status() == 0) {
                if (baseMessageDialog == null) {
                    baseMessageDialog = new BaseMessageDialog.Builder(getActivity())
                            .setMessage("通过实名认证才能使用该功能")
                            .setPositive("去实名")
                            .setNegative("取消")
                            .setNegativeButtonListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    baseMessageDialog.dismiss();
                                }
                            })
                            .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getActivity(), RealNameActivity.class);
                                    startActivity(intent);
                                    baseMessageDialog.dismiss();
                                }
                            }).build();
                }
                baseMessageDialog.show();
                return true;
            }
        }
        return false;
    }

    /**
     * The lookup is asynchronous, so the action runs later in onSuccess. For a VIP, type 0 opens
     * MyDynamicActivity and type 1 opens the feed type chooser. A non-VIP instead gets a dialog
     * that links to MemberActivity. onFailure and onException do nothing, so the tap then has no
     * visible result.
     */
    private void isvip(final int type) {
        DynamicsManager.isVip((BaseActivity) getActivity(), new HttpUiCallBack<VipBean>() {
            @Override
            public void onSuccess(BaseActivity activity, VipBean bean, String message) {
                if (bean.getIf_vip() == 1) {
                    if (type == 0) {
                        Intent intent = new Intent(activity, MyDynamicActivity.class);
                        activity.startActivity(intent);
                    } else if (type == 1) {
                        chooseFeedType();
                    }
                } else {
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_vip, null);
                    AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(view).create();
                    view.findViewById(R.id.dialog_vip_no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.dialog_vip_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.startActivity(new Intent(activity, MemberActivity.class));
                            alertDialog.dismiss();
                        }
                    });
                    // The window is adjusted after show(): the transparent background lets the
                    // custom layout draw its own shape, and the width is set to the display width
                    // so the dialog spans the screen while its height wraps the content.
                    alertDialog.show();
                    alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    Display d = alertDialog.getWindow().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams attr = alertDialog.getWindow().getAttributes();
                    attr.width = d.getWidth();
                    attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    alertDialog.getWindow().setAttributes(attr);
                }

            }

            @Override
            public void onFailure(BaseActivity activity, String error) {
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
            }
        });
    }


}
