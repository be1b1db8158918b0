/*
 * Shows a leaderboard on three pager pages, week, month and total, and loads each page's list on
 * demand. Two fields steer every request: mRankType (0–3, from the intent or the bottom dialog)
 * picks the board, and mRangeType (1–3) picks the period. Selecting a page or tab restyles the
 * headers, sets the range and calls whichRank, which dispatches to one of four SettingManager
 * requests. Each response goes to handleResult, which fills the user's own rank row and hands the
 * list to the fragment for the requested range.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;
import com.live.uikit.dialog.BottomSelectiveDialog;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.MainViewPagerAdapter;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.NewRankBean;
import com.cyvivex.hancciar.model.settings.RankListBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRlBack;
    private ViewPager mMainViewPager;
    /**
     * Order matters: index 0 weekly, 1 monthly, 2 total. It must match the page-to-range mapping
     * in onPageSelected and the fragment chosen in handleResult.
     */
    private List<Fragment> mChannelFragments = new ArrayList<>();
    private MainViewPagerAdapter mViewPagerAdapter;
    // fragment
    private RankFragment mMonthlyFragment;
    // 周榜
    private RankFragment mWeeklyFragment;
    // 总榜
    private RankFragment mTotalFragment;
    //touxiang
    private SimpleDraweeView mMyPhoto;
    /**
     * The current user's own row: name, rank number and gap, filled only from a response's myrank.
     */
    private TextView mMyName, mMyNumber, mMyCost;
    private TextView mWeeklyView, mMonthlyView, mTotalView;
    private View mMyRankView;
    private TextView mTvSelect;
    /**
     * mRankType 0–3 picks which of the four request methods whichRank calls. mRangeType is 1 week,
     * 2 month or 3 total and is set just before each request.
     */
    private int mRankType, mRangeType;
    private TextView mTvList;
    private BottomSelectiveDialog mRankSelectDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka_rank);
        StatusBarCompat.setTranslucent(getWindow(), true);
        StatusBarCompat.resetActionBarContainerTopMargin(getWindow());
        StatusBarCompat.setLightStatusBar(getWindow(), false);
        // Defaults to board 0 when the intent has no "rankType" extra.
        mRankType = getIntent().getIntExtra("rankType", 0);
        initView();
    }

    private void initView() {
        hideTitleBar();
        mMainViewPager = (ViewPager) findViewById(R.id.main_view_pager);
        mMyPhoto = (SimpleDraweeView) findViewById(R.id.daka_rank_my_photo);
        mMyName = (TextView) findViewById(R.id.daka_rank_my_name);
        mMyNumber = (TextView) findViewById(R.id.daka_rank_my_number);
        mMyCost = (TextView) findViewById(R.id.daka_rank_my_cost);
        mWeeklyView = (TextView) findViewById(R.id.daka_rank_header_week);
        mMonthlyView = (TextView) findViewById(R.id.daka_rank_header_month);
        mTotalView = (TextView) findViewById(R.id.daka_rank_header_total);
        mMyRankView = findViewById(R.id.daka_rank_my_view);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mTvSelect = (TextView) findViewById(R.id.tv_select);
        mTvList = (TextView) findViewById(R.id.tv_list);

        mWeeklyView.setOnClickListener(this);
        mMonthlyView.setOnClickListener(this);
        mTotalView.setOnClickListener(this);
        mRlBack.setOnClickListener(this);
        mTvSelect.setOnClickListener(this);
        // A rank type outside 0–3 leaves the title as laid out, and whichRank then sends no
        // request.
        if (mRankType == 0) {
            mTvList.setText("魅力榜");
        } else if (1 == mRankType) {
            mTvList.setText("金币榜");
        } else if (2 == mRankType) {
            mTvList.setText("礼物榜");
        } else if (3 == mRankType) {
            mTvList.setText("消费榜");
        }
        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page index i maps to range i + 1; for example, page 0 calls chooseWeekData,
                // which requests range 1.
                if (i == 0) {
                    chooseWeekData();
                } else if (1 == i) {
                    chooseMonthData();
                } else if (2 == i) {
                    chooseTotalData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // All three fragments are added to the list before setAdapter, so the pager sees three
        // pages.
        mViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), mChannelFragments);
        mWeeklyFragment = new RankFragment();
        mMonthlyFragment = new RankFragment();
        mTotalFragment = new RankFragment();
        mChannelFragments.add(mWeeklyFragment);
        mChannelFragments.add(mMonthlyFragment);
        mChannelFragments.add(mTotalFragment);
        mMainViewPager.setAdapter(mViewPagerAdapter);
        // The screen opens on the month page.
        mMainViewPager.setCurrentItem(1, true);

        mRankSelectDialog = new BottomSelectiveDialog(RankActivity.this, R.style.SelectiveDialog);
        // Each board button sets mRankType and calls chooseMonthData directly before jumping to
        // page 1. ViewPager reports no page change when it already shows page 1, so without that
        // call the new board would not load there.
        mRankSelectDialog.addSelectButton("魅力榜", new BottomSelectiveDialog.OnButtonSelectListener() {
            @Override
            public void onClicked(View view, int position) {
                mRankType = 0;
                chooseMonthData();
                mMainViewPager.setCurrentItem(1, false);
                mRankSelectDialog.dismiss();
                mTvList.setText("魅力榜");
            }
        });
        mRankSelectDialog.addSelectButton("金币榜", new BottomSelectiveDialog.OnButtonSelectListener() {
            @Override
            public void onClicked(View view, int position) {
                mRankType = 1;
                chooseMonthData();
                mMainViewPager.setCurrentItem(1, false);
                mRankSelectDialog.dismiss();
                mTvList.setText("金币榜");
            }
        });
        mRankSelectDialog.addSelectButton("礼物榜", new BottomSelectiveDialog.OnButtonSelectListener() {
            @Override
            public void onClicked(View view, int position) {
                mRankType = 2;
                chooseMonthData();
                mMainViewPager.setCurrentItem(1, false);
                mRankSelectDialog.dismiss();
                mTvList.setText("礼物榜");
            }
        });
        mRankSelectDialog.addSelectButton("消费榜", new BottomSelectiveDialog.OnButtonSelectListener() {
            @Override
            public void onClicked(View view, int position) {
                mRankType = 3;
                chooseMonthData();
                mMainViewPager.setCurrentItem(1, false);
                mRankSelectDialog.dismiss();
                mTvList.setText("消费榜");
            }
        });
    }

    /**
     * Highlights the week tab and clears the other two, then requests range 1 for the current
     * board. The month and total variants do the same for ranges 2 and 3.
     */
    private void chooseWeekData() {
        mMonthlyView.setBackgroundResource(android.R.color.transparent);
        mTotalView.setBackgroundResource(android.R.color.transparent);
        mWeeklyView.setBackgroundResource(R.drawable.shape_rank_left);
        mMonthlyView.setTextColor(getResources().getColor(android.R.color.white));
        mTotalView.setTextColor(getResources().getColor(android.R.color.white));
        mWeeklyView.setTextColor(getResources().getColor(R.color.daka2));
        mRangeType = 1;
        whichRank(1);
    }

    private void chooseMonthData() {
        mWeeklyView.setBackgroundResource(android.R.color.transparent);
        mTotalView.setBackgroundResource(android.R.color.transparent);
        mMonthlyView.setBackgroundResource(R.drawable.shape_rank_right);
        mWeeklyView.setTextColor(getResources().getColor(android.R.color.white));
        mTotalView.setTextColor(getResources().getColor(android.R.color.white));
        mMonthlyView.setTextColor(getResources().getColor(R.color.daka2));
        mRangeType = 2;
        whichRank(2);
    }

    private void chooseTotalData() {
        mWeeklyView.setBackgroundResource(android.R.color.transparent);
        mMonthlyView.setBackgroundResource(android.R.color.transparent);
        mTotalView.setBackgroundResource(R.drawable.shape_rank_right);
        mWeeklyView.setTextColor(getResources().getColor(android.R.color.white));
        mMonthlyView.setTextColor(getResources().getColor(android.R.color.white));
        mTotalView.setTextColor(getResources().getColor(R.color.daka2));
        mRangeType = 3;
        whichRank(3);
    }

    /**
     * Dispatches on mRankType only; type is the range and is carried through, so the response
     * lands in the fragment that was asked for.
     */
    public void whichRank(int type) {
        if (mRankType == 0) {
            getLoveRank(type);
        } else if (mRankType == 1) {
            getWealthRank(type);
        } else if (mRankType == 2) {
            getGiftRank(type);
        } else if (mRankType == 3) {
            getCustomerRank(type);
        }
    }

    /**
     * Sends mRangeType as the range and routes the result by type. Both hold the same value when
     * called from a choose method, because mRangeType is set just before. Failures and exceptions
     * are silent, so the page keeps whatever it showed before.
     */
    public void getCustomerRank(final int type) {
        SettingManager.rankWealth(RankActivity.this, mRangeType, 1, new HttpUiCallBack<RankListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, RankListBean rankListBean, String message) {
                handleResult(type, rankListBean);
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }


    /**
     * Same pattern for board 0: mRangeType goes out as the range, type routes the result, and
     * errors are ignored.
     */
    public void getLoveRank(final int type) {
        SettingManager.rankLove(RankActivity.this, mRangeType, 1, new HttpUiCallBack<RankListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, RankListBean rankListBean, String message) {
                handleResult(type, rankListBean);
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    /**
     * The result is routed by the type that was requested, not by mRangeType as it stands when
     * the response arrives.
     */
    public void getWealthRank(final int type) {
        SettingManager.rankRich(RankActivity.this, type, 1, new HttpUiCallBack<RankListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, RankListBean rankListBean, String message) {
                handleResult(type, rankListBean);
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    /**
     * Board 2 sends type itself as the range; errors leave the page unchanged.
     */
    public void getGiftRank(final int type) {
        SettingManager.rankGift(RankActivity.this, type, 1, new HttpUiCallBack<RankListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, RankListBean rankListBean, String message) {
                handleResult(type, rankListBean);
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    /**
     * The header row is updated only when myrank is present and its user_id is non-zero; otherwise
     * it keeps the last values shown. A type outside 1–3 drops the list.
     */
    public void handleResult(int type, RankListBean rankListBean) {
        List<NewRankBean> list = rankListBean.getList();
        NewRankBean myrank = rankListBean.getMyrank();
        if (myrank != null) {
            if (myrank.getUser_id() != 0) {
                mMyName.setText(myrank.getNickname());
                mMyPhoto.setImageURI("http://asset.example/" + myrank.getAvatar());
                mMyCost.setText(myrank.getGap());
                mMyNumber.setText(myrank.getNo() + "");
            }
        }
        // Each fragment also receives the current rank type and its own range along with its list.
        if (1 == type) {
            mWeeklyFragment.notifyRankData(list);
            mWeeklyFragment.getType(mRankType, type);
        } else if (2 == type) {
            mMonthlyFragment.notifyRankData(list);
            mMonthlyFragment.getType(mRankType, type);
        } else if (3 == type) {
            mTotalFragment.notifyRankData(list);
            mTotalFragment.getType(mRankType, type);
        }
    }

    @Override
    public void onClick(View view) {
        // Tab clicks only move the pager; the load happens through onPageSelected.
        if (view == mMonthlyView) {
            mMainViewPager.setCurrentItem(1, false);
        } else if (view == mWeeklyView) {
            mMainViewPager.setCurrentItem(0, false);
        } else if (view == mTotalView) {
            mMainViewPager.setCurrentItem(2, false);
        } else if (view == mRlBack) {
            finish();
        } else if (view == mTvSelect) {
            mRankSelectDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRankSelectDialog != null) {
            if (mRankSelectDialog.isShowing()) {
                mRankSelectDialog.dismiss();
            }
        }
    }
}
