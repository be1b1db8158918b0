/*
 * Runs the waiting screen for a video or voice speed match. It reads avatar URIs and a speed type
 * from the launching Intent, fills up to five avatar slots and places them in a square below the
 * vertical centre. It then sends a startSpeed message on SpeedWebSocket and requests speed info
 * over HTTP. speedType 0 maps to call_type 2 and any other value to 3, and the same mapping is
 * used by the socket messages, the HTTP request and getSpeedType. Gender 1 chooses a different
 * animation asset and hint text than other genders, and only other genders get the wave effect.
 * onRestart sends startSpeed again, and onDestroy stops the wave and sends quitSpeed.
 */
package com.cyvivex.hancciar.view.luck;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.uikit.toast.MaleToast;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.AutoPollAdapter;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.main.SpeedInfoBean;
import com.cyvivex.hancciar.utils.AutoPollRecyclerView;
import com.cyvivex.hancciar.utils.WaveView;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.SpeedWebSocket;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.diooto.tools.Utils;
import com.cyvivex.hancciar.view.settings.video.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速视频
 */
public class SpeedDatingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SpeedDatingActivity";

    /**
     * Intent extra key for a String ArrayList of avatar image URIs; only the first five entries
     * are ever displayed.
     */
    public static final String IMAGE_LIST = "IMAGE_LIST";

    /**
     * Intent extra key for an int; 0 selects video, and any other value takes the voice path.
     */
    public static final String SPEED_TYPE = "SPEED_TYPE";

    private ImageView iv_speed_back;

    private RelativeLayout rl_speed_bg;

    private SVGAImageView svgaImageView;

    private WaveView mWaveView;

    private TextView tv_speed_type;

    private TextView tv_speed_hint2;

    private ConstraintLayout rl_speed_avatar;

    private SimpleDraweeView iv_speed_avatar1;

    private SimpleDraweeView iv_speed_avatar2;

    private SimpleDraweeView iv_speed_avatar3;

    private SimpleDraweeView iv_speed_avatar4;

    private SimpleDraweeView iv_speed_avatar5;

    private AutoPollRecyclerView rv_banner1;

    private AutoPollRecyclerView rv_banner2;

    private AutoPollAdapter adapter;

    private AutoPollAdapter adapter1;

    private List<String> imagesList = new ArrayList<>();   //放置所有用户头像的列表

    /**
     * Any non-zero value, not just 1, is handled as voice and sent as call_type 3.
     */
    private int speedType;  //速配类型，默认0是视频速配，1是音频速配

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dating);
        hideTitleBar();
        Utils.StatusBarLightMode(this, false);

        iv_speed_back = findViewById(R.id.iv_speed_back);
        rl_speed_bg = findViewById(R.id.rl_speed_bg);
        svgaImageView = findViewById(R.id.svga_image_view);
        mWaveView = findViewById(R.id.waveView);
        tv_speed_type = findViewById(R.id.tv_speed_type);
        rl_speed_avatar = findViewById(R.id.rl_speed_avatar);
        iv_speed_avatar1 = findViewById(R.id.iv_speed_avatar1);
        iv_speed_avatar2 = findViewById(R.id.iv_speed_avatar2);
        iv_speed_avatar3 = findViewById(R.id.iv_speed_avatar3);
        iv_speed_avatar4 = findViewById(R.id.iv_speed_avatar4);
        iv_speed_avatar5 = findViewById(R.id.iv_speed_avatar5);
        rv_banner1 = findViewById(R.id.rv_banner1);
        rv_banner2 = findViewById(R.id.rv_banner2);
        tv_speed_hint2 = findViewById(R.id.tv_speed_hint2);

        iv_speed_back.setOnClickListener(this);

        // Replaces the initial empty list with the extra, which is null when the extra is absent;
        // the check below covers that case.
        imagesList = getIntent().getStringArrayListExtra(IMAGE_LIST);
        // Slots are filled in order while the list is long enough, so three URIs fill slots 1 to 3
        // and leave slots 4 and 5 at their layout defaults.
        if (imagesList != null && imagesList.size() > 0) {
            iv_speed_avatar1.setImageURI(imagesList.get(0));
            if (imagesList.size() > 1) {
                iv_speed_avatar2.setImageURI(imagesList.get(1));
            }
            if (imagesList.size() > 2) {
                iv_speed_avatar3.setImageURI(imagesList.get(2));
            }
            if (imagesList.size() > 3) {
                iv_speed_avatar4.setImageURI(imagesList.get(3));
            }
            if (imagesList.size() > 4) {
                iv_speed_avatar5.setImageURI(imagesList.get(4));
            }
        }

        speedType = getIntent().getIntExtra(SPEED_TYPE, 0);

        SVGAParser parser = new SVGAParser(SpeedDatingActivity.this);

        // The avatar area is a square whose side equals the screen width. Its top margin centres
        // it vertically and then lifts it by 30dp: on a 1080x1920 px screen where 30dp converts to
        // 90 px, the margin is (1920 - 1080) / 2 - 90 = 330 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UIUtil.getScreenWidth(SpeedDatingActivity.this), UIUtil.getScreenWidth(SpeedDatingActivity.this));
        layoutParams.setMargins(0, (UIUtil.getScreenHeight(this) - UIUtil.getScreenWidth(this)) / 2 - UIUtil.dip2px(this, 30), 0, 0);
        rl_speed_avatar.setLayoutParams(layoutParams);

        // The HTTP call_type string and the socket call_type number are both 2 for video and 3
        // otherwise, matching getSpeedType.
        if (speedType == 0) {
            tv_speed_type.setText("视频匹配中...");
            getCallSpeedInfo("2");
            SpeedWebSocket.getInstance().sedText("{\"method\":\"startSpeed\",\"data\":{\"call_type\":2}}");
        } else {
            tv_speed_type.setText("语音匹配中...");
            getCallSpeedInfo("3");
            SpeedWebSocket.getInstance().sedText("{\"method\":\"startSpeed\",\"data\":{\"call_type\":3}}");
        }

        String name;
        // The hint texts set in both branches are defaults; a successful getCallSpeedInfo response
        // overwrites them with server values (income_second or price).
        if (UserManager.getUserInfo().getGender() == 1) {
            rl_speed_bg.setBackgroundResource(R.drawable.ic_speed_bg);
            mWaveView.setVisibility(View.GONE);
            if (speedType == 0) {
                name = "svga/speed_video_women.svga";
            } else {
                name = "svga/speed_voice_women.svga";
            }
            tv_speed_hint2.setText("通话时间越长收益越多，不足15秒无收益");
            tv_speed_hint2.setTextColor(Color.parseColor("#CCFFFFFF"));
        } else {
            rl_speed_bg.setBackgroundResource(R.drawable.ic_speed_bg);
            mWaveView.setVisibility(View.VISIBLE);
            // Shares the avatar area's layout params, so the wave gets the same square size and
            // top offset as the avatars.
            mWaveView.setLayoutParams(layoutParams);
            mWaveView.setStyle(Paint.Style.FILL);
            mWaveView.setColor(Color.parseColor("#FFFFFF"));
            mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
            mWaveView.start();
            if (speedType == 0) {
                name = "svga/speed_video_man.svga";
            } else {
                name = "svga/speed_voice_man.svga";
            }
            tv_speed_hint2.setText("每分钟消费50金币起");
            tv_speed_hint2.setTextColor(Color.parseColor("#FFFFFF"));
            tv_speed_hint2.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.coin), null, null, null);
        }
        // The asset chosen above is decoded, and its animation starts once the drawable is set;
        // onError does nothing, so the image view stays empty if decoding fails.
        parser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });

        // Both banner adapters start without data; getCallSpeedInfo's onSuccess fills and starts
        // them.
        adapter = new AutoPollAdapter(this);
        adapter1 = new AutoPollAdapter(this);
        // Horizontal, not reversed, for both scrolling banners.
        rv_banner1.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        rv_banner1.setAdapter(adapter);
        rv_banner2.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        rv_banner2.setAdapter(adapter1);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow registers this listener, so back is the single handled id.
        switch (view.getId()) {
            case R.id.iv_speed_back:
                finish();
                break;
        }
    }

    /**
     * 获取速配信息
     */
    private void getCallSpeedInfo(String callType) {
        // callType is "2" or "3", as chosen in onCreate. A null bean or empty speed_list leaves
        // the banners untouched.
        SettingManager.getCallSpeedInfo(this, callType, new HttpUiCallBack<SpeedInfoBean>() {
            @Override
            public void onSuccess(BaseActivity activity, SpeedInfoBean speedInfoBean, String msg) {
                if (speedInfoBean != null) {
                    // Uses the same gender test as onCreate, so each gender keeps its own kind of
                    // hint, now with the server's numbers.
                    if (UserManager.getUserInfo().getGender() == 1) {
                        tv_speed_hint2.setText("通话时间越长收益越多，不足" + speedInfoBean.getIncome_second() + "秒无收益");
                    } else {
                        tv_speed_hint2.setText("每分钟消费" + speedInfoBean.getPrice() + "金币起");
                    }
                    // Indices 0 to 9 go to the first banner and index 10 onward to the second. For
                    // example, 14 entries give 10 and 4; 8 entries give 8 and hide the second
                    // banner.
                    if (speedInfoBean.getSpeed_list() != null && speedInfoBean.getSpeed_list().size() > 0) {
                        List list1 = new ArrayList<>();
                        List list2 = new ArrayList<>();
                        for (int i = 0; i < speedInfoBean.getSpeed_list().size(); i++) {
                            if (i > 9) {
                                list2.add(speedInfoBean.getSpeed_list().get(i));
                            } else {
                                list1.add(speedInfoBean.getSpeed_list().get(i));
                            }
                        }
                        if (list1.size() > 0) {
                            rv_banner1.setVisibility(View.VISIBLE);
                            adapter.setmData(list1);
                            rv_banner1.start();
                        } else {
                            rv_banner1.setVisibility(View.INVISIBLE);
                        }
                        // The second banner is made INVISIBLE rather than GONE, so it still keeps
                        // its space in the layout.
                        if (list2.size() > 0) {
                            rv_banner2.setVisibility(View.VISIBLE);
                            adapter1.setmData(list2);
                            rv_banner2.start();
                        } else {
                            rv_banner2.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                // Failures show the server message; exceptions are ignored, and the default hint
                // stays.
                MaleToast.showFailureMsg(activity, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Keeps the screen on after the activity comes back, then re-announces the match request
        // with the same call_type as onCreate.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (speedType == 0) {
            SpeedWebSocket.getInstance().sedText("{\"method\":\"startSpeed\",\"data\":{\"call_type\":2}}");
        } else {
            SpeedWebSocket.getInstance().sedText("{\"method\":\"startSpeed\",\"data\":{\"call_type\":3}}");
        }
    }

    @Override
    public void onDestroy() {
        // Stops the wave even for gender 1, where it was hidden and never started. The quitSpeed
        // call_type mirrors the one sent in startSpeed.
        super.onDestroy();
        mWaveView.stop();
        if (speedType == 0) {
            SpeedWebSocket.getInstance().sedText("{\"method\":\"quitSpeed\",\"data\":{\"call_type\":2}}");
        } else {
            SpeedWebSocket.getInstance().sedText("{\"method\":\"quitSpeed\",\"data\":{\"call_type\":3}}");
        }
    }

    /**
     * Returns the protocol call_type (2 for video, 3 otherwise), not the raw speedType stored from
     * the Intent.
     */
    public int getSpeedType() {
        if (speedType == 0) {
            return 2;
        } else {
            return 3;
        }
    }
}
