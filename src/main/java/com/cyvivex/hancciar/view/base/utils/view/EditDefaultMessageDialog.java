/*
 * Edits one entry of a caller-supplied list of default messages in a centered dialog. initView
 * binds the views and loads the entry at mPosition into the text field. A watcher then keeps a
 * character counter and the pending text mText in step with the field. Save and Save-and-send both
 * write mText back into the same list and pass the list and text to the registered listener. The
 * close icon only hides the keyboard and notifies the listener, and no path here dismisses the
 * dialog.
 */
package com.cyvivex.hancciar.view.base.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;

import java.util.List;

public class EditDefaultMessageDialog extends Dialog implements View.OnClickListener {
    private ImageView mIvFinishDialog;
    private EditText mEtInputMessage;
    private TextView mTvInputCount;
    private Button mBtSave, mBtSaveSend;
    private RelativeLayout mRlEdit;
    private Context mContext;
    private List<String> mDefaultMessageList;
    /**
     * Index of the entry being edited; it must address an existing element, since initEdit reads
     * it with get and both save paths replace the element at it.
     */
    private int mPosition;
    /**
     * Latest accepted, trimmed text; this, not the raw field contents, is what the save paths
     * write back.
     */
    private String mText = "";
    private OnClickDefaultMessageDialog mOnClickDefaultMessageDialog;

    public EditDefaultMessageDialog(@NonNull Context context, List<String> messageList, int position) {
        super(context);
        mContext = context;
        mDefaultMessageList = messageList;
        mPosition = position;
    }

    public EditDefaultMessageDialog(@NonNull Context context, List<String> messageList, int position, int themeResId) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
        mDefaultMessageList = messageList;
        mPosition = position;
    }

    protected EditDefaultMessageDialog(@NonNull Context context, List<String> messageList, int position, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
        mDefaultMessageList = messageList;
        mPosition = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.dialog_default_message);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the text field in this dialog window bring up the
        // soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    private void initView() {
        mIvFinishDialog = findViewById(R.id.iv_finish_dialog);
        mEtInputMessage = findViewById(R.id.et_input_message);
        mTvInputCount = findViewById(R.id.tv_input_count);
        mBtSave = findViewById(R.id.bt_save);
        mBtSaveSend = findViewById(R.id.bt_save_send);
        mRlEdit = findViewById(R.id.rl_edit);
        initEdit();
        mIvFinishDialog.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
        mBtSaveSend.setOnClickListener(this);
        mRlEdit.setOnClickListener(this);
    }

    private void initEdit() {
        // Throws IndexOutOfBoundsException when mPosition is outside the list.
        mText = mDefaultMessageList.get(mPosition);
        mEtInputMessage.setText(mText);
        mTvInputCount.setText(mText.length()+"");
        // Puts the cursor after the loaded text, e.g. at 12 for a 12-character message.
        mEtInputMessage.setSelection(mText.length());
        mEtInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Clearing the field resets the counter and mText, so Save refuses the empty entry.
                if (TextUtils.isEmpty(str)) {
                    mTvInputCount.setText("0");
                    mText = "";
                } else {
                    // Up to 200 characters, the counter shows the untrimmed length while mText
                    // keeps the trimmed text, so a field of only spaces yields an empty mText that
                    // Save refuses. Past 200, the counter and mText keep their last values and
                    // only a toast appears, so Save stores the last text that was accepted.
                    if (str.length() <= 200) {
                        mTvInputCount.setText(str.length() + "");
                        mText = str.trim();
                    } else {
                        MaleToast.showMessage(mContext, "最多输入200字");
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mIvFinishDialog) {
            hideKeyBoard();
            if (mOnClickDefaultMessageDialog != null)
                mOnClickDefaultMessageDialog.onClickFinishDialog();
        } else if (v == mBtSave) {
            if (!TextUtils.isEmpty(mText)) {
                hideKeyBoard();
                // Removing then inserting at the same index replaces the entry without changing
                // the list size or order; the list passed to the constructor is changed in place.
                mDefaultMessageList.remove(mPosition);
                mDefaultMessageList.add(mPosition, mText);
                if (mOnClickDefaultMessageDialog != null)
                    mOnClickDefaultMessageDialog.onClickSave(mDefaultMessageList, mText);
            } else {
                MaleToast.showMessage(mContext, "不得为空");
            }
        } else if (v == mBtSaveSend) {
            // Same replacement as Save; only the listener callback differs.
            if (!TextUtils.isEmpty(mText)) {
                hideKeyBoard();
                mDefaultMessageList.remove(mPosition);
                mDefaultMessageList.add(mPosition, mText);
                if (mOnClickDefaultMessageDialog != null)
                    mOnClickDefaultMessageDialog.onClickSaveSend(mDefaultMessageList, mText);
            } else {
                MaleToast.showMessage(mContext, "不得为空");
            }
        } else if (v == mRlEdit) {
            initKeyBoard();
        }
    }

    private void initKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so a tap while the keyboard is shown can hide
        // it; focus then moves to the field either way.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mEtInputMessage.requestFocus();
    }

    private void hideKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so it only has an effect once the dialog is attached to a
        // window.
        inputMethodManager.hideSoftInputFromWindow(mEtInputMessage.getWindowToken(), 0);
    }

    public void setOnClickDefaultMessageDialog(OnClickDefaultMessageDialog onClickDefaultMessageDialog) {
        mOnClickDefaultMessageDialog = onClickDefaultMessageDialog;
    }

    /**
     * The save callbacks receive the list after the entry has already been replaced, together with
     * the saved text.
     */
    public interface OnClickDefaultMessageDialog {
        void onClickSaveSend(List<String> defaultMessageList, String currentMessage);

        void onClickSave(List<String> defaultMessageList, String currentMessage);

        void onClickFinishDialog();
    }
}
