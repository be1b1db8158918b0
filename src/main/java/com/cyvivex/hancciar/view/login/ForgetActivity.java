/*
 * Resets a forgotten password using the phone number, an SMS code and a new password. The text of
 * an image captcha is fetched from the server and drawn on the device. sendCode compares the typed
 * captcha against it, ignoring case, before asking the server to send an SMS code. It then starts
 * a 60-second countdown that locks the send button. One TextWatcher enables the confirm and send
 * buttons from the field contents and the isCountingDown flag, which the timer and the send
 * callback also set. On a successful reset the activity hands the phone number and password back
 * to its caller and finishes.
 */
package com.cyvivex.hancciar.view.login;

import android.app.Activity;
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
import android.widget.ImageView;

import com.live.uikit.editor.CaiEditText;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.login.manager.ForgetManager;
import com.cyvivex.hancciar.controller.register.manager.RegisterManager;
import com.cyvivex.hancciar.im.uikit.common.util.string.StringUtil;
import com.cyvivex.hancciar.utils.CodeUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Whether the password field shows plain text; the field's right button flips it.
	 */
	private boolean isPasswordShowed;
	/**
	 * True from a successful send until the timer finishes, so the text watcher cannot re-enable
	 * the send button during the countdown.
	 */
	private boolean isCountingDown;

	private CaiEditText mPhoneEditText;
	private CaiEditText mPasswordEditText;
	private CaiEditText mAuthCodeEditText;
	private Button mConfirmButton;
	private Button mSendCodeButton;

	private ImageView captchaImageView;
	private CaiEditText imageVerifyEditText;
	/**
	 * Captcha text last received from the server. It stays null until the first fetch succeeds and
	 * is replaced on each refresh.
	 */
	private String code;

	/**
	 * Runs for 60 s with 1 s ticks, and only starts after a code send succeeds.
	 */
	private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left by integer division; for example 58950 ms shows "58".
			ForgetActivity.this.mSendCodeButton.setText("" + (millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			ForgetActivity.this.isCountingDown = false;
			// Enabled directly because the watcher only re-evaluates the button when text changes.
			ForgetActivity.this.mSendCodeButton.setEnabled(true);
			ForgetActivity.this.mSendCodeButton.setText("获取验证码");
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);

		setTitleName("找回密码");
		setDefaultTitle();

		initPicCode();
		dissmissTitleBottomLine();
		initView();
	}

	private void initView() {
		mConfirmButton = (Button) findViewById(R.id.forget_button);
		mPhoneEditText = (CaiEditText) findViewById(R.id.forget_phone_num_layout);
		mPasswordEditText = (CaiEditText) findViewById(R.id.forget_password_layout);
		mAuthCodeEditText = (CaiEditText) findViewById(R.id.forget_verify_edit);
		mSendCodeButton = (Button) findViewById(R.id.forget_send_code_button);
		captchaImageView = (ImageView) findViewById(R.id.image);
		imageVerifyEditText = (CaiEditText) findViewById(R.id.register_image_verify_edit);

		captchaImageView.setOnClickListener(this);
		mConfirmButton.setOnClickListener(this);
		mSendCodeButton.setOnClickListener(this);
		// Only the phone, password and SMS code fields are watched. The captcha field is checked
		// in sendCode instead.
		mPhoneEditText.getEditText().addTextChangedListener(mTextWatcher);
		mPasswordEditText.getEditText().addTextChangedListener(mTextWatcher);
		mAuthCodeEditText.getEditText().addTextChangedListener(mTextWatcher);

		mPhoneEditText.setRightButtonFunction(new CaiEditText.OnRightFunctionButtonClickListener() {

			@Override
			public void onClick(View view) {
				ForgetActivity.this.mPhoneEditText.setText("");
			}
		});

		mPasswordEditText.setRightButtonFunction(new CaiEditText.OnRightFunctionButtonClickListener() {

			@Override
			public void onClick(View view) {
				if (isPasswordShowed) {
					ForgetActivity.this.isPasswordShowed = false;
					ForgetActivity.this.mPasswordEditText.setRightButtonImageById(R.drawable.ic_sign_input2);
					ForgetActivity.this.mPasswordEditText.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
					// Moves the cursor back to the end of the text after the transformation is
					// swapped.
					ForgetActivity.this.mPasswordEditText.getEditText().setSelection(ForgetActivity.this.mPasswordEditText.getEditText().getText().length());
				} else {
					ForgetActivity.this.isPasswordShowed = true;
					ForgetActivity.this.mPasswordEditText.setRightButtonImageById(R.drawable.ic_sign_input3);
					ForgetActivity.this.mPasswordEditText.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					ForgetActivity.this.mPasswordEditText.getEditText().setSelection(ForgetActivity.this.mPasswordEditText.getEditText().getText().length());
				}
			}
		});
	}

	private TextWatcher mTextWatcher=new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Confirm needs all three fields non-empty; for example, an empty SMS code keeps it
			// disabled.
			if (!TextUtils.isEmpty(mPhoneEditText.getText()) && !TextUtils.isEmpty(mPasswordEditText.getText()) && !TextUtils.isEmpty(mAuthCodeEditText.getText())){
				mConfirmButton.setEnabled(true);
			}else {
				mConfirmButton.setEnabled(false);
			}

			// Send needs a phone number and no countdown in progress.
			if (!TextUtils.isEmpty(mPhoneEditText.getText()) && !isCountingDown){
				mSendCodeButton.setEnabled(true);
			}else {
				mSendCodeButton.setEnabled(false);
			}
		}
	};

	@Override
	public void onClick(View view) {
		if (view == mConfirmButton) {
			forget(mPhoneEditText.getText(), mPasswordEditText.getText(), mAuthCodeEditText.getText());
		} else if (view == mSendCodeButton) {
			sendCode(mPhoneEditText.getText());
		} else if (view == captchaImageView) {
			// Tapping the captcha image fetches a new one, which replaces code.
			initPicCode();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops its callbacks from updating the button once the activity is
		// destroyed.
		if (null != mTimer) {
			mTimer.cancel();
		}
	}

	public void initPicCode() {
		RegisterManager.getPicCode(this, new HttpUiCallBack<Object>() {
			public void onSuccess(BaseActivity activity, Object data, String message) {
				// The server returns the captcha text itself, and the image is drawn from that
				// string on the device.
				code = data.toString();
				captchaImageView.setImageBitmap(CodeUtils.getInstance().createBitmap(code));
			}

			public void onFailure(BaseActivity activity, String message) {
				MaleToast.showFailureMsg(activity, message);
			}

			public void onException(BaseActivity activity, Throwable t) {
				MaleToast.showMessage(activity, "请重试");
			}

		});
	}

	public void forget(String userName, final String password, String verifyCode) {
		ForgetManager.forget(this, userName, password, verifyCode,false, new HttpUiCallBack<String>() {
			public void onSuccess(BaseActivity activity, String data, String message) {
				// The phone number goes back as "UserName" together with the new password, with
				// RESULT_OK, for the calling screen to use.
				Intent i = new Intent();
				i.putExtra("UserName", userName);
				i.putExtra("Password", password);
				ForgetActivity.this.setResult(Activity.RESULT_OK, i);
				ForgetActivity.this.finish();
			}

			public void onFailure(BaseActivity activity, String message) {
				MaleToast.showFailureMsg(activity, message);
			}

			public void onException(BaseActivity activity, Throwable t) {
				MaleToast.showMessage(activity, "请重试");
			}
		});
	}

	public void sendCode(String phone) {
		// Three local checks run in order, and each stops with a toast before any request is made.
		if(StringUtil.isEmpty(mPhoneEditText.getText().toString())) {
			MaleToast.showFailureMsg(this, "请输入您的手机号码");
			return;
		}

		if(StringUtil.isEmpty(imageVerifyEditText.getText().toString())) {
			MaleToast.showFailureMsg(this, "请输入图片验证码");
			return;
		}

		// The captcha may not have loaded yet
		if(code == null || !imageVerifyEditText.getText().toString().toLowerCase().equals(code.toLowerCase())) {
			// The comparison ignores case, so typing "ab3k" matches a stored "AB3K".
			MaleToast.showFailureMsg(this, "图片验证码错误");
			return;
		}

		// Sends the phone, the typed captcha text and the "forget" purpose to request the SMS
		// code.
		RegisterManager.sendAuthCode(this, phone, imageVerifyEditText.getText().toString(), "forget", new HttpUiCallBack<Object>() {

			public void onSuccess(BaseActivity activity, Object data, String message) {
				// The flag is set together with starting the timer, so the watcher keeps the
				// button disabled for the whole 60 s.
				ForgetActivity.this.isCountingDown = true;
				mTimer.start();
				ForgetActivity.this.mSendCodeButton.setEnabled(false);
			}

			public void onFailure(BaseActivity activity, String message) {
				MaleToast.showFailureMsg(activity, message);
			}

			public void onException(BaseActivity activity, Throwable t) {
				MaleToast.showMessage(activity, "请重试");
			}
		});
	}

}
