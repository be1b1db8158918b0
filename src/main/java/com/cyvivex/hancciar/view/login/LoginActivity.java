/*
 * Login screen that signs a user in with a phone number and SMS code, a phone number and password,
 * or a third-party account. Views and listeners are bound only after OpenInstall returns install
 * data, and any invite code in that data is stored first. Phone logins and the "qq" and "wechat"
 * logins wait for the agreement checkbox or its dialog, then call LoginManager through an
 * HttpUiCallBack whose success goes to LoginUtils.checkLoginStatus. Third-party credentials are
 * kept in fields so onActivityResult can replay a login when a register, forget or info screen
 * returns; registration results also arrive through EventBus.
 */
package com.cyvivex.hancciar.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.dialog.PrivateDialogs;
import com.live.uikit.editor.CaiEditText;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.controller.eventBus.RegisterInfoEvent;
import com.cyvivex.hancciar.controller.login.manager.LoginManager;
import com.cyvivex.hancciar.controller.register.manager.RegisterManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.common.util.string.StringUtil;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.model.main.InviteCodeBean;
import com.cyvivex.hancciar.utils.DemoHelper;
import com.cyvivex.hancciar.utils.InviteCodeUpdateUtils;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.BaseWebViewActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.login.utils.LoginUtils;
import com.cyvivex.hancciar.view.register.RegisterActivity;
import com.xinlingwu.share.ShareManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 *@desc:登录页面 ,主要负责登录成功与失败的处理
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener, DemoHelper.AppIdsUpdater {

    /**
     * Containers and tab labels for the two phone-login modes; only one container is visible at a
     * time.
     */
    private LinearLayout lin_sms_login, lin_password_login;
    private TextView tv_login_sms, tv_login_pw;

    /**
     * Request codes for startActivityForResult; onActivityResult reacts to these three only when
     * the result is RESULT_OK.
     */
    public static int REQUEST_REGISTER = 201;//  requestcode
    public static int REQUEST_FORGET = 200;//  requestcode
    public static int REQUEST_INFO = 202;// requestcode
    private TextView mRegisterView;//注册按钮
    private TextView mForgetView;//忘记密码

    /**
     * Phone field for SMS login; login_phone_number_pw is the separate phone field for password
     * login, and both start with the saved "USER_MOBILE".
     */
    private CaiEditText mPhoneNumberEdit;
    private CaiEditText login_phone_number_pw;
    private CaiEditText mPasswordEdit;
    private Button mLoginButton;//登录按钮

    private ImageView mWeixinImageView, mQqImageView, mWeiboImageView;

    /**
     * Time of the last back press that showed the exit hint, compared against a two-second window
     * in ExitApp.
     */
    private long mExitTime;
    private MaleToast mToast;

    /**
     * Whether the password is shown as plain text; it drives the toggle in mPasswordEdit's right
     * button.
     */
    private boolean isPasswordShowed;

    private BaseMessageDialog mMessageDialog;
    private TextView mContractTitle;//注册协议
    private TextView mMAbout_contract_2;//隐私协议

    /**
     * Credentials from the last third-party attempt. thirdLogin sets them and login clears them,
     * so onActivityResult replays a third-party login only if no password login came after it.
     */
    private String mUid, mAccessToken, mPlatform;
    /**
     * 0 selects SMS login and 1 selects password login; it picks which fields the login button
     * reads and checks.
     */
    private int loginType = 0;

    private DemoHelper demoHelper;

    private CheckBox isSelectBox;
    /**
     * Mirrors isSelectBox and records whether the user has accepted the agreement.
     */
    private Boolean isSelect = false;

    private TextView tv_send_code;

    /**
     * Enables the login button only when both fields of the current mode are non-empty. For
     * example, with loginType 1, a filled phone field and an empty password field, the button
     * stays disabled.
     */
    private void initLoginBtnEnabled() {
        if (loginType == 0) {
            if (TextUtils.isEmpty(mPhoneNumberEdit.getText()) || TextUtils.isEmpty(login_vcode.getText())) {
                mLoginButton.setEnabled(false);
            } else {
                mLoginButton.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(mPasswordEdit.getText()) || TextUtils.isEmpty(login_phone_number_pw.getText())) {
                mLoginButton.setEnabled(false);
            } else {
                mLoginButton.setEnabled(true);
            }
        }
    }

    /**
     * Shared by all four input fields, so any edit re-runs the enable check for the mode currently
     * shown.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            initLoginBtnEnabled();
        }
    };

    private CaiEditText login_vcode;//验证码登录

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, so it happens on each creation of this screen.
        BaseApplication.getInstance().userstatisticsSocketClose();

        setContentView(R.layout.activity_login);

        dissmissTitleBottomLine();

        hideTitleBar();

        // Views are bound inside this callback, so the screen has no listeners until install data
        // arrives.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                //获取渠道数据
                String channelCode = appData.getChannel();
                //获取自定义数据
                String bindData = appData.getData();
                InviteCodeBean inviteCodeBean = null;
                // Malformed JSON is ignored: inviteCodeBean stays null, no invite code is stored,
                // and initView still runs.
                try {
                    inviteCodeBean = new Gson().fromJson(bindData, InviteCodeBean.class);
                } catch (JsonSyntaxException e) {
                }
                if (inviteCodeBean != null)
                    UserManager.setInviteCode(inviteCodeBean.getInvite_code());
                initView();
            }
        });

        // Device id lookup reports back through onIdsValid; any exception here is swallowed so the
        // screen still opens.
        try {
            demoHelper = new DemoHelper(this);
            demoHelper.getDeviceIds(getApplicationContext());
        } catch (Exception e) {
        }

        // Paired with the unregister in onDestroy; it lets onEventMainThread receive
        // RegisterInfoEvent.
        EventBus.getDefault().register(this);

    }

    private void initView() {

        lin_sms_login = (LinearLayout) findViewById(R.id.lin_sms_login);
        lin_password_login = (LinearLayout) findViewById(R.id.lin_password_login);
        tv_login_sms = (TextView) findViewById(R.id.tv_login_sms);
        tv_login_pw = (TextView) findViewById(R.id.tv_login_pw);

        mRegisterView = (TextView) findViewById(R.id.login_register_view);
        mForgetView = (TextView) findViewById(R.id.login_forget_view);

        login_vcode = findViewById(R.id.login_vcode);
        mPhoneNumberEdit = (CaiEditText) findViewById(R.id.login_phone_number_layout);// 手机号
        tv_send_code = findViewById(R.id.tv_send_code);
        login_phone_number_pw = (CaiEditText) findViewById(R.id.login_phone_number_pw);// 手机号

        mPasswordEdit = (CaiEditText) findViewById(R.id.login_password);
        mLoginButton = (Button) findViewById(R.id.login_button);//登录按钮

        mWeixinImageView = (ImageView) findViewById(R.id.login_weixin);
        mQqImageView = (ImageView) findViewById(R.id.login_qq);
        mWeiboImageView = (ImageView) findViewById(R.id.login_weibo);
        mContractTitle = (TextView) this.findViewById(R.id.login_contract_titile);

        mMAbout_contract_2 = findViewById(R.id.about_contract_2);
        isSelectBox = findViewById(R.id.activity_login_select_box);

        // The back button just closes the screen, unlike the hardware back key, which goes through
        // ExitApp.
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_login_sms.setOnClickListener(this);
        tv_login_pw.setOnClickListener(this);
        isSelectBox.setOnClickListener(this);
        mRegisterView.setOnClickListener(this);
        mForgetView.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);

        mWeixinImageView.setOnClickListener(this);
        mQqImageView.setOnClickListener(this);
        mWeiboImageView.setOnClickListener(this);

        mContractTitle.setOnClickListener(this);

        mMAbout_contract_2.setOnClickListener(this);

        tv_send_code.setOnClickListener(this);

        mPhoneNumberEdit.getEditText().addTextChangedListener(mTextWatcher);
        login_vcode.getEditText().addTextChangedListener(mTextWatcher);
        login_phone_number_pw.getEditText().addTextChangedListener(mTextWatcher);
        mPasswordEdit.getEditText().addTextChangedListener(mTextWatcher);

        mPhoneNumberEdit.setRightButtonFunction(new CaiEditText.OnRightFunctionButtonClickListener() {
            @Override
            public void onClick(View view) {
                mPhoneNumberEdit.setText("");
            }
        });
        login_phone_number_pw.setRightButtonFunction(new CaiEditText.OnRightFunctionButtonClickListener() {
            @Override
            public void onClick(View view) {
                login_phone_number_pw.setText("");
            }
        });


        mPhoneNumberEdit.setText(NoClearSPUtils.getString(this, "USER_MOBILE"));
        login_phone_number_pw.setText(NoClearSPUtils.getString(this, "USER_MOBILE"));
        // Toggles the password between masked and plain text and swaps the icon to match.
        mPasswordEdit.setRightButtonFunction(new CaiEditText.OnRightFunctionButtonClickListener() {
            @Override
            public void onClick(View view) {

                if (isPasswordShowed) {
                    isPasswordShowed = false;
                    mPasswordEdit.setRightButtonImageById(R.drawable.ic_sign_input2);
                    mPasswordEdit.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Moves the cursor to the end, since changing the transformation method can
                    // reset the selection.
                    mPasswordEdit.getEditText().setSelection(mPasswordEdit.getEditText().getText().length());
                } else {
                    isPasswordShowed = true;
                    mPasswordEdit.setRightButtonImageById(R.drawable.ic_sign_input3);
                    mPasswordEdit.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordEdit.getEditText().setSelection(mPasswordEdit.getEditText().getText().length());
                }

            }
        });

    }


    /**
     * 60-second resend cooldown ticking once per second; started in sendCode and cancelled in
     * onDestroy.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division, e.g. 45300 ms shows "45".
            tv_send_code.setText((millisUntilFinished / 1000) + "");
        }

        @Override
        public void onFinish() {
            // Re-enables sending, which sendCode disabled when the code request succeeded.
            tv_send_code.setEnabled(true);
            tv_send_code.setText("获取验证码");
        }
    };

    @Override
    public void onClick(View v) {
        // Has no return, so the later checks still run, although none match this view.
        if (v == tv_send_code) {
            // Always reads the SMS-mode phone field, whichever mode is shown.
            if (StringUtil.isEmpty(mPhoneNumberEdit.getText())) {
                MaleToast.showFailureMsg(this, "请输入您的手机号码");
            } else {
                sendCode(mPhoneNumberEdit.getText());
            }
        }

        if (v == tv_login_sms) {
            // Switches to SMS mode, then re-checks the button because the other pair of fields now
            // applies.
            loginType = 0;
            tv_login_sms.setBackgroundResource(R.drawable.white_bg_40);
            tv_login_pw.setBackgroundResource(0);

            lin_sms_login.setVisibility(View.VISIBLE);
            lin_password_login.setVisibility(View.GONE);
            initLoginBtnEnabled();
            return;
        }

        if (v == tv_login_pw) {
            loginType = 1;
            tv_login_sms.setBackgroundResource(0);
            tv_login_pw.setBackgroundResource(R.drawable.white_bg_40);

            lin_sms_login.setVisibility(View.GONE);
            lin_password_login.setVisibility(View.VISIBLE);
            initLoginBtnEnabled();

            return;
        }

        if (v == mRegisterView) {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
            return;
        }

        if (v == mForgetView) {
            Intent intent = new Intent(this, ForgetActivity.class);
            startActivityForResult(intent, REQUEST_FORGET);
            return;
        }
        // Sets the box explicitly from isSelect so the flag and the checkbox stay in step.
        if (v == isSelectBox) {
            if (isSelect) {
                isSelectBox.setChecked(false);
                isSelect = false;
            } else {
                isSelectBox.setChecked(true);
                isSelect = true;
            }
        }

        if (v == mLoginButton) {
            if (!isSelect) {
                // Without acceptance, a dialog offers agreement; pressing sure marks it accepted
                // and runs the same login as the accepted branch.
                PrivateDialogs.getInstace().message("").sure("同意").cancle("取消").setOnTipItemClickListener(new PrivateDialogs.OnTipItemClickListener() {
                    @Override
                    public void sureClick() {
                        isSelectBox.setChecked(true);
                        isSelect = true;

                        if (loginType == 0) {
                            String userName = mPhoneNumberEdit.getText();
                            String password = login_vcode.getText();
                            // SMS login first fetches the invite code asynchronously and sends it
                            // with the login; password login does not.
                            InviteCodeUpdateUtils.getOpeninstallData(new InviteCodeUpdateUtils.CodeCallback() {
                                @Override
                                public void callback(String code) {
                                    onSMSLogin(userName, password, code);
                                }
                            });
                        } else {
                            String text = login_phone_number_pw.getText();
                            String text1 = mPasswordEdit.getText();
                            login(text, text1);
                        }
                    }

                    @Override
                    public void userClick() {
                        Intent intent = new Intent(LoginActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("ClickUrl", ConstUrl.AGREEMENT_URL);
                        startActivity(intent);
                    }

                    @Override
                    public void termsClick() {
                        Intent intent = new Intent(LoginActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("ClickUrl", ConstUrl.USER_PRIVACY_URL);
                        startActivity(intent);
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).create(this);
            } else {
                if (loginType == 0) {
                    String userName = mPhoneNumberEdit.getText();
                    String password = login_vcode.getText();
                    InviteCodeUpdateUtils.getOpeninstallData(new InviteCodeUpdateUtils.CodeCallback() {
                        @Override
                        public void callback(String code) {
                            onSMSLogin(userName, password, code);
                        }
                    });
                } else {
                    String userName = login_phone_number_pw.getText();
                    String password = mPasswordEdit.getText();
                    login(userName, password);
                }
            }
            return;
        }

        // Without acceptance, onSelect shows the agreement dialog and continues to this same login
        // once the user agrees.
        if (v == mQqImageView) {
            if (isSelect) {
                onQqLogin();
            } else {
                onSelect(2);
            }
            return;
        }

        if (v == mWeixinImageView) {
            if (isSelect) {
                onWeixinLogin();
            } else {
                onSelect(1);
            }

            return;
        }

        if (v == mWeiboImageView) {
            // Goes straight to verification without the agreement check; platform index 2 is
            // tagged "weibo".
            ShareManager.getInstance().verify(new ShareManager.iAuthStatus() {
                @Override
                public void success(Map<String, String> map) {
                    thirdLogin(map, "weibo");
                }

                @Override
                public void cancel() {

                }

                @Override
                public void error() {

                }
            }, this, 2);
            return;
        }


        if (v == mContractTitle) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("ClickUrl", ConstUrl.AGREEMENT_URL);
            startActivity(intent);
            return;
        }

        if (v == mMAbout_contract_2) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("ClickUrl", ConstUrl.USER_PRIVACY_URL);
            startActivity(intent);
            return;
        }

    }

    /**
     * 用户登录
     */
    public void login(final String userName, final String password) {
        // Clears remembered third-party credentials so a later onActivityResult does not replay a
        // third-party login.
        mUid = null;
        mAccessToken = null;
        mPlatform = null;

        LoginManager.login(this, userName, password,
                false, new HttpUiCallBack<LoginBean>() {
                    @Override
                    public void onSuccess(BaseActivity activity,
                                          LoginBean response, String msg) {
                        LoginUtils.checkLoginStatus(LoginActivity.this, response, 0);
                        // The phone is saved only after success, so the next visit pre-fills both
                        // phone fields with it.
                        NoClearSPUtils.saveString(activity, "USER_MOBILE",userName);
                    }

                    @Override
                    public void onFailure(BaseActivity activity, String msg) {
                        MaleToast.showFailureMsg(activity, msg);
                    }

                    @Override
                    public void onException(BaseActivity activity,
                                            Throwable error) {
                        // Exceptions show a generic retry message, while onFailure shows the
                        // server's message.
                        MaleToast.showFailureMsg(activity, "请重试");
                    }
                });
    }


    /**
     * Receives the invite code from the OpenInstall lookup; on success it also stores the phone as
     * "USER_MOBILE".
     */
    private void onSMSLogin(String userName, String password, String code) {
        LoginManager.onSMSLogin(this, userName, password, code, new HttpUiCallBack<LoginBean>() {
            @Override
            public void onSuccess(BaseActivity activity, LoginBean response,
                                  String msg) {
                LoginUtils.checkLoginStatus(LoginActivity.this, response, 0);
                NoClearSPUtils.saveString(activity, "USER_MOBILE",userName);
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showFailureMsg(activity, msg);
            }

            @Override
            public void onException(BaseActivity activity,
                                    Throwable error) {
                MaleToast.showFailureMsg(activity, "登录失败");
                error.printStackTrace();
            }
        });
    }


    /**
     * Logs in with credentials returned by third-party verification. The id comes from "uid" when
     * that key maps to a non-null value, otherwise from "unionid"; for example {unionid=u1,
     * accessToken=t} gives uid "u1".
     */
    public void thirdLogin(Map<String, String> map, final String platform) {
        String temp = "uid";
        if (map.get("uid") == null) temp = "unionid";
        final String uid = map.get(temp);

        final String accessToken = map.get("accessToken");

        // Stored so onActivityResult can rebuild the request after another screen returns.
        mUid = uid;
        mAccessToken = accessToken;
        mPlatform = platform;
        // Clearing the password fields makes onActivityResult prefer the third-party replay unless
        // a result refills them.
        login_phone_number_pw.setText("");
        mPasswordEdit.setText("");

        InviteCodeUpdateUtils.getOpeninstallData(new InviteCodeUpdateUtils.CodeCallback() {
            @Override
            public void callback(String code) {
                LoginManager.thirdLogin(LoginActivity.this, platform,
                        uid, accessToken, code, new HttpUiCallBack<LoginBean>() {
                            @Override
                            public void onSuccess(BaseActivity activity,
                                                  LoginBean response, String msg) {
                                LoginUtils.checkLoginStatus(LoginActivity.this, response, 0);

                                LoginBean bean = response;
                                // A non-null invite code in the returned user info marks the
                                // invite as applied.
                                if (bean.getUserinfo().getInvite_code() != null) {
                                    UserManager.setInviteResult(true);
                                }
                            }

                            @Override
                            public void onFailure(BaseActivity activity, String msg) {
                                MaleToast.showFailureMsg(LoginActivity.this, msg);
                            }

                            @Override
                            public void onException(BaseActivity activity,
                                                    Throwable error) {
                                MaleToast.showFailureMsg(LoginActivity.this, "登录失败login" + error.getMessage());
                            }



                        });
            }
        });
    }


    /**
     * Only closes this screen.
     */
    public void goToMain() {
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or results other than RESULT_OK, go to ShareManager so third-party
        // verification can finish.
        if ((requestCode == REQUEST_REGISTER || requestCode == REQUEST_FORGET || requestCode == REQUEST_INFO) && resultCode == RESULT_OK) {
            if (data != null) {
                String userName = data.getStringExtra("UserName");
                String password = data.getStringExtra("Password");
                // Extras are copied only when both are present, so a result carrying just one
                // leaves the fields unchanged.
                if (userName != null && password != null) {
                    login_phone_number_pw.setText(userName);
                    mPasswordEdit.setText(password);
                }
            }
            String userName = login_phone_number_pw.getText();
            String password = mPasswordEdit.getText();

            String uid = mUid;
            String accessToken = mAccessToken;
            String platform = mPlatform;
            // A non-empty phone and password win; otherwise the remembered third-party credentials
            // are used if all three are set.
            if (userName != null && password != null &&
                    !"".equals(userName) && !"".equals(password)) {
                login(userName, password);
            } else if (uid != null && accessToken != null && platform != null) {
                Map<String, String> map = new HashMap<>();
                // Always stored under "uid", so thirdLogin takes that key rather than "unionid".
                map.put("uid", uid);
                map.put("accessToken", accessToken);
                thirdLogin(map, platform);
            }
        } else {
            ShareManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back so the screen closes only on a second press within two seconds.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按两次退出应用
            ExitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void ExitApp() {
        // First press, or one more than 2000 ms after the last hint, shows the hint; e.g. presses
        // at 10000 and 11500 ms close the screen on the second, since 1500 ≤ 2000.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            MaleToast.showMessage(this, "再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            // RESULT_OK tells the caller the user chose to leave from this screen.
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * 处理登录或者注册消息
     */

    public void onEventMainThread(RegisterInfoEvent event) {
        // Called on the main thread by EventBus because of the method name; it passes 1 where the
        // direct logins pass 0.
        LoginUtils.checkLoginStatus(this, event.getBean(), 1);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot update tv_send_code after destruction.
        mTimer.cancel();
        EventBus.getDefault().unregister(this);
    }


    private void onQqLogin() {
        // Platform index 0 is checked for installation before verification; success reports under
        // the "qq" tag.
        if (ShareManager.getInstance().isInstalled(this, 0)) {
            ShareManager.getInstance().verify(new ShareManager.iAuthStatus() {
                @Override
                public void success(Map<String, String> map) {
                    thirdLogin(map, "qq");
                }

                @Override
                public void cancel() {

                }

                @Override
                public void error() {

                }
            }, this, 0);
            // Acceptance is set right after verification starts, even when onQqLogin was reached
            // without the dialog.
            isSelectBox.setChecked(true);
            isSelect = true;
        } else {
            MaleToast.showMessage(this, "请先安装QQ");
        }
    }

    private void onWeixinLogin() {
        // Same flow as onQqLogin with platform index 1 and the "wechat" tag, but it does not touch
        // the acceptance flag.
        if (ShareManager.getInstance().isInstalled(this, 1)) {
            ShareManager.getInstance().verify(new ShareManager.iAuthStatus() {
                @Override
                public void success(Map<String, String> map) {
                    thirdLogin(map, "wechat");
                }

                @Override
                public void cancel() {

                }

                @Override
                public void error() {

                }
            }, this, 1);
        } else {
            MaleToast.showMessage(this, "请先安装微信");
        }
    }


    /**
     * After the user agrees, 1 continues to onWeixinLogin and 2 to onQqLogin; any other index only
     * marks acceptance.
     */
    private void onSelect(int index) {
        PrivateDialogs.getInstace().message("").sure("同意").cancle("取消").setOnTipItemClickListener(new PrivateDialogs.OnTipItemClickListener() {
            @Override
            public void sureClick() {
                isSelectBox.setChecked(true);
                isSelect = true;
                if (index == 1) {
                    onWeixinLogin();
                } else if (index == 2) {
                    onQqLogin();
                }
            }

            @Override
            public void userClick() {
                Intent intent = new Intent(LoginActivity.this, BaseWebViewActivity.class);
                intent.putExtra("ClickUrl", ConstUrl.AGREEMENT_URL);
                startActivity(intent);
            }

            @Override
            public void termsClick() {
                Intent intent = new Intent(LoginActivity.this, BaseWebViewActivity.class);
                intent.putExtra("ClickUrl", ConstUrl.USER_PRIVACY_URL);
                startActivity(intent);
            }

            @Override
            public void cancleClick() {

            }
        }).create(this);
    }


    @Override
    public void onIdsValid(String oaid) {
        try {
            runOnUiThread(() -> SPUtils.saveString(this, "OAID", oaid));
        } catch (Exception e) {

        }
    }

    public void sendCode(String phoneNum) {
        // Requests a code of type "login" with an empty second argument; the cooldown starts and
        // the button is disabled only on success.
        RegisterManager.sendAuthCode(this, phoneNum, "", "login", new HttpUiCallBack<Object>() {

            @Override
            public void onSuccess(BaseActivity activity, Object o, String msg) {
                mTimer.start();
                tv_send_code.setEnabled(false);
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

                MaleToast.showFailureMsg(activity, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                MaleToast.showMessage(activity, "请重试");

            }
        });
    }

}
