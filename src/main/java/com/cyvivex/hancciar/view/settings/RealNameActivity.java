/*
 * Lets the user submit a name and an ID number for real-name verification. Both fields share one
 * text watcher, which enables the commit button only while neither field is empty. A tap on commit
 * checks the fields again, shows a prompt for the first empty one, and otherwise sends both to the
 * server. On success the stored login record is marked as verified, the in-memory user info is
 * updated, and the screen finishes with RESULT_OK.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.live.storage.StorageManager;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

public class RealNameActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_commit;
    private EditText ed_id_num;
    private EditText ed_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle();
        setTitleName("实名认证");
        setContentView(R.layout.activity_real_name);

        // The layout is set on the line above, before initView looks up its views.
        initView();
    }

    private void initView() {
        tv_commit = (TextView) findViewById(R.id.tv_commit);

        ed_id_num = (EditText) findViewById(R.id.ed_id_num);
        ed_name = (EditText) findViewById(R.id.ed_name);

        ed_id_num.addTextChangedListener(mTextWatcher);
        ed_name.addTextChangedListener(mTextWatcher);

        tv_commit.setOnClickListener(this);
    }

    /**
     * Runs after any edit in either field, so the button state always reflects both fields
     * together. Before the first edit, the button keeps whatever state the layout gives it.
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
            if (isCommitEnable()) {
                tv_commit.setEnabled(true);
            } else {
                tv_commit.setEnabled(false);
            }
        }
    };

    /**
     * Returns true only when both fields hold at least one character, and whitespace counts as a
     * character.
     */
    public boolean isCommitEnable() {
        String str1 = ed_id_num.getText().toString();
        String str2 = ed_name.getText().toString();
        if (TextUtils.isEmpty(str1)) {
            return false;
        }
        if (TextUtils.isEmpty(str2)) {
            return false;
        }

        return true;
    }

    /**
     * Applies the same test as isCommitEnable, but shows a prompt naming the first empty field.
     * The ID number is checked before the name.
     */
    public boolean checkIsEnable() {
        if (TextUtils.isEmpty(ed_id_num.getText())) {
            MaleToast.showMessage(RealNameActivity.this, "请输入身份证号");
            return false;
        }
        if (TextUtils.isEmpty(ed_name.getText())) {
            MaleToast.showMessage(RealNameActivity.this, "请输入你的真实姓名");
            return false;
        }

        return true;
    }

    public void CheckRealName() {
        // Sends the name first and the ID number second.
        SettingManager.CheckRealName(this, ed_name.getText().toString(), ed_id_num.getText().toString(), new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object user, String msg) {
                // Reads the saved login record, sets real_name_status to 1, writes it back and
                // passes the updated user info to UserManager. Both the stored copy and the
                // in-memory copy then show the user as verified.
                LoginBean loginBean = StorageManager.getInstance(RealNameActivity.this).getBean("loginBean", LoginBean.class);
                loginBean.getUserinfo().setReal_name_status(1);
                StorageManager.getInstance(RealNameActivity.this).putBean("loginBean", loginBean);
                UserManager.setUserInfo(loginBean.getUserinfo());

                MaleToast.showMessage(activity, msg);
                // RESULT_OK lets a caller that started this screen for a result know that
                // verification succeeded.
                setResult(RESULT_OK);
                RealNameActivity.this.finish();
            }

            // Exceptions show a message; the screen stays open with the entered text.
            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showFailureMsg(activity, "网络异常，请稍后重试");
            }

            // A failure reported by the server shows the server's message, and the screen stays
            // open.
            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showFailureMsg(activity, message);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                if (checkIsEnable()) {
                    CheckRealName();
                }
                break;
            default:
                break;
        }
    }
}
