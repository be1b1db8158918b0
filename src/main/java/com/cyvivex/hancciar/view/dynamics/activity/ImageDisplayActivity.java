/*
 * Shows a list of image URLs as a full-screen swipeable pager with a "current/total" counter.
 * onCreate reads the "urlList" and "pageCount" extras, then initView builds the adapter from the
 * list and opens it at the given page.
 */
package com.cyvivex.hancciar.view.dynamics.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.dynamics.adapter.ImageSlidePagerAdapter;
import com.cyvivex.hancciar.view.base.BaseActivity;

import java.util.List;

public class ImageDisplayActivity extends BaseActivity {
    private ViewPager mViewPager;
    private ImageSlidePagerAdapter mAdapter;
    private int mPageCount;
    private TextView mIndicator;
    private List<String> mImagePathList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_display);
        hideTitleBar();
        //获得传过来的数组
        mImagePathList = getIntent().getStringArrayListExtra("urlList");
        // Index of the page to open first. It is 0 when the extra is absent.
        mPageCount = getIntent().getIntExtra("pageCount", 0);
        initView();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.image_display_viewpager);
        mIndicator = (TextView) findViewById(R.id.image_display_tv_indicator);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new ImageSlidePagerAdapter(getSupportFragmentManager(), mImagePathList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i is the index of the page being scrolled from, so the counter shows it plus
                // one. For example, index 2 of five images shows "3/5".
                mIndicator.setText(String.valueOf(i + 1) + "/" + mImagePathList.size());
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Jumps to the requested page once the adapter is attached.
        mViewPager.setCurrentItem(mPageCount);
        mAdapter.notifyDataSetChanged();
    }

}
