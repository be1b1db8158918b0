/*
 * Shows a centred, transparent-backed tip dialog whose message is passed to show(String) and which
 * closes when its OK view is tapped.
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

public class WQTipsDialog extends Dialog implements View.OnClickListener {

    private TextView mTtips;
    private String mTips;

    public WQTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wq_tips);
        initView();
        Window window= getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        findViewById(R.id.info_qq_examples_ok).setOnClickListener(this);
        mTtips = findViewById(R.id.info_qq_examples_tip);
        // On the first show this runs inside super.show(), so mTips already holds the text stored
        // by show(String).
        mTtips.setText(mTips);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void show(String tips ) {
        this.mTips = tips;
        // mTtips stays null until onCreate has run. On later shows the view already exists, so it
        // must be updated here, because onCreate does not run again.
        if (mTtips != null) {
            mTtips.setText(tips);
        }
        super.show();
    }
}
