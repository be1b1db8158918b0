/*
 * Turns minor mode off by verifying the user's phone. An image captcha is fetched on create and
 * each time the image is tapped, and its text is kept in code. sendCode checks the typed captcha
 * against that text, ignoring case, before asking the server for an SMS code, then starts a
 * 60-second countdown. Confirm sends the phone and SMS code to kidPhoneCode, posts KidEvent(1) and
 * closes the screen. The enabled state of both buttons comes from mTextWatcher together with
 * isCodeSend.
 */
package com.cyvivex.hancciar.view.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.live.uikit.editor.CaiEditText;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.eventBus.KidEvent;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.register.manager.RegisterManager;
import com.cyvivex.hancciar.im.uikit.common.util.string.StringUtil;
import com.cyvivex.hancciar.utils.CodeUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import de.greenrobot.event.EventBus;

public class KidForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private CaiEditText mPhoneEditText;
    private Button mSendCodeButton;
    private Button mConfirmButton;
    private CaiEditText mAuthCodeEditText;


    //拿到短信验证码之后的倒计时
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

            mSendCodeButton.setText("" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, sending is re-enabled whatever the phone field holds; the
            // watcher only re-evaluates on the next text change.
            mSendCodeButton.setEnabled(true);
            isCodeSend = false;
            mSendCodeButton.setText("获取验证码");
        }
    };
    /**
     * True from a successful SMS request until the countdown ends; while true the watcher keeps
     * the send button disabled.
     */
    private boolean isCodeSend;
    private ImageView captchaImageView;
    private CaiEditText imageVerifyEditText;
    /**
     * Captcha text from the server, drawn as a bitmap; null until the first load succeeds, and
     * each reload replaces it.
     */
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kid_forget_password);
        setTitleName("关闭未成年模式");
        initPicCode();
        initView();
    }

    private void initView() {
        mConfirmButton = (Button) findViewById(R.id.bind_phone_confirm_confirm);
        mSendCodeButton = (Button) findViewById(R.id.bind_phone_confirm_code_button);
        mPhoneEditText = (CaiEditText) findViewById(R.id.bind_phone_confirm_edit);
        mAuthCodeEditText = (CaiEditText) findViewById(R.id.bind_phone_confirm_code_input);
        captchaImageView = (ImageView) findViewById(R.id.image);
        imageVerifyEditText = (CaiEditText) findViewById(R.id.register_image_verify_edit);
        captchaImageView.setOnClickListener(this);
        // Both buttons start disabled and are only enabled by the watcher once text is present.
        mSendCodeButton.setEnabled(false);
        mConfirmButton.setEnabled(false);
        mConfirmButton.setOnClickListener(this);
        mSendCodeButton.setOnClickListener(this);

        // The watcher is attached to the phone and SMS fields only, so typing in the image captcha
        // field does not change the button states.
        mPhoneEditText.getEditText().addTextChangedListener(mTextWatcher);
        mAuthCodeEditText.getEditText().addTextChangedListener(mTextWatcher);

        mPhoneEditText.setRightButtonFunction(new CaiEditText.OnRightFunctionButtonClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneEditText.setText("");
            }
        });
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: phone "138..." with an empty SMS code keeps confirm disabled; once both are
            // filled, confirm is enabled.
            if (!TextUtils.isEmpty(mPhoneEditText.getText()) && !TextUtils.isEmpty(mAuthCodeEditText.getText())) {
                mConfirmButton.setEnabled(true);
            } else {
                mConfirmButton.setEnabled(false);
            }
            // The send button needs a phone number and no countdown running.
            if (TextUtils.isEmpty(mPhoneEditText.getText()) || isCodeSend) {
                mSendCodeButton.setEnabled(false);
            } else {
                mSendCodeButton.setEnabled(true);
            }
        }
    };

    public void sendCode(String phone) {
        // Checks run in order (phone, image code, image match), and the first failure shows its
        // toast and returns without a request.
        if (StringUtil.isEmpty(mPhoneEditText.getText().toString())) {
            MaleToast.showFailureMsg(this, "请输入您的手机号码");
            return;
        }
        if (StringUtil.isEmpty(imageVerifyEditText.getText().toString())) {
            MaleToast.showFailureMsg(this, "请输入图片验证码");
            return;
        }
        // Compared ignoring case, so "AbC" matches "abc"; with no captcha loaded yet (code null),
        // every attempt is rejected.
        if (code == null || !imageVerifyEditText.getText().toString().toLowerCase().equals(code.toLowerCase())) {
            MaleToast.showFailureMsg(this, "图片验证码错误");
            return;
        }
        RegisterManager.sendAuthCode(this, phone, imageVerifyEditText.getText().toString(), "findadpwd", new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String msg) {
                // The countdown and the disabled state start only after the server accepts the
                // request; on failure the button stays usable.
                mTimer.start();
                isCodeSend = true;
                mSendCodeButton.setEnabled(false);
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(activity, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(activity, "验证码获取失败");

            }

        });
    }

    public void initPicCode() {
        RegisterManager.getPicCode(this, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String msg) {
                // A new captcha replaces code, so text typed for an earlier image no longer
                // matches.
                code = result.toString();
                Bitmap bitmap = CodeUtils.getInstance().createBitmap(code);
                captchaImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showFailureMsg(activity, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(activity, "请重试");

            }

        });
    }

    /**
     * The code parameter here is the SMS code and hides the captcha field of the same name.
     */
    public void bindPhone(String phone, String code) {
        MainManager.kidPhoneCode(this, phone, code, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String msg) {

                // KidEvent(1) tells listeners on the default EventBus that verification succeeded
                // before this screen closes.
                EventBus.getDefault().post(new KidEvent(1));
                finish();
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(activity, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(activity, "请重试");

            }

        });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from updating the button after the screen is destroyed.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The phone passed to sendCode is the same text that sendCode checks again from the field.
        if (v == mSendCodeButton) {
            sendCode(mPhoneEditText.getText());
        } else if (v == mConfirmButton) {
            bindPhone(mPhoneEditText.getText(), mAuthCodeEditText.getText());
        } else if (v == captchaImageView) {
            initPicCode();
        }
    }
}
