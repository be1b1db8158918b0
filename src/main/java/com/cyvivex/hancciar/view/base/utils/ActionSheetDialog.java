/*
 * Builds the whole sheet in code. builder() creates the white column of choices, the separate
 * cancel row and a dialog anchored at the bottom; addSheetItem then appends choices and show()
 * opens it. builder() must run first, because addSheetItem and show use the column and dialog it
 * creates. Calling builder() again replaces both and drops any earlier items.
 */
package com.cyvivex.hancciar.view.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen with "取消" below them; a tap on a choice closes
 * the sheet and reports the choice's number (from 1, top down).
 */
public class ActionSheetDialog {
    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mItems;

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        // Density is rounded to a whole multiplier, so on a 2.75 density screen dp is 3 and the
        // 8-unit paddings become 24 px.
        int dp = Math.round(mContext.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(8 * dp, 0, 8 * dp, 8 * dp);
        mItems = new LinearLayout(mContext);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mItems.setBackgroundColor(Color.WHITE);
        root.addView(mItems);
        // Cancel only dismisses the sheet and reports no number to any listener.
        TextView cancel = item("取消", "#037BFF");
        cancel.setBackgroundColor(Color.WHITE);
        // The lambda reads mDialog only when tapped, by which time the lines below have created
        // it.
        cancel.setOnClickListener(v -> mDialog.dismiss());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 48 * dp);
        params.topMargin = 8 * dp;
        root.addView(cancel, params);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        // The transparent window background lets the root's padding show as gaps around the white
        // blocks instead of a default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The number comes from the column's size before this item is added: the first item added
        // gets 1, the third gets 3.
        final int which = mItems.getChildCount() + 1;
        // A null colour falls back to Blue.
        TextView item = item(text, (color == null ? SheetItemColor.Blue : color).color);
        item.setOnClickListener(v -> {
            listener.onClick(which);
            mDialog.dismiss();
        });
        // Rows here use the exact density, not builder()'s rounded dp, so they can differ from the
        // cancel row: at density 2.75 an item is 132 px tall and cancel is 144 px.
        mItems.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, Math.round(48 * mContext.getResources().getDisplayMetrics().density));
        return this;
    }

    public void show() {
        mDialog.show();
    }

    private TextView item(String text, String color) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(17);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
