/*
 * Shows a centered dialog with a transparent window background that displays a fixed prefix
 * followed by an account id, and copies that id to the clipboard when its button is pressed. The
 * id is fixed at construction. onCreate inflates the layout and initView binds the text and
 * registers the dialog itself as the button's listener. A click then copies the id, shows a toast
 * and dismisses.
 */
package com.cyvivex.hancciar.view.base.utils.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvivex.hancciar.R;

public class WeChatAccountsDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so onClick can reach the clipboard service and show the toast.
     */
    private Context mContext;
    private TextView mTvWinxinId;
    private Button mBtCopy;
    /**
     * Id given to the constructor; no setter exists, so it cannot change after construction.
     */
    private String weixinId;

    public WeChatAccountsDialog(Context context, String weixinId) {
        super(context);
        this.mContext = context;
        this.weixinId = weixinId;
    }

    public WeChatAccountsDialog(Context context, String weixinId, int theme) {
        super(context, R.style.SelectiveDialog);
        this.mContext = context;
        this.weixinId = weixinId;
    }

    protected WeChatAccountsDialog(Context context, String weixinId, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.SelectiveDialog);
        this.mContext = context;
        this.weixinId = weixinId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wechat_accounts);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Drops the default window background so only what the layout itself draws is visible
        // around the content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        mTvWinxinId = findViewById(R.id.tv_weixin_id);
        mBtCopy = findViewById(R.id.bt_copy);
        mTvWinxinId.setText("倾声  " + weixinId);
        mBtCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the copy button is handled; any other view passed here is ignored.
        if (view == mBtCopy) {
            // Concatenating with an empty string makes a null id become the text "null" instead of
            // passing null.
            copyToClipboard(mContext, weixinId + "");
            MaleToastUtil.showMessage(mContext, "已复制到剪切板,请打开微信粘贴搜索");
            dismiss();
        }
    }

    /**
     * Builds a plain-text clip labelled "Label" and makes it the primary clip, replacing whatever
     * was there.
     */
    public void copyToClipboard(Context context, String msg) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", msg);
        clipboardManager.setPrimaryClip(clipData);
    }
}
