/*
 * Shows the anchors for one skill category, passed in as skillName and skillId, in a two-column
 * staggered grid under a banner and three tabs. changeChannel(tab) resets paging to page 1,
 * restyles the tabs and calls getChannelData with type tab minus 1. Each current reply either
 * replaces (page 1) or extends the shared mChannelAnchors list, then advances mPage. Further pages
 * are requested from the layout manager's canScrollVertically hook as the user nears the end. The
 * third tab is filtered by a city stored in SPUtils under keys prefixed with the skill id; tapping
 * it again opens CityPickerActivity, whose result saves the city and reloads that tab.
 */
package com.cyvivex.hancciar.view.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.live.uikit.adboard.AdPagesManager;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.MainChannelAdapter;
import com.cyvivex.hancciar.controller.main.manager.GlobalManager;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.AnchorBean;
import com.cyvivex.hancciar.model.main.BannerBean;
import com.cyvivex.hancciar.model.main.ChannelAnchorBean;
import com.cyvivex.hancciar.utils.BaseUtils;
import com.cyvivex.hancciar.utils.GlideImageLoader;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.utils.JumpUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类标签的跳转界面
 */
public class SkillActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private ViewGroup mGroup;
    private List<AnchorBean> mChannelAnchors = new ArrayList<>();
    private List<BannerBean> mBanners = new ArrayList<>();
    List<String> images = new ArrayList<>();
    /**
     * mPage is the page the next request sends and grows after each current reply. newPage records
     * the page last asked for, so newPage < mPage means no page request is pending.
     */
    private int mPage = 1;
    private int newPage = 1;
    /**
     * Bumped per request. A reply whose captured number no longer matches is dropped, so a slow
     * reply from an earlier tab or refresh cannot mix into the list.
     */
    private int mRequestSeq;
    private RecyclerView mRvMainChannel;
    private MainChannelAdapter mAdapter;
    private View mSelector;
    private View mChannelView1;
    private View mChannelView2;
    private View mChannelView3;
    private TextView mChannelTextView1;
    private TextView mChannelTextView2;
    private TextView mChannelTextView3;
    private View mChannelBottomLine1;
    private View mChannelBottomLine2;
    private View mChannelBottomLine3;
    private int[] mImage_bg; //列表项背景颜色
    private SwipeRefreshLayout mChannelRefresh;
    /**
     * Tab index starting at 1; the type sent to the server is this value minus one.
     */
    private int mSelectedIndex = 1;
    private View mPageView;
    private AdPagesManager mManager;
    private boolean isNodata;
    private Banner mImageBanner;
    private int mSkillId;
    private ImageView mIvMoreCity;
    /**
     * True while the third tab is active, so a second tap on it opens the city picker instead of
     * reloading.
     */
    private boolean isReClick = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill);

        Intent intent = getIntent();      //获取到传递过来的data
        String skillName = intent.getStringExtra("skillName");
        mSkillId = intent.getIntExtra("skillId", 0);
        setTitleName(skillName);
        // Six background colours handed to the adapter for the list items.
        mImage_bg = new int[]{getColor("#e5c9c9"), getColor("#c9d8e5"), getColor("#c9d3c1"), getColor("#cbcbc8"), getColor("#d3cbe4"), getColor("#cdd1d6")};
        initView();
        changeChannel(1);
    }

    private int getColor(String color) {
        return Color.parseColor(color);
    }

    private void initView() {
        mRvMainChannel = this.findViewById(R.id.rv_main_channel);
        // RecyclerView queries canScrollVertically as the user scrolls, and this override uses
        // that as a hook for loading more pages.
        mRvMainChannel.setLayoutManager(new WrapStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mRvMainChannel.getLayoutManager();
                int[] final_positioin = new int[layoutManager.getSpanCount()];
                int[] s = layoutManager.findLastVisibleItemPositions(final_positioin);
                // Last visible position in the second column; with a span count of 2, index 1
                // always exists.
                int visibilityItempositon = s[1];
                // 滑到底部附近时加载下一页
                if (mChannelAnchors.size() != 0 && mChannelAnchors.size() % 10 == 0 && newPage < mPage && !isNodata && visibilityItempositon > mChannelAnchors.size() - 2) {
                    // Fires only when: the list is a non-empty multiple of 10 (a shorter page ends
                    // paging); no request is pending; the last reply was not empty; and the second
                    // column shows one of the last two items. With 20 items, a visible position of
                    // 19 qualifies.
                    getChannelData(mSelectedIndex - 1, mPage, SPUtils.getString(SkillActivity.this, mSkillId + "skill_city_id"));
                }
                return super.canScrollVertically();
            }
        });
        mAdapter = new MainChannelAdapter(SkillActivity.this, mImage_bg, 0);
        mAdapter.setAnchorListBeans(mChannelAnchors);
        mRvMainChannel.setAdapter(mAdapter);
        mSelector = findViewById(R.id.channel_selector_2);
        mChannelView1 = findViewById(R.id.channel_selector_view_1);
        mChannelView2 = findViewById(R.id.channel_selector_view_2);
        mChannelView3 = findViewById(R.id.channel_selector_view_3);
        mChannelTextView1 = (TextView) findViewById(R.id.channel_selector_name_1);
        mChannelTextView2 = (TextView) findViewById(R.id.channel_selector_name_2);
        mChannelTextView3 = (TextView) findViewById(R.id.channel_selector_name_3);
        mChannelBottomLine1 = findViewById(R.id.channel_selector_bottom_line_1);
        mChannelBottomLine2 = findViewById(R.id.channel_selector_bottom_line_2);
        mChannelBottomLine3 = findViewById(R.id.channel_selector_bottom_line_3);
        mIvMoreCity = (ImageView) findViewById(R.id.iv_more_city);
        mChannelRefresh = (SwipeRefreshLayout) findViewById(R.id.channel_refresh);
        mChannelRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh re-runs the current tab from page 1.
                changeChannel(mSelectedIndex);
            }
        });
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.channel_app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i == 0) { //顶栏完全展开时才允许下拉刷新
                    mChannelRefresh.setEnabled(true);
                } else {
                    mChannelRefresh.setEnabled(false);
                }
            }
        });
        mChannelView1.setOnClickListener(this);
        mChannelView2.setOnClickListener(this);
        mChannelView3.setOnClickListener(this);

        mBanners.clear();
        mImageBanner = (Banner) findViewById(R.id.image_banner);

    }

    public void setChannelRefresh() {
        // Posted to the view's message queue instead of being set immediately.
        mChannelRefresh.post(new Runnable() {
            @Override
            public void run() {
                mChannelRefresh.setRefreshing(true);
            }
        });
    }

    private void addBanner() {
        //准备图片的地址
        images.clear(); //每次使用之前都需要清空一次
        if (mBanners != null && mBanners.size() != 0) {

            for (int i = 0; i < mBanners.size(); i++) {
                // Builds one image URL per banner, in the same order as mBanners, so a clicked
                // index maps back to its BannerBean.
                images.add("http://asset.example/" + mBanners.get(i).getImage());
            }
        }

        BaseUtils.setBannerLayoutParams(mImageBanner).
                setImages(images).
                setImageLoader(new GlideImageLoader()).
                setOnBannerListener(new OnBannerListener() {

                    @Override
                    public void OnBannerClick(int i) {
                        if (mBanners != null) {
                            int size = mBanners.size();
                            if (size != 0) {
                                // The modulo keeps the index inside mBanners: with 3 banners,
                                // index 4 maps to banner 1.
                                int p = i % size;
                                JumpUtils.jump(mBanners.get(p).getLink_type(), mBanners.get(p).getLink_url(), SkillActivity.this);
                            }
                        }
                    }
                }).setDelayTime(3000).start();
    }

    private void getChannelData(int type, int page, String cityid) {
        // Marks this page as pending, which blocks the scroll trigger until a reply arrives or a
        // failure rewinds newPage.
        newPage = page;
        final int requestSeq = ++mRequestSeq;
        // The page sent is the current mPage; the page argument only sets newPage.
        MainManager.getChannelAnchors(SkillActivity.this, mSkillId + "", type + "", mPage, cityid, new HttpUiCallBack<ChannelAnchorBean>() {
            /**
             * 返回当前分类的数据
             *
             * @param baseActivity
             * @param activity
             * @param msg
             */
            @Override
            public void onSuccess(BaseActivity baseActivity, ChannelAnchorBean activity, String msg) {
                // A newer request was issued after this one, so this reply is discarded.
                if (requestSeq != mRequestSeq) {
                    return;
                }

                if (activity != null && activity.getList() != null && activity.getList().getList() != null) {
                    // An empty page sets isNodata, which stops scroll paging until a later reply
                    // brings items again.
                    if (activity.getList().getList().size() == 0) {

                        isNodata = true;
                    } else {
                        isNodata = false;
                    }

                    // A page-1 reply replaces the list, and later pages append to it.
                    if (mPage == 1) {
                        mChannelAnchors.clear();

                    }
                    mChannelAnchors.addAll(activity.getList().getList());
                    if (mChannelAnchors != null) {
                        mAdapter.notifyDataSetChanged();
                    }


                }
                // Banners are taken only from a page-1 reply, and only while none are loaded, so a
                // refresh or tab change keeps the first banner set.
                if (mPage == 1) {
                    if (mBanners != null && activity != null) {
                        if (mBanners.size() == 0) {
                            mBanners = activity.getBanner();
                            addBanner();
                        }
                    }

                }

                // Advances after any current reply, including one that carried no list.
                mPage += 1;
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(BaseActivity baseActivity, String msg) {
                // Only the latest request rewinds newPage to mPage minus 1. That makes newPage <
                // mPage true again, so scrolling can retry the same page. The spinner stops either
                // way.
                if (requestSeq == mRequestSeq) {
                    newPage = mPage - 1;
                }
                mChannelRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable msg) {
                if (requestSeq == mRequestSeq) {
                    newPage = mPage - 1;
                }
                mChannelRefresh.setRefreshing(false);
            }

        });
    }


    public void changeChannel(int type) {
        if (mChannelTextView3 != null) {
            // The city name is saved per skill, so the third tab keeps its label after the city
            // picker has been used.
            String city = SPUtils.getString(this, mSkillId + "skill_city");
            if (!TextUtils.isEmpty(city)) {
                mChannelTextView3.setText(city);
            }
        }

        mSelectedIndex = type;
        // Reset before the request so the reply is treated as page 1 and replaces the list.
        mPage = 1;
        switch (type) {
            case 1:
                mChannelTextView1.setTextColor(getResources().getColor(R.color.black));
                mChannelTextView2.setTextColor(getResources().getColor(R.color.nofocus));
                mChannelTextView3.setTextColor(getResources().getColor(R.color.nofocus));
                mChannelBottomLine1.setVisibility(View.VISIBLE);
                mChannelBottomLine2.setVisibility(View.GONE);
                mChannelBottomLine3.setVisibility(View.GONE);
                getChannelData(0, mPage, SPUtils.getString(SkillActivity.this, mSkillId + "skill_city_id"));
                mIvMoreCity.setImageResource(R.drawable.ic_bou_mo1);
                isReClick = false;
                break;
            case 2:
                mChannelTextView1.setTextColor(getResources().getColor(R.color.nofocus));
                mChannelTextView2.setTextColor(getResources().getColor(R.color.black));
                mChannelTextView3.setTextColor(getResources().getColor(R.color.nofocus));
                mChannelBottomLine1.setVisibility(View.GONE);
                mChannelBottomLine2.setVisibility(View.VISIBLE);
                mChannelBottomLine3.setVisibility(View.GONE);
                getChannelData(1, mPage, SPUtils.getString(SkillActivity.this, mSkillId + "skill_city_id"));
                mIvMoreCity.setImageResource(R.drawable.ic_bou_mo1);
                isReClick = false;
                break;
            case 3:
                mChannelTextView1.setTextColor(getResources().getColor(R.color.nofocus));
                mChannelTextView2.setTextColor(getResources().getColor(R.color.nofocus));
                mChannelTextView3.setTextColor(getResources().getColor(R.color.black));
                mChannelBottomLine1.setVisibility(View.GONE);
                mChannelBottomLine2.setVisibility(View.GONE);
                mChannelBottomLine3.setVisibility(View.VISIBLE);
                getChannelData(2, mPage, SPUtils.getString(SkillActivity.this, mSkillId + "skill_city_id"));
                // The third tab gets its own arrow icon and arms isReClick, so the next tap on it
                // opens the picker.
                mIvMoreCity.setImageResource(R.drawable.ic_bou_mo2);
                isReClick = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mChannelView1) {
            changeChannel(1);
        } else if (v == mChannelView2) {
            changeChannel(2);
        } else if (v == mChannelView3) {
            if (isReClick) {
                Intent intent = new Intent(this, CityPickerActivity.class);
                startActivityForResult(intent, 1003);
            } else {
                changeChannel(3);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1003 matches the picker started in onClick.
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {

            String city = data.getStringExtra("city");
            // The picked city is saved and shown before it is checked. Only a non-empty city is
            // mapped to an id through GlobalManager's city map, saved, and reloaded as type 2 from
            // page 1, without restyling the tabs.
            SPUtils.saveString(this, mSkillId + "skill_city", city);
            mChannelTextView3.setText(city);
            if (!TextUtils.isEmpty(city)) {
                String cityid = GlobalManager.getCityMap().get(city);
                SPUtils.saveString(this, mSkillId + "skill_city_id", cityid);
                mPage = 1;
                getChannelData(2, 1, cityid);
            }
        }
    }
}
