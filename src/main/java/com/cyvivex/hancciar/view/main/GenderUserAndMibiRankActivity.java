/*
 * Hosts three pages in a ViewPager: the active-user list, the city user list and MibiRankFragment,
 * in that order, under a custom title bar with one tab per page. Tab taps move the pager, and
 * every page change runs viewPagerChange to restyle the tabs and refresh the city label. Tapping
 * the second tab while its page is already showing opens CityPickerActivity. The result is stored
 * under "gender_city" and "gender_city_id" in preferences and pushed to GenderCityFragment, which
 * reloads, while the active list picks up the new id on its next request. A greet button, shown
 * only when the user's gender is 1, leads to group calling or to verification.
 */
package com.cyvivex.hancciar.view.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.live.uikit.title.Title;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.MainViewPagerAdapter;
import com.cyvivex.hancciar.controller.main.manager.GlobalManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.rank.MibiRankFragment;
import com.cyvivex.hancciar.view.settings.dialog.GirlAuthDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Also the click listener for each title tab, the greet button and the back arrow; onClick tells
 * them apart by view identity.
 */
public class GenderUserAndMibiRankActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mMainViewPager;
    private View mTitleView;
    private View mTitleTag1;
    private View mTitleTag2;
    private View mTitleTag3;
    private TextView mTitleText1;
    private TextView mTitleText2;
    private TextView mTitleText3;

    private View mTitleBottom1;
    private View mTitleBottom2;
    private View mTitleBottom3;
    private TextView mTvGreet;
    private View mBack;

    private MainViewPagerAdapter mViewPagerAdapter;
    /**
     * Page order here fixes the indices 0, 1 and 2 that onClick and viewPagerChange rely on.
     */
    private List<Fragment> mChannelFragments = new ArrayList<>();
    private GenderActiveFragment mGenderActiveFragment;
    private GenderCityFragment mGenderCityFragment;
    private MibiRankFragment mMibiRankFragment;        //麦币排行
    private ImageView mIvMoreCity;
    /**
     * True only while page 1 is current; decides whether a tap on the second tab switches page or
     * opens the city picker.
     */
    private boolean isReClick = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_user_and_mibi_rank);
        initTitle();
        initView();
    }

    private void initTitle() {
        // The base title's own parts are hidden and blanked so the inflated tab bar added below is
        // the only visible content.
        Title title = getCustomTitle();
        title.setVisibility(View.VISIBLE);
        title.findViewById(R.id.title_bg).setBackgroundColor(Color.WHITE);
        title.dismissBottomLine();
        title.dimissRight();
        title.dismissLeft();
        title.setTitle("");
        mTitleView = View.inflate(this, R.layout.item_gender_user_title, null);
        mTitleTag1 = mTitleView.findViewById(R.id.title_view_1);
        mTitleTag2 = mTitleView.findViewById(R.id.title_view_2);
        mTitleTag3 = mTitleView.findViewById(R.id.title_view_3);
        mTitleText1 = mTitleView.findViewById(R.id.title_name_1);
        mTitleText2 = mTitleView.findViewById(R.id.title_name_2);
        mTitleText3 = mTitleView.findViewById(R.id.title_name_3);
        mTitleBottom1 = mTitleView.findViewById(R.id.title_bottom_line_1);
        mTitleBottom2 = mTitleView.findViewById(R.id.title_bottom_line_2);
        mTitleBottom3 = mTitleView.findViewById(R.id.title_bottom_line_3);
        mTvGreet = mTitleView.findViewById(R.id.tv_greet);
        mIvMoreCity = mTitleView.findViewById(R.id.iv_more_city);
        mBack = mTitleView.findViewById(R.id.exchange_title_back);
        // Greet button visibility follows the same gender value the lists use to choose which sex
        // to request.
        if (UserManager.getUserInfo().getGender() == 1) {
            mTvGreet.setVisibility(View.VISIBLE);
        } else {
            mTvGreet.setVisibility(View.GONE);
        }

        mTitleTag1.setOnClickListener(this);
        mTitleTag2.setOnClickListener(this);
        mTitleTag3.setOnClickListener(this);
        mTvGreet.setOnClickListener(this);
        mBack.setOnClickListener(this);
        title.addViewTo(mTitleView, 2);
    }

    private void initView() {
        mMainViewPager = findViewById(R.id.view_pager);
        mGenderActiveFragment = new GenderActiveFragment();
        mGenderCityFragment = new GenderCityFragment();
        mChannelFragments.add(mGenderActiveFragment);
        mChannelFragments.add(mGenderCityFragment);
        mMibiRankFragment = new MibiRankFragment();
        mChannelFragments.add(mMibiRankFragment);
        mViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), mChannelFragments);
        mMainViewPager.setAdapter(mViewPagerAdapter);

        // Styles the first tab up front, before any page-change callback, so the bar matches the
        // initial page.
        viewPagerChange(0);
        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to page 1 counts the same as tapping its tab: the next tap on that tab
                // opens the picker.
                if (position == 1) {
                    isReClick = true;
                } else {
                    isReClick = false;
                }
                viewPagerChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPagerAdapter.notifyDataSetChanged();
        mMainViewPager.setCurrentItem(0);
    }

    /**
     * Highlights the tab at position with bold text, the selected colour and an underline, and
     * sets the other two to normal text with no underline. The arrow next to the city tab uses
     * ic_bou_mo2 only on page 1, which is when a tap on that tab opens the picker.
     */
    private void viewPagerChange(int position) {
        // 按位置修改ui
        if (mTitleText2 != null) {
            String userCity = SPUtils.getString(this, "gender_city");
            // An empty stored city leaves whatever text the label already has, such as the
            // layout's default before any pick.
            if (!TextUtils.isEmpty(userCity)) {
                mTitleText2.setText(userCity);
            }
        }

        switch (position) {
            case 0:
                mTitleText1.setTextColor(getResources().getColor(R.color.zhimi_one_text));
                mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleBottom1.setVisibility(View.VISIBLE);

                mTitleText2.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom2.setVisibility(View.GONE);

                mTitleText3.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom3.setVisibility(View.GONE);
                mIvMoreCity.setImageResource(R.drawable.ic_bou_mo1);
                break;
            case 1:
                mTitleText2.setTextColor(getResources().getColor(R.color.zhimi_one_text));
                mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleBottom2.setVisibility(View.VISIBLE);

                mTitleText1.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom1.setVisibility(View.GONE);

                mTitleText3.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom3.setVisibility(View.GONE);
                mIvMoreCity.setImageResource(R.drawable.ic_bou_mo2);
                break;
            case 2:
                mTitleText3.setTextColor(getResources().getColor(R.color.zhimi_one_text));
                mTitleText3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleBottom3.setVisibility(View.VISIBLE);

                mTitleText1.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom1.setVisibility(View.GONE);

                mTitleText2.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom2.setVisibility(View.GONE);
                mIvMoreCity.setImageResource(R.drawable.ic_bou_mo1);
                break;
            // Any other position leaves the styles unchanged.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleTag1) {
            mMainViewPager.setCurrentItem(0);
        } else if (v == mTitleTag2) {
            // The first tap on the second tab just selects page 1; once there, the next tap
            // launches the picker with request code 1004, which onActivityResult matches.
            if (isReClick) {
                Intent intent = new Intent(GenderUserAndMibiRankActivity.this, CityPickerActivity.class);
                startActivityForResult(intent, 1004);
            } else {
                mMainViewPager.setCurrentItem(1);
            }
        } else if (v == mTitleTag3) {
            mMainViewPager.setCurrentItem(2);
        } else if (v == mTvGreet) {
            //群呼
            if (UserManager.getUserInfo().getIs_anchor() == 1) {
                Intent intent = new Intent(GenderUserAndMibiRankActivity.this, GroupCallActivity.class);
                startActivity(intent);
            } else {
                new GirlAuthDialog(GenderUserAndMibiRankActivity.this).show();
                MaleToast.showMessage(this, "通过真人认证才能使用该功能");
            }

        } else if (v == mBack) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a missing intent.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK && data != null) {
            String userCity = data.getStringExtra("city");
            // The name is saved and shown even when empty; the id lookup and the reload happen
            // only for a non-empty name.
            SPUtils.saveString(GenderUserAndMibiRankActivity.this, "gender_city", userCity);
            mTitleText2.setText(userCity);
            if (!TextUtils.isEmpty(userCity)) {
                // The stored id is whatever the city map holds for that exact name.
                String city_id = GlobalManager.getCityMap().get(userCity);
                SPUtils.saveString(GenderUserAndMibiRankActivity.this, "gender_city_id", city_id);
                if (mGenderCityFragment != null) {
                    // The reload restarts at page 1 and discards responses still pending for the
                    // previous city.
                    mGenderCityFragment.setCityChoose(city_id);
                }
            }
        }
    }
}
