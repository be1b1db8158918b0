package com.live.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.uikit.UiUtils;

/**
 * A list of choices at the bottom of the screen, with "取消" below them. Each choice reports its
 * view and its index in the order the choices were added; the listener closes the dialog.
 */
public class BottomSelectiveDialog extends Dialog {

    private final LinearLayout mButtonLayout;

    public BottomSelectiveDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        mButtonLayout = new LinearLayout(context);
        mButtonLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(mButtonLayout);
        TextView cancel = newButton("取消");
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = UiUtils.dip2px(context, 8);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView addSelectButton(String text, final OnButtonSelectListener listener) {
        final int index = mButtonLayout.getChildCount();
        TextView button = newButton(text);
        if (index > 0) {
            ((LinearLayout.LayoutParams) button.getLayoutParams()).topMargin = 1;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked(v, index);
                }
            }
        });
        mButtonLayout.addView(button);
        return button;
    }

    private TextView newButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#333333"));
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dip2px(getContext(), 50)));
        return button;
    }

    public interface OnButtonSelectListener {
        void onClicked(View view, int index);
    }
}
