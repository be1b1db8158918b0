/*
 * Shows a centered confirmation dialog whose prompt text is supplied on each show call. Both
 * buttons close it, but only one of them reports back through the nested callback.
 */
package com.cyvivex.hancciar.view.settings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvivex.hancciar.R;

public class BeAnchorDialog extends Dialog implements View.OnClickListener {
    private OnClickListener mListener;
    private TextView tTips;
    private String sTips;

    public BeAnchorDialog(Context context, OnClickListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_beanchor_confirm);
        initView();

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        tTips = findViewById(R.id.be_confirm_prompt);
        findViewById(R.id.be_confirm_finsh).setOnClickListener(this);
        findViewById(R.id.be_confirm_ok).setOnClickListener(this);
        tTips.setText(sTips);
    }

    /**
     * Stores the text before super.show because the first show runs onCreate, where initView reads
     * sTips. On later calls the view already exists, so it is updated directly.
     */
    public void show(String s) {
        this.sTips = s;
        if (tTips != null) {
            tTips.setText(s);
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Dismisses for either button, and then fires the listener only when the be_confirm_finsh
        // button was pressed.
        dismiss();
        if (v.getId() == R.id.be_confirm_finsh) {
            mListener.onClick();
        }
    }

    public interface OnClickListener {
        void onClick();
    }
}
