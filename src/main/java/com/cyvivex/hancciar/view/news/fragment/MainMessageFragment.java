/*
 * Hosts a two-tab message screen: a ViewPager whose pages are a recent-contacts list (page 0) and
 * a video record list (page 1), with a custom title strip above it. Taps on either title tab move
 * the pager, and each page selection, by swipe or by tap, goes through viewPagerChange, which
 * restyles the two titles and stores the active page in mIndex. When the fragment is shown again
 * after being hidden, the activity's own title bar is hidden and the stored page is reapplied to
 * the titles. The title strip also opens a fixed chat session and offers a confirmation dialog
 * that wipes local messages and resets the unread count to zero.
 */
package com.cyvivex.hancciar.view.news.fragment;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.toast.MaleToast;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.eventBus.UnReadCountEvent;
import com.cyvivex.hancciar.controller.main.adapter.MainViewPagerAdapter;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.im.uikit.business.recent.RecentContactsFragment;
import com.cyvivex.hancciar.view.base.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainMessageFragment extends Fragment implements View.OnClickListener {
    /**
     * Tappable containers for the two tab titles; onClick compares the clicked view against these
     * by reference to choose the page.
     */
    private View mTitleTag1,mTitleTag2;
    private TextView mTitleText1,mTitleText2;
    private ConversasionFragment mConversasionFragment;
    private VideoRecordFragment mVideoRecordFragment;
    /**
     * Underline bars under the titles; viewPagerChange shows exactly one of them, the one under
     * the selected tab.
     */
    private View mTitleBottom1,mTitleBottom2;
    private ViewPager mMainViewPager;
    private MainViewPagerAdapter mViewPagerAdapter;
    /**
     * Pager pages in display order; a position in this list is the page number used by
     * viewPagerChange and onClick.
     */
    private List<Fragment> mChannelFragments = new ArrayList<>();
    /**
     * Last selected page, kept so onHiddenChanged can restore the title styling without asking the
     * pager.
     */
    private int mIndex ;
    private RecentContactsFragment mRecentContactsFragment;
    private ImageView title_del;
    private View mTitlePost;
    /**
     * Held in a field so the button listeners, created before build() returns, can dismiss the
     * same dialog instance.
     */
    private BaseMessageDialog mCleanDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Titles must be bound before initView, because initView calls viewPagerChange(0), which
        // styles mTitleText1/2 and both bottom lines.
        View view = inflater.inflate(R.layout.fragment_message_view_pager,container,false);
        initTitle(view);
        initView(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment becomes visible; the cast requires the host activity to be a
        // BaseActivity.
        if (!hidden){
            ((BaseActivity) getActivity()).hideTitleBar();
            viewPagerChange(mIndex);
        }
    }

    private void initTitle(View view){
        mTitleTag1 = view.findViewById(R.id.title_view_1);
        mTitleTag2 = view.findViewById(R.id.title_view_2);
        mTitleText1 = (TextView) view.findViewById(R.id.title_name_1);
        mTitleText2 = (TextView) view.findViewById(R.id.title_name_2);
        mTitleBottom1 = view.findViewById(R.id.title_bottom_line_1);
        mTitleBottom2 = view.findViewById(R.id.title_bottom_line_2);
        mTitlePost = view.findViewById(R.id.title_post);
        title_del = (ImageView) view.findViewById(R.id.title_del);

        mTitleTag1.setOnClickListener(this);
        mTitleTag2.setOnClickListener(this);
        mTitlePost.setOnClickListener(this);
        title_del.setOnClickListener(this);

    }

    private void initView(View view){
        mMainViewPager = (ViewPager) view.findViewById(R.id.dynamic_view_pager);
        mRecentContactsFragment = new RecentContactsFragment();
        mVideoRecordFragment = new VideoRecordFragment();
        // Cleared first so that creating the view again does not append a second copy of the pages
        // to the same list.
        mChannelFragments.clear();
        mChannelFragments.add(mRecentContactsFragment);
        mChannelFragments.add(mVideoRecordFragment);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mViewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(),mChannelFragments);
        mMainViewPager.setAdapter(mViewPagerAdapter);
        // Styles the titles for page 0 directly, because the page-change listener is attached only
        // below.
        viewPagerChange(0);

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
        mViewPagerAdapter.notifyDataSetChanged();
        mMainViewPager.setCurrentItem(0);
    }

    /**
     * An index other than 0 or 1 only updates mIndex and leaves the titles as they are. For
     * example, page 1 makes title 2 bold, 20dp and one_text coloured with its underline shown, and
     * makes title 1 normal, 16dp and grey with its underline gone.
     */
    private void viewPagerChange(int index){
        mIndex = index;
        switch (index){
            case 0:
                mTitleText1.setTextColor(ContextCompat.getColor(getActivity(),R.color.one_text));
                mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                mTitleBottom1.setVisibility(View.VISIBLE);
                mTitleText2.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text));
                mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                mTitleBottom2.setVisibility(View.GONE);
                break;
            case 1:
                mTitleText2.setTextColor(ContextCompat.getColor(getActivity(),R.color.one_text));
                mTitleText2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                mTitleBottom2.setVisibility(View.VISIBLE);
                mTitleText1.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text));
                mTitleText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                mTitleBottom1.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mTitleTag1) {
            mMainViewPager.setCurrentItem(0);
        }else if (view == mTitleTag2){
            mMainViewPager.setCurrentItem(1);
        }else if (view == mTitlePost) {
            // Opens a one-to-one chat with the fixed account id "2".
            NimUIKit.startP2PSession(getActivity(), "2");
        }else if (view == title_del){
            // Builds a confirmation dialog asking whether to clear chat history; only the positive
            // button clears anything, and the negative one just dismisses.
            mCleanDialog = new BaseMessageDialog.Builder(getContext())
                    .setMessage("是否清空聊天记录？")
                    .setNegative("取消").setNegativeButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mCleanDialog.dismiss();
                        }
                    }).setPositiveButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mCleanDialog.dismiss();
                            // Wipes the messaging SDK's local message database on this device.
                            NIMClient.getService(MsgService.class).clearMsgDatabase(true);
                            // Posts an unread count of 0 so that any EventBus subscriber tracking
                            // unread messages sees zero after the wipe.
                            EventBus.getDefault().post(new UnReadCountEvent(0,""));
                            MaleToast.showMessage(getContext(),"清空聊天记录成功");
                        }
                    }).build();
            mCleanDialog.show();
        }


    }
}
