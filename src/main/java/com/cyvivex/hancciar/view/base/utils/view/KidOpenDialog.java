/*
 * Shows a centred dialog for turning on kid mode that sends the user to one of two activities. The
 * confirm text opens KidInputPasswordActivity and the forgot text opens KidForgetPasswordActivity.
 * Neither action dismisses the dialog, so it is still showing when the user returns from either
 * screen unless something else closes it.
 */
package com.cyvivex.hancciar.view.base.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.view.main.KidForgetPasswordActivity;
import com.cyvivex.hancciar.view.main.KidInputPasswordActivity;

/*
 *  开启儿童模式
 * */

public class KidOpenDialog extends Dialog implements View.OnClickListener {
    private TextView mBt_know;
    private TextView tv_forget;
    /**
     * Context used to launch both activities.
     */
    private Context mContext;

    public KidOpenDialog(Context context) {
        super(context);
        mContext = context;
    }

    public KidOpenDialog(Context context, int themeResId) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
    }

    protected KidOpenDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
    }

    /**
     * The content must be set before initView looks up the views. The transparent background
     * removes the default window frame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kid_open);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        tv_forget = findViewById(R.id.tv_forget);
        mBt_know = findViewById(R.id.bt_know);
        tv_forget.setOnClickListener(this);
        mBt_know.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlike KidDialog, nothing here calls dismiss, so this dialog stays on screen beneath the
        // password activity.
        if (v == mBt_know) {
            Intent intent = new Intent(mContext, KidInputPasswordActivity.class);
            mContext.startActivity(intent);
        } else if (v == tv_forget) {
            Intent intent = new Intent(mContext, KidForgetPasswordActivity.class);
            mContext.startActivity(intent);
        }
    }
}
