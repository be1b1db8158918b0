/*
 * Builds the dialog's content in code: a vertical white list holding a hidden title row, then one
 * row per added item. Rows keep the order of the addItem calls below the title. A tap on any row
 * dismisses the dialog before its listener runs.
 */
package com.cyvivex.hancciar.im.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivex.hancciar.im.uikit.common.util.sys.ScreenUtil;

/**
 * A list of choices under an optional title; a tap on a choice closes the dialog and runs it.
 */
public class CustomAlertDialog extends Dialog {

    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final LinearLayout root;
    private final TextView titleView;

    public CustomAlertDialog(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The title is built and added first so that it always stays above every item added later;
        // it stays hidden until setTitle gets non-empty text.
        titleView = newRow("");
        titleView.setTextColor(Color.parseColor("#999999"));
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        setContentView(root);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // An empty or null title hides the row again, so the items move up to the top.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void addItem(String text, final onSeparateItemClickListener listener) {
        TextView item = newRow(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed even when no listener was given, so a null listener
                // still gives a row that closes it.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        root.addView(item);
    }

    /**
     * Every row, the title included, shares this style. The padding is 16dp on each side and the
     * minimum width is 260dp, converted through ScreenUtil, so at density 2 the padding is 32px.
     */
    private TextView newRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtil.dip2px(16);
        row.setPadding(padding, padding, padding, padding);
        row.setMinWidth(ScreenUtil.dip2px(260));
        return row;
    }
}
