/*
 * Hosts six ranking pages in a ViewPager under a row of six clickable header tabs, and keeps the
 * tab styling and the pager position in step in both directions. A tab click calls setCurrentItem,
 * the pager's onPageSelected then calls viewPagerChange, and viewPagerChange restyles the header
 * and records the position in mIndex. The initial setup and onHiddenChanged call viewPagerChange
 * directly with mIndex. The page list is built in initView and handed to MainViewPagerAdapter with
 * the child fragment manager, so the pages are nested fragments of this one. The host activity's
 * title bar is hidden each time the view is created or the fragment is shown again.
 */
package com.cyvivex.hancciar.view.rank;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.MainViewPagerAdapter;
import com.cyvivex.hancciar.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MainRankFragment extends Fragment implements View.OnClickListener {
    /**
     * Backing list handed to MainViewPagerAdapter; the order in which initView adds pages defines
     * pager positions 0 to 5.
     */
    private List<Fragment> mRankFragments = new ArrayList<Fragment>();
    private MainViewPagerAdapter mViewPagerAdapter;

    private ViewPager mDynamicViewPager;

    private View mTitleView;
    /**
     * Clickable containers of the six header tabs, numbered by their place in the header; onClick
     * matches a clicked view against them by identity.
     */
    private View mTitleTag1, mTitleTag2, mTitleTag3, mTitleTag4,mTitleTag5,mTitleTag6;
    /**
     * Tab labels; every case in viewPagerChange sets them all to the same white color, so
     * selection shows only as a bold typeface on the selected label.
     */
    private TextView mTitleText1, mTitleText2, mTitleText3, mTitleText4,mTitleText5,mTitleText6;
    /**
     * Underline bars under each tab; after viewPagerChange handles positions 0 to 5, exactly one
     * is VISIBLE and the rest are GONE, so they take no layout space.
     */
    private View mTitleBottom1, mTitleBottom2, mTitleBottom3, mTitleBottom4,mTitleBottom5,mTitleBottom6;
    private ImageView iv_back;
    /**
     * Last selected pager position, 0 until a page is selected; initView starts the pager on it
     * and onHiddenChanged restyles the header from it.
     */
    private int mIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_rank_view_pager, container, false);
        initTitle();
        initView(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On showing, the title bar is hidden again because it belongs to the activity, and the
        // header is restyled from mIndex without moving the pager.
        if (!hidden) {
            initTitle();
            viewPagerChange(mIndex);
        }
    }

    /**
     * Casts the host activity to BaseActivity, so the host must be a BaseActivity or the cast
     * throws ClassCastException.
     */
    private void initTitle() {
        ((BaseActivity)getActivity()).hideTitleBar();
    }

    /**
     * Binds the header views, wires tab and back clicks, and builds the pager; it must run before
     * any viewPagerChange call, because that method dereferences every label and underline field.
     */
    private void initView(View view) {
        iv_back = view.findViewById(R.id.iv_back);
        // Each tab has three views sharing a suffix N: the container dynamic_title_view_N, the
        // label dynamic_title_name_N and the underline dynamic_title_bottom_line_N.
        mTitleTag1 = (View) view.findViewById(R.id.dynamic_title_view_1);
        mTitleTag2 = (View) view.findViewById(R.id.dynamic_title_view_2);
        mTitleTag3 = (View) view.findViewById(R.id.dynamic_title_view_3);
        mTitleTag4 = (View) view.findViewById(R.id.dynamic_title_view_4);
        mTitleTag5 = (View)view.findViewById(R.id.dynamic_title_view_5);
        mTitleTag6 = (View)view.findViewById(R.id.dynamic_title_view_6);
        mTitleText1 = (TextView) view.findViewById(R.id.dynamic_title_name_1);
        mTitleText2 = (TextView) view.findViewById(R.id.dynamic_title_name_2);
        mTitleText3 = (TextView) view.findViewById(R.id.dynamic_title_name_3);
        mTitleText4 = (TextView) view.findViewById(R.id.dynamic_title_name_4);
        mTitleText5 = (TextView) view.findViewById(R.id.dynamic_title_name_5);
        mTitleText6 = (TextView) view.findViewById(R.id.dynamic_title_name_6);
        mTitleBottom1 = (View) view.findViewById(R.id.dynamic_title_bottom_line_1);
        mTitleBottom2 = (View) view.findViewById(R.id.dynamic_title_bottom_line_2);
        mTitleBottom3 = (View) view.findViewById(R.id.dynamic_title_bottom_line_3);
        mTitleBottom4 = (View) view.findViewById(R.id.dynamic_title_bottom_line_4);
        mTitleBottom5 = (View)view.findViewById(R.id.dynamic_title_bottom_line_5);
        mTitleBottom6 = (View)view.findViewById(R.id.dynamic_title_bottom_line_6);
        // All six tabs share this fragment as listener, so onClick dispatches on which view was
        // clicked.
        mTitleTag1.setOnClickListener(this);
        mTitleTag2.setOnClickListener(this);
        mTitleTag3.setOnClickListener(this);
        mTitleTag4.setOnClickListener(this);
        mTitleTag5.setOnClickListener(this);
        mTitleTag6.setOnClickListener(this);

        // The back arrow finishes the whole host activity rather than popping this fragment.
        iv_back.setOnClickListener(view1 -> {
            getActivity().finish();
        });

        // Only onPageSelected is used; it fires both for swipes and for setCurrentItem calls that
        // change the page, so tab clicks and swipes go through the same restyle path.
        mDynamicViewPager = (ViewPager) view.findViewById(R.id.dynamic_view_pager);
        mDynamicViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPagerChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Using the child fragment manager ties the page fragments' lifecycle to this fragment.
        mViewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), mRankFragments);
        CharmRankFragment charmRankFragment = new CharmRankFragment();//魅力榜
        ConsumptionRankFragment conRankFragmentment = new ConsumptionRankFragment();                //消费榜
        GuardRankFragment guardRankFragmentment = new GuardRankFragment();            //守护榜
        GiftRankFragment giftRankFragmentment = new GiftRankFragment();                //送礼榜
        InviteRankFragment hostRankFragmentment = new InviteRankFragment();
        // Add order is page order. Index 0 is charm, index 4 is InviteRankFragment (tab 6) and
        // index 5 the coin ranking (tab 5), so viewPagerChange and onClick must use the same indices.
        mRankFragments.add(charmRankFragment);
        mRankFragments.add(conRankFragmentment);
        mRankFragments.add(guardRankFragmentment);
        mRankFragments.add(giftRankFragmentment);
        mRankFragments.add(hostRankFragmentment);
        mRankFragments.add(new MibiRankFragment());

        // The list is filled before setAdapter, so all six pages exist when the pager first
        // builds its pages.
        mDynamicViewPager.setAdapter(mViewPagerAdapter);
        // Jumps to the saved position without animation; on first creation mIndex is 0.
        mDynamicViewPager.setCurrentItem(mIndex, false);
        // Called explicitly because setCurrentItem does not fire onPageSelected when the target
        // equals the current page, as with position 0 on first creation. Without this call the
        // header would stay as the layout defines it.
        viewPagerChange(mIndex);
    }

    /**
     * Each case bolds one label and shows its underline, then sets every other label to normal and
     * hides its underline, so the result does not depend on the previous styling. A position
     * outside 0 to 5 only updates mIndex and leaves the header unchanged.
     */
    private void viewPagerChange(int position) {
        mIndex = position;
        switch (position) {
            case 0:
                mTitleText1.setTextColor(getResources().getColor(R.color.white));
                mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleBottom1.setVisibility(View.VISIBLE);
                mTitleText2.setTextColor(getResources().getColor(R.color.white));
                mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom2.setVisibility(View.GONE);
                mTitleText3.setTextColor(getResources().getColor(R.color.white));
                mTitleText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom3.setVisibility(View.GONE);
                mTitleText4.setTextColor(getResources().getColor(R.color.white));
                mTitleText4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom4.setVisibility(View.GONE);
                mTitleText5.setTextColor(getResources().getColor(R.color.white));
                mTitleText5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom5.setVisibility(View.GONE);
                mTitleText6.setTextColor(getResources().getColor(R.color.white));
                mTitleText6.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom6.setVisibility(View.GONE);
                break;
            case 1:
                mTitleText2.setTextColor(getResources().getColor(R.color.white));
                mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleBottom2.setVisibility(View.VISIBLE);
                mTitleText1.setTextColor(getResources().getColor(R.color.white));
                mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom1.setVisibility(View.GONE);
                mTitleText3.setTextColor(getResources().getColor(R.color.white));
                mTitleText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom3.setVisibility(View.GONE);
                mTitleText4.setTextColor(getResources().getColor(R.color.white));
                mTitleText4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom4.setVisibility(View.GONE);
                mTitleText5.setTextColor(getResources().getColor(R.color.white));
                mTitleText5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom5.setVisibility(View.GONE);
                mTitleText6.setTextColor(getResources().getColor(R.color.white));
                mTitleText6.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom6.setVisibility(View.GONE);
                break;
            case 2:
                mTitleText3.setTextColor(getResources().getColor(R.color.white));
                mTitleText3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleBottom3.setVisibility(View.VISIBLE);
                mTitleText4.setTextColor(getResources().getColor(R.color.white));
                mTitleText4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom4.setVisibility(View.GONE);
                mTitleText2.setTextColor(getResources().getColor(R.color.white));
                mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom2.setVisibility(View.GONE);
                mTitleText1.setTextColor(getResources().getColor(R.color.white));
                mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom1.setVisibility(View.GONE);
                mTitleText5.setTextColor(getResources().getColor(R.color.white));
                mTitleText5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom5.setVisibility(View.GONE);
                mTitleText6.setTextColor(getResources().getColor(R.color.white));
                mTitleText6.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom6.setVisibility(View.GONE);
                break;
            case 3:
                mTitleText4.setTextColor(getResources().getColor(R.color.white));
                mTitleText4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleBottom4.setVisibility(View.VISIBLE);
                mTitleText2.setTextColor(getResources().getColor(R.color.white));
                mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom2.setVisibility(View.GONE);
                mTitleText1.setTextColor(getResources().getColor(R.color.white));
                mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom1.setVisibility(View.GONE);
                mTitleText3.setTextColor(getResources().getColor(R.color.white));
                mTitleText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom3.setVisibility(View.GONE);
                mTitleText5.setTextColor(getResources().getColor(R.color.white));
                mTitleText5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom5.setVisibility(View.GONE);
                mTitleText6.setTextColor(getResources().getColor(R.color.white));
                mTitleText6.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom6.setVisibility(View.GONE);
                break;
            // Position 4 is the InviteRankFragment page, whose tab is the sixth in the header, so
            // this case highlights label 6.
            case 4:
                mTitleText6.setTextColor(getResources().getColor(R.color.white));
                mTitleText6.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleBottom6.setVisibility(View.VISIBLE);
                mTitleText1.setTextColor(getResources().getColor(R.color.white));
                mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom1.setVisibility(View.GONE);
                mTitleText2.setTextColor(getResources().getColor(R.color.white));
                mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom2.setVisibility(View.GONE);
                mTitleText3.setTextColor(getResources().getColor(R.color.white));
                mTitleText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom3.setVisibility(View.GONE);
                mTitleText4.setTextColor(getResources().getColor(R.color.white));
                mTitleText4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom4.setVisibility(View.GONE);
                mTitleText5.setTextColor(getResources().getColor(R.color.white));
                mTitleText5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom5.setVisibility(View.GONE);
                break;
            // Position 5 is the MibiRankFragment page, shown under the fifth tab. Example: tapping
            // tab 5 calls setCurrentItem(5), onPageSelected(5) lands here, and label 5 is bolded
            // with underline 5 shown.
            case 5:
                mTitleText5.setTextColor(getResources().getColor(R.color.white));
                mTitleText5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleBottom5.setVisibility(View.VISIBLE);
                mTitleText1.setTextColor(getResources().getColor(R.color.white));
                mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom1.setVisibility(View.GONE);
                mTitleText2.setTextColor(getResources().getColor(R.color.white));
                mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom2.setVisibility(View.GONE);
                mTitleText3.setTextColor(getResources().getColor(R.color.white));
                mTitleText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom3.setVisibility(View.GONE);
                mTitleText4.setTextColor(getResources().getColor(R.color.white));
                mTitleText4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom4.setVisibility(View.GONE);
                mTitleText6.setTextColor(getResources().getColor(R.color.white));
                mTitleText6.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleBottom6.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps each header tab to a pager position. Tab 6 selects page 4 and tab 5 page 5, matching
     * cases 4 and 5 in viewPagerChange.
     */
    @Override
    public void onClick(View view) {
        // A view that matches none of the tabs is ignored. The pager scrolls with its default
        // smoothing, and the header changes later through onPageSelected rather than here.
        if (view == mTitleTag1) {
            mDynamicViewPager.setCurrentItem(0);
        } else if (view == mTitleTag2) {
            mDynamicViewPager.setCurrentItem(1);
        } else if (view == mTitleTag3) {
            mDynamicViewPager.setCurrentItem(2);
        } else if (view == mTitleTag4) {
            mDynamicViewPager.setCurrentItem(3);
        }else if (view == mTitleTag5) {
            mDynamicViewPager.setCurrentItem(5);
        }else if (view == mTitleTag6) {
            mDynamicViewPager.setCurrentItem(4);
        }
    }
}
