/*
 * Hosts a four-page ViewPager under a custom title bar whose four header views both select pages
 * and are restyled by viewPagerChange each time the selected page changes. onCreateView runs
 * initTitle before initView, because initView calls viewPagerChange, which styles the header
 * TextViews and underlines that initTitle looks up. The field mIndex holds the selected page and
 * drives onClick, clickRefresh and onHiddenChanged. For gender 2 users, becoming visible requests
 * recharge info, whose answer sets the banner image, its visibility and whether tapping it opens a
 * first-charge gift dialog or the invitation screen. A city chosen in CityPickerActivity is
 * handled under request code 1001, stored in SPUtils and passed to the city page.
 */
package com.cyvivex.hancciar.view.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.live.device.DeviceManager;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.MainViewPagerAdapter;
import com.cyvivex.hancciar.controller.main.manager.GlobalManager;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.settings.RechargeListBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.view.FirstChargeGiftDialog;
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog;
import com.cyvivex.hancciar.view.rank.ZhiRankActivity;
import com.cyvivex.hancciar.view.settings.InvitationActivity;
import com.cyvivex.hancciar.view.settings.dialog.GirlAuthDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to clicks on the four header views, the banner image and the banner close button, and
 * tells them apart in onClick by reference or by view id.
 */
public class MainRecommendFragment extends Fragment implements View.OnClickListener {
    private ImageView mIvTitleSearch;
    private ImageView mIvTitleRank;
    private ImageView mGenderView;

    private ConstraintLayout mRecommend_recommend;
    private ConstraintLayout mRecommend_active;
    private ConstraintLayout mRecommend_people;
    private ConstraintLayout mRecommend_city;

    private TextView mRecommend_title_name_1;
    private TextView mRecommend_title_name_2;
    private TextView mRecommend_title_name_3;
    private TextView mRecommend_title_name_4;

    private View mRecommend_title_bottom_line_1;
    private View mRecommend_title_bottom_line_2;
    private View mRecommend_title_bottom_line_3;
    private View mRecommend_title_bottom_line_4;

    private ViewPager mMainViewPager;
    private List<Fragment> mChannelFragments;
    private RecommendFragment1 mRecommendFragment1;
    private MainRecommendActiveFragment mMainRecommendActiveFragment;
    private MainRecommendPeopleFragment mMainRecommendPeopleFragment;
    private MainRecommendCityFragment mMainRecommendCityFragment;
    private MainViewPagerAdapter mViewPagerAdapter;
    /**
     * Kept in step with the pager by viewPagerChange; values 0 to 3 match positions in
     * mChannelFragments and header views 1 to 4.
     */
    private int mIndex;//当前index

    private ImageView mIvAd;
    private View mVyaoqingLayout;
    /**
     * Set only by a successful getRechargeInfo response; while false, which is the default before
     * any response, a banner tap opens InvitationActivity.
     */
    private boolean is_first_recharge;

    public MainRecommendFragment() {
        // The list is created once per fragment instance and cleared in initView, so recreating
        // the view replaces the pages instead of appending four more.
        mChannelFragments = new ArrayList<>();
    }

    private boolean isReClick = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View views = inflater.inflate(R.layout.fragment_main_recommend, container, false);

        // Must run before initView, since viewPagerChange(0) there dereferences the header
        // TextViews and underline views found here.
        initTitle(views);

        initView(views);

        return views;
    }

    /**
     * 标题监听
     */
    private void initTitle(View view){

        mIvTitleSearch = (ImageView) view.findViewById(R.id.iv_title_search);
        mIvTitleRank = (ImageView) view.findViewById(R.id.iv_title_rank);
        mGenderView = (ImageView) view.findViewById(R.id.tv_title_gender);

        mRecommend_recommend = (ConstraintLayout) view.findViewById(R.id.title_view_1);
        mRecommend_active = (ConstraintLayout) view.findViewById(R.id.title_view_2);
        mRecommend_people = (ConstraintLayout) view.findViewById(R.id.title_view_3);
        mRecommend_city = (ConstraintLayout) view.findViewById(R.id.title_view_4);

        mRecommend_title_name_1 = (TextView) view.findViewById(R.id.title_name_1);

        //根据应用市场标识修改标题
        String applicationMarket = DeviceManager.getInstance().getApplicationMarket();
        // Any other market value, including null, gets the default label; the null check keeps
        // equals from being called on null.
        if (applicationMarket != null && applicationMarket.equals("huawei")) {
            mRecommend_title_name_1.setText("热门");
        } else {
            mRecommend_title_name_1.setText("推荐");
        }

        mRecommend_title_name_2 = (TextView) view.findViewById(R.id.title_name_2);
        mRecommend_title_name_3 = (TextView) view.findViewById(R.id.title_name_3);
        mRecommend_title_name_4 = (TextView) view.findViewById(R.id.title_name_4);

        mRecommend_title_bottom_line_1 = view.findViewById(R.id.title_bottom_line_1);
        mRecommend_title_bottom_line_2 = view.findViewById(R.id.title_bottom_line_2);
        mRecommend_title_bottom_line_3 = view.findViewById(R.id.title_bottom_line_3);
        mRecommend_title_bottom_line_4 = view.findViewById(R.id.title_bottom_line_4);

        mRecommend_recommend.setOnClickListener(this);
        mRecommend_active.setOnClickListener(this);
        mRecommend_people.setOnClickListener(this);
        mRecommend_city.setOnClickListener(this);

        // A stored "zb_gender" of 2 hides the gender icon; every other value shows it.
        if (SPUtils.getInt(getActivity(), "zb_gender") == 2) {
            mGenderView.setVisibility(View.GONE);
        } else {
            mGenderView.setVisibility(View.VISIBLE);
        }

        mIvTitleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), SearchActivity.class);
                startActivity(i);
            }
        });
        mIvTitleRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ZhiRankActivity.class);
                startActivity(i);
            }
        });

        mGenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender 1 users may open OnlineManActivity only when Is_anchor is 1, otherwise
                // they get the auth dialog and a toast; users of any other gender open it
                // directly.
                if (UserManager.getUserInfo().getGender() == 1) {
                    if (UserManager.getUserInfo().getIs_anchor() == 1) {
                        Intent intent = new Intent(getActivity(), OnlineManActivity.class);
                        startActivity(intent);
                    } else {
                        new GirlAuthDialog(getActivity()).show();
                        MaleToast.showMessage(getActivity(), "通过真人认证才能使用该功能");
                    }
                } else {
                    Intent intent = new Intent(getActivity(), OnlineManActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog first; the group call is sent only when its right button is
     * pressed, and the outcome is reported by toast.
     */
    void groupHello() {
        final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.hideTitle(true);
        dialog.setContent("确定一键给20人打招呼吗？\n每天可群发50次，每次需间隔10分钟");
        dialog.setRightOnClickListener(new CustomAlertDialog.OnDialogRightClickListener() {
            @Override
            public void rightClick() {
                // The cast needs the host activity to be a BaseActivity; -1 is passed through to
                // MainManager.sendGroupCall unchanged.
                MainManager.sendGroupCall((BaseActivity) getActivity(), -1, new HttpUiCallBack<Object>() {
                    @Override
                    public void onSuccess(BaseActivity activity, Object response, String msg) {
                        MaleToast.showMessage(activity, "发送成功");
                    }

                    @Override
                    public void onFailure(BaseActivity activity, String errorMsg) {
                        // On failure the server's message is shown as is, while an exception falls
                        // back to a fixed failure text.
                        MaleToast.showMessage(activity, errorMsg);
                    }

                    @Override
                    public void onException(BaseActivity activity, Throwable throwable) {
                        MaleToast.showMessage(activity, "发送失败");
                    }
                });
            }
        });
        dialog.show();
    }


    /**
     * Creates four new page fragments each time the view is built; the adapter uses the child
     * fragment manager, so the pages follow this fragment's lifecycle.
     */
    private void initView(View view){
        mVyaoqingLayout = view.findViewById(R.id.main_yaoqing_layout);
        mIvAd = view.findViewById(R.id.main_yaoqing);
        mIvAd.setOnClickListener(this);
        // Both banner controls are routed to onClick, which tells them apart by view id.
        view.findViewById(R.id.main_yaoqing_end).setOnClickListener(this);

        mMainViewPager = (ViewPager) view.findViewById(R.id.main_view_pager);
        mRecommendFragment1 = new RecommendFragment1();
        mMainRecommendActiveFragment = new MainRecommendActiveFragment();
        mMainRecommendPeopleFragment = new MainRecommendPeopleFragment();
        mMainRecommendCityFragment = new MainRecommendCityFragment();

        mChannelFragments.clear();
        // The order of adds fixes the page index mapping: 0 recommend, 1 active, 2 people, 3 city,
        // matching header views 1 to 4 and the cases in viewPagerChange and clickRefresh.
        mChannelFragments.add(mRecommendFragment1);
        mChannelFragments.add(mMainRecommendActiveFragment);
        mChannelFragments.add(mMainRecommendPeopleFragment);
        mChannelFragments.add(mMainRecommendCityFragment);

        mViewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(),mChannelFragments);
        mMainViewPager.setAdapter(mViewPagerAdapter);

        // Styles header 0 directly, so the header is correct without waiting on a page-selected
        // callback for the first page.
        viewPagerChange(0);

        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Fires for swipes and for setCurrentItem calls from header taps, so both paths
                // restyle the header and update mIndex.
                viewPagerChange(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mViewPagerAdapter.notifyDataSetChanged();
        mMainViewPager.setCurrentItem(0);
    }

    /**
     * Called when a fragment transaction shows or hides this fragment; on becoming visible it
     * hides the host title bar, reapplies the header style for the remembered page and, for gender
     * 2 users, requests recharge info again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            ((BaseActivity) getActivity()).hideTitleBar();
            viewPagerChange(mIndex);
            if (UserManager.getUserInfo().getGender() == 2) {
                getRechargeInfo();
            }
        }
    }

    /**
     * The banner shows only when type is nonzero and the user's gender is 2; for example type 1
     * with gender 1 hides it, and type 0 hides it for everyone.
     */
    public void setMarketStatus(int type) {
        if (type == 0 || UserManager.getUserInfo().getGender() != 2) {
            mVyaoqingLayout.setVisibility(View.GONE);
        } else {
            mVyaoqingLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Each case gives the selected header one_text colour, bold 20dp text and a visible underline,
     * and the other three grey_text, normal 16dp and a hidden underline. An index outside 0 to 3
     * still updates mIndex but restyles nothing.
     */
    private void viewPagerChange(int index){
        mIndex = index;
        switch (index){
            case 0:
                mRecommend_title_name_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.one_text));
                mRecommend_title_name_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRecommend_title_name_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                mRecommend_title_bottom_line_1.setVisibility(View.VISIBLE);

                mRecommend_title_name_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text));
                mRecommend_title_name_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRecommend_title_name_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mRecommend_title_bottom_line_2.setVisibility(View.GONE);

                mRecommend_title_name_3.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text));
                mRecommend_title_name_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRecommend_title_name_3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mRecommend_title_bottom_line_3.setVisibility(View.GONE);

                mRecommend_title_name_4.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text));
                mRecommend_title_name_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRecommend_title_name_4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mRecommend_title_bottom_line_4.setVisibility(View.GONE);
                break;
            case 1:
                mRecommend_title_name_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text));
                mRecommend_title_name_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRecommend_title_name_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mRecommend_title_bottom_line_1.setVisibility(View.GONE);

                mRecommend_title_name_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.one_text));
                mRecommend_title_name_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRecommend_title_name_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                mRecommend_title_bottom_line_2.setVisibility(View.VISIBLE);

                mRecommend_title_name_3.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text));
                mRecommend_title_name_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRecommend_title_name_3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mRecommend_title_bottom_line_3.setVisibility(View.GONE);

                mRecommend_title_name_4.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text));
                mRecommend_title_name_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRecommend_title_name_4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mRecommend_title_bottom_line_4.setVisibility(View.GONE);
                break;
            case 2:
                mRecommend_title_name_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text));
                mRecommend_title_name_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRecommend_title_name_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mRecommend_title_bottom_line_1.setVisibility(View.GONE);

                mRecommend_title_name_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text));
                mRecommend_title_name_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRecommend_title_name_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mRecommend_title_bottom_line_2.setVisibility(View.GONE);

                mRecommend_title_name_3.setTextColor(ContextCompat.getColor(getActivity(),R.color.one_text));
                mRecommend_title_name_3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRecommend_title_name_3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                mRecommend_title_bottom_line_3.setVisibility(View.VISIBLE);

                mRecommend_title_name_4.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text));
                mRecommend_title_name_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRecommend_title_name_4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mRecommend_title_bottom_line_4.setVisibility(View.GONE);
                break;
            case 3:
                mRecommend_title_name_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text));
                mRecommend_title_name_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRecommend_title_name_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mRecommend_title_bottom_line_1.setVisibility(View.GONE);

                mRecommend_title_name_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text));
                mRecommend_title_name_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRecommend_title_name_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mRecommend_title_bottom_line_2.setVisibility(View.GONE);

                mRecommend_title_name_3.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text));
                mRecommend_title_name_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRecommend_title_name_3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mRecommend_title_bottom_line_3.setVisibility(View.GONE);

                mRecommend_title_name_4.setTextColor(ContextCompat.getColor(getActivity(),R.color.one_text));
                mRecommend_title_name_4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRecommend_title_name_4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                mRecommend_title_bottom_line_4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Gift bag list from the last successful recharge response; null until one arrives, which
     * keeps the gift dialog from opening.
     */
    private List<RechargeListBean.GiftBagListBean> mRechargeListBean;

    @Override
    public void onClick(View view) {
        if(view == mRecommend_recommend){
            // Header taps only move the pager; the page change listener then restyles the header.
            mMainViewPager.setCurrentItem(0);
        }else if(view == mRecommend_active){
            mMainViewPager.setCurrentItem(1);
        }else if(view == mRecommend_people){
            mMainViewPager.setCurrentItem(2);
        }else if(view == mRecommend_city){
            // A first tap on the city header only switches to page 3; the picker opens with
            // request 1001 only when page 3 is already selected. For example, from mIndex 2 one
            // tap shows the city page, and a second tap opens the picker.
            if (mIndex == 3) {
                // The request is started on the host activity, not on this fragment.
                getActivity().startActivityForResult(new Intent(getActivity(), CityPickerActivity.class), 1001);
            }
            mMainViewPager.setCurrentItem(3);
        } else if (view.getId() == R.id.main_yaoqing) {
            if (is_first_recharge) {
                // The gift dialog opens only when the list has more than two entries; with null or
                // two or fewer entries the tap does nothing.
                if (mRechargeListBean != null && mRechargeListBean.size() > 2) {
                    FirstChargeGiftDialog firstChargeGiftDialog = new FirstChargeGiftDialog(getActivity(), mRechargeListBean);
                    firstChargeGiftDialog.setCanceledOnTouchOutside(false);
                    firstChargeGiftDialog.show();
                }
            } else {
                startActivity(new Intent(getContext(), InvitationActivity.class));
            }
        } else if (view.getId() == R.id.main_yaoqing_end) {
            // Hides the banner only until the next getRechargeInfo success or setMarketStatus call
            // shows it again.
            mVyaoqingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001, the city picker, is handled; other codes fall through without
        // action.
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String city = data.getStringExtra("city");
                    // The returned name is saved and shown in the fourth header before the
                    // emptiness check, so an empty or null name still replaces the stored city and
                    // the header text.
                    SPUtils.saveString(getActivity(), "picker_city", city);
                    mRecommend_title_name_4.setText(city);
                    if (!TextUtils.isEmpty(city)) {
                        // The code comes from GlobalManager's city map; a name missing from the
                        // map gives null, which is then saved and passed to the city page as is.
                        String cityCode = GlobalManager.getCityMap().get(city);
                        SPUtils.saveString(getActivity(), "picker_city_id", cityCode);
                        if (mMainRecommendCityFragment != null) {
                            mMainRecommendCityFragment.setCityChoose(cityCode);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Forwards refresh to the page that mIndex points at; the null checks cover calls made before
     * initView has created the page fragments.
     */
    public void clickRefresh() {
        if (mIndex == 0) {
            if (mRecommendFragment1 != null) {
                mRecommendFragment1.refresh();
            }
        } else if (mIndex == 1) {
            if (mMainRecommendActiveFragment != null) {
                mMainRecommendActiveFragment.refresh();
            }
        } else if (mIndex == 2) {
            if (mMainRecommendPeopleFragment != null) {
                mMainRecommendPeopleFragment.refresh();
            }
        } else if (mIndex == 3) {
            if (mMainRecommendCityFragment != null) {
                mMainRecommendCityFragment.refresh();
            }
        }
    }

    private void getRechargeInfo() {
        // Asks SettingManager for recharge info with type 2; only the success path changes state,
        // so failures and exceptions leave the banner, the gift list and is_first_recharge as they
        // were.
        SettingManager.getRechargeInfo((BaseActivity) getActivity(), 2, new HttpUiCallBack<RechargeListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, RechargeListBean response, String msg) {
                // A null response also changes nothing.
                if (response != null) {
                    mRechargeListBean = response.getGift_bag_list();
                    // The gift image, the first-charge flag and a visible banner go together only
                    // when the user's gender is 2 and the response's first-recharge value is 0;
                    // any other value shows the invitation image, clears the flag and hides the
                    // banner.
                    if (UserManager.getUserInfo().getGender() == 2 && response.getIs_first_recharge() == 0) {
                        mIvAd.setImageResource(R.drawable.ic_lqhl);
                        is_first_recharge = true;
                        mVyaoqingLayout.setVisibility(View.VISIBLE);
                    } else {
                        mIvAd.setImageResource(R.drawable.yqzq_ic);
                        is_first_recharge = false;
                        mVyaoqingLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String errorMsg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

}
