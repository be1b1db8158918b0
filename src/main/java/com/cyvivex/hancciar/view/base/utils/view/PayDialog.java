/*
 * Shows a bottom-anchored, full-width sheet with WeChat and Alipay payment rows and a cancel text.
 * initView decides once which rows appear, using the PayConfigBean passed to the constructor, so
 * the config must be non-null when the dialog is created. Row taps go to an OnClickPayListener. It
 * can be set before or after showing, because each click reads the field at that moment.
 */
package com.cyvivex.hancciar.view.base.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.settings.PayConfigBean;

/*
*  充值的对话框
* */

public class PayDialog extends Dialog {
   private Context mContext;
   private OnClickPayListener mOnClickPayListener;
   private TextView mCancelButton;
   private PayConfigBean config;

    public PayDialog(Context context, PayConfigBean config){
       super(context);
       mContext = context;
       this.config=config;
   }

    public PayDialog(Context context, int themeResId, PayConfigBean config) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
        this.config=config;
    }
    protected PayDialog(Context context, boolean cancelable, OnCancelListener cancelListener, PayConfigBean config) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
        this.config=config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        initView();
        Window window = getWindow();
        // Bottom gravity with match-parent width and wrap-content height makes the window span the
        // screen at its foot. The changed attributes are written back with setAttributes so they
        // apply.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void initView() {
        LinearLayout wexin = (LinearLayout)findViewById( R.id.ll_weixin );
        LinearLayout alipay = (LinearLayout)findViewById(R.id.ll_alipay);
        mCancelButton = (TextView)findViewById( R.id.selector_cancel );
        // A row stays visible only when its switch is exactly the string 1. Any other value, null
        // included, hides it, e.g. wechat 1 with alipay 0 leaves just the WeChat row.
        if(!"1".equals(config.getWechat_switch())){
            wexin.setVisibility(View.GONE);
        }
        if(!"1".equals(config.getAlipay_switch())){
            alipay.setVisibility(View.GONE);
        }
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Payment taps do not dismiss the dialog, so closing it after a choice is left to the
        // listener or the cancel text.
        wexin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if(mOnClickPayListener != null){
                  mOnClickPayListener.onClickWeixinPayListener();
              }
            }
        });

        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickPayListener!=null){
                    mOnClickPayListener.onClickAliPayListener();
                }
            }
        });
    }

    public void setOnClickPayListener(OnClickPayListener onClickPayListener){
        this.mOnClickPayListener = onClickPayListener;
    }

    /**
     * One method per payment row. Taps do nothing while no listener is set.
     */
    public interface OnClickPayListener{
       public void onClickWeixinPayListener();
       public void onClickAliPayListener();
    }
}
