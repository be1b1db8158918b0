package com.live.uikit.title;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.live.uikit.R;

/**
 * The title bar of BaseActivity: back area (left_image, left text), centred title, right text or
 * image, a custom area and a bottom line, on the title_bg background.
 */
public class Title extends FrameLayout {
    private final TextView mTitleText;
    private final TextView mLeftText;
    private final TextView mRightText;
    private final View mBack;
    private final View mRightImage;
    private final View mBottomLine;
    private final ViewGroup mCustom;
    private final View mBackground;

    public interface OnFunctionalAreaClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }

    public Title(Context context) {
        this(context, null);
    }

    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.uikit_title, this);
        mBackground = findViewById(R.id.title_bg);
        mTitleText = findViewById(R.id.uikit_title_text);
        mLeftText = findViewById(R.id.uikit_title_left_text);
        mRightText = findViewById(R.id.right_text);
        mBack = findViewById(R.id.rl_base_back);
        mRightImage = findViewById(R.id.right_image);
        mBottomLine = findViewById(R.id.uikit_title_bottom_line);
        mCustom = findViewById(R.id.uikit_title_custom);
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void dismissBottomLine() {
        mBottomLine.setVisibility(View.GONE);
    }

    public void showBottomLine() {
        mBottomLine.setVisibility(View.VISIBLE);
    }

    public void dismissLeft() {
        mBack.setVisibility(View.GONE);
    }

    public void dimissRight() {
        mRightText.setVisibility(View.GONE);
        mRightImage.setVisibility(View.GONE);
    }

    public void setTitleBackgroundResource(int resId) {
        mBackground.setBackgroundResource(resId);
    }

    /**
     * Puts a caller's own view into the bar; position 2 is the middle area, which spans the bar.
     */
    public void addViewTo(View view, int position) {
        mCustom.removeAllViews();
        mCustom.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * White texts for a coloured bar: left text beside the back arrow, right text, title; an empty
     * or null text is not shown. Taps on the left and right areas go to the listener.
     */
    public void setTitleWhite(String leftText, String rightText, String title,
                              final OnFunctionalAreaClickListener listener) {
        setText(mLeftText, leftText);
        setText(mRightText, rightText);
        mTitleText.setText(title);
        mTitleText.setTextColor(Color.WHITE);
        // a bar left on its default white gets the app's colour, so that the white texts show
        if (mBackground.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) mBackground.getBackground()).getColor() == Color.WHITE) {
            mBackground.setBackgroundResource(R.color.mainColor);
        }
        mBack.setOnClickListener(v -> listener.onLeftClick(v));
        mRightText.setOnClickListener(v -> listener.onRightClick(v));
    }

    private void setText(TextView view, String text) {
        view.setTextColor(Color.WHITE);
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
