/*
 * Shows a centered dialog with some text set through setData, and on its button copies that text
 * behind a fixed notice line. It then shows a toast, launches the com.tencent.mm package if a
 * launch intent exists, notifies an optional callback and dismisses. setData works before or after
 * creation. Before creation initView applies the stored value; after creation the TextView is
 * updated directly. The callback is registered with setOnCLickCopy and stays null until then.
 */
package com.cyvivex.hancciar.view.base.utils.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;

public class WechatToCopyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mTv_title2;
    private Button mBt_guard;
    /**
     * Text shown and copied; null until setData is called.
     */
    private String copy;

    public WechatToCopyDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public WechatToCopyDialog(Context context, int theme) {
        super(context, R.style.SelectiveDialog);
        this.mContext = context;
    }

    protected WechatToCopyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.SelectiveDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wechat_copy);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        mTv_title2 = findViewById(R.id.tv_title2);
        mBt_guard = findViewById(R.id.bt_guard);
        // Applies whatever setData stored before the dialog was created.
        mTv_title2.setText(copy);
        mBt_guard.setOnClickListener(this);
    }

    public void setData(String copy) {
        this.copy = copy;
        // Before onCreate the view is still null, so only the field is stored and initView shows
        // it later.
        if (mTv_title2 != null) {
            mTv_title2.setText(copy);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mBt_guard) {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is the fixed notice, a newline, then the stored text; a null copy becomes
            // the text "null" and the clip label is null.
            ClipData mClipData = ClipData.newPlainText(null, "注意：请复制下面链接后，用手机浏览器打开！微信中直接打开无法下载\n" + copy);
            cm.setPrimaryClip(mClipData);

            MaleToast.showMessage(mContext, "链接复制成功，快去微信粘贴发送吧！");

            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            // WeChat may not be installed
            if (intent != null) {
                mContext.startActivity(intent);
            }

            // Runs after the clipboard write and app launch but before dismiss; skipped when no
            // callback was set.
            if (mOnCLickCopy != null) {
                mOnCLickCopy.onClickCopy();
            }

            dismiss();
        }
    }


    public interface OnCLickCopy {
        void onClickCopy();
    }

    /**
     * Stays null until setOnCLickCopy is called, in which case clicks notify nobody.
     */
    private OnCLickCopy mOnCLickCopy;

    public void setOnCLickCopy(OnCLickCopy OnCLickCopy) {
        this.mOnCLickCopy = OnCLickCopy;
    }
}
