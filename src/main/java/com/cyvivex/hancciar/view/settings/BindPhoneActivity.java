/*
 * Shows which ways of signing in (phone, real-name check and three third-party platforms) are
 * linked to the current account, and lets the user link the missing ones. onCreate builds the
 * views and calls getBindData. The server result is stored in mBindInfoBean and drives both the
 * row labels and the rules in onClick, so most rows ignore taps until it arrives. Phone and
 * real-name linking run in separate screens started for result, and onActivityResult refetches the
 * data when they return RESULT_OK. Third-party rows authorize through ShareManager and pass the
 * returned id and token to bindPlatform, which also refetches on success.
 */
package com.cyvivex.hancciar.view.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.storage.StorageManager;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.settings.BindInfoBean;
import com.cyvivex.hancciar.model.user.bean.BaseUserInfo;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog;
import com.xinlingwu.share.ShareManager;

import java.util.Map;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used for both the phone screen and the real-name screen, so an OK result from
     * either one triggers a refetch in onActivityResult.
     */
    public static int REQUEST_BIND_PHONE = 211;

    private View mBindPhoneView, mBindWeixinView, mBindQQView, mBindWeiboView;
    private RelativeLayout bind_real_name, rl_delete_account;
    private TextView mBindPhoneText,bind_real_name_text, mBindWeixinText, mBindQQText, mBindWeiboText;

    /**
     * Last result from getBindData. It is null until the first success, and while it is null the
     * phone, real-name, Weixin, QQ and Weibo rows do nothing when tapped.
     */
    private BindInfoBean mBindInfoBean;

    /**
     * Colour for labels the user can act on (not yet bound). mGrayColor marks bound or verified
     * rows. Both are parsed once in onCreate.
     */
    private int mBlueColor;

    private int mGrayColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultTitle();
        setTitleName("绑定账号");
        // The layout must be set before initView, because findViewById only finds views from this
        // layout and the listener calls would fail on missing views.
        setContentView(R.layout.activity_bind_phone);

        mBlueColor = Color.parseColor("#26a1f4");
        mGrayColor = Color.parseColor("#999999");

        initView();
        // The data is fetched only once here; later refreshes come from bindPlatform and
        // onActivityResult.
        getBindData();
    }

    private void initView() {
        mBindPhoneView = findViewById(R.id.bind_phone_confirm);
        bind_real_name = findViewById(R.id.bind_real_name);
        mBindWeixinView = findViewById(R.id.bind_phone_confirm_weixin);
        mBindQQView = findViewById(R.id.bind_phone_confirm_qq);
        mBindWeiboView = findViewById(R.id.bind_phone_confirm_weibo);

        mBindPhoneText = findViewById(R.id.bind_phone_confirm_text);
        bind_real_name_text = findViewById(R.id.bind_real_name_text);
        mBindWeixinText = findViewById(R.id.bind_phone_confirm_weixin_text);
        mBindQQText = findViewById(R.id.bind_phone_confirm_qq_text);
        mBindWeiboText = findViewById(R.id.bind_phone_confirm_weibo_text);
        rl_delete_account = findViewById(R.id.rl_delete_account);

        // All six rows share this activity as their listener, and onClick tells them apart by
        // comparing view references.
        mBindPhoneView.setOnClickListener(this);
        bind_real_name.setOnClickListener(this);
        mBindWeixinView.setOnClickListener(this);
        mBindQQView.setOnClickListener(this);
        mBindWeiboView.setOnClickListener(this);
        rl_delete_account.setOnClickListener(this);
    }

    /**
     * Fetches the bind status and repaints every label. Each platform field follows the same rule:
     * an empty string shows the bind prompt in mBlueColor, and any other value shows the stored
     * value in mGrayColor.
     */
    private void getBindData() {
        SettingManager.getBindInfo(this, new HttpUiCallBack<BindInfoBean>() {
            @Override
            public void onSuccess(BaseActivity activity, BindInfoBean result, String msg) {
                // The result is stored before the labels are painted, so a tap handled after this
                // callback sees the new state.
                mBindInfoBean = result;
                if ("".equals(result.getMobile())) {
                    mBindPhoneText.setText("去绑定");
                    mBindPhoneText.setTextColor(mBlueColor);
                } else {
                    mBindPhoneText.setText(result.getMobile());
                    mBindPhoneText.setTextColor(mGrayColor);
                }

                // Real-name works the other way round: status "1" is gray and verified, and any
                // other value, including null since TextUtils.equals accepts null, shows the blue
                // prompt.
                if (TextUtils.equals("1", result.getReal_name_status())) {
                    bind_real_name_text.setText("已实名");
                    bind_real_name_text.setTextColor(mGrayColor);
                } else {
                    bind_real_name_text.setText("去实名");
                    bind_real_name_text.setTextColor(mBlueColor);
                }

                if ("".equals(result.getWechat())) {
                    mBindWeixinText.setText("去绑定");
                    mBindWeixinText.setTextColor(mBlueColor);
                } else {
                    mBindWeixinText.setText(result.getWechat());
                    mBindWeixinText.setTextColor(mGrayColor);
                }
                if ("".equals(result.getQq())) {
                    mBindQQText.setText("去绑定");
                    mBindQQText.setTextColor(mBlueColor);
                } else {
                    mBindQQText.setText(result.getQq());
                    mBindQQText.setTextColor(mGrayColor);
                }
                if ("".equals(result.getWeibo())) {
                    mBindWeiboText.setText("去绑定");
                    mBindWeiboText.setTextColor(mBlueColor);
                } else {
                    mBindWeiboText.setText(result.getWeibo());
                    mBindWeiboText.setTextColor(mGrayColor);
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(BindPhoneActivity.this, message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {
                MaleToast.showMessage(BindPhoneActivity.this, "获取绑定信息失败");
            }
        });
    }

    /**
     * Sends the id and token from third-party authorization to the server. On success it calls
     * getBindData again, so the row switches from the prompt to the bound value.
     */
    private void bindPlatform(String platform, String openId, String accessToken) {
        SettingManager.bindPlatform(this, platform, openId, accessToken, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String msg) {
                MaleToast.showMessage(BindPhoneActivity.this, "绑定成功");
                getBindData();
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(BindPhoneActivity.this, message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {
                MaleToast.showMessage(BindPhoneActivity.this, "绑定失败");
            }
        });
    }


    /**
     * Confirmation dialog for deleting the account. Touching outside does not close it, the left
     * button only dismisses it, and the right button opens CancellationActivity.
     */
    public void showConfirmDialog() {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.hideTitle(true);
        customAlertDialog.setContent("注销账号将清理所有数据不可恢复\n该操作不可撤销，请谨慎对待");
        customAlertDialog.setRightBtnText("确定");
        customAlertDialog.setLeftBtnText("取消");
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.show();

        customAlertDialog.setOnDialogClickListener(new CustomAlertDialog.OnDialogLeftClickListener() {
            @Override
            public void leftClick() {
                customAlertDialog.dismiss();
            }
        }, new CustomAlertDialog.OnDialogRightClickListener() {
            @Override
            public void rightClick() {
                Intent intent = new Intent(BindPhoneActivity.this,CancellationActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Asks the server to delete the account. On success it sends an empty BaseUserInfo through
     * UserManager, clears local storage and closes this screen. The failure callbacks do nothing.
     */
    public void deleteAccount(){
        SettingManager.deleteAccount(this,new HttpUiCallBack<Object>(){

            @Override
            public void onSuccess(BaseActivity activity, Object result, String msg) {
                // Order matters here: listeners get the empty user first, then storage is cleared,
                // then the activity finishes.
                UserManager.getInstance().notifyUserInfoChanged(new BaseUserInfo());
                StorageManager.getInstance(BindPhoneActivity.this).clear();
                finish();
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {

            }
        });
    }
    /**
     * Picks the tapped row by view identity. A row that is already bound shows a toast. Otherwise
     * the phone and real-name rows open their screens for result, and the Weixin and QQ rows first
     * check that the app is installed and then call ShareManager.verify with the same id they
     * checked.
     */
    @Override
    public void onClick(View v) {
        if (v == mBindPhoneView) {
            if (mBindInfoBean == null) {
                return;
            }
            // A mobile counts as bound only when it is non-empty, so null and "" both open the
            // bind screen.
            if (!TextUtils.isEmpty(mBindInfoBean.getMobile()) && !mBindInfoBean.getMobile().equals("")) {
                MaleToast.showMessage(this, "您已经绑定了手机号");
            } else {
                startActivityForResult(new Intent(this, BindPhoneConfirmActivity.class), REQUEST_BIND_PHONE);
            }
        }else if(v == bind_real_name){
            if(mBindInfoBean == null){
                return;
            }
            // A verified account gets no response here. Only an unverified one opens
            // RealNameActivity, and it uses REQUEST_BIND_PHONE so that an OK result refreshes the
            // labels.
            if (!TextUtils.equals("1",mBindInfoBean.getReal_name_status())){
                startActivityForResult(new Intent(this, RealNameActivity.class), REQUEST_BIND_PHONE);
            }
        } else if (v == mBindWeixinView) {
            if (mBindInfoBean == null) {
                return;
            }
            if (!TextUtils.isEmpty(mBindInfoBean.getWechat()) && !mBindInfoBean.getWechat().equals("")) {
                MaleToast.showMessage(this, "您已经绑定了微信");
            } else {
                if (!ShareManager.getInstance().isInstalled(this, 1)) {
                    MaleToast.showMessage(this, "请先安装微信");
                    return;
                }
                ShareManager.getInstance().verify(new ShareManager.iAuthStatus() {
                    @Override
                    public void success(Map<String, String> data) {
                        // Chooses the id key: "uid" when the auth map has one, otherwise
                        // "unionid". A map with both keys sends the uid, a map with only unionid
                        // sends that, and with neither key openId is null and is still sent.
                        String openId = data.get(data.get("uid") == null ? "unionid" : "uid");
                        String token = data.get("accessToken");
                        bindPlatform("wechat", openId, token);
                    }

                    // Cancel and error do nothing, so the row keeps its bind prompt.
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void error() {

                    }
                }, this, 1);
            }
        } else if (v == mBindQQView) {
            if (mBindInfoBean == null) {
                return;
            }
            // Same rule as the Weixin row with the branches swapped: a null or empty QQ value
            // starts authorization.
            if (TextUtils.isEmpty(mBindInfoBean.getQq()) || mBindInfoBean.getQq().equals("")) {
                if (!ShareManager.getInstance().isInstalled(this, 0)) {
                    MaleToast.showMessage(this, "请先安装QQ");
                    return;
                }
                ShareManager.getInstance().verify(new ShareManager.iAuthStatus() {
                    @Override
                    public void success(Map<String, String> data) {
                        String openId = data.get(data.get("uid") == null ? "unionid" : "uid");
                        String token = data.get("accessToken");
                        bindPlatform("qq", openId, token);
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void error() {

                    }
                }, this, 0);
            } else {
                MaleToast.showMessage(this, "您已经绑定了QQ");
            }
        } else if (v == mBindWeiboView) {
            // Unlike the other rows, this one needs a non-null Weibo value. Null does nothing,
            // empty starts authorization, and anything else is reported as bound. No install check
            // runs before verify.
            if (mBindInfoBean != null && mBindInfoBean.getWeibo() != null) {
                if (TextUtils.isEmpty(mBindInfoBean.getWeibo())) {
                    ShareManager.getInstance().verify(new ShareManager.iAuthStatus() {
                        @Override
                        public void success(Map<String, String> data) {
                            String openId = data.get(data.get("uid") == null ? "unionid" : "uid");
                            String token = data.get("accessToken");
                            bindPlatform("weibo", openId, token);
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void error() {

                        }
                    }, this, 2);
                } else {
                    MaleToast.showMessage(this, "您已经绑定了微博");
                }
            }
        } else if(v == rl_delete_account){
            showConfirmDialog();
        }

    }

    /**
     * Every result is passed to ShareManager before the request code is checked. Bind data is
     * refetched only for REQUEST_BIND_PHONE with RESULT_OK, so a cancelled phone or real-name
     * screen leaves the labels unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareManager.getInstance().onActivityResult(this, requestCode, resultCode, data);

        if (REQUEST_BIND_PHONE == requestCode && Activity.RESULT_OK == resultCode) {
            getBindData();
        }
    }
}
