/*
 * Shows the detail screen for one red envelope, identified by the rp_id intent extra. The adapter
 * gets that id and the RecyclerView, loads the entries itself and reports each loaded page back
 * through a listener. The header is filled only from the first page. The status extra picks the
 * header: 1 shows the user's reward in a large bold span, and any other value hides that block and
 * shows the alternative title instead.
 */
package com.cyvivex.hancciar.view.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.RedEnvelopesAdpater;
import com.cyvivex.hancciar.im.uikit.common.util.sys.ScreenUtil;
import com.cyvivex.hancciar.model.main.RedEnvelopesBean;
import com.cyvivex.hancciar.view.base.BaseActivity;

/**
 * 红包界面
 */
public class RedEnvelopesActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private TextView mNumber;
    private String mRp_id;
    private LinearLayout mTitle1Layout;
    private TextView red_title2;
    private TextView red_tips;
    private int mStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red);
        mRp_id = getIntent().getStringExtra("rp_id");
        // Defaults to 0 when the extra is absent, which the listener treats like any status other
        // than 1 and shows the alternative title.
        mStatus = getIntent().getIntExtra("status", 0);
        initTitle();
        initView();
    }


    private void initView() {
        mNumber = findViewById(R.id.red_title1_number);
        mTitle1Layout = findViewById(R.id.red_title1);
        red_title2 = findViewById(R.id.red_title2);
        red_tips = findViewById(R.id.red_tips);
        mRecyclerView = findViewById(R.id.red_rv);
        mRecyclerView.setAdapter(new RedEnvelopesAdpater(this, mRp_id, mRecyclerView, new RedEnvelopesAdpater.onRedEnvelopesListener() {
            @Override
            public void oneListener(RedEnvelopesBean redEnvelopesBean) {
                // Header and tips come only from page 1, so later pages reported by the adapter
                // leave them unchanged.
                if (redEnvelopesBean.page != 1) {
                    return;
                }
                if (mStatus != 1) {
                    mTitle1Layout.setVisibility(View.GONE);
                    red_title2.setVisibility(View.VISIBLE);
                } else {
                    // The spans cover only the reward digits: for meReward "12" the text is "12
                    // 金币", and indices 0 to 2 get 53sp bold while the suffix keeps the layout's
                    // text size.
                    SpannableStringBuilder text = new SpannableStringBuilder(redEnvelopesBean.meReward + " 金币");
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtil.sp2px(53.0F));
                    text.setSpan(sizeSpan, 0, redEnvelopesBean.meReward.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    text.setSpan(styleSpan, 0, redEnvelopesBean.meReward.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mNumber.setText(text);
                    mTitle1Layout.setVisibility(View.VISIBLE);
                    red_title2.setVisibility(View.GONE);
                }
                red_tips.setText(redEnvelopesBean.tips);
            }
        }));
    }

    private void initTitle() {
        hideTitleBar();
    }
}
