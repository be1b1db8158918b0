/*
 * Shows a centred kid-mode notice with two actions. The button only closes it, while the text
 * closes it and then opens KidModelActivity with the context given at construction.
 */
package com.cyvivex.hancciar.view.base.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.view.main.KidModelActivity;

/*
*  儿童模式
* */

public class KidDialog extends Dialog implements View.OnClickListener {
    private TextView mTv_set_kid;
    private Button mBt_know;
    /**
     * Used to start the activity. A Dialog is normally built with an Activity context, which lets
     * startActivity run without extra intent flags.
     */
    private Context mContext;

    public KidDialog(Context context) {
        super(context);
        mContext = context;
    }

    public KidDialog(Context context, int themeResId) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
    }

    protected KidDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
    }

    /**
     * The content must be set before initView looks up the views. The transparent background
     * removes the default window frame around the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kid);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        mTv_set_kid = findViewById(R.id.tv_set_kid);
        mBt_know = findViewById(R.id.bt_know);
        mTv_set_kid.setOnClickListener(this);
        mBt_know.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBt_know) {
            dismiss();
        } else if (v == mTv_set_kid) {
            // Dismisses first, so the dialog is not still showing over this screen when the user
            // comes back from KidModelActivity.
            dismiss();
            Intent intent = new Intent(mContext, KidModelActivity.class);
            mContext.startActivity(intent);
        } 
    }
}
