/*
 * Centered dialog for typing a message of up to 200 characters and handing it to
 * OnClickDefaultMessageDialog. A TextWatcher keeps a character counter and mText, the trimmed
 * text, in step with the EditText. Save and save-and-send pass mText on only when it is not empty;
 * otherwise they show a toast. Tapping the edit area toggles the soft keyboard and focuses the
 * field. The close icon hides the keyboard and tells the listener, without dismissing the dialog
 * itself.
 */
package com.cyvivex.hancciar.view.base.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;

public class DefaultMessageDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private ImageView mIvFinishDialog;

    private EditText mEtInputMessage;

    private TextView mTvInputCount;

    private Button mBtSave;

    private Button mBtSaveSend;

    private RelativeLayout mRlEdit;

    private OnClickDefaultMessageDialog mOnClickDefaultMessageDialog;

    /**
     * Starts empty and holds the trimmed text from the last accepted edit; an edit longer than 200
     * characters leaves it at its previous value.
     */
    private String mText = "";


    public DefaultMessageDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public DefaultMessageDialog(Context context, int themeResId) {
        super(context, R.style.SelectiveDialog);
        this.mContext = context;
    }

    protected DefaultMessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.SelectiveDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_default_message);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        mIvFinishDialog = (ImageView) findViewById(R.id.iv_finish_dialog);
        mEtInputMessage = (EditText) findViewById(R.id.et_input_message);
        mTvInputCount = (TextView) findViewById(R.id.tv_input_count);
        mBtSave = (Button) findViewById(R.id.bt_save);
        mBtSaveSend = (Button) findViewById(R.id.bt_save_send);
        mRlEdit = (RelativeLayout) findViewById(R.id.rl_edit);
        initEdit();
        mIvFinishDialog.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
        mBtSaveSend.setOnClickListener(this);
        mRlEdit.setOnClickListener(this);
    }

    private void initEdit() {
        mEtInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is checked on the untrimmed text, so the counter counts spaces while
                // mText is trimmed. For example, typing "  hi " shows 5 and stores "hi". A
                // 201-character edit only shows a toast, and the counter and mText keep their
                // values from the last edit of 200 or fewer.
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    if (str.length() <= 200) {
                        mTvInputCount.setText(str.length() + "");
                        mText = str.trim();
                    } else {
                        MaleToast.showMessage(mContext, "最多输入200字");
                    }
                } else {
                    mTvInputCount.setText("0");
                    mText = "";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mIvFinishDialog) {
            hideKeyBoard();
            if (mOnClickDefaultMessageDialog != null) {
                mOnClickDefaultMessageDialog.onClickFinishDialog();
            }
        } else if (v == mBtSave) {
            // Text made only of spaces was trimmed to empty and is rejected here as well.
            if (!TextUtils.isEmpty(mText)) {
                hideKeyBoard();
                if (mOnClickDefaultMessageDialog != null) {
                    mOnClickDefaultMessageDialog.onClickSave(mText);
                }
            } else {
                MaleToast.showMessage(mContext, "不得为空");
            }
        } else if (v == mBtSaveSend) {
            // Same rule as save: blank text only shows a toast, and the listener is not called.
            if (!TextUtils.isEmpty(mText)) {
                hideKeyBoard();
                if (mOnClickDefaultMessageDialog != null) {
                    mOnClickDefaultMessageDialog.onClickSaveSend(mText);
                }
            } else {
                MaleToast.showMessage(mContext, "不得为空");
            }
        } else if (v == mRlEdit) {
            // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown;
            // focus then moves to the input field.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            mEtInputMessage.requestFocus();
        }
    }

    /**
     * Uses the input field's window token, so the dialog's views must already exist from onCreate.
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtInputMessage.getWindowToken(), 0);
    }

    public void setOnClickDefaultMessageDialog(OnClickDefaultMessageDialog onClickDefaultMessageDialog) {
        this.mOnClickDefaultMessageDialog = onClickDefaultMessageDialog;
    }


    /**
     * Save and save-and-send receive the same trimmed, non-empty text; only the tapped button
     * tells them apart.
     */
    public interface OnClickDefaultMessageDialog {
        void onClickFinishDialog();

        void onClickSave(String text);

        void onClickSaveSend(String text);
    }
}
