/*
 * Daily reward screen with a sign-in row and two share rows. onCreate binds the views, then
 * getMissionData fills the reward labels with fixed text rather than fetched data. sign and share
 * call SettingManager and, on success, disable the matching button and relabel it. Their failure
 * and exception callbacks do nothing, so a failed call leaves the button unchanged and shows no
 * message. A click on the sign button opens the main screen, and a click on the WeChat share
 * button opens the invitation screen.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.live.uikit.toast.MaleToast;
import com.umeng.socialize.UMShareAPI;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.ShareBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.MainActivity;

public class MissionActivity extends BaseActivity implements View.OnClickListener {

    private TextView mSignEarned;
    private Button mSignButton;

    private TextView mQQShareEarned;
    private Button mQQShareButton;

    private TextView mWechatShareEarned;
    private Button mWechatShareButton;

    private ShareBean mShareData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission);
        setDefaultTitle();
        setTitleName("每日奖励");

        initView();
        getMissionData();

    }

    private void initView() {

        mSignEarned = findViewById(R.id.mission_cost);
        mSignButton = findViewById(R.id.mission_button);

        // The "_2" views belong to the QQ row and the "_1" views to the WeChat row.
        mQQShareEarned = findViewById(R.id.mission_cost_2);
        mQQShareButton = findViewById(R.id.mission_button_2);

        mWechatShareEarned = findViewById(R.id.mission_cost_1);
        mWechatShareButton = findViewById(R.id.mission_button_1);

        mSignButton.setOnClickListener(this);
        mQQShareButton.setOnClickListener(this);
        mWechatShareButton.setOnClickListener(this);

    }

    public void getMissionData(){
        mSignEarned.setText("10金币");
        mWechatShareEarned.setText("0金币");



    }

    public void sign(){
        SettingManager.sign(this, new HttpUiCallBack<String>() {
            @Override
            public void onSuccess(BaseActivity activity, String data, String msg) {
                // Disabling the button after success stops a second sign-in request from this
                // screen.
                mSignButton.setEnabled(false);
                mSignButton.setText("已签到");
                MaleToast.showMessage(MissionActivity.this, "签到成功");
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    public void share(final int index){
        SettingManager.share(this, index, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object data, String msg) {

                // Index 2 marks the QQ row; any other index marks the WeChat row.
                if (index ==2) {
                    mQQShareButton.setEnabled(false);
                    mQQShareButton.setText("已分享");
                } else {
                    mWechatShareButton.setEnabled(false);
                    mWechatShareButton.setText("已分享");
                }
                MaleToast.showMessage(MissionActivity.this, "分享成功");
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Passes isFormTask as true to MainActivity and closes this screen, so going back does not
        // return here.
        if(v == mSignButton){
            Intent goMain = new Intent(this, MainActivity.class);
            goMain.putExtra("isFormTask", true);
            startActivity(goMain);
            finish();
        }

        if(v == mWechatShareButton){
            Intent goInvite = new Intent(this, InvitationActivity.class);
            startActivity(goInvite);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the Umeng share SDK receives the results of
        // activities launched from here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
