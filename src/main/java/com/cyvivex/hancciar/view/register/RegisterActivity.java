/*
 * Runs the phone registration screen. It fetches a picture captcha through RegisterManager and
 * checks the typed captcha locally before it requests an SMS code. It then registers with the
 * phone, password, SMS code and stored invite code, saves the returned token and opens
 * InfoEditActivity. Three fields carry the shared state: code holds the captcha answer, isCodeSend
 * locks the send button during the 60-second countdown, and isSelect tracks agreement consent. A
 * successful captcha fetch must land before sendCode can pass its captcha check.
 */
package com.cyvivex.hancciar.view.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.device.DeviceManager;
import com.live.uikit.dialog.PrivateDialogs;
import com.live.uikit.editor.CaiEditText;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.controller.register.manager.RegisterManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.common.util.string.StringUtil;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.utils.CodeUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseWebViewActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private Button mRegisterButton;
    private CaiEditText mPhoneEditText;
    private CaiEditText mPasswordEditText;
    private CaiEditText mAuthCodeEditText;
    private Button mSendCodeButton;
    /**
     * True from a successful sendAuthCode until the countdown finishes; while it is true, the text
     * watcher keeps the send button disabled.
     */
    private boolean isCodeSend;
    private boolean isPasswordShowed;
    private TextView mContractTitle;
    private TextView mAbout_contract_2;
    private ImageView captchaImageView;
    /**
     * Captcha answer from the last successful getPicCode call, and null until one succeeds. Each
     * refresh replaces it, so an older answer stops matching.
     */
    private String code;
    private CaiEditText imageVerifyEditText;
    private CheckBox isSelectBox;
    /**
     * Mirrors the agreement checkbox. It is a boxed Boolean, so the comparison in onClick unboxes
     * it.
     */
    private Boolean isSelect = false;

    /**
     * Counts down 60000 ms in 1000 ms ticks. It is started only after the server accepts an SMS
     * code request.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {


        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left on the send button; for example, 42500 ms remaining
            // shows "42".
            mSendCodeButton.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Re-enables the button even if the phone field is empty. The watcher only corrects
            // that state on the next edit of a watched field.
            mSendCodeButton.setEnabled(true);
            isCodeSend = false;
            mSendCodeButton.setText("获取验证码");
        }
    };
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Register is enabled only when phone, password and SMS code all have text. The image
            // captcha field is not watched, so it does not affect this button.
            if (TextUtils.isEmpty(mPhoneEditText.getText()) ||
                    TextUtils.isEmpty(mPasswordEditText.getText()) ||
                    TextUtils.isEmpty(mAuthCodeEditText.getText())) {
                mRegisterButton.setEnabled(false);
            } else {
                mRegisterButton.setEnabled(true);
            }

            // The send button stays disabled while the phone is empty or a countdown is running.
            // Without the isCodeSend check, typing during the countdown would re-enable it.
            if (TextUtils.isEmpty(mPhoneEditText.getText()) || isCodeSend) {
                mSendCodeButton.setEnabled(false);
            } else {
                mSendCodeButton.setEnabled(true);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitleName("注册");
        setDefaultTitle();
        hideTitleBar();
        dissmissTitleBottomLine();
        initPicCode();
        initView();
        // Prefills the phone number passed by the launching screen under the extra key
        // "phoneNumber".
        String phoneNumberExtra = getIntent().getStringExtra("phoneNumber");
        mPhoneEditText.setText(phoneNumberExtra);
    }

    private void initView() {

        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRegisterButton = (Button) findViewById(R.id.register_button);
        mPhoneEditText = (CaiEditText) findViewById(R.id.register_phone_num_layout);
        mPasswordEditText = (CaiEditText) findViewById(R.id.register_password_layout);
        mAuthCodeEditText = (CaiEditText) findViewById(R.id.register_verify_edit);
        mSendCodeButton = (Button) findViewById(R.id.register_send_code_button);
        mContractTitle = (TextView) findViewById(R.id.register_contract_title);
        mAbout_contract_2 = (TextView) findViewById(R.id.about_contract_2);
        captchaImageView = (ImageView) findViewById(R.id.image);//图形验证码
        imageVerifyEditText = (CaiEditText) findViewById(R.id.register_image_verify_edit);
        isSelectBox = (CheckBox) findViewById(R.id.activity_register_select_box);

        captchaImageView.setOnClickListener(this);
        mRegisterButton.setOnClickListener(this);
        mSendCodeButton.setOnClickListener(this);
        mContractTitle.setOnClickListener(this);
        mAbout_contract_2.setOnClickListener(this);
        isSelectBox.setOnClickListener(this);

        // One shared watcher is attached to all three fields, so an edit in any of them
        // re-evaluates both buttons.
        mPhoneEditText.getEditText().addTextChangedListener(mTextWatcher);
        mPasswordEditText.getEditText().addTextChangedListener(mTextWatcher);
        mAuthCodeEditText.getEditText().addTextChangedListener(mTextWatcher);


        mPhoneEditText.setRightButtonFunction(new CaiEditText.OnRightFunctionButtonClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneEditText.setText("");
            }
        });

        mPasswordEditText.setRightButtonFunction(new CaiEditText.OnRightFunctionButtonClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between masked and plain password display, swapping the right-hand icon
                // to match. The cursor is then moved to the end of the text.
                if (isPasswordShowed) {
                    isPasswordShowed = false;
                    mPasswordEditText.setRightButtonImageById(R.drawable.ic_sign_input2);
                    mPasswordEditText.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordEditText.getEditText().setSelection(mPasswordEditText.getEditText().getText().length());
                } else {
                    isPasswordShowed = true;
                    mPasswordEditText.setRightButtonImageById(R.drawable.ic_sign_input3);
                    mPasswordEditText.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordEditText.getEditText().setSelection(mPasswordEditText.getEditText().getText().length());
                }
            }
        });
    }


    /**
     * 获取图片验证码
     */
    public void initPicCode() {
        // Each call requests a new captcha from the server. It runs once at creation and again
        // whenever the captcha image is tapped.
        RegisterManager.getPicCode(this, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity context, Object data, String msg) {
                // The server returns the captcha text itself. CodeUtils draws it into a bitmap,
                // and the same text becomes the expected answer for sendCode.
                code = data.toString();
                captchaImageView.setImageBitmap(CodeUtils.getInstance().createBitmap(code));
            }

            @Override
            public void onFailure(BaseActivity context, String msg) {
                MaleToast.showFailureMsg(context, msg);
            }

            @Override
            public void onException(BaseActivity context, Throwable e) {
                MaleToast.showMessage(context, "请重试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mRegisterButton) {
            // With consent already given, registration goes straight through with equipment code
            // "1" and the invite code held by UserManager. Otherwise a consent dialog is shown
            // first.
            if (isSelect == true) {
                register(mPhoneEditText.getText(), mPasswordEditText.getText(), mAuthCodeEditText.getText(),"1",UserManager.getInviteCode());
            } else {
                PrivateDialogs.getInstace().message("")
                        .sure("同意")
                        .cancle("取消").setOnTipItemClickListener(new PrivateDialogs.OnTipItemClickListener() {
                    @Override
                    public void sureClick() {
                        // Agreeing in the dialog checks the box and sets the flag, so later taps
                        // skip the dialog, and then registers at once.
                        isSelectBox.setChecked(true);
                        isSelect = true;
                        register(mPhoneEditText.getText(), mPasswordEditText.getText(), mAuthCodeEditText.getText(),"1",UserManager.getInviteCode());
                    }

                    @Override
                    public void cancleClick() {
                    }

                    @Override
                    public void userClick() {
                        // The dialog's user link opens the agreement page in the web view screen.
                        Intent intent = new Intent(RegisterActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("ClickUrl", ConstUrl.AGREEMENT_URL);
                        startActivity(intent);
                    }

                    @Override
                    public void termsClick() {
                        // The dialog's terms link opens the privacy page.
                        Intent intent = new Intent(RegisterActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("ClickUrl", ConstUrl.USER_PRIVACY_URL);
                        startActivity(intent);
                    }

                })
                        .create(this);
            }

        } else if (v == mSendCodeButton) {
            sendCode(mPhoneEditText.getText());
        } else if (v == mContractTitle) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("ClickUrl", ConstUrl.AGREEMENT_URL);
            startActivity(intent);
        } else if (v == mAbout_contract_2) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("ClickUrl", ConstUrl.USER_PRIVACY_URL);
            startActivity(intent);
        } else if (v == captchaImageView) {
            initPicCode();
        } else if (v == isSelectBox) {
            // Flips the checkbox from isSelect rather than from the box's own checked state, so
            // the two values always change together.
            if (isSelect) {
                isSelectBox.setChecked(false);
                isSelect = false;
            } else {
                isSelectBox.setChecked(true);
                isSelect = true;
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its tick and finish callbacks do not update buttons after the
        // screen is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public void register(String phone, String psd, String verify_code,String equipment_code,String invite) {

        // The arguments go to RegisterManager in a different order than this method's parameters:
        // invite, equipment code, verification code, then false.
        RegisterManager.register(this, phone, psd, invite,equipment_code,verify_code,false, new HttpUiCallBack<LoginBean>() {
            @Override
            public void onSuccess(BaseActivity context, LoginBean loginBean, String msg) {
                // The returned token is stored in DeviceManager. A non-null invite code in the
                // response records a successful invite in UserManager.
                DeviceManager.getInstance().setToken(loginBean.getUserinfo().getToken());
               if(loginBean.getUserinfo().getInvite_code()!=null){
                   UserManager.setInviteResult(true);
               }
                //登录成功了之后应该跳转到完善信息页面
                Intent intent = new Intent(RegisterActivity.this, InfoEditActivity.class);
                intent.putExtra("nickname",loginBean.getUserinfo().getNickname());
                startActivity(intent);
                // Finishing removes the registration screen, so going back from InfoEditActivity
                // does not return here.
                finish();

            }

            @Override
            public void onFailure(BaseActivity context, String msg) {
                MaleToast.showFailureMsg(context, msg);
            }

            @Override
            public void onException(BaseActivity context, Throwable e) {
                MaleToast.showMessage(context, "请重试");
            }
        });
    }

    public void sendCode(String phone) {

        // Validates the phone field directly rather than the phone parameter; onClick passes that
        // same field's text.
        if (StringUtil.isEmpty(mPhoneEditText.getText().toString())) {
            MaleToast.showFailureMsg(this, "请输入您的手机号码");
            return;
        }
        if (StringUtil.isEmpty(imageVerifyEditText.getText().toString())) {
            MaleToast.showFailureMsg(this, "请输入图片验证码");
            return;
        }
        // the captcha may not have loaded yet
        if (code == null || !imageVerifyEditText.getText().toString().toLowerCase().equals(code.toLowerCase())) {
            MaleToast.showFailureMsg(this, "图片验证码错误");
            return;
        }
        // The typed captcha is also sent to the server, together with the purpose string
        // "register".
        RegisterManager.sendAuthCode(this, phone, imageVerifyEditText.getText().toString(), "register", new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity context, Object data, String msg) {
                // Only a successful send starts the countdown and locks the button. A failure or
                // exception leaves the button enabled so the user can retry.
                mTimer.start();
                mSendCodeButton.setEnabled(false);
                isCodeSend = true;
            }

            @Override
            public void onFailure(BaseActivity context, String msg) {
                MaleToast.showFailureMsg(context, msg);
            }

            @Override
            public void onException(BaseActivity context, Throwable e) {
                MaleToast.showMessage(context, "请重试");
            }
        });
    }
}
