/*
 * Runs the launch screen. It decides whether to show the privacy agreement, fetches a market
 * status, waits one second and then sends the user to the main screen, the one-key phone login
 * page or the login screen. The login and agreement flags are read from SPUtils; agreeing saves
 * the flag and starts the SDKs before the status request. One-key login goes through
 * PhoneNumberAuthHelper, whose token listener either trades the token with the server or falls
 * back to LoginActivity. The custom auth page also offers a switch to phone-number entry and
 * WeChat or QQ login, which run through ShareManager and LoginManager.thirdLogin. OpenInstall
 * wake-up data is read on create and on each new intent.
 */
package com.cyvivex.hancciar.view.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.live.uikit.dialog.PrivateDialog;
import com.live.uikit.toast.MaleToast;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.controller.login.manager.LoginManager;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.model.main.VersionBean;
import com.cyvivex.hancciar.utils.InviteCodeUpdateUtils;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.BaseWebViewActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.config.BaseUIConfig;
import com.cyvivex.hancciar.view.config.CustomXmlConfig;
import com.cyvivex.hancciar.view.config.OnOneKeyCustomClickListener;
import com.cyvivex.hancciar.view.login.LoginActivity;
import com.cyvivex.hancciar.view.login.utils.LoginUtils;
import com.xinlingwu.share.ShareManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：启动页
 */
public class CoverActivity extends BaseActivity {

    private ImageView mCoverView;
    SwipeRefreshLayout refreshLayout;

    @Override
    public SwipeRefreshLayout getRefresh() {
        return refreshLayout;
    }

    @Override
    public boolean needScallfold() {
        return false;
    }

    /**
     * A one-shot one-second delay: onTick does nothing and all routing happens in onFinish, which
     * can run only after getMarketStatus has started the timer.
     */
    private CountDownTimer mTimer = new CountDownTimer(1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Routing: a logged-in user goes to MainActivity and this screen finishes; a user not
            // logged in without the agreement flag gets the dialog; a user not logged in who has
            // agreed gets the one-key login page.
            boolean isLogined = SPUtils.getBoolean(CoverActivity.this, "is_login", false);
            if (isLogined) {
                //已登录但尚未同意协议时，也初始化sdk
                if (!SPUtils.getBoolean(CoverActivity.this, "is_login_agreement_check", false)){
                    BaseApplication.getInstance().initSdk();
                }
                Intent intent = new Intent(CoverActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                //如果没有同意，弹出dialog，同意后，初始化sdk。如果同意，则进入一键登录。
                if (!SPUtils.getBoolean(CoverActivity.this, "is_login_agreement_check", false)){
                   // Agreeing here calls getMarketStatus, which restarts the timer; its next
                   // onFinish sees the saved flag and takes the oneKeyLoginInit branch.
                   showLoginDialog();
                }else {
                    Log.d("nail", "onFinish: " );
                    oneKeyLoginInit();
                }
            }

        }
    };

    /**
     * Builds the agreement dialog with an agree button, an exit button and two links that open the
     * agreement and privacy pages in BaseWebViewActivity. Agreeing stores
     * is_login_agreement_check, which every later launch reads, then starts the SDKs and restarts
     * the startup chain through getMarketStatus.
     */
    public void showLoginDialog() {
        PrivateDialog.getInstace().message("").sure("同意").cancle("不同意并退出")
                .setOnTipItemClickListener(new PrivateDialog.OnTipItemClickListener() {
                    @Override
                    public void cancleClick() {
                        finishActivity();
                    }

                    @Override
                    public void sureClick() {
                        SPUtils.saveBoolean(CoverActivity.this, "is_login_agreement_check", true);
                        BaseApplication.getInstance().initSdk();
                        getMarketStatus();
                    }

                    @Override
                    public void userClick() {
                        Intent intent = new Intent(CoverActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("ClickUrl", ConstUrl.AGREEMENT_URL);
                        startActivity(intent);
                    }

                    @Override
                    public void termsClick() {
                        Intent intent = new Intent(CoverActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("ClickUrl", ConstUrl.USER_PRIVACY_URL);
                        startActivity(intent);
                    }
                }).create(this);
    }


    private int loginType;
    private String mAccessToken;
    private String mPlatform;
    private String mUid;
    private BaseUIConfig mUIConfig;
    private boolean isOneKeyQQLogin = false;
    private TokenResultListener mTokenResultListener;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private OnOneKeyCustomClickListener onOneKeyCustomClickListener;
    private int mUIType;
    /**
     * Public and static, so it can be read outside this activity; it is set true when falling back
     * to LoginActivity and false when enterOneKeyLogin reopens the auth page.
     */
    public static boolean isShowOldLoginView;

    /**
     * Holds the last checkbox state reported by the auth page's click events, as parsed in
     * sdkInit.
     */
    private boolean isOneKeyIsPricyChecked = false;
    private boolean isLoadingOneKey = true;

    //初始化带QQ登陆按钮的一键登陆页
    public void oneKeyLoginInit() {
        // sdkInit must run first: it builds mTokenResultListener and the first helper instance,
        // and the CustomXmlConfig below is given that helper.
        sdkInit("YOUR_AUTH_SDK_SECRET");
        //一键登录页面中的特殊按钮的点击事件
        onOneKeyCustomClickListener = new OnOneKeyCustomClickListener() {
            @Override
            public void onChangeLoginType() {
                //一键切换成输入电话号码界面，此处调用quitLoginPage关闭授权页
                mPhoneNumberAuthHelper.quitLoginPage();
                Intent intent = new Intent(CoverActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onThirdLogin(int type) {
                //第三方登录的点击事件
                oneKeyLoginPageThirdLogin(type);
            }
        };
        //使用自定义xml布局的授权页配置
        mUIConfig = new CustomXmlConfig(this, mPhoneNumberAuthHelper, onOneKeyCustomClickListener);
        //获取授权页实例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        //检查当前环境是否支持认证
        mPhoneNumberAuthHelper.checkEnvAvailable();
        //创建拉起授权页的配置
        mUIConfig.configAuthPage();
        //拉起授权页，结果回调到TokenResultListener
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);
    }

    /**
     * Creates the token listener, gets the helper with it, turns on SDK logging, listens for
     * clicks on the auth page and sets the SDK key from sk.
     */
    public void sdkInit(String sk) {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                Log.d("nail", "onTokenSuccess");
                // Cleared on every callback, before the result code is checked.
                isLoadingOneKey = false;
                try {
                    final TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("600001".equals(tokenRet.getCode())) {
                        //唤起授权页成功
                        Log.i("TAG", "唤起授权页成功：" + s);
                        loginType = 1;
                    }
                    final String token = tokenRet.getToken();
                    // Only this code leads to a server login. The invite code is read from
                    // OpenInstall data first and oneKeyLogin runs inside that callback, so the
                    // request waits for it; the listener is then detached so no later token events
                    // reach it.
                    if ("600000".equals(tokenRet.getCode())) {
                        //获取token成功
                        Log.i("TAG", "获取token成功");
                        InviteCodeUpdateUtils.getOpeninstallData(new InviteCodeUpdateUtils.CodeCallback() {
                            @Override
                            public void callback(String inviteCode) {
                                oneKeyLogin(token,inviteCode);
                            }
                        });
                        //移除回调监听
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.d("nail", "onTokenFailed: "+s);
                isLoadingOneKey = false;
                com.tencent.mm.opensdk.utils.Log.i("TAG", "唤起授权页失败");
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // The cancel code finishes this screen and any other code closes the auth
                    // page; either way the lines after the try block then set the old-view flag,
                    // detach the listener and start LoginActivity.
                    if ("700000".equals(tokenRet.getCode())) {
                        //用户取消免密登录
                        com.tencent.mm.opensdk.utils.Log.i("TAG", "用户取消快捷");
                        finish();
                    } else {

                        isShowOldLoginView = true;
                        loginType = 2;
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for every failure code, including when parsing threw.
                isShowOldLoginView = true;
                //移除回调监听
                mPhoneNumberAuthHelper.setAuthListener(null);

                Intent intent = new Intent(CoverActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        };
        //after setLoggerEnable, sdk will printf the log
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(BaseApplication.getInstance().getApplicationContext(), mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String data) {
                // For the checkbox event, reads the isChecked boolean from the JSON data; if that
                // payload is malformed, the error is printed and the previous value is kept.
                if (code.equals("700003"))//获取是否勾选协议框
                {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        isOneKeyIsPricyChecked = jsonObject.getBoolean("isChecked");
                        com.tencent.mm.opensdk.utils.Log.i("一键登录页", "isChecked:" + isOneKeyIsPricyChecked);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                com.tencent.mm.opensdk.utils.Log.i("一键登录页", "s:" + code + ";s1" + data);
            }
        });
        mPhoneNumberAuthHelper.setAuthSDKInfo(sk);

    }


    /**
     * Trades the one-key token and invite code for a LoginBean. On success it removes the auth
     * page's registered view and XML configs and closes the page before
     * LoginUtils.checkLoginStatus handles the result; failure and exception only show a toast, so
     * the auth page stays open.
     */
    private void oneKeyLogin(String token,String code){
        MainManager.oneKeyLogin(this, token,code,new HttpUiCallBack<LoginBean>() {
            @Override
            public void onSuccess(BaseActivity activity, LoginBean loginBean, String msg) {

                mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
                mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
                mPhoneNumberAuthHelper.quitLoginPage();
                LoginUtils.checkLoginStatus(CoverActivity.this,loginBean,0);

            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showFailureMsg(activity, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable msg) {
                MaleToast.showFailureMsg(activity,"登录失败");
                msg.printStackTrace();
            }
        });

    }

    /**
     * Type 1 means WeChat and any other value means QQ, as the toasts show. Both paths turn on the
     * need-auth-on-get-user-info option in UMShareAPI, ask ShareManager to verify, and pass the
     * returned map to thirdLogin with the platform name. WeChat checks that the app is installed
     * before configuring and QQ after; WeChat's error and cancel do nothing, while QQ's reopen the
     * one-key page through enterOneKeyLogin.
     */
    private void oneKeyLoginPageThirdLogin(int type) {

        //微信登陆
        if (type == 1) {
            if (!ShareManager.getInstance().isInstalled(this, 1)) {
                MaleToast.showMessage(this, "请先安装微信");
                return;
            }
            UMShareConfig config = new UMShareConfig();
            //获取用户资料时需要授权
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);

            ShareManager.getInstance().verify(new ShareManager.iAuthStatus() {
                @Override
                public void success(Map<String, String> map) {
                    thirdLogin(map, "wechat");
                }

                @Override
                public void error() {

                }

                @Override
                public void cancel() {

                }
            }, CoverActivity.this, 1);
        } else {
            UMShareConfig config = new UMShareConfig();
            //获取用户资料时需要授权
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
            if (!ShareManager.getInstance().isInstalled(this, 0)) {
                MaleToast.showMessage(this, "请先安装QQ");
                return;
            }
            ShareManager.getInstance().verify(new ShareManager.iAuthStatus() {
                @Override
                public void success(Map<String, String> map) {
                    thirdLogin(map, "qq");
                }
                @Override
                public void error() {
                    isOneKeyQQLogin = false;
                    enterOneKeyLogin();
                }
                @Override
                public void cancel() {
                    isOneKeyQQLogin = false;
                    enterOneKeyLogin();
                }
            }, BaseApplication.getInstance().getTopActivity(), 0);
            isOneKeyQQLogin = true;

        }
    }

    /**
     * Reuses mUIConfig and the helper, so oneKeyLoginInit must already have run.
     */
    private void enterOneKeyLogin() {
        //创建拉起授权页的配置
        mUIConfig.configAuthPage();
        //重新拉起授权页，结果回调到TokenResultListener
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);
        isShowOldLoginView = false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Asked for before the task-root check, so it also runs when this instance finishes at
        // once.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);

        // 防止用户在应用外点击启动后多次进入引导页
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // An instance brought to the front of an existing task also finishes instead of running
        // the launch flow again.
        if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, lets content draw under transparent status and navigation bars.
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }


        // Startup chain: without the agreement flag, the dialog shows first. Agreeing saves the
        // flag, calls initSdk, then fetches market status. A successful status fetch or an
        // exception starts the timer whose onFinish decides where to go. On failure nothing
        // navigates from here.
        if (!SPUtils.getBoolean(this, "is_login_agreement_check", false)) {
            showLoginDialog();
        }else {
            getMarketStatus();
        }
    }


    public void thirdLogin(Map<String, String> map, String platform) {

        // Chooses the uid key: a non-null "uid" value wins, otherwise "unionid" is read. For
        // example, a map holding only unionid=u9 gives uid "u9". The values are also kept in the
        // fields.
        String uid = map.get(map.get("uid") == null ? "unionid" : "uid");
        String accessToken = map.get("accessToken");
        mUid = uid;
        mAccessToken = accessToken;
        mPlatform = platform;

        InviteCodeUpdateUtils.getOpeninstallData(new InviteCodeUpdateUtils.CodeCallback() {
            @Override
            public void callback(String inviteCode) {
                LoginManager.thirdLogin(CoverActivity.this, platform, uid, accessToken, inviteCode, new HttpUiCallBack<LoginBean>() {
                    @Override
                    public void onSuccess(BaseActivity activity, LoginBean loginBean, String msg) {

                        LoginUtils.checkLoginStatus(CoverActivity.this, loginBean, 0);
                        // The invite-result flag is set only when the returned user info carries
                        // an invite code.
                        if (loginBean.getUserinfo().getInvite_code() != null) {
                            UserManager.setInviteResult(true);
                        }

                    }

                    @Override
                    public void onFailure(BaseActivity activity, String msg) {
                        MaleToast.showFailureMsg(CoverActivity.this, msg);
                    }

                    @Override
                    public void onException(BaseActivity activity, Throwable msg) {
                        // The exception's message is appended to the toast text.
                        MaleToast.showFailureMsg(CoverActivity.this, "登录失败login" + msg.getMessage());
                    }
                });

            }
        });




    }

    /**
     * Logs the wake-up data and reads its channel and custom data into locals.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
            //获取渠道数据
            String channelCode = appData.getChannel();
            //获取自定义数据
            String bindData = appData.getData();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //从后台唤醒时获取OpenInstall传参数据
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    /**
     * 开启计时器
     */
    private void startTimer() {
        mTimer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling and clearing mTimer stops a pending onFinish from routing after this screen
        // is destroyed.
        wakeUpAdapter = null;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 获取市场状态
     */
    private void getMarketStatus() {

        // On success the market status is saved under MARKET_STATUS in NoClearSPUtils before the
        // timer starts, so it is stored before any routing. On an exception nothing is saved but
        // the timer still starts; on failure only a toast shows.
        MainManager.getMarketStatus(this, new HttpUiCallBack<VersionBean>() {
            @Override
            public void onSuccess(BaseActivity activity, VersionBean versionBean, String msg) {
                NoClearSPUtils.saveInt(activity, "MARKET_STATUS", versionBean.getMarket_status());
                startTimer();
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showFailureMsg(activity, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable msg) {
                msg.printStackTrace();
                startTimer();
            }
        });
    }
}
