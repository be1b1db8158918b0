/*
 * Drives the real-person verification screen: four step buttons (agreement, selfie, photos,
 * skills) each open another screen, and the server status read in onStart greys finished steps,
 * shows review states, and enables the submit button only when all four are done. Because the
 * status is refetched on every start, coming back from a step screen refreshes the buttons without
 * reading its result. The one exception is phone binding, whose success leads straight on to the
 * selfie screen. Submitting marks the current user as an anchor in memory and in stored login data
 * and posts an event. Leaving through back or finishActivity can first show the server tip as a
 * dialog or toast.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.live.storage.StorageManager;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.eventBus.BeAnchorEvent;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.model.settings.BeAnchorStatusBean;
import com.cyvivex.hancciar.model.user.bean.BaseUserInfo;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.settings.dialog.BeAnchorDialog;

import de.greenrobot.event.EventBus;

/**
 * 成为主播界面
 */
public class BeAnchorActivity extends BaseActivity implements View.OnClickListener {

    private Button mContractButton;
    private Button mSelfieButton;
    private Button mAlbumButton;
    private Button mSkillButton;

    private Button mConfirmButton;
    /**
     * Copied from the status response only when the user is neither an anchor nor under review or
     * approved, otherwise left as it was, and handed to the agreement screen as the "agree" extra.
     */
    private int agree;//1表示已同意协议
    /**
     * Results for REQUEST_BE_ANCHOR are not inspected; the refetch in onStart updates the screen
     * instead, and only REQUEST_BE_PHONE is checked in onActivityResult.
     */
    public static int REQUEST_BE_ANCHOR = 100;
    public static int REQUEST_BE_PHONE = 101;

    private TextView mAbnormalStatus;

    private BeAnchorDialog mBeAnchorDialog;
    /**
     * This and mAudit_status keep their defaults until the first successful status fetch, so
     * finishActivity closes directly until then.
     */
    private String mTip;//提示信息
    private int mAudit_status;//为0时返回显示弹窗，否则提示后直接返回

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_be_daka);
        setDefaultTitle();
        setTitleName("真人认证");

        initView();

        // The dialog's button calls the base finishActivity, skipping this class's override so
        // closing from the dialog does not reopen the dialog.
        mBeAnchorDialog = new BeAnchorDialog(this, new BeAnchorDialog.OnClickListener() {
            @Override
            public void onClick() {
                BeAnchorActivity.super.finishActivity();
            }
        });

    }

    private void initView() {
        mContractButton = (Button) findViewById(R.id.be_anchor_button_contract);
        mSelfieButton = (Button) findViewById(R.id.be_anchor_button_selfie);
        mAlbumButton = (Button) findViewById(R.id.be_anchor_button_album);
        mSkillButton = (Button) findViewById(R.id.be_anchor_button_skill);
        mConfirmButton = (Button) findViewById(R.id.be_anchor_button_confirm);
        mAbnormalStatus = (TextView) findViewById(R.id.be_anchor_abnormal_status);
        mConfirmButton.setOnClickListener(this);
        mSelfieButton.setOnClickListener(this);
        mAlbumButton.setOnClickListener(this);
        mSkillButton.setOnClickListener(this);
        mContractButton.setOnClickListener(this);
    }

    private void getAnchorStatus() {
        SettingManager.getAnchorStatus(this, new HttpUiCallBack<BeAnchorStatusBean>() {
            @Override
            public void onSuccess(BaseActivity mContext, BeAnchorStatusBean response, String hint) {
                //提示信息
                mTip = response.getTip();
                mAudit_status = response.getAudit_status();
                //已是主播时，显示已完成状态
                if (1 == response.getAnchor_status()) {
                    anchorStatus();
                } else {
                    if (1 == response.getApply_status()) {
                        //审核中
                        verifyStatus("审核中");
                    } else if (3 == response.getApply_status()) {
                        //审核通过
                        verifyStatus("审核通过");
                    } else {
                        agree = response.getAgree_protocol();

                        //看当前的状态
                        if (1 == response.getAgree_protocol()) {
                            // Steps are only ever greyed here, never reset to an unfinished look,
                            // so a button marked done on an earlier fetch stays so for the life of
                            // this screen.
                            readyStatus(0);
                        }

                        if (1 == response.getCamera_status()) {
                            readyStatus(1);
                        }

                        if (1 == response.getPhoto_status()) {
                            readyStatus(2);
                        }

                        if (1 == response.getSkill_status()) {
                            readyStatus(3);
                        }
                        // Example: agreement, selfie and photos at 1 but skills at 0 greys three
                        // buttons and leaves the submit button untouched; all four at 1 enables
                        // it.
                        if (1 == response.getAgree_protocol()
                                && 1 == response.getCamera_status()
                                && 1 == response.getPhoto_status()
                                && 1 == response.getSkill_status()) {
                            //全部完成，提交申请
                            mConfirmButton.setEnabled(true);
                            mConfirmButton.setText("提交申请");
                        }
                    }

                    // Apply status 2 also falls through the step branch above, so a rejected
                    // applicant still sees finished steps and can submit again once all four are
                    // at 1, with the rejection text shown alongside.
                    if (2 == response.getApply_status()) {
                        //失败
                        mAbnormalStatus.setText("抱歉，审核不通过");
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity mContext, String hint) {
                MaleToast.showMessage(BeAnchorActivity.this, hint);
            }

            @Override
            public void onException(BaseActivity mContext, Throwable t) {
                MaleToast.showMessage(BeAnchorActivity.this, "获取状态失败，请重试");
            }
        });
    }

    @Override
    protected void onStart() {
        // Runs on every start, so returning from any step screen refreshes the buttons and the
        // stored tip.
        getAnchorStatus();
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful phone binding continues to the selfie preview; a cancelled binding
        // leaves the user on this screen.
        if (requestCode == REQUEST_BE_PHONE && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, PreSelfieActivity.class);
            startActivityForResult(intent, REQUEST_BE_ANCHOR);
        }
    }

    /**
     * 主播状态，设置界面
     */
    private void anchorStatus() {
        mContractButton.setBackgroundResource(R.drawable.be_gray);
        mContractButton.setText("已完成");

        mSelfieButton.setBackgroundResource(R.drawable.be_gray);
        mSelfieButton.setText("已完成");

        mAlbumButton.setBackgroundResource(R.drawable.be_gray);
        mAlbumButton.setText("已完成");

        mSkillButton.setBackgroundResource(R.drawable.be_gray);
        mSkillButton.setText("已完成");

        mConfirmButton.setEnabled(false);
        mConfirmButton.setText("你已经是主播");
    }

    /**
     * 审核状态，设置界面
     */
    private void verifyStatus(String status) {
        mContractButton.setBackgroundResource(R.drawable.be_gray);
        mContractButton.setText("已完成");

        mSelfieButton.setBackgroundResource(R.drawable.be_gray);
        mSelfieButton.setText("已完成");

        mAlbumButton.setBackgroundResource(R.drawable.be_gray);
        mAlbumButton.setText("已完成");

        mSkillButton.setBackgroundResource(R.drawable.be_gray);
        mSkillButton.setText("已完成");

        mConfirmButton.setEnabled(false);
        mConfirmButton.setText(status);
    }

    /**
     * moudle 0 to 3 map to agreement, selfie, photos and skills; any other value changes nothing.
     */
    private void readyStatus(int moudle) {
        switch (moudle) {
            case 0:
                mContractButton.setBackgroundResource(R.drawable.be_gray);
                mContractButton.setText("已完成");
                break;
            case 1:
                mSelfieButton.setBackgroundResource(R.drawable.be_gray);
                mSelfieButton.setText("已完成");
                break;
            case 2:
                mAlbumButton.setBackgroundResource(R.drawable.be_gray);
                mAlbumButton.setText("已完成");
                break;
            case 3:
                mSkillButton.setBackgroundResource(R.drawable.be_gray);
                mSkillButton.setText("已完成");
                break;
        }
    }

    private void apply() {
        SettingManager.apply(this, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity mContext, Object response, String hint) {
                MaleToast.showMessage(BeAnchorActivity.this, "申请成功");
                setAnchor();
                finish();
            }

            @Override
            public void onFailure(BaseActivity mContext, String hint) {
                MaleToast.showMessage(BeAnchorActivity.this, hint);
            }

            @Override
            public void onException(BaseActivity mContext, Throwable t) {
                MaleToast.showMessage(BeAnchorActivity.this, "申请失败，请重试");
            }
        });
    }

    /**
     * Sets is_anchor to 1 on the in-memory user info, notifies UserManager listeners and passes it
     * back to setUserInfo, then does the same to the userinfo inside the stored "loginBean" so
     * later reads of that record agree.
     */
    private void setAnchor() {
        UserManager.getInstance();
        BaseUserInfo userInfo = UserManager.getUserInfo();
        userInfo.setIs_anchor(1);
        UserManager.getInstance().notifyUserInfoChanged(userInfo);
        UserManager.setUserInfo(userInfo);
        // Read, change and write back the stored login record under the same "loginBean" key.
        LoginBean loginBean = StorageManager.getInstance(BeAnchorActivity.this).getBean("loginBean", LoginBean.class);
        loginBean.getUserinfo().setIs_anchor(1);
        StorageManager.getInstance(BeAnchorActivity.this).putBean("loginBean", loginBean);
        /*发送给其他界面更新*/
        EventBus.getDefault().post(new BeAnchorEvent());
    }

    @Override
    public void onClick(View v) {
        if (v == mContractButton) {
            Intent intent = new Intent(this, ContractActivity.class);
            intent.putExtra("agree", agree);
            startActivityForResult(intent, REQUEST_BE_ANCHOR);
        } else if (v == mSelfieButton) {
            // An empty stored "zb_mobile" number sends the user to bind a phone first, and
            // onActivityResult opens the selfie screen only if that binding returns RESULT_OK.
            String phone = SPUtils.getString(this, "zb_mobile");
            if (TextUtils.isEmpty(phone)) {
                Intent intent = new Intent(this, BindPhoneConfirmActivity.class);
                intent.putExtra("bindPhone", "banding");
                startActivityForResult(intent, REQUEST_BE_PHONE);
            } else {
                Intent intent = new Intent(this, PreSelfieActivity.class);
                startActivityForResult(intent, REQUEST_BE_ANCHOR);
            }
        } else if (v == mAlbumButton) {
            Intent intent = new Intent(this, InfoEditActivity.class);
            startActivityForResult(intent, REQUEST_BE_ANCHOR);
        } else if (v == mSkillButton) {
            Intent intent = new Intent(this, AddSkillActivity.class);
            startActivityForResult(intent, REQUEST_BE_ANCHOR);
        } else if (v == mConfirmButton) {
            //提交信息
            apply();
        }
    }

    @Override
    public void finishActivity() {
        // No tip closes at once; a tip with audit status 0 only shows the dialog and leaves
        // closing to its button; a tip with any other audit status shows as a toast and then
        // closes.
        if (!TextUtils.isEmpty(mTip)) {
            if (mAudit_status == 0) {
                mBeAnchorDialog.show(mTip);
            } else {
                MaleToast.showMessage(this, mTip);
                super.finishActivity();
            }
        } else {
            super.finishActivity();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handling back on key-up and returning true consumes the key, so back always goes through
        // the tip logic in finishActivity instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
