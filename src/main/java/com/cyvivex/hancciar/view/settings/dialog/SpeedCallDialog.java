/*
 * Shows an incoming speed-match call invitation from another user and reports the answer over the
 * shared SpeedWebSocket. onCreate sets the layout, then initView fills the views from the
 * SpeedListBean given to the constructor, starts the photo banner and starts a countdown. Tapping
 * agree sends agreeSpeed. Tapping disagree, pressing back or letting the countdown run out sends
 * refuseSpeed. Every one of these paths then dismisses the dialog, and each message is a JSON
 * string built by concatenation carrying the caller's user id and call type.
 */
package com.cyvivex.hancciar.view.settings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.main.SpeedInfoBean;
import com.cyvivex.hancciar.utils.GlideImageLoader;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.SpeedWebSocket;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class SpeedCallDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "SpeedCallDialog";

    private Context mContext;
    private Banner                  mIvSpeedAvatar;
    private RoundLinearLayout mLinSpeedWomenPrice;
    private TextView mTvSpeedWomenPrice;
    private RoundTextView mTvSpeedManCertification;
    private TextView mTvSpeedUserName;
    private RoundTextView mTvSpeedCity;
    private RoundTextView mTvSpeedManPrice;
    private TextView                mTvSpeedType;
    private RoundTextView mTvSpeedAge;
    private TextView                mTvSpeedAgree;
    private TextView                mTvSpeedDisagree;
    /**
     * Caller data for this invitation. It must be non-null, because initView and every reply
     * dereference it.
     */
    private SpeedInfoBean.SpeedListBean     mBean;
    /**
     * Auto-refusal timer, created in initView. Both buttons and back cancel it, so its onFinish
     * cannot send a second reply after an answer was already sent.
     */
    private CountDownTimer mCloseSpeedTimer;

    public SpeedCallDialog(Context context, SpeedInfoBean.SpeedListBean bean) {
        super(context);
        this.mBean=bean;
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_speed_call);

        Window window = getWindow();
        if (null!=window){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Outside taps are ignored, so the dialog only closes through the paths that send a reply.
        setCanceledOnTouchOutside(false);
        // Must run after setContentView, because initView looks up every view in that layout.
        initView();
    }

    private void initView() {
        mIvSpeedAvatar = findViewById(R.id.iv_speed_avatar);
        mLinSpeedWomenPrice = findViewById(R.id.lin_speed_women_price);
        mTvSpeedWomenPrice = findViewById(R.id.tv_speed_women_price);
        mTvSpeedManCertification = findViewById(R.id.tv_speed_man_certification);
        mTvSpeedUserName = findViewById(R.id.tv_speed_user_name);
        mTvSpeedCity = findViewById(R.id.tv_speed_city);
        mTvSpeedManPrice = findViewById(R.id.tv_speed_man_price);
        mTvSpeedType = findViewById(R.id.tv_speed_type);
        mTvSpeedAge = findViewById(R.id.tv_speed_age);
        mTvSpeedAgree = findViewById(R.id.tv_speed_agree);
        mTvSpeedDisagree = findViewById(R.id.tv_speed_disagree);
        // The avatar is always the first slide, followed by each album entry in order; a null or
        // empty album leaves a one-image banner.
        List<String>images=new ArrayList<>();
        images.add(StrU.getResourcePath(mBean.getAvatar(),mContext));
        if (null!=mBean.getAlbum_list()&&mBean.getAlbum_list().size()>0){
            for (String albume:mBean.getAlbum_list()) {
                images.add(StrU.getResourcePath(albume,mContext));
            }
        }
        // Slides advance every 3000 ms.
        mIvSpeedAvatar.setImages(images).setImageLoader(new GlideImageLoader()).setDelayTime(3000).start();

        // Call type 3 selects the voice invitation text; any other value gets the video text.
        if (mBean.getCall_type()==3){
            mTvSpeedType.setText("邀请您语音速配");
        }else{
            mTvSpeedType.setText("邀请您视频速配");

        }
        mTvSpeedUserName.setText(mBean.getNickname());
        mTvSpeedCity.setText(mBean.getCity_name());
        mTvSpeedAge.setText(mBean.getAge());
        mTvSpeedManPrice.setVisibility(View.VISIBLE);
        // The branch depends on the local user's gender, not the caller's. For women the price
        // line shows a fixed starting rate; otherwise it shows the caller's coin rate per minute
        // plus the certification badge.
        if (UserManager.getUserInfo().isWomen()){
            mLinSpeedWomenPrice.setVisibility(View.GONE);
            mTvSpeedManCertification.setVisibility(View.GONE);
            mTvSpeedWomenPrice.setText(mBean.getCoin());
            mTvSpeedManPrice.setText("100金币/分钟起");
        }else{
            mLinSpeedWomenPrice.setVisibility(View.GONE);
            mTvSpeedManCertification.setVisibility(View.VISIBLE);
            mTvSpeedManPrice.setText(mBean.getCoin()+"金币/分钟");

        }
        mTvSpeedAgree.setOnClickListener(this);
        mTvSpeedDisagree.setOnClickListener(this);
        // Duration comes from the bean in seconds, and 0 falls back to 10 s. For example, a
        // countdown of 20 gives 20000 ms, ticking every 1000 ms.
        mCloseSpeedTimer = new CountDownTimer(mBean.getCountdown() == 0 ? 10L * 1000L : mBean.getCountdown() * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i(TAG, "onTick: l-------------->"+millisUntilFinished);
                // Integer division truncates, so 19999 ms remaining shows as 19s.
                mTvSpeedAgree.setText("立即接听 ("+(millisUntilFinished/1000)+"s)");
            }
            @Override
            public void onFinish() {
                // Timing out counts as a refusal and sends the same message as the disagree
                // button.
                SpeedWebSocket.getInstance().sedText("{\"method\":\"refuseSpeed\",\"data\":{\"from_uid\":"+mBean.getUser_id()+",\"call_type\":"+mBean.getCall_type()+"}}");
                dismiss();
            }
        };
        mCloseSpeedTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_speed_agree:
                SpeedWebSocket.getInstance().sedText("{\"method\":\"agreeSpeed\",\"data\":{\"from_uid\":"+mBean.getUser_id()+",\"call_type\":"+mBean.getCall_type()+"}}");
                if (mCloseSpeedTimer != null) {
                    // Cancelling keeps onFinish from also sending refuseSpeed after the agreement
                    // went out.
                    mCloseSpeedTimer.cancel();
                }
                dismiss();
                break;
            case R.id.tv_speed_disagree:
                if (mCloseSpeedTimer != null) {
                    mCloseSpeedTimer.cancel();
                }
                SpeedWebSocket.getInstance().sedText("{\"method\":\"refuseSpeed\",\"data\":{\"from_uid\":"+mBean.getUser_id()+",\"call_type\":"+mBean.getCall_type()+"}}");
                dismiss();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back is treated as a refusal, with the same message as the disagree button.
        SpeedWebSocket.getInstance().sedText("{\"method\":\"refuseSpeed\",\"data\":{\"from_uid\":"+mBean.getUser_id()+",\"call_type\":"+mBean.getCall_type()+"}}");
        if (mCloseSpeedTimer != null) {
            mCloseSpeedTimer.cancel();
        }
        dismiss();
    }
}
