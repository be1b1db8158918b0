/*
 * Login screen offering WeChat, QQ and phone sign-in, gated by a consent flag. Each login button
 * checks isSelect, and if consent is missing, onSelect shows a consent dialog whose agree action
 * sets the flag and then runs the chosen login. WeChat and QQ go through ShareManager.verify,
 * whose result map reaches thirdLogin. thirdLogin fetches an invite code, calls
 * LoginManager.thirdLogin, and hands a successful LoginBean to LoginUtils.checkLoginStatus. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, so a
 * RegisterInfoEvent arriving in between goes through the same status check.
 */
package com.cyvivex.hancciar.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.live.uikit.dialog.PrivateDialogs;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.controller.eventBus.RegisterInfoEvent;
import com.cyvivex.hancciar.controller.login.manager.LoginManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.model.main.InviteCodeBean;
import com.cyvivex.hancciar.utils.DemoHelper;
import com.cyvivex.hancciar.utils.InviteCodeUpdateUtils;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseWebViewActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.login.utils.LoginUtils;
import com.xinlingwu.share.ShareManager;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 新的登录页面
 */

public class ZhimiLoginActivity extends BaseActivity implements View.OnClickListener, DemoHelper.AppIdsUpdater {

    /**
     * Created in onCreate to start the device id lookup; a found id comes back through onIdsValid.
     */
    private DemoHelper demoHelper;
    private TextView mTv_login_weixin;
    private TextView mTv_login_qq;
    private TextView mTv_login_tel;
    private TextView mTv_login_agreement;
    /**
     * Consent flag mirrored by isSelectBox; the login buttons read this flag, not the box, so
     * onClick and the dialog's sureClick both update the two together.
     */
    private Boolean isSelect = false;
    private CheckBox isSelectBox;
    private TextView mAbout_contract_2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhimi_login);
        hideTitleBar();
        initView();

        // The install data string is parsed as JSON into InviteCodeBean, and only a non-null bean
        // stores its invite code in UserManager; Gson returns null for a null string, which the
        // check covers.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                //获取渠道数据
                appData.getChannel();
                //获取自定义数据
                String bindData = appData.getData();

                //首次通过openinstall下载并安装打开应用才会进入这里
                InviteCodeBean codeBean = new Gson().fromJson(bindData, InviteCodeBean.class);
                if (null != codeBean) {
                    UserManager.setInviteCode(codeBean.getInvite_code());
                }
            }
        });

        // Any exception from creating DemoHelper or starting the lookup is swallowed, so the
        // screen still opens without a device id.
        try {
            demoHelper = new DemoHelper(this);
            demoHelper.getDeviceIds(getApplicationContext());
        } catch (Exception e) {

        }
        // Paired with unregister in onDestroy; while registered, onEventMainThread receives
        // RegisterInfoEvent.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        RelativeLayout rl_bg = findViewById(R.id.rl_bg);

        // 获取屏幕尺寸
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // The background is full screen width and 70% of the height, truncated by the cast; for
        // example, a 1080x2400 display gives 1080x1680 pixels.
        int screenHeight = (int) (dm.heightPixels * 0.7);

        // 设置布局参数
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        // The new params carry no RelativeLayout rules or margins, so any set on rl_bg in the
        // layout file no longer apply.
        rl_bg.setLayoutParams(layoutParams);

        mTv_login_weixin = findViewById(R.id.tv_login_weixin);
        mTv_login_qq = findViewById(R.id.tv_login_qq);
        mTv_login_tel = findViewById(R.id.tv_login_tel);
        mTv_login_agreement = findViewById(R.id.tv_login_agreement);

        mAbout_contract_2 = findViewById(R.id.about_contract_2);
        isSelectBox = findViewById(R.id.activity_login_select_box);

        // All six views share this activity as listener, and onClick tells them apart by comparing
        // view references.
        mTv_login_weixin.setOnClickListener(this);
        mTv_login_qq.setOnClickListener(this);
        mTv_login_tel.setOnClickListener(this);
        mTv_login_agreement.setOnClickListener(this);
        mAbout_contract_2.setOnClickListener(this);
        isSelectBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With consent, the login starts directly; without it, onSelect(n) shows the dialog, where
        // n is 1 for WeChat, 2 for QQ and 3 for phone, matching the branches in sureClick.
        if (view == mTv_login_weixin) {

            if (isSelect) {
                onWeixinLogin();
            } else {
                onSelect(1);
            }

        } else if (view == mTv_login_qq) {

            if (isSelect) {
                onQqLogin();
            } else {
                onSelect(2);
            }

        } else if (view == mTv_login_tel) {

            // Phone login hands off to LoginActivity and closes this screen.
            if (isSelect) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                isSelect = true;
                finish();
            } else {
                onSelect(3);
            }

        } else if (view == mTv_login_agreement) {

            // Both document links open BaseWebViewActivity with the page URL in the "ClickUrl"
            // extra.
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("ClickUrl", ConstUrl.AGREEMENT_URL);
            startActivity(intent);

        } else if (view == mAbout_contract_2) {

            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("ClickUrl", ConstUrl.USER_PRIVACY_URL);
            startActivity(intent);

        } else if (view == isSelectBox) {
            // The box is set explicitly from the flag, so the box and isSelect always end in the
            // same state after a tap.
            if (isSelect) {
                isSelectBox.setChecked(false);
                isSelect = false;
            } else {
                isSelectBox.setChecked(true);
                isSelect = true;
            }
        }
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(Map<String, String> data, String platform) {
        //微信登录返回参数为unionid，qq登录返回参数为uid
        String unionid = data.get(data.get("uid") == null ? "unionid" : "uid");
        //QQ登录及微信认证登录获取access_toke
        String accessToken = data.get("accessToken");
        // The id is read under "uid" when that key has a non-null value, otherwise under
        // "unionid"; a WeChat map without "uid" yields data.get("unionid"). The invite code from
        // getOpeninstallData is then sent with it to LoginManager.thirdLogin.
        InviteCodeUpdateUtils.getOpeninstallData(new InviteCodeUpdateUtils.CodeCallback() {
            @Override
            public void callback(String code) {
                LoginManager.thirdLogin(ZhimiLoginActivity.this, platform,
                        unionid,
                        accessToken,
                        code,
                        new HttpUiCallBack<LoginBean>() {
                            @Override
                            public void onSuccess(BaseActivity context, LoginBean result, String msg) {
                                // isRegister 0 marks a third-party login; a non-null invite code
                                // in the returned user info records the invite as already applied.
                                LoginUtils.checkLoginStatus(ZhimiLoginActivity.this, result, 0);
                                if (result.getUserinfo().getInvite_code() != null) {
                                    UserManager.setInviteResult(true);
                                }
                            }

                            @Override
                            public void onFailure(BaseActivity context, String msg) {
                                // The server's failure message is shown as given.
                                MaleToast.showFailureMsg(context, msg);
                            }

                            @Override
                            public void onException(BaseActivity context, Throwable e) {
                                MaleToast.showFailureMsg(context, "登录失败login2" + e.getMessage());
                            }
                        });
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to ShareManager, and the super method is not called.
        ShareManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }


    /**
     * EventBus中的处理事件
     */
    public void onEventMainThread(RegisterInfoEvent registerInfoEvent) {
        // Same check as thirdLogin's success, but with isRegister 1, which LoginUtils forwards to
        // MainActivity.
        LoginUtils.checkLoginStatus(this, registerInfoEvent.getBean(), 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never reaches the default handler; ExitApp decides whether to
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the hint; it starts at 0, so the first press always
     * shows the hint.
     */
    private long mExitTime;

    private void ExitApp() {
        // A second press within 2000 ms finishes with RESULT_OK. A press at t followed by one at
        // t+1500 exits, but one at t+2500 shows the hint again and resets mExitTime.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            MaleToast.showMessage(this, "再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void onSelect(int index) {
        // The dialog has an empty message; cancel does nothing and leaves isSelect false, so the
        // next login tap shows the dialog again.
        PrivateDialogs.getInstace()
                .message("")
                .sure("同意")
                .cancle("取消").setOnTipItemClickListener(new PrivateDialogs.OnTipItemClickListener() {

                    @Override
                    public void sureClick() {
                        isSelectBox.setChecked(true);
                        isSelect = true;
                        // These index values are the ones onClick passes: 1, 2 and 3.
                        if (index == 1) {
                            onWeixinLogin();
                        } else if (index == 2) {
                            onQqLogin();
                        } else if (index == 3) {
                            Intent intent = new Intent(ZhimiLoginActivity.this, LoginActivity.class);
                            startActivity(intent);
                            isSelectBox.setChecked(true);
                            isSelect = true;
                            finish();
                        }
                    }

                    @Override
                    public void userClick() {

                        // The two dialog links open the same pages as the agreement and privacy
                        // views on the screen.
                        Intent intent = new Intent(ZhimiLoginActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("ClickUrl", ConstUrl.AGREEMENT_URL);
                        startActivity(intent);

                    }

                    @Override
                    public void termsClick() {

                        Intent intent = new Intent(ZhimiLoginActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("ClickUrl", ConstUrl.USER_PRIVACY_URL);
                        startActivity(intent);

                    }

                    @Override
                    public void cancleClick() {

                    }
                }).create(this);
    }

    private void onWeixinLogin() {
        // ShareManager platform code 1 is used for WeChat in both isInstalled and verify. Cancel
        // and error are ignored, so a failed authorization leaves the screen unchanged.
        if (ShareManager.getInstance().isInstalled(ZhimiLoginActivity.this, 1)) {

            ShareManager.getInstance().verify(new ShareManager.iAuthStatus() {
                @Override
                public void success(Map<String, String> data) {
                    thirdLogin(data, "wechat");
                }

                @Override
                public void cancel() {

                }

                @Override
                public void error() {

                }
            }, this, 1);
        } else {
            MaleToast.showMessage(ZhimiLoginActivity.this, "请先安装微信");
        }
    }

    private void onQqLogin() {
        // Platform code 0 selects QQ; the success map goes to thirdLogin tagged "qq".
        if (ShareManager.getInstance().isInstalled(ZhimiLoginActivity.this, 0)) {

            ShareManager.getInstance().verify(new ShareManager.iAuthStatus() {
                @Override
                public void success(Map<String, String> data) {
                    thirdLogin(data, "qq");
                }

                @Override
                public void cancel() {

                }

                @Override
                public void error() {

                }
            }, this, 0);
        } else {
            MaleToast.showMessage(ZhimiLoginActivity.this, "请先安装QQ");
        }
    }

    /**
     * 获取oaid成功回调
     */
    @Override
    public void onIdsValid(String oaid) {
        try{
            // Saving is posted with runOnUiThread, which runs it at once if already on the UI
            // thread; any exception is swallowed.
            runOnUiThread(() -> {
                SPUtils.saveString(ZhimiLoginActivity.this, "OAID", oaid);
            });
        }catch (Exception e){
        }

    }
}
