/*
 * Shows a full-width, centered welfare dialog with three fixed title-and-button rows, each filled
 * from the matching item of the list given to the constructor. Each row's button gets one of two
 * backgrounds and text colors, depending on whether its status string equals 1. Only the close
 * icon has a click action, and it dismisses the dialog.
 */
package com.cyvivex.hancciar.view.settings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.main.NewUserVideoCardBean;

import java.util.List;

public class NewcomerWelfareDialog extends Dialog implements View.OnClickListener {

    private Context context;

    //标题文本
    private TextView tv_welfare_title1, tv_welfare_title2, tv_welfare_title3;

    //按钮文本
    private TextView tv_welfare_btn1, tv_welfare_btn2, tv_welfare_btn3;

    //关闭按钮
    private ImageView closeBtn;

    /**
     * Must hold at least three items by the time onCreate runs. Items 0 to 2 fill the rows in
     * order and any further items are ignored, while fewer than three throws
     * IndexOutOfBoundsException.
     */
    private List<NewUserVideoCardBean> beanList;

    public NewcomerWelfareDialog(Context context, List<NewUserVideoCardBean> beanList) {
        super(context);
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newcomer_welfare);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT width with a transparent background lets the layout span the screen width
        // and draw its own shape, while the height wraps the content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        tv_welfare_title1 = findViewById(R.id.tv_welfare_title1);
        tv_welfare_btn1 = findViewById(R.id.tv_welfare_btn1);
        tv_welfare_title2 = findViewById(R.id.tv_welfare_title2);
        tv_welfare_btn2 = findViewById(R.id.tv_welfare_btn2);
        tv_welfare_title3 = findViewById(R.id.tv_welfare_title3);
        tv_welfare_btn3 = findViewById(R.id.tv_welfare_btn3);
        closeBtn = findViewById(R.id.closeBtn);

        closeBtn.setOnClickListener(this);

        setData(tv_welfare_title1, tv_welfare_btn1, beanList.get(0));
        setData(tv_welfare_title2, tv_welfare_btn2, beanList.get(1));
        setData(tv_welfare_title3, tv_welfare_btn3, beanList.get(2));
    }

    private void setData(TextView titleTv, TextView btn, NewUserVideoCardBean newUserVideoCardBean) {
        titleTv.setText(newUserVideoCardBean.getTitle());
        btn.setText(newUserVideoCardBean.getButton_text());
        // TextUtils.equals treats a null status as not equal without throwing, so null or any
        // value other than "1" takes the second style.
        if (TextUtils.equals("1", newUserVideoCardBean.getButton_status())) {
            btn.setBackgroundResource(R.drawable.btn_newcomer_bg);
            btn.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            btn.setBackgroundResource(R.drawable.btn_newcomer_bg1);
            btn.setTextColor(ContextCompat.getColor(context, R.color.three_text));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closeBtn) {
            dismiss();
        }
    }
}
