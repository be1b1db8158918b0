/*
 * Hosts two member fragments in a ViewPager under a custom two-tab header placed in the shared
 * title bar. initTitle must run before initView, because initView calls viewPagerChange, which
 * restyles the header's text and underline views. Tapping a tab moves the pager, and each page
 * selection calls viewPagerChange to highlight the matching tab. The starting page comes from the
 * "index" intent extra, and toSuperMemberFragment lets other code switch to the second page.
 */
package com.cyvivex.hancciar.view.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.live.uikit.title.Title;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.MainViewPagerAdapter;
import com.cyvivex.hancciar.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MemberActivity extends BaseActivity implements View.OnClickListener {

    private MainViewPagerAdapter mViewPagerAdapter;
    private ViewPager mMainViewPager;

    /**
     * The order fixes page positions: 0 is the general member fragment and 1 the super member
     * fragment, matching the cases in viewPagerChange and onClick.
     */
    private List<Fragment> mChannelFragments = new ArrayList<>();

    private GeneralMemberFragment mGeneralMemberFragment;
    private SuperMemberFragment mSuperMemberFragment;

    private View mTitleTag1;
    private View mTitleTag2;

    private TextView mTitleText1;
    private TextView mTitleText2;

    private View mTitleBottom1;
    private View mTitleBottom2;

    private View mTitleView;

    private View mBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_people);
        initTitle();
        initView();
    }

    private void initView() {
        mMainViewPager = findViewById(R.id.view_pager);
        mGeneralMemberFragment = new GeneralMemberFragment();
        mSuperMemberFragment = new SuperMemberFragment();

        mChannelFragments.add(mGeneralMemberFragment);
        mChannelFragments.add(mSuperMemberFragment);
        mViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), mChannelFragments);
        mMainViewPager.setAdapter(mViewPagerAdapter);
        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPagerChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the first tab's highlight directly, so the header is styled before any page change
        // event arrives.
        viewPagerChange(0);
        mViewPagerAdapter.notifyDataSetChanged();
        int index = getIntent().getIntExtra("index",0);
        // With no "index" extra the pager stays on page 0.
        mMainViewPager.setCurrentItem(index);

    }

    private void initTitle() {
        Title title = this.getCustomTitle();
        title.setVisibility(View.VISIBLE);

        // The default title is emptied and its side areas hidden, so the inflated header is what
        // shows.
        title.findViewById(R.id.title_bg).setBackgroundColor(Color.WHITE);
        title.dismissBottomLine();
        title.dimissRight();
        title.dismissLeft();
        title.setTitle("");

        // The header is inflated without a parent and then handed to the title bar, which holds it
        // from then on.
        mTitleView = View.inflate(this, R.layout.item_member_title, null);
        mTitleTag1 = mTitleView.findViewById(R.id.title_view_1);
        mTitleTag2 = mTitleView.findViewById(R.id.title_view_2);

        mTitleText1 = mTitleView.findViewById(R.id.title_name_1);
        mTitleText2 = mTitleView.findViewById(R.id.title_name_2);

        mTitleBottom1 = mTitleView.findViewById(R.id.title_bottom_line_1);
        mTitleBottom2 = mTitleView.findViewById(R.id.title_bottom_line_2);

        mBack = mTitleView.findViewById(R.id.exchange_title_back);

        mTitleTag1.setOnClickListener(this);
        mTitleTag2.setOnClickListener(this);

        mBack.setOnClickListener(this);

        title.addViewTo(mTitleView, 2);

    }

    /**
     * Only positions 0 and 1 change styling. The selected tab gets black text and a visible
     * underline, and the other tab gets the loginText2 colour and no underline.
     */
    private void viewPagerChange(int position) {
        switch (position){
            case 0:
                mTitleText1.setTextColor(Color.BLACK);
                mTitleBottom1.setVisibility(View.VISIBLE);

                mTitleText2.setTextColor(getResources().getColor(R.color.loginText2));
                mTitleBottom2.setVisibility(View.GONE);
                break;

            case 1:
                mTitleText2.setTextColor(Color.BLACK);
                mTitleBottom2.setVisibility(View.VISIBLE);

                mTitleText1.setTextColor(getResources().getColor(R.color.loginText2));
                mTitleBottom1.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but each compares against a different view, so at most one
        // branch runs per click.
        if(v == mBack)
            finish();
        if(v == mTitleTag1)
            mMainViewPager.setCurrentItem(0);
        if(v == mTitleTag2)
            mMainViewPager.setCurrentItem(1);
    }

    public void toSuperMemberFragment(){
        // Guards calls made before initView has set the pager.
        if(mMainViewPager != null){
            mMainViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
