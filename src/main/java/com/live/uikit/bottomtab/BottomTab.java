package com.live.uikit.bottomtab;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.uikit.R;
import com.live.uikit.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar with positions 0 main, 1 dynamic, 2 ranking/live, 3 news and 4 settings. Each position
 * selects the fragment at the same index in mFragmentList.
 */
public class BottomTab extends LinearLayout implements View.OnClickListener {

    /**
     * The list index is the tab position, and addTab only appends, so fragments must be added in
     * position order. Null entries still take up a slot.
     */
    public List<Fragment> mFragmentList = new ArrayList<>();
    private TabClickListener mListener;
    private VideoClickListener mVideoClickListener;

    private View mMainLayout;
    private View mDynamicLayout;
    private View mNewsLayout;
    private View mSettingsLayout;
    private SimpleDraweeView bottom_tab_news_image;

    private TextView mNewsCountView;
    private TextView mSettingCountView;

    private FrameLayout mFragmentLayout;

    private int mCurrentPosition = 0;

    private View mVideoText;
    private View mVideoLayout;
    private View mVideoLogo;

    private View mVideoCancel;

    private Context mContext;

    private boolean isMale;
    private String  avatar;

    private int mTabIndex = 0;

    public BottomTab(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.bottom_tab_view1, this, true);

        mMainLayout = findViewById(R.id.bottom_tab_main_layout);
        mMainLayout.setOnClickListener(this);
        mDynamicLayout = findViewById(R.id.bottom_tab_dynamic_layout);
        mDynamicLayout.setOnClickListener(this);
        mNewsLayout = findViewById(R.id.bottom_tab_news_layout);
        mNewsLayout.setOnClickListener(this);
        mSettingsLayout = findViewById(R.id.bottom_tab_settings_layout);
        mSettingsLayout.setOnClickListener(this);

        mNewsCountView = findViewById(R.id.bottom_tab_news_count);
        mSettingCountView = findViewById(R.id.bottom_tab_settings_count);

        mVideoLayout = findViewById(R.id.bottom_tab_live_layout);
        bottom_tab_news_image = findViewById(R.id.bottom_tab_news_image);
        bottom_tab_news_image.setImageResource(R.drawable.ic_tab_news1);
        mVideoLayout.setOnClickListener(this);

        // At construction the list is still empty, so this only restyles tab 0. It does nothing at
        // all when the context is not a FragmentActivity.
        change(0); // 默认为首页
    }


    @Override
    public void onClick(View v) {
        if (v == mMainLayout) {
            change(0);
            mTabIndex = 0;
        } else if (v == mDynamicLayout) {
            change(1);
            mTabIndex = 1;
        } else if (v == mSettingsLayout) {
            change(4);
            mTabIndex = 4;
        } else if (v == mNewsLayout) {
            change(3);
            mTabIndex = 3;
        } else if (v == mVideoLayout) {
            change(2);
            mTabIndex = 2;
        }
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.mVideoClickListener = videoClickListener;
    }

    public Fragment getFragment(int position) {
        return mFragmentList.get(position);
    }

    public void setOnTabClickListener(TabClickListener listener) {
        mListener = listener;
    }

    public void enableVideo() {
        if (isMale) {
            return;
        }
        mVideoLayout.setVisibility(VISIBLE);
        mVideoLogo.setVisibility(VISIBLE);
    }

    public void disableVideo() {
        if (isMale) {
            return;
        }
        mVideoLayout.setVisibility(VISIBLE);
        mVideoLogo.setVisibility(VISIBLE);
    }

    public void dismissVideoButton() {
        mVideoLayout.setVisibility(GONE);
        mVideoLogo.setVisibility(GONE);
    }

    /**
     * The fragment is added hidden to main_fragment_layout and tagged with its class name.
     * change() shows it later.
     */
    public void addTab(Fragment fragment) {
        mFragmentList.add(fragment);
        if (fragment != null) {
            if (!fragment.isAdded()) {
                FragmentActivity fragmentActivity = (FragmentActivity) (mContext);
                fragmentActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.main_fragment_layout, fragment, fragment.getClass().getName())
                        .hide(fragment).commit();
            }
        }
    }

    /**
     * A position at or beyond the list size skips the fragment transaction but still notifies the
     * listener and restyles. The steps run in this order so the listener and tabStyleChange both
     * see the previous position before mCurrentPosition is overwritten.
     */
    public void change(int position) {
        if (!(mContext instanceof FragmentActivity)) {
            return;
        }
        if (position < mFragmentList.size()) {
            FragmentActivity fragmentActivity = (FragmentActivity) (mContext);
            Fragment fragment = mFragmentList.get(position);
            // When position equals mCurrentPosition, the same fragment is hidden and shown in one
            // transaction.
            Fragment hideFragment = mFragmentList.get(mCurrentPosition);

            if (fragmentActivity.getSupportFragmentManager() != null) {
                try {
                    fragmentActivity.getSupportFragmentManager().beginTransaction()
                            .hide(hideFragment)
                            .show(fragment)
                            .commitAllowingStateLoss();
                } catch (IllegalStateException ignored) {
                    // A single retry after IllegalStateException. A second failure propagates.
                    fragmentActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .hide(hideFragment)
                            .show(fragment)
                            .commitAllowingStateLoss();
                }
            }
        }

        if (mListener != null) {
            mListener.onClick(position, mCurrentPosition);
        }

        // Called before mCurrentPosition is updated so the previous tab can be reset.
        tabStyleChange(position, mCurrentPosition);

        mCurrentPosition = position;
    }

    /**
     * The selected tab gets the selected colour and a 28dp icon, and the previous tab returns to
     * the normal colour and a 24dp icon. Reselecting returns before the reset, so the tab stays
     * highlighted.
     */
    private void tabStyleChange(int position, int lastPosition) {
        if (0 == position) {
            TextView textView = findViewById(R.id.bottom_tab_main_text);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.zhimi_bottom_text_selected));
            ImageView imageView = findViewById(R.id.bottom_tab_main_image);
            imageView.setImageResource(R.drawable.ic_tab_home2);
            setImageLayoutParams(findViewById(R.id.bottom_tab_main_image), 28);
        }

        if (1 == position) {
            TextView textView = findViewById(R.id.bottom_tab_dynamic_text);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.zhimi_bottom_text_selected));
            ImageView imageView = findViewById(R.id.bottom_tab_dynamic_image);
            imageView.setImageResource(R.drawable.ic_tab_dynamic2);
            setImageLayoutParams(findViewById(R.id.bottom_tab_dynamic_image), 28);
        } else if (3 == position) {//消息
            TextView textView = findViewById(R.id.bottom_tab_news_text);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.zhimi_bottom_text_selected));
            // With an avatar URL set, the loaded avatar is kept and only resized. It is 24dp when
            // selected and 28dp when not, the reverse of the other tabs.
            if (TextUtils.isEmpty(avatar)) {
                bottom_tab_news_image.setImageResource(R.drawable.ic_tab_news2);
                setImageLayoutParams(bottom_tab_news_image, 28);
            } else {
                setImageLayoutParams(bottom_tab_news_image, 24);
            }
        } else if (4 == position) {//设置
            TextView textView = findViewById(R.id.bottom_tab_settings_text);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.zhimi_bottom_text_selected));
            ImageView imageView = findViewById(R.id.bottom_tab_settings_image);
            imageView.setImageResource(R.drawable.ic_tab_my2);
            setImageLayoutParams(findViewById(R.id.bottom_tab_settings_image), 28);
        } else if (2 == position) {
            TextView textView = findViewById(R.id.bottom_tab_ranking_text);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.zhimi_bottom_text_selected));
            ImageView imageView = findViewById(R.id.main_fragment_video);
            imageView.setImageResource(R.drawable.ic_tab_ranking2);
            setImageLayoutParams(findViewById(R.id.main_fragment_video), 28);
        }

        if (position == lastPosition) {
            return;
        }

        if (0 == lastPosition) {
            TextView textView = findViewById(R.id.bottom_tab_main_text);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.zhimi_bottom_text));
            ImageView imageView = findViewById(R.id.bottom_tab_main_image);
            imageView.setImageResource(R.drawable.ic_tab_home1);
            setImageLayoutParams(findViewById(R.id.bottom_tab_main_image), 24);
        } else if (1 == lastPosition) {
            TextView textView = findViewById(R.id.bottom_tab_dynamic_text);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.zhimi_bottom_text));
            ImageView imageView = findViewById(R.id.bottom_tab_dynamic_image);
            imageView.setImageResource(R.drawable.ic_tab_dynamic1);
            setImageLayoutParams(findViewById(R.id.bottom_tab_dynamic_image), 24);
        } else if (3 == lastPosition) {
            TextView textView = findViewById(R.id.bottom_tab_news_text);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.zhimi_bottom_text));
            if (TextUtils.isEmpty(avatar)) {
                bottom_tab_news_image.setImageResource(R.drawable.ic_tab_news1);
                setImageLayoutParams(bottom_tab_news_image, 24);
            } else {
                setImageLayoutParams(bottom_tab_news_image, 28);
            }
        } else if (4 == lastPosition) {
            TextView textView = findViewById(R.id.bottom_tab_settings_text);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.zhimi_bottom_text));
            ImageView imageView = findViewById(R.id.bottom_tab_settings_image);
            imageView.setImageResource(R.drawable.ic_tab_my1);
            setImageLayoutParams(findViewById(R.id.bottom_tab_settings_image), 24);
        } else if (2 == lastPosition) {
            TextView textView = findViewById(R.id.bottom_tab_ranking_text);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.zhimi_bottom_text));
            ImageView imageView = findViewById(R.id.main_fragment_video);
            imageView.setImageResource(R.drawable.ic_tab_ranking1);
            setImageLayoutParams(findViewById(R.id.main_fragment_video), 24);
        }
    }

    private void setImageLayoutParams(View view, int value) {
        ViewGroup.LayoutParams newsParam = view.getLayoutParams();
        // Width and height use the same dp value, so the icon is always square.
        newsParam.width = UiUtils.dip2px(mContext, value);
        newsParam.height = UiUtils.dip2px(mContext, value);
        view.setLayoutParams(newsParam);
    }

    public int getTabIndex() {
        return mCurrentPosition;
    }

    /**
     * A count of 0 hides the badge, and counts above 99 show "99". avatar is stored first so later
     * tab changes keep the avatar instead of the bundled news icon.
     */
    public void setNewCount(int count, String url) {
        avatar = url;
        if (count == 0) {
            mNewsCountView.setVisibility(GONE);
        } else {
            if (count > 99) {
                mNewsCountView.setText("99");
            } else {
                mNewsCountView.setText(count + "");
            }
            mNewsCountView.setVisibility(VISIBLE);
        }
        Log.i("TAG", "setNewCount: ----------->" + url);
        // A non-empty URL shows the avatar at 28dp whatever tab is selected. Without one, the
        // bundled icon is 32dp when news is selected and 24dp otherwise.
        if (!TextUtils.isEmpty(url)) {
            bottom_tab_news_image.setImageURI(url);
            setImageLayoutParams(bottom_tab_news_image, 28);
        } else {
            if (3 == mCurrentPosition) {
                bottom_tab_news_image.setImageResource(R.drawable.ic_tab_news2);
                setImageLayoutParams(bottom_tab_news_image, 32);
            } else {
                bottom_tab_news_image.setImageResource(R.drawable.ic_tab_news1);
                setImageLayoutParams(bottom_tab_news_image, 24);
            }
        }
        /**
         * 华为推送角标
         */
        String manufacturer = android.os.Build.MANUFACTURER;
        // The manufacturer is matched case-insensitively. The launcher badge gets the raw count,
        // not capped at 99.
        if (manufacturer != null && manufacturer.length() > 0 && "huawei".equals(manufacturer.toLowerCase())) {
            showHuaWeiDeskMark(count);
        }
    }

    /**
     * 展示华为推送角标
     */
    private void showHuaWeiDeskMark(int count) {
        // Any exception from the launcher provider call is only logged, so on launchers without
        // this provider the badge is simply left unchanged.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", getContext().getPackageName());
            bundle.putString("class", "com.cyvivex.hancciar.view.main.CoverActivity");
            bundle.putInt("badgenumber", count);
            getContext().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("err", "showHuaWeiDeskMark is Error"); // 异常 不可用
        }
    }

    /**
     * Unlike the news badge, this count is not capped.
     */
    public void setSettingsCount(int count) {
        if (count == 0) {
            mSettingCountView.setVisibility(GONE);
        } else {
            mSettingCountView.setText(count + "");
            mSettingCountView.setVisibility(VISIBLE);
        }
    }

    public interface TabClickListener {
        /**
         * newTab is the position just selected, and oldTab is the position that was current before
         * it.
         */
        void onClick(int newTab, int oldTab);
    }

    public interface VideoClickListener {
        void onVideoClick();
    }

    /**
     * Once isMale is set, enableVideo and disableVideo return early, so the video entry stays
     * hidden.
     */
    public void maleStyle() {
        mVideoLayout.setVisibility(GONE);
        mVideoLogo.setVisibility(GONE);
        isMale = true;
    }
}
