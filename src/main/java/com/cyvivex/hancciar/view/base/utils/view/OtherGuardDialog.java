/*
 * Shows a centred dialog pairing another user's avatar and nickname, taken from a GuardOtherBean,
 * with a second avatar and name passed alongside. It also shows the bean's intimacy amount,
 * shortened to ten-thousands. setData stores the three inputs so initView can fill the views when
 * the dialog is created, and it also updates views that already exist if called later. The guard
 * button dismisses the dialog and then notifies the OnClickOtherGuard callback.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.main.GuardOtherBean;
import com.cyvivex.hancciar.utils.StrU;

/*
 *  守护的对话框
 * */

public class OtherGuardDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mTv_value, mTv_name;
    private SimpleDraweeView mSv_other_photo, mSv_photo;
    private View mIv_finish_dialog;
    private Button mBt_guard;
    private OnClickOtherGuard mOnClickOtherGuard;
    private GuardOtherBean mGuardOtherBean;
    private String mAvatar;
    private String mName;


    public OtherGuardDialog(Context context) {
        super(context);
        mContext = context;
    }

    public OtherGuardDialog(Context context, int themeResId) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
    }

    protected OtherGuardDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_other_guard);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        mSv_other_photo = findViewById(R.id.sv_other_photo);
        mSv_photo = findViewById(R.id.sv_photo);
        mTv_name = findViewById(R.id.tv_name);
        mTv_value = findViewById(R.id.tv_value);
        mIv_finish_dialog = findViewById(R.id.rl_finish);
        mBt_guard = findViewById(R.id.bt_guard);
        // When setData has not run before creation, the views keep their layout defaults until a
        // later setData call fills them.
        if (mGuardOtherBean != null) {
            mSv_other_photo.setImageURI(StrU.getResourcePath(mGuardOtherBean.getAvatar(), mContext));
            mSv_photo.setImageURI(StrU.getResourcePath(mAvatar, mContext));
            // The names are joined with an ampersand, and a null name prints as the text null.
            mTv_name.setText(mGuardOtherBean.getNickname() + "&" + mName);
            setTextMoney(mTv_value, mGuardOtherBean.getIntimate_num());
        }
        mIv_finish_dialog.setOnClickListener(this);
        mBt_guard.setOnClickListener(this);
    }

    /**
     * guardOtherBean must not be null once onCreate has run, because each view branch dereferences
     * it. Before that it is only stored.
     */
    public void setData(GuardOtherBean guardOtherBean, String avatar, String name) {
        mGuardOtherBean = guardOtherBean;
        mAvatar = avatar;
        mName = name;
        if (mSv_other_photo != null) {
            mSv_other_photo.setImageURI(StrU.getResourcePath(guardOtherBean.getAvatar(), mContext));
        }
        if (mSv_photo != null) {
            mSv_photo.setImageURI(StrU.getResourcePath(mAvatar, mContext));
        }
        if (mTv_name != null) {
            mTv_name.setText(mGuardOtherBean.getNickname() + "&" + mName);
        }
        if (mTv_value != null) {
            setTextMoney(mTv_value, mGuardOtherBean.getIntimate_num());
        }
    }

    /**
     * Values of 10000 and up are shown in ten-thousands with one decimal, e.g. 12345 becomes 1.2
     * with the 万 suffix. Smaller values are rounded to a whole number, so 9999.6 shows as 10000
     * without the suffix. String.format uses the default locale, so the decimal separator may be a
     * comma.
     */
    private void setTextMoney(TextView textView, double money) {
        if (money >= 10000) {
            textView.setText(String.format("%.1f", money / 10000) + "万");
        } else {
            textView.setText(String.format("%.0f", money));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mIv_finish_dialog) {
            dismiss();
        } else if (v == mBt_guard) {
            // Dismissal comes first, so the callback runs with this dialog already closing.
            dismiss();
            if (mOnClickOtherGuard != null) {
                mOnClickOtherGuard.onClickOtherGuard();
            }
        }
    }

    public void setOnClickOtherGuard(OnClickOtherGuard onClickGuard) {
        mOnClickOtherGuard = onClickGuard;
    }

    public interface OnClickOtherGuard {
        public void onClickOtherGuard();
    }
}
