/*
 * Shows a centred profile card for one user from a UserLiteBean: avatar, nickname, city, age, two
 * amounts and a value line. The label and source of that line depend on whether the user is an
 * anchor. setData only stores the bean and initView reads it unconditionally, so setData must be
 * called before the dialog is first shown, and later calls do not refresh the views. Tapping the
 * avatar closes the card and opens that user's MainPageActivity.
 */
package com.cyvivex.hancciar.view.base.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.user.bean.UserLiteBean;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.main.MainPageActivity;

/*
 *  用户资料的对话框
 * */

public class ToastNoticeDialog extends Dialog implements View.OnClickListener {
    private View mRlDismiss;
    private Context mContext;
    private SimpleDraweeView mSvPhoto;
    private TextView mTvName;
    private TextView mTvInfo;
    private TextView mTvAge;
    private TextView mTvConsumed;
    private TextView mTvWealth;
    private TextView mTvValue;
    private UserLiteBean mLiteBean;


    public ToastNoticeDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ToastNoticeDialog(Context context, int themeResId) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
    }

    protected ToastNoticeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_toast_notice);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        mRlDismiss = findViewById(R.id.rl_dismiss);
        mSvPhoto = findViewById(R.id.sv_photo);
        mTvName = findViewById(R.id.tv_name);
        mTvInfo = findViewById(R.id.tv_info);
        mTvAge = findViewById(R.id.tv_age);
        mTvValue = findViewById(R.id.tv_value);
        mTvConsumed = findViewById(R.id.tv_consumed);
        mTvWealth = findViewById(R.id.tv_wealth);
        // Every line from here dereferences mLiteBean, so a null bean throws at creation.
        mSvPhoto.setImageURI(StrU.getResourcePath(mLiteBean.getAvatar(), mContext));
        mTvName.setText(mLiteBean.getNickname());
        // The consumed view shows the wealth value and the wealth view shows the account value,
        // both shortened by setTextMoney.
        mTvConsumed.setText(setTextMoney(mLiteBean.getWealth_value()));
        mTvWealth.setText(setTextMoney(mLiteBean.getAccount_value()));
        mTvInfo.setText(mLiteBean.getCity());
        mTvAge.setText(mLiteBean.getAge() + "岁");
        // Anchors, flag 1, get the charm label with the love value. Every other flag, including 0,
        // gets the rich label with the wealth value.
        if (mLiteBean.getIs_anchor() == 1) {
            mTvValue.setText("魅力值: " + setTextMoney(mLiteBean.getLove_value()));
        } else {
            mTvValue.setText("富豪值: " + setTextMoney(mLiteBean.getWealth_value()));
        }
        // Gender 1 colours the age red, and any other value uses the app's main colour.
        if (mLiteBean.getGender() == 1) {
            mTvAge.setTextColor(Color.RED);
        } else {
            mTvAge.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        }

        mRlDismiss.setOnClickListener(this);
        mSvPhoto.setOnClickListener(this);
    }

    /**
     * Only stores the bean, so calling this after creation leaves the filled views unchanged.
     */
    public void setData(UserLiteBean liteBean) {
        mLiteBean = liteBean;
    }

    /**
     * Same rule as OtherGuardDialog: 25000 becomes 2.5 with the 万 suffix, and 800 stays 800.
     */
    private String setTextMoney(double money) {
        if (money >= 10000) {
            return String.format("%.1f", money / 10000) + "万";
        } else {
            return String.format("%.0f", money);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mRlDismiss) {
            dismiss();
        } else if (v == mSvPhoto) {
            // Closes the card, then opens the user's page with the user id under the extra key
            // userId. The target must read it with the same key and type.
            dismiss();
            Intent intent = new Intent(mContext,MainPageActivity.class);
            intent.putExtra("userId",mLiteBean.getUserid());
            mContext.startActivity(intent);
        }
    }
}
