/*
 * Lets the user type one greeting, capped at 30 characters as they type, and sends the trimmed
 * text to the server through MainManager. On success it shows a toast, sets RESULT_OK and closes.
 * "添加失败" is passed to the callback as its failure text.
 */
package com.cyvivex.hancciar.view.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.databinding.ActivityAddgreetBinding;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBackBase;

/**
 * Adds a greeting template for the group hello (GREET_ADD, at most 30 characters); GroupCallActivity
 * reloads its list on RESULT_OK.
 */
public class AddGroupCallActivity extends BaseActivity {
    private ActivityAddgreetBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddgreetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitleName("添加招呼");
        binding.addBtn.setText("提交");
        binding.countLabel.setText("0/30");
        binding.contentField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text over the limit, whether typed or pasted, is cut back to 30 characters. The
                // delete runs this watcher again with a length of 30, and that second run only
                // updates the counter.
                if (s.length() > 30) {
                    s.delete(30, s.length());
                }
                binding.countLabel.setText(s.length() + "/30");
            }
        });
        binding.addBtn.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming makes a greeting of only spaces count as empty, so it is refused before any
        // request is sent.
        String title = binding.contentField.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            MaleToast.showMessage(this, "招呼内容不能为空");
            return;
        }
        MainManager.setAddGroupCall(this, title, new HttpUiCallBackBase<Object>("添加失败") {
            @Override
            public void onSuccessBase(BaseActivity activity, Object result, String msg) {
                MaleToast.showMessage(activity, "添加成功");
                // The result is set before finish so the calling screen receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
