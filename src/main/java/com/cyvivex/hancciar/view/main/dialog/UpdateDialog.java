/*
 * Builds its card layout in code in onCreate. setInfo and setFinishHide store their values, which
 * onCreate applies, so they work before or after the dialog is shown. setProgress only has an
 * effect once the views exist. Confirm swaps the button row for the progress bar and then calls
 * the listener.
 */
package com.cyvivex.hancciar.view.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Offers a new version: shows what is new (setInfo), and on "立即更新" tells the listener to
 * download and then shows the download's progress (setProgress, 0–100). setFinishHide removes
 * "以后再说" for an update that must be taken.
 */
public class UpdateDialog extends Dialog {
    private DownloadConfirmListener mListener;
    private String mInfo = "";
    private boolean mFinishHidden;
    private TextView mInfoView;
    private TextView mCancelView;
    private View mButtons;
    private ProgressBar mProgressBar;

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setConfirmListener(DownloadConfirmListener listener) {
        mListener = listener;
    }

    public void setInfo(String info) {
        // Null becomes an empty string, so the text view is never given null.
        mInfo = info == null ? "" : info;
        if (mInfoView != null) mInfoView.setText(mInfo);
    }

    public void setProgress(int progress) {
        // Progress sent before onCreate is not kept. ProgressBar clamps values into 0 to its max
        // of 100.
        if (mProgressBar != null) mProgressBar.setProgress(progress);
    }

    public void setFinishHide() {
        mFinishHidden = true;
        if (mCancelView != null) mCancelView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Density is rounded: at 2.75 the 20-unit padding becomes 60 px and the 10-unit corner
        // radius 30 px.
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(20 * dp, 20 * dp, 20 * dp, 16 * dp);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * dp);
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("发现新版本");
        title.setTextSize(18);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        mInfoView = new TextView(context);
        mInfoView.setText(mInfo);
        mInfoView.setTextColor(Color.parseColor("#666666"));
        mInfoView.setPadding(0, 12 * dp, 0, 12 * dp);
        root.addView(mInfoView);

        // The horizontal style gives a bar that fills with progress; the default style would only
        // spin.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(View.GONE);
        root.addView(mProgressBar);

        LinearLayout buttons = new LinearLayout(context);
        mButtons = buttons;
        mCancelView = button(context, "以后再说", "#999999");
        // Applies a setFinishHide that was called before the views existed.
        mCancelView.setVisibility(mFinishHidden ? View.GONE : View.VISIBLE);
        mCancelView.setOnClickListener(v -> dismiss());
        TextView confirm = button(context, "立即更新", "#FF4F73");
        confirm.setOnClickListener(v -> {
            // Hiding the whole row removes both buttons, so the dialog cannot be dismissed through
            // them and the download cannot be started twice.
            mButtons.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            if (mListener != null) mListener.onConfirm();
        });
        buttons.addView(mCancelView, new LinearLayout.LayoutParams(0, 44 * dp, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, 44 * dp, 1));
        root.addView(buttons);
        setContentView(root);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is four fifths of the screen width in integer pixels: a screen 1080 px wide
        // gives 864 px.
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        getWindow().setAttributes(lp);
    }

    private static TextView button(Context context, String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public interface DownloadConfirmListener {
        void onConfirm();
    }
}
