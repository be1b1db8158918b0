/*
 * Builds a centered alert with a title, a content text and two buttons, filled from values that
 * the setters store. The setters only record fields, and initView copies them into the views when
 * onCreate runs. They must therefore be called before the dialog is first shown, and later calls
 * do not change views that are already built. Each button calls its optional listener and then
 * dismisses the dialog.
 */
package com.cyvivex.hancciar.view.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvivex.hancciar.R;

/**
 * 普通的自定义 AletDialog
 */
public class CustomAlertDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String title;
    private String content;
    private String leftBtnText;
    private String rightBtnText;
    /**
     * This flag is applied only when a title is set, and only the constructor that takes a boolean
     * sets it.
     */
    private boolean isTitleBold = false;
    private boolean hideTitle = false;
    private boolean hideContent = false;

    private OnDialogLeftClickListener leftOnClickListener;
    private OnDialogRightClickListener rightOnClickListener;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView leftBtn;
    private TextView rightBtn;

    /**
     * These hold the extra spacing and the multiplier for the content text. Leaving both at 0
     * keeps the layout's own line spacing.
     */
    private float add = 0;
    private float mult = 0;

    public CustomAlertDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    public CustomAlertDialog(Context context, boolean isTitleBold) {
        super(context);
        this.mContext = context;
        this.isTitleBold = isTitleBold;
    }

    protected CustomAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_aletdialog);
        initView();

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = window.getAttributes();
        DisplayMetrics display = new DisplayMetrics();
        display = mContext.getResources().getDisplayMetrics();
        // The width is 80% of the screen width, so 1080 px gives 864; the height follows the
        // content.
        p.width = (int) (display.widthPixels * 0.8);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);

        // A fully transparent window background means only the layout's own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvContent = findViewById(R.id.tv_dialog_content);
        leftBtn = findViewById(R.id.left_btn);
        rightBtn = findViewById(R.id.right_btn);

        if (null!=title){
            tvTitle.setText(title);
            if (isTitleBold){
                tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            }
        }
        // Hiding is checked after the text is set, so a hidden title stays gone even when a title
        // string was given.
        if (hideTitle){
            tvTitle.setVisibility(View.GONE);
        }

        if (null!=content){
            tvContent.setText(content);
            // Line spacing changes only when both values are non-zero, so setting just one of them
            // has no effect.
            if (add != 0 && mult != 0) {
                tvContent.setLineSpacing(add, mult);
            }
        }
        if (hideContent){
            tvContent.setVisibility(View.GONE);
        }
        if (null != leftBtnText){
            leftBtn.setText(leftBtnText);
        }
        if (null != rightBtnText){
            rightBtn.setText(rightBtnText);
        }

        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // The listener runs before dismiss. A null listener just closes the dialog.
        switch (v.getId()){
            case R.id.left_btn:
                if (null!=leftOnClickListener){
                    leftOnClickListener.leftClick();
                }
                dismiss();
                break;
            case R.id.right_btn:
                if (null!=rightOnClickListener){
                    rightOnClickListener.rightClick();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the text for initView only; this String overload does not call Dialog's own title
     * setter.
     */
    public void setTitle(String title){
        this.title = title;
    }

    public void hideTitle(boolean hideTitle){
        this.hideTitle = hideTitle;
    }

    public void setContent(String content){
        this.content = content;
    }

    public void hideContent(boolean hideContent){
        this.hideContent = hideContent;
    }

    public void setContentLineSpacing(float add, float mult){
        this.add = add;
        this.mult = mult;
    }

    public void setLeftBtnText(String leftBtnText){
        this.leftBtnText = leftBtnText;
    }

    public void setRightBtnText(String rightBtnText){
        this.rightBtnText = rightBtnText;
    }

    /**
     * Replaces both listeners at once, so passing null for one of them removes it.
     */
    public void setOnDialogClickListener(OnDialogLeftClickListener leftOnClickListener, OnDialogRightClickListener rightOnClickListener){
        this.leftOnClickListener = leftOnClickListener;
        this.rightOnClickListener = rightOnClickListener;
    }

    /**
     * Replaces only the right listener and keeps the left one.
     */
    public void setRightOnClickListener(OnDialogRightClickListener rightOnClickListener){
        this.rightOnClickListener = rightOnClickListener;
    }

    public interface OnDialogRightClickListener{
        void rightClick();
    }

    public interface OnDialogLeftClickListener{
        void leftClick();
    }

}
