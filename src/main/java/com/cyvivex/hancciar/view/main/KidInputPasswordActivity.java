/*
 * Turns minor mode on with a password: as soon as four or more characters are typed, they are sent
 * to setOpenKidModel. The value is checked only by the server. Success posts KidEvent(1) on the
 * default EventBus and closes the screen, while a failure shows the server message and leaves the
 * input in place.
 */
package com.cyvivex.hancciar.view.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.eventBus.KidEvent;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.utils.CaptchaInputView;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import de.greenrobot.event.EventBus;

public class KidInputPasswordActivity extends BaseActivity {
    private CaptchaInputView mCaptcha_input_view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kid_input_password);
        hideTitleBar();
        initView();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mCaptcha_input_view = ((CaptchaInputView) findViewById(R.id.captcha_input_view));
        mCaptcha_input_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change at length 4 or more sends a new request. Example: typing "1234"
                // sends once, and editing it to "1235" sends again.
                if (s.toString().length() >= 4) {
                    inputPassword(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void inputPassword(String pwd) {
        MainManager.setOpenKidModel(this, pwd, new HttpUiCallBack<Object>() {

            @Override
            public void onSuccess(BaseActivity activity, Object result, String msg) {
                // Posted before finishing so that listeners can react to the server having
                // accepted the password.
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
}
