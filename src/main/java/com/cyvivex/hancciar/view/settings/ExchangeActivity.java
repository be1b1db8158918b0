/*
 * Replaces the content of the standard title bar with an inflated header that holds two tabs and a
 * back button. Tapping a tab makes its text black and shows its underline, while the other tab
 * gets the loginText2 colour and its underline is hidden. Tapping back closes the activity. The
 * tabs only change this header styling, because initView is empty. Until a tab is tapped, the
 * header keeps whatever state the layout XML defines.
 */
package com.cyvivex.hancciar.view.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.live.uikit.title.Title;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.view.base.BaseActivity;

public class ExchangeActivity extends BaseActivity implements View.OnClickListener {

    private View mTitleView;
    private View mBack;
    private View mTitleTag1;
    private View mTitleTag2;

    private TextView mTitleText1;
    private TextView mTitleText2;
    private View mTitleBottom1;
    private View mTitleBottom2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);

        initTitle();
        initView();
    }

    private void initTitle() {
        // The base title's background, bottom line, left and right parts and text are all cleared
        // so that only the inflated header is visible.
        Title customTitle = getCustomTitle();
        View viewById = customTitle.findViewById(R.id.title_bg);
        viewById.setBackgroundResource(android.R.color.white);
        customTitle.dismissBottomLine();
        customTitle.dimissRight();
        customTitle.dismissLeft();
        customTitle.setTitle("");

        // The header is inflated without a parent, and then attached to the title through
        // addViewTo.
        mTitleView = LayoutInflater.from(this).inflate(R.layout.item_exchange_title, null);
        mTitleTag1 = mTitleView.findViewById(R.id.exchange_title_view_1);
        mTitleTag2 = mTitleView.findViewById(R.id.exchange_title_view_2);
        mTitleText1 = mTitleView.findViewById(R.id.exchange_title_name_1);
        mTitleText2 = mTitleView.findViewById(R.id.exchange_title_name_2);
        mTitleBottom1 = mTitleView.findViewById(R.id.exchange_title_bottom_line_1);
        mTitleBottom2 = mTitleView.findViewById(R.id.exchange_title_bottom_line_2);
        mBack = mTitleView.findViewById(R.id.exchange_title_back);
        mBack.setOnClickListener(this);
        mTitleTag1.setOnClickListener(this);
        mTitleTag2.setOnClickListener(this);
        customTitle.addViewTo(mTitleView, 2);
    }

    private void initView() {

    }

    /**
     * Only 1 and 2 are handled. Any other value leaves the header unchanged.
     */
    private void changeTag(int tag) {
        switch (tag){
            case 1:
                mTitleText1.setTextColor(Color.BLACK);
                mTitleBottom1.setVisibility(View.VISIBLE);
                mTitleText2.setTextColor(getResources().getColor(R.color.loginText2));
                mTitleBottom2.setVisibility(View.GONE);
                break;
            case 2:
                mTitleText2.setTextColor(Color.BLACK);
                mTitleBottom2.setVisibility(View.VISIBLE);
                mTitleText1.setTextColor(getResources().getColor(R.color.loginText2));
                mTitleBottom1.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view identity, because one listener serves both tabs and the
        // back button.
        if (view == mTitleTag1) {
            changeTag(1);
        } else if (view == mTitleTag2) {
            changeTag(2);
        } else if (mBack == view) {
            finish();
        }
    }
}
