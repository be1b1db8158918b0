/*
 * Shows a ranking screen: a ViewPager of rank pages sits under a custom title bar that holds five
 * tabs and a back area. The starting page comes from the rankType intent extra. A tap on a tab
 * only moves the pager. The pager's page-selected callback then calls viewPagerChange, which
 * highlights the matching tab and resets the other four, so the tab styling always follows the
 * pager rather than the tap. initTitle must run before initView, because the last step of initView
 * styles the tab views that initTitle looks up.
 */
package com.cyvivex.hancciar.view.rank;

import android.graphics.Color;
import android.graphics.Typeface;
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

public class ZhiRankActivity extends BaseActivity implements View.OnClickListener{

    //动态页面
    private ViewPager mDynamicViewPager;
    /**
     * Wraps mRankFragments for the pager; it is constructed before the fragment is added to that
     * list but attached to the pager only after the fragment is added.
     */
    private MainViewPagerAdapter mViewPagerAdapter;
    /**
     * Pager pages in tab order; initView adds a single MainRankFragment to it.
     */
    private List<Fragment> mRankFragments = new ArrayList<Fragment>();

    //切换标题
    private View mTitleView;
    /**
     * Five tab slots, numbered 1 to 5 for pager pages 0 to 4. Each Tag view is the clickable area,
     * each Text view is the label, and each Bottom view is the underline that viewPagerChange
     * shows only under the selected tab.
     */
    private View mTitleTag1,mTitleTag2,mTitleTag3,mTitleTag4,mTitleTag5;
    private TextView mTitleText1,mTitleText2,mTitleText3,mTitleText4,mTitleText5;
    private View mTitleBottom1,mTitleBottom2,mTitleBottom3,mTitleBottom4,mTitleBottom5;

    //返回键
    private View rl_back;

    //选择界面
    private int mIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_rank);
        // Without the rankType extra the screen opens on page 0, the first tab. The value is also
        // stored in mIndex, which viewPagerChange later overwrites with each selected page.
        mIndex = getIntent().getIntExtra("rankType",0);
        initTitle();
        initView();
    }

    private void initTitle() {
        Title title = getCustomTitle();
        title.setVisibility(View.VISIBLE);
        // The stock title is emptied here: white background, no bottom line, no left or right item
        // and no text, which leaves room for the inflated tab strip.
        title.findViewById(R.id.title_bg).setBackgroundColor(Color.WHITE);
        title.dismissBottomLine();
        title.dimissRight();
        title.dismissLeft();
        title.setTitle("");
        // Inflated without a parent; it joins the view tree only through title.addViewTo at the
        // end of this method.
        mTitleView = View.inflate(this, R.layout.item_zhi_rank_title, null);
        mTitleTag1 = mTitleView.findViewById(R.id.dynamic_title_view_1);
        mTitleTag2 = mTitleView.findViewById(R.id.dynamic_title_view_2);
        mTitleTag3 = mTitleView.findViewById(R.id.dynamic_title_view_3);
        mTitleTag4 = mTitleView.findViewById(R.id.dynamic_title_view_4);
        mTitleTag5 = mTitleView.findViewById(R.id.dynamic_title_view_5);
        mTitleText1 = (TextView) mTitleView.findViewById(R.id.dynamic_title_name_1);
        mTitleText2 = (TextView) mTitleView.findViewById(R.id.dynamic_title_name_2);
        mTitleText3 = (TextView) mTitleView.findViewById(R.id.dynamic_title_name_3);
        mTitleText4 = (TextView) mTitleView.findViewById(R.id.dynamic_title_name_4);
        mTitleText5 = (TextView) mTitleView.findViewById(R.id.dynamic_title_name_5);
        mTitleBottom1 = mTitleView.findViewById(R.id.dynamic_title_bottom_line_1);
        mTitleBottom2 = mTitleView.findViewById(R.id.dynamic_title_bottom_line_2);
        mTitleBottom3 = mTitleView.findViewById(R.id.dynamic_title_bottom_line_3);
        mTitleBottom4 = mTitleView.findViewById(R.id.dynamic_title_bottom_line_4);
        mTitleBottom5 = mTitleView.findViewById(R.id.dynamic_title_bottom_line_5);
        rl_back = mTitleView.findViewById(R.id.rl_back);
        // All five tabs and the back area report to this activity, and onClick tells them apart by
        // comparing view references.
        mTitleTag1.setOnClickListener(this);
        mTitleTag2.setOnClickListener(this);
        mTitleTag3.setOnClickListener(this);
        mTitleTag4.setOnClickListener(this);
        mTitleTag5.setOnClickListener(this);
        rl_back.setOnClickListener(this);

        title.addViewTo(mTitleView, 2);
    }

    private void initView() {
        mDynamicViewPager = (ViewPager) findViewById(R.id.dynamic_view_pager);
        // The scroll callbacks take no action. The selection callback restyles the tabs when the
        // page changes.
        mDynamicViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        mViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(),mRankFragments);
        MainRankFragment quate = new MainRankFragment();
        mRankFragments.add(quate);
        mDynamicViewPager.setAdapter(mViewPagerAdapter);
        // Passing false switches pages without a scroll animation. ViewPager limits the requested
        // item to the pages the adapter reports.
        mDynamicViewPager.setCurrentItem(mIndex, false);
        // The tabs are styled here by hand because ViewPager fires onPageSelected only when the
        // item actually changes. With rankType 0 the pager already sits on page 0, so the listener
        // stays silent. Passing getCurrentItem rather than mIndex styles the page the pager really
        // shows.
        viewPagerChange(mDynamicViewPager.getCurrentItem());
    }

    /**
     * Highlights tab index+1 with the zhimi_one_text color, bold type and a visible underline, and
     * gives the other four the two_text color, normal type and a hidden underline. Every case sets
     * all five tabs, so the result does not depend on the previous selection. Example: index 2
     * leaves mTitleText3 bold with mTitleBottom3 shown and the four others plain. An index outside
     * 0 to 4 matches no case, so only mIndex changes and the tabs keep their last style.
     */
    private void viewPagerChange(int index){
        // From here on mIndex holds the page last selected, not just the starting page.
        mIndex = index;
        switch (index){
            case 0:
                mTitleText1.setTextColor(getResources().getColor(R.color.zhimi_one_text));
                mTitleText1.setTypeface(Typeface
                        .defaultFromStyle(Typeface.BOLD));
                mTitleBottom1.setVisibility(View.VISIBLE);

                mTitleText2.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText2.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom2.setVisibility(View.GONE);
                mTitleText3.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText3.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom3.setVisibility(View.GONE);
                mTitleText4.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText4.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom4.setVisibility(View.GONE);
                mTitleText5.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText5.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom5.setVisibility(View.GONE);
                break;
            // Same pattern as case 0, with the second tab selected.
            case 1:
                mTitleText2.setTextColor(getResources().getColor(R.color.zhimi_one_text));
                mTitleText2.setTypeface(Typeface
                        .defaultFromStyle(Typeface.BOLD));
                mTitleBottom2.setVisibility(View.VISIBLE);

                mTitleText1.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText1.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom1.setVisibility(View.GONE);
                mTitleText3.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText3.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom3.setVisibility(View.GONE);
                mTitleText4.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText4.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom4.setVisibility(View.GONE);
                mTitleText5.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText5.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom5.setVisibility(View.GONE);
                break;
            // The four reset tabs are listed in a different order from case 0; the order has no
            // effect because each call touches a separate view.
            case 2:
                mTitleText3.setTextColor(getResources().getColor(R.color.zhimi_one_text));
                mTitleText3.setTypeface(Typeface
                        .defaultFromStyle(Typeface.BOLD));
                mTitleBottom3.setVisibility(View.VISIBLE);

                mTitleText4.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText4.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom4.setVisibility(View.GONE);
                mTitleText2.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText2.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom2.setVisibility(View.GONE);
                mTitleText1.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText1.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom1.setVisibility(View.GONE);
                mTitleText5.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText5.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom5.setVisibility(View.GONE);
                break;
            case 3:
                mTitleText4.setTextColor(getResources().getColor(R.color.zhimi_one_text));
                mTitleText4.setTypeface(Typeface
                        .defaultFromStyle(Typeface.BOLD));
                mTitleBottom4.setVisibility(View.VISIBLE);

                mTitleText2.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText2.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom2.setVisibility(View.GONE);
                mTitleText1.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText1.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom1.setVisibility(View.GONE);
                mTitleText3.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText3.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom3.setVisibility(View.GONE);
                mTitleText5.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText5.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom5.setVisibility(View.GONE);
                break;
            case 4:
                mTitleText5.setTextColor(getResources().getColor(R.color.zhimi_one_text));
                mTitleText5.setTypeface(Typeface
                        .defaultFromStyle(Typeface.BOLD));
                mTitleBottom5.setVisibility(View.VISIBLE);

                mTitleText1.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText1.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom1.setVisibility(View.GONE);
                mTitleText2.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText2.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom2.setVisibility(View.GONE);
                mTitleText3.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText3.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom3.setVisibility(View.GONE);
                mTitleText4.setTextColor(getResources().getColor(R.color.two_text));
                mTitleText4.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
                mTitleBottom4.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        if(v == mTitleTag1){
            mDynamicViewPager.setCurrentItem(0);
        }else if(v == mTitleTag2){
            mDynamicViewPager.setCurrentItem(1);
        }else if(v == mTitleTag3){
            mDynamicViewPager.setCurrentItem(2);
        }else if(v == mTitleTag4){
            mDynamicViewPager.setCurrentItem(3);
        }else if(v == mTitleTag5){
            mDynamicViewPager.setCurrentItem(4);
        }else if(v == rl_back){
            // The back area closes the screen itself, since initTitle removed the title's own left
            // item.
            finish();
        }
    }
}
