/*
 * Shows the user's own posts in two tabs, audited and pending. The tabs are two
 * MyDynamicAuditedFragment pages in a ViewPager, under a custom title bar with two labels and
 * underlines. Tapping a label switches the page, and each page selection calls viewPagerChange,
 * which bolds and darkens the active label and shows only its underline. initTitle runs before the
 * pager listener is added because viewPagerChange uses the label and line views it finds.
 */
package com.cyvivex.hancciar.view.dynamics.activity;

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
import com.cyvivex.hancciar.view.dynamics.fragment.MyDynamicAuditedFragment;

import java.util.ArrayList;
import java.util.List;

///待审核或已通过
public class MyDynamicActivity extends BaseActivity implements View.OnClickListener {
    private View mTitleView;
    private TextView mTextAudited;//已审核
    private TextView mTextpending;//待审核
    private View mAuditedLine;//已审核下面的线条
    private View mpendingLine;//待审核下面的线条
    /**
     * Index last passed to viewPagerChange.
     */
    private int mItme;

    private MyDynamicAuditedFragment mAuditedFragment;//已审核
    private MyDynamicAuditedFragment mPendingFragment;//待审核
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic_view_pager);
        mViewPager = (ViewPager) findViewById(R.id.dynamic_view_pager);
        initTitle();

        List<Fragment> fragments = new ArrayList<>();
        // Page 0 holds the audited posts (argument 1) and page 1 the pending ones (argument 0).
        // onClick and viewPagerChange rely on this same 0/1 page order.
        mAuditedFragment = MyDynamicAuditedFragment.newInstance(1);//个人已审核的动态
        mPendingFragment = MyDynamicAuditedFragment.newInstance(0);//个人待审核的动态

        fragments.add(mAuditedFragment);
        fragments.add(mPendingFragment);

        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                viewPagerChange(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens on page 0 without animation.
        mViewPager.setCurrentItem(0, false);//上来先显示已审核页面
    }

    /**
     * 设置标题栏
     */
    private void initTitle() {
        Title title = getCustomTitle();
        title.setVisibility(View.VISIBLE);
        // The title background is set to opaque white.
        title.findViewById(R.id.title_bg).setBackgroundColor(0xffffffff);
        title.dismissBottomLine();
        title.dimissRight();
        title.dismissLeft();
        title.setTitle("");
        // The custom title view replaces the standard title, whose right part, left part, text and
        // bottom line are all hidden above.
        mTitleView = View.inflate(this, R.layout.item_my_dynamic_title, null);
        mTitleView.findViewById(R.id.my_dynamic_title_return).setOnClickListener(this);
        mTitleView.findViewById(R.id.my_dynamic_title_audited_layout).setOnClickListener(this);
        mTitleView.findViewById(R.id.my_dynamic_title_pending_layout).setOnClickListener(this);


        mTextAudited = mTitleView.findViewById(R.id.my_dynamic_title_audited);
        mTextAudited.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTextpending = mTitleView.findViewById(R.id.my_dynamic_title_pending);
        mTextpending.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mAuditedLine = mTitleView.findViewById(R.id.my_dynamic_title_audited_line);
        mpendingLine = mTitleView.findViewById(R.id.my_dynamic_title_pending_line);
        // After the custom title is added, the labels are styled for page 0 directly, so they are
        // correct before any page event fires.
        title.addViewTo(mTitleView, 2);

        //初始化之后刷新。。刷新之前判断显示。
        viewPagerChange(0);
    }


    @Override
    public void onClick(View v) {
        // Label taps only move the pager without animation. The resulting onPageSelected restyles
        // the labels through viewPagerChange.
        switch (v.getId()) {
            case R.id.my_dynamic_title_return://返回
                finishActivity();
                break;
            case R.id.my_dynamic_title_pending_layout://待审核
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.my_dynamic_title_audited_layout://已审核
                mViewPager.setCurrentItem(0, false);
                break;
        }
    }

    /**
     * Any index other than 0 or 1 leaves the styling unchanged.
     */
    private void viewPagerChange(int item) {
        mItme = item;
        switch (item) {
            case 0://已审核
                mTextAudited.setTextColor(getResources().getColor(R.color.charcoalColor));
                mTextAudited.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mAuditedLine.setVisibility(View.VISIBLE);
                mTextpending.setTextColor(getResources().getColor(R.color.nofocus));
                mTextpending.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mpendingLine.setVisibility(View.GONE);
                break;
            case 1://待审核
                mTextpending.setTextColor(getResources().getColor(R.color.charcoalColor));
                mTextpending.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mpendingLine.setVisibility(View.VISIBLE);
                mTextAudited.setTextColor(getResources().getColor(R.color.nofocus));
                mTextAudited.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mAuditedLine.setVisibility(View.GONE);
                break;
        }
    }
}
