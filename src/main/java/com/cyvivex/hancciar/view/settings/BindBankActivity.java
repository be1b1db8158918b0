/*
 * Loads the user's bank card binding with SettingManager.bank, fills the form and a numbered list
 * of notes, and submits the edited details with SettingManager.bind_bank. onCreate runs initView
 * first, so the fields exist when the getAccountInfo callback fills them. A shared TextWatcher on
 * the name and card number fields enables confirm only when all five fields hold text. bindAccount
 * itself requires every field except the ID. On success the screen returns RESULT_OK and closes.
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

import com.live.uikit.ContentWithSpaceEditText;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.BankInfoBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.List;

public class BindBankActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameField;
    EditText phoneField;
    EditText bankNameField;
    private ContentWithSpaceEditText bankAccountField;
    TextView tipLabel;

    EditText idField;

    private Button mConfirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_bank);
        hideTitleBar();

        initView();
        getAccountInfo();
    }

    private void initView() {
        tipLabel = findViewById(R.id.tipLabel);
        phoneField = findViewById(R.id.phoneField);
        bankNameField = findViewById(R.id.bankNameField);
        nameField = findViewById(R.id.bind_account_name);
        idField = findViewById(R.id.idField);
        // 银行卡格式化
        bankAccountField = findViewById(R.id.bind_account_account);
        // The card content type lets the field display the number with spaces. bindAccount removes
        // those spaces before sending.
        bankAccountField.setContentType(ContentWithSpaceEditText.TYPE_CARD);
        mConfirmButton = findViewById(R.id.bind_account_confirm_button);

        nameField.addTextChangedListener(mTextWatcher);
        bankAccountField.addTextChangedListener(mTextWatcher);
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
        if (mConfirmButton == v) {
            bindAccount();
        }
    }

    private void getAccountInfo() {
        SettingManager.bank(this, new HttpUiCallBack<BankInfoBean>() {

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                // Both an exception and a failure leave the form as it was and only show a toast.
                MaleToast.showMessage(activity, "获取银行卡信息失败");
            }

            @Override
            public void onSuccess(BaseActivity activity, BankInfoBean bankInfoBean, String msg) {

                // A null value leaves the field empty. Only the ID is skipped when empty.
                phoneField.setText(bankInfoBean.getMobile());
                bankAccountField.setText(bankInfoBean.getCard_account());
                bankNameField.setText(bankInfoBean.getBank());
                nameField.setText(bankInfoBean.getCard_name());
                if (!TextUtils.isEmpty(bankInfoBean.getCard())) {
                    idField.setText(bankInfoBean.getCard() + "");
                }

                // Numbers each note from 1, one per line. For example, notes a and b give
                // "1.a\n2.b\n".
                StringBuilder tip = new StringBuilder();
                List<String> describe = bankInfoBean.getDescribe();
                for (int i = 0; i < describe.size(); i++) {
                    tip.append(String.format("%d.%s\n", i + 1, describe.get(i)));
                }
                tipLabel.setText(tip);
                // This runs after the setText calls above. Those calls fire the watcher, which may
                // disable the button because the ID or another field was still empty at that
                // moment. This line enables the button regardless once loading succeeds.
                mConfirmButton.setEnabled(true);
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(activity, msg);
            }
        });
    }

    private void bindAccount() {
        String name = nameField.getText().toString();
        String bankNumber = bankAccountField.getText().toString();
        // Removes the spaces the formatted field shows, so "1234 5678" is sent as "12345678".
        bankNumber = bankNumber.replace(" ", "");

        String bankName = bankNameField.getText().toString();

        String phone = phoneField.getText().toString();
        // The ID may be empty here and is sent as it is, since the check below does not include
        // it.
        String id = idField.getText().toString();

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(bankNumber) && !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(phone)) {
            // The argument order is name, phone, bank name, card number, ID, which differs from
            // the order in which the fields are read above.
            SettingManager.bind_bank(this, name, phone, bankName, bankNumber, id, new HttpUiCallBack<Object>() {
                @Override
                public void onException(BaseActivity activity, Throwable e) {
                    // The exception's message is appended to the failure text.
                    MaleToast.showMessage(BindBankActivity.this, "绑定失败" + e.getMessage());
                }

                @Override
                public void onSuccess(BaseActivity activity, Object o, String msg) {
                    MaleToast.showMessage(BindBankActivity.this, "绑定成功");
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(BaseActivity activity, String msg) {
                    MaleToast.showMessage(BindBankActivity.this, msg);
                }
            });
        } else {
            MaleToast.showMessage(this, "请完善账户信息");
        }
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
            // Starts as true, and any empty field among the five turns it off. Only the name and
            // card number fields carry this watcher, so edits to the bank name, phone or ID fields
            // do not re-run it.
            boolean canClick = true;
            if (TextUtils.isEmpty(nameField.getText().toString()))
                canClick = false;
            if (TextUtils.isEmpty(bankAccountField.getText().toString()))
                canClick = false;
            if (TextUtils.isEmpty(bankNameField.getText().toString()))
                canClick = false;
            if (TextUtils.isEmpty(phoneField.getText().toString()))
                canClick = false;
            if (TextUtils.isEmpty(idField.getText().toString()))
                canClick = false;
            if (canClick) {
                mConfirmButton.setEnabled(true);
            } else {
                mConfirmButton.setEnabled(false);
            }
        }
    };
}
