/*
 * Shows the summary after a video call for the room id and caller role passed as the "roomId" and
 * "isCaller" extras. onCreate binds the views and calls getVideoFee, which pull-to-refresh also
 * triggers. That request fills in the cost or income, the remark and the duration. Calls longer
 * than 180 seconds reveal a five-star rating row and set isMax. Leaving through finishActivity or
 * the back key then either sends the rating through evaluate, which finishes the screen on every
 * outcome, or simply finishes for shorter calls.
 */
package com.cyvivex.hancciar.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.VideoFeeBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

/**
 * 视频通讯结束页面
 */

public class VideoFinishActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTv_cost;
    private TextView tv_remake;
    private TextView mTv_duration;
    private TextView mTv_skill;
    private LinearLayout mEvaluateView;
    /**
     * Star views in display order: index 0 is one star and index 4 is five stars.
     */
    private ImageView[] mStartViews = new ImageView[5];
    /**
     * The rating that evaluate sends. It stays 5 if the user never taps a star.
     */
    private int mStars = 5;
    /**
     * Read from the "roomId" extra and 0 when that extra is absent. It is sent as a string to both
     * requests.
     */
    private int mRoomId;
    private boolean mIsCaller;
    /**
     * True only after a successful fee response reporting more than 180 seconds of call time. It
     * decides whether leaving sends a rating.
     */
    private boolean isMax;
    private SwipeRefreshLayout mRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_finish);
        setTitleName("通话结束");
        Intent vIntent = getIntent();
        mRoomId = vIntent.getIntExtra("roomId", 0);
        mIsCaller = vIntent.getBooleanExtra("isCaller", false);
        initView();
        getVideoFee();
    }

    private void initView() {

        mTv_cost = (TextView) findViewById(R.id.tv_cost);
        mTv_duration = (TextView) findViewById(R.id.tv_duration);
        mTv_skill = (TextView) findViewById(R.id.tv_skill);
        mEvaluateView = (LinearLayout) findViewById(R.id.video_evaluate_layout);
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.sr_refresh);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getVideoFee();
            }
        });
        mStartViews[0] = (ImageView) findViewById(R.id.video_evaluate_star_1);
        mStartViews[1] = (ImageView) findViewById(R.id.video_evaluate_star_2);
        mStartViews[2] = (ImageView) findViewById(R.id.video_evaluate_star_3);
        mStartViews[3] = (ImageView) findViewById(R.id.video_evaluate_star_4);
        mStartViews[4] = (ImageView) findViewById(R.id.video_evaluate_star_5);
        tv_remake = (TextView) findViewById(R.id.tv_remake);
        mStartViews[0].setOnClickListener(this);
        mStartViews[1].setOnClickListener(this);
        mStartViews[2].setOnClickListener(this);
        mStartViews[3].setOnClickListener(this);
        mStartViews[4].setOnClickListener(this);
    }

    @Override
    public void onClick(View aView) {
        // Each star view maps to its 1-based position, so tapping the third star rates 3.
        if (mStartViews[0] == aView) {
            doStar(1);
        } else if (mStartViews[1] == aView) {
            doStar(2);
        } else if (mStartViews[2] == aView) {
            doStar(3);
        } else if (mStartViews[3] == aView) {
            doStar(4);
        } else if (mStartViews[4] == aView) {
            doStar(5);
        }
    }

    /**
     * Stores the rating, then fills the first aStars stars with ic_video_star2 and the rest with
     * ic_video_star1. For example, 3 fills stars one to three and leaves four and five empty. A
     * value outside 1 to 5 would only update mStars.
     */
    private void doStar(int aStars) {
        mStars = aStars;
        switch (aStars) {
            case 1:
                mStartViews[0].setImageResource(R.drawable.ic_video_star2);
                mStartViews[1].setImageResource(R.drawable.ic_video_star1);
                mStartViews[2].setImageResource(R.drawable.ic_video_star1);
                mStartViews[3].setImageResource(R.drawable.ic_video_star1);
                mStartViews[4].setImageResource(R.drawable.ic_video_star1);
                break;
            case 2:
                mStartViews[0].setImageResource(R.drawable.ic_video_star2);
                mStartViews[1].setImageResource(R.drawable.ic_video_star2);
                mStartViews[2].setImageResource(R.drawable.ic_video_star1);
                mStartViews[3].setImageResource(R.drawable.ic_video_star1);
                mStartViews[4].setImageResource(R.drawable.ic_video_star1);
                break;
            case 3:
                mStartViews[0].setImageResource(R.drawable.ic_video_star2);
                mStartViews[1].setImageResource(R.drawable.ic_video_star2);
                mStartViews[2].setImageResource(R.drawable.ic_video_star2);
                mStartViews[3].setImageResource(R.drawable.ic_video_star1);
                mStartViews[4].setImageResource(R.drawable.ic_video_star1);
                break;
            case 4:
                mStartViews[0].setImageResource(R.drawable.ic_video_star2);
                mStartViews[1].setImageResource(R.drawable.ic_video_star2);
                mStartViews[2].setImageResource(R.drawable.ic_video_star2);
                mStartViews[3].setImageResource(R.drawable.ic_video_star2);
                mStartViews[4].setImageResource(R.drawable.ic_video_star1);
                break;
            case 5:
                mStartViews[0].setImageResource(R.drawable.ic_video_star2);
                mStartViews[1].setImageResource(R.drawable.ic_video_star2);
                mStartViews[2].setImageResource(R.drawable.ic_video_star2);
                mStartViews[3].setImageResource(R.drawable.ic_video_star2);
                mStartViews[4].setImageResource(R.drawable.ic_video_star2);
                break;
        }
    }

    private void evaluate() {
        // All three outcomes finish the activity, so a failed rating does not keep the user on
        // this screen.
        MainManager.evaluateVideo(this, mRoomId + "", mStars, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object o, String msg) {
                finish();
            }

            @Override
            public void onFailure(BaseActivity activity, String falseMsg) {
                finish();
            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {
                finish();
            }
        });
    }

    private void getVideoFee() {
        MainManager.getVideoFee(this, mRoomId + "", new HttpUiCallBack<VideoFeeBean>() {
            @Override
            public void onSuccess(BaseActivity activity, VideoFeeBean o, String msg) {
                // For the caller, pay_money is parsed as a double and truncated, so "12.8" shows
                // 12 coins; an empty value leaves the text unchanged. For the callee, income_money
                // is cast to int the same way.
                String aMoney = o.getPay_money();
                if (mIsCaller) {
                    if (!TextUtils.isEmpty(aMoney)) {
                        int aMoneyInt = (int) Double.parseDouble(aMoney);
                        mTv_cost.setText("本次花费" + aMoneyInt + "金币");
                    }
                } else {
                    int aIncome = (int) o.getIncome_money();
                    mTv_cost.setText("本次收入" + aIncome + "金币");
                }
                tv_remake.setText(o.getRemark());
                mTv_duration.setText(secondToTime(o.getCall_time()));
                // call_time is in seconds, as secondToTime treats it, so rating is offered only
                // for calls over three minutes.
                if (o.getCall_time() > 180) {
                    isMax = true;
                    mEvaluateView.setVisibility(View.VISIBLE);
                } else {
                    isMax = false;
                    mEvaluateView.setVisibility(View.GONE);
                }
                // The refresh spinner is stopped on success, failure and exception alike, so a
                // pull-to-refresh always ends.
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(BaseActivity activity, String falseMsg) {
                MaleToast.showMessage(VideoFinishActivity.this, falseMsg);
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {
                MaleToast.showMessage(VideoFinishActivity.this, "请重试");
                mRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Splits seconds into days, hours, minutes and seconds. For example, 90061 gives 1 day with
     * 3661 left, which is "1天1小时1分1秒", while 125 gives "0小时2分5秒". Hours are always shown, and days
     * only when there is at least one.
     */
    private String secondToTime(long aTime) {
        long aLong = aTime / 86400;
        long aLong2 = aTime % 86400;
        long aHour = aLong2 / 3600;
        long aLong3 = aLong2 % 3600;
        long aMinute = aLong3 / 60;
        long aSecond = aLong3 % 60;
        if(aLong > 0){
            return aLong + "天" + aHour + "小时" + aMinute + "分" + aSecond + "秒";
        }else{
            return aHour + "小时" + aMinute + "分" + aSecond + "秒";
        }
    }

    @Override
    public void finishActivity() {
        if (isMax)
            evaluate();
        else finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not consumed here, so super.onKeyDown still receives it after evaluate
        // or finish has run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isMax)
                evaluate();
            else finish();
        }

        return super.onKeyDown(keyCode, event);
    }

}
