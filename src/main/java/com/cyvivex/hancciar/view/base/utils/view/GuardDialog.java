/*
 * Shows a centred dialog for buying guard charms. The caller supplies a unit price and a rank gap
 * through setData. The user picks a quantity of 1, 52 or 99, and the buy button hands that
 * quantity and the unit price to an OnClickGuard callback. setData may run before or after
 * onCreate, because it stores both values in fields that initView reads, and it only updates the
 * text views once they exist. The chosen quantity lives in count, which onClick rewrites and the
 * buy button reads.
 */
package com.cyvivex.hancciar.view.base.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvivex.hancciar.R;

/*
*  购买守护符的对话框
* */

public class GuardDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mTv_count1,mTv_count2,mTv_count3, mTv_rank, mTv_title1;
    /**
     * Selected quantity. It starts at 1 to match the first option and the initial title, and only
     * the three option views change it.
     */
    private int count = 1;
    /**
     * Unit price in coins. It stays 0 until setData runs, so the title shows a zero cost if the
     * dialog is shown first.
     */
    private int price;
    /**
     * Kept as a string and concatenated as is, so a null rank prints as the text null.
     */
    private String rank;
    private View mIv_finish_dialog;
    private Button mBt_guard;
    private OnClickGuard mOnClickGuard;


    public GuardDialog(Context context) {
        super(context);
        mContext = context;
    }

    public GuardDialog(Context context, int themeResId) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
    }

    protected GuardDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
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
        setContentView(R.layout.dialog_guard);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        mIv_finish_dialog = findViewById(R.id.rl_finish);
        mTv_title1 = findViewById(R.id.tv_title1);
        mTv_count1 = findViewById(R.id.tv_count1);
        mTv_count2 = findViewById(R.id.tv_count2);
        mTv_count3 = findViewById(R.id.tv_count3);
        mTv_rank = findViewById(R.id.tv_rank);
        mBt_guard = findViewById(R.id.bt_guard);
        // Fills the texts from the fields, so values passed to setData before the dialog was
        // created still appear.
        mTv_title1.setText("花费" + price + "金币给她1个守护符");
        mTv_rank.setText("我距离上一名还差" + rank + "个守护符");
        mIv_finish_dialog.setOnClickListener(this);
        mBt_guard.setOnClickListener(this);
        mTv_count1.setOnClickListener(this);
        mTv_count2.setOnClickListener(this);
        mTv_count3.setOnClickListener(this);
    }

    public void setData(int price,String rank) {
        this.price = price;
        this.rank = rank;
        // The views are null until onCreate has run, and these checks let setData be called before
        // show().
        if (mTv_title1 != null) {
            mTv_title1.setText("花费" + price + "金币给她1个守护符");
        }
        if (mTv_rank != null) {
            mTv_rank.setText("我距离上一名还差" + rank + "个守护符");
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity. Each option branch highlights its own view, greys the
        // other two and recomputes the total.
        if (v == mIv_finish_dialog) {
            dismiss();
        } else if (v == mTv_count1) {
            count = 1;
            mTv_count1.setBackgroundResource(R.drawable.shape_guard_select_bg);
            mTv_count2.setBackgroundResource(R.drawable.shape_guard_select_no_bg);
            mTv_count3.setBackgroundResource(R.drawable.shape_guard_select_no_bg);
            mTv_count1.setTextColor(mContext.getResources().getColor(R.color.guard_color));
            mTv_count2.setTextColor(mContext.getResources().getColor(R.color.three_text));
            mTv_count3.setTextColor(mContext.getResources().getColor(R.color.three_text));
            // Total cost is unit price times quantity, e.g. price 10 with count 1 gives 10.
            int money = price * count;
            mTv_title1.setText("花费" + money + "金币给她" + count + "个守护符");
        } else if (v == mTv_count2) {
            count = 52;
            mTv_count1.setBackgroundResource(R.drawable.shape_guard_select_no_bg);
            mTv_count2.setBackgroundResource(R.drawable.shape_guard_select_bg);
            mTv_count3.setBackgroundResource(R.drawable.shape_guard_select_no_bg);
            mTv_count1.setTextColor(mContext.getResources().getColor(R.color.three_text));
            mTv_count2.setTextColor(mContext.getResources().getColor(R.color.guard_color));
            mTv_count3.setTextColor(mContext.getResources().getColor(R.color.three_text));
            // With price 10 and count 52 the title shows 520 coins.
            int money = price * count;
            mTv_title1.setText("花费" + money + "金币给她" + count + "个守护符");
        } else if (v == mTv_count3) {
            count = 99;
            mTv_count1.setBackgroundResource(R.drawable.shape_guard_select_no_bg);
            mTv_count2.setBackgroundResource(R.drawable.shape_guard_select_no_bg);
            mTv_count3.setBackgroundResource(R.drawable.shape_guard_select_bg);
            mTv_count1.setTextColor(mContext.getResources().getColor(R.color.three_text));
            mTv_count2.setTextColor(mContext.getResources().getColor(R.color.three_text));
            mTv_count3.setTextColor(mContext.getResources().getColor(R.color.guard_color));
            // With count 99, price 10 gives 990. The int product overflows only for a unit price
            // above 21,691,754.
            int money = price * count;
            mTv_title1.setText("花费" + money + "金币给她" + count + "个守护符");
        } else if (v == mBt_guard) {
            if (mOnClickGuard != null) {
                // Passes the quantity and the unit price as a string, not the total. The dialog is
                // not dismissed here.
                mOnClickGuard.onClickGuard(count, price + "");
            }
        }
    }

    public void setOnClickGuard(OnClickGuard onClickGuard) {
        mOnClickGuard = onClickGuard;
    }

    /**
     * Implemented by the caller, which receives the chosen quantity and the unit price.
     */
    public interface OnClickGuard {
        public void onClickGuard(int count,String money);
    }
}
