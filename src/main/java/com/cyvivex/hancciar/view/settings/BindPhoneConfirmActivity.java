/*
 * Collects a phone number, an SMS code and a password, and submits them to link the phone to the
 * account. A text captcha is fetched from the server on open and drawn locally, and sendCode only
 * asks for the SMS code once the typed captcha matches. A successful send starts a 60-second
 * countdown that keeps the send button disabled. A shared TextWatcher enables the confirm button
 * when all three fields are filled, and the send button when a phone is entered and no countdown
 * is running. After a successful bind the number is saved to preferences and the screen finishes
 * with RESULT_OK.
 */
package com.cyvivex.hancciar.view.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.uikit.editor.CaiEditText;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.register.manager.RegisterManager;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.im.uikit.common.util.string.StringUtil;
import com.cyvivex.hancciar.utils.CodeUtils;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

public class BindPhoneConfirmActivity extends BaseActivity implements View.OnClickListener {

    private CaiEditText mPhoneEditText;
    private CaiEditText mAuthCodeEditText;
    private CaiEditText mBind_password_layout;
    private Button mConfirmButton,mSendCodeButton;
    private TextView mConfirmTitle;

    /**
     * Whether the password field shows plain text; the field's right button toggles it.
     */
    private boolean isPasswordShowed = false;
    /**
     * True from a successful sendCode until the countdown finishes. While it is set, the watcher
     * keeps the send button disabled.
     */
    private boolean isCodeSend = false;
    private ImageView captchaImageView;
    private CaiEditText imageVerifyEditText;
    /**
     * Captcha text from the server. It stays null until initPicCode succeeds, and while null,
     * sendCode rejects any input.
     */
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultTitle();
        setTitleName("绑定手机");
        setContentView(R.layout.activity_bind_phone2);
        initPicCode();
        initView();
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so its ticks stop updating the button once the screen is
        // destroyed.
        mTimer.cancel();
        super.onDestroy();
    }

    private void initView() {
        mConfirmButton = findViewById(R.id.bind_phone_confirm_confirm);
        mSendCodeButton = findViewById(R.id.bind_phone_confirm_code_button);
        mPhoneEditText = findViewById(R.id.bind_phone_confirm_edit);
        mBind_password_layout = findViewById(R.id.bind_password_layout);
        mAuthCodeEditText = findViewById(R.id.bind_phone_confirm_code_input);
        mConfirmTitle = findViewById(R.id.bind_phone_confirm_title);
        captchaImageView = findViewById(R.id.image);
        imageVerifyEditText = findViewById(R.id.register_image_verify_edit);

        captchaImageView.setOnClickListener(this);

        // Both buttons start disabled; only mTextWatcher enables them as the fields are filled.
        mSendCodeButton.setEnabled(false);
        mConfirmButton.setEnabled(false);
        mConfirmButton.setOnClickListener(this);
        mSendCodeButton.setOnClickListener(this);
        // The captcha field gets no watcher, so typing in it does not re-check the button states.
        mPhoneEditText.getEditText().addTextChangedListener(mTextWatcher);
        mBind_password_layout.getEditText().addTextChangedListener(mTextWatcher);
        mAuthCodeEditText.getEditText().addTextChangedListener(mTextWatcher);

        mPhoneEditText.setRightButtonFunction(new CaiEditText.OnRightFunctionButtonClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneEditText.setText("");
            }
        });
        // The title shows only when the caller passes a non-empty "bindPhone" extra;
        // BindPhoneActivity starts this screen without one.
        String bindPhone = getIntent().getStringExtra("bindPhone");
        mConfirmTitle.setVisibility(TextUtils.isEmpty(bindPhone) ? View.GONE : View.VISIBLE);

        mBind_password_layout.setRightButtonFunction(new CaiEditText.OnRightFunctionButtonClickListener() {
            @Override
            public void onClick(View v) {
                if (isPasswordShowed) {
                    isPasswordShowed = false;
                    mBind_password_layout.setRightButtonImageById(R.drawable.ic_sign_input2);
                    // After each change of transformation method, the cursor is placed back at the
                    // end of the text.
                    mBind_password_layout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mBind_password_layout.getEditText().setSelection(mBind_password_layout.getEditText().getText().length());
                } else {
                    isPasswordShowed = true;
                    mBind_password_layout.setRightButtonImageById(R.drawable.ic_sign_input3);
                    mBind_password_layout.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mBind_password_layout.getEditText().setSelection(mBind_password_layout.getEditText().getText().length());
                }
            }
        });
    }
    /**
     * Checks run in order: phone present, captcha typed, captcha matches. The match ignores case,
     * so a typed "ab3x" passes against "AB3X". The phone check reads the field while the request
     * sends the phone argument; onClick passes the same field text.
     */
    public void sendCode(final String phone) {
        if (StringUtil.isEmpty(mPhoneEditText.getText().toString())) {
            MaleToast.showFailureMsg(this, "请输入您的手机号码");
            return;
        }
        if (StringUtil.isEmpty(imageVerifyEditText.getText().toString())) {
            MaleToast.showFailureMsg(this, "请输入图片验证码");
            return;
        }
        if (code == null || !imageVerifyEditText.getText().toString().toLowerCase().equals(code.toLowerCase())) {
            MaleToast.showFailureMsg(this, "图片验证码错误");
            return;
        }
        RegisterManager.sendAuthCode(this, phone, imageVerifyEditText.getText().toString(), "bind", new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String msg) {
                // Starting the timer and setting isCodeSend together stop the watcher from
                // re-enabling the button until onFinish.
                mTimer.start();
                isCodeSend = true;
                mSendCodeButton.setEnabled(false);
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showFailureMsg(activity, message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {
                MaleToast.showFailureMsg(activity, "验证码获取失败");
            }
        });
    }

    /**
     * Submits the bind. On success it saves the number under "zb_mobile", sets RESULT_OK so
     * BindPhoneActivity refetches its data, and closes. On failure the form stays as it is.
     */
    public void bindPhone(final String mobile, String authCode, String password) {
        SettingManager.bindPhone(this, mobile, authCode, password, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String msg) {
                SPUtils.saveString(activity, "zb_mobile", mobile);
                MaleToast.showMessage(BindPhoneConfirmActivity.this, "绑定成功");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(BindPhoneConfirmActivity.this, message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {
                MaleToast.showMessage(BindPhoneConfirmActivity.this, "绑定失败");
            }
        });
    }

    public void initPicCode(){
        RegisterManager.getPicCode(this,new HttpUiCallBack<Object>(){
            @Override
            public void onSuccess(BaseActivity activity, Object result, String msg) {
                // The server returns the captcha text itself, and CodeUtils draws it into an image
                // here. Tapping the image repeats the request and replaces code.
                code = result.toString();
                captchaImageView.setImageBitmap(CodeUtils.getInstance().createBitmap(code));
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showFailureMsg(activity,message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {
                MaleToast.showMessage(activity,"请重试");
            }
        });
    }
    @Override
    public void onClick(View v) {
        if (v == mSendCodeButton) {
            sendCode(mPhoneEditText.getText());
        } else if (v == mConfirmButton) {
            bindPhone(mPhoneEditText.getText(),
                    mAuthCodeEditText.getText(), mBind_password_layout.getText());
        }else if(v == captchaImageView){
            initPicCode();
        }
    }

    /**
     * Runs 60 000 ms with 1 000 ms ticks. The label shows whole seconds left by integer division,
     * so 42 700 ms shows "42".
     */
    private CountDownTimer mTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mSendCodeButton.setText("" + (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Ending the countdown re-enables sending even if the phone field is now empty; the
            // next text change applies the watcher's rule again.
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
            // Confirm needs phone, password and SMS code all non-empty; the captcha field is not
            // part of this check.
            if (TextUtils.isEmpty(mPhoneEditText.getText()) ||
                    TextUtils.isEmpty(mBind_password_layout.getText()) ||
                    TextUtils.isEmpty(mAuthCodeEditText.getText())) {
                mConfirmButton.setEnabled(false);
            } else {
                mConfirmButton.setEnabled(true);
            }

            // Send stays disabled for the whole countdown, even if the phone text changes.
            if (!TextUtils.isEmpty(mPhoneEditText.getText()) && !isCodeSend) {
                mSendCodeButton.setEnabled(true);
            } else {
                mSendCodeButton.setEnabled(false);
            }
        }
    };
}
