/*
 * Lets the user view and submit account details held by SettingManager: name, account, phone and
 * ID. onCreate builds the views, then getAccountInfo prefills any non-empty values from the
 * server. A shared TextWatcher on the name and account fields keeps the confirm button enabled
 * only while both are filled. A confirm tap runs bindAccount, which checks all four fields before
 * sending them. A successful bind returns RESULT_OK to the caller and closes the screen.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.AccountBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

public class BindAliActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNameView, mAccountView;
    private Button mConfirmButton;

    /**
     * Filled from the server's mobile and card values. No watcher is attached to these two fields,
     * so they only take part in the check in bindAccount.
     */
    EditText phoneField;
    EditText idField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_ali);
        hideTitleBar();

        initView();
        // Called after initView because the callback writes into the fields found there.
        getAccountInfo();
    }

    private void initView() {
        phoneField = findViewById(R.id.phoneField);
        idField = findViewById(R.id.idField);
        mNameView = findViewById(R.id.bind_account_name);
        mAccountView = findViewById(R.id.bind_account_account);
        mConfirmButton = findViewById(R.id.bind_account_confirm_button);

        mNameView.addTextChangedListener(mTextWatcher);

        mAccountView.addTextChangedListener(mTextWatcher);

        mConfirmButton.setOnClickListener(this);

        TextView back = findViewById(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(mConfirmButton == v) {
            bindAccount();
        }
    }

    private void getAccountInfo() {
        SettingManager.getAccountInfo(this, new HttpUiCallBack<AccountBean>() {

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }

            @Override
            public void onSuccess(BaseActivity activity, AccountBean accountBean, String msg) {
                String account = accountBean.getCard_account();
                String name = accountBean.getCard_name();

                // An empty server value leaves whatever the field already shows. Calling setText
                // on the name or account field also fires mTextWatcher, which updates the button.
                if(!TextUtils.isEmpty(name)) {
                    mNameView.setText(name);
                }

                if(!TextUtils.isEmpty(account)) {
                    mAccountView.setText(account);
                }

                if (!TextUtils.isEmpty(accountBean.getMobile())) {
                    phoneField.setText(accountBean.getMobile());
                }
                if (!TextUtils.isEmpty(accountBean.getCard())) {
                    idField.setText(accountBean.getCard());
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }
        });
    }

    private void bindAccount() {
        String name = mNameView.getText().toString();
        String account = mAccountView.getText().toString();

        String id = idField.getText().toString();
        String phone = phoneField.getText().toString();

        // Checks all four fields, more than the watcher, which only looks at name and account. For
        // example, a filled name and account with no phone enables the button, but the tap ends
        // here with a prompt.
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(id) &&!TextUtils.isEmpty(phone)) {
            SettingManager.bindAccount(this, name, account,id,phone, new HttpUiCallBack<String>() {
                @Override
                public void onException(BaseActivity activity, Throwable e) {
                    MaleToast.showMessage(BindAliActivity.this, "绑定失败");
                }

                @Override
                public void onSuccess(BaseActivity activity, String msg, String message) {
                    MaleToast.showMessage(BindAliActivity.this, "绑定成功");
                    // RESULT_OK tells the caller that the binding was saved.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(BaseActivity activity, String msg) {
                    // On failure the server's own message is shown. A thrown exception gets a
                    // fixed text instead.
                    MaleToast.showMessage(BindAliActivity.this, msg);
                }
            });
        } else {
            MaleToast.showMessage(this, "请完善账户信息");
        }
    }

    /**
     * Shared by the name and account fields. It re-reads both fields on every change rather than
     * using the edited text, so an edit to either field gives the same result.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = mNameView.getText().toString();
            String account = mAccountView.getText().toString();
            if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(account)) {
                mConfirmButton.setEnabled(true);
            } else {
                mConfirmButton.setEnabled(false);
            }
        }
    };
}
