/*
 * Reuses the confirm screen's layout with its own title bar hidden and focuses the digit input. As
 * soon as four characters are in, it passes them on and closes itself, so back from the next
 * screen skips this one.
 */
package com.cyvivex.hancciar.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.utils.CaptchaInputView;
import com.cyvivex.hancciar.view.base.BaseActivity;

/**
 * First entry of the teen-mode password: four digits, then KidConfirmPasswordActivity asks for them
 * again (extra "code") and sets them.
 */
public class KidSetPasswordActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kid_confirm_password);
        hideTitleBar();
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        CaptchaInputView input = findViewById(R.id.captcha_input_view);
        input.requestFocus();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is checked on every change, so the fourth digit moves on at once with
                // no submit button. ">=" also catches a paste longer than four characters, and
                // then the whole text is passed on.
                if (s.length() >= 4) {
                    Intent intent = new Intent(KidSetPasswordActivity.this, KidConfirmPasswordActivity.class);
                    intent.putExtra("code", s.toString());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
