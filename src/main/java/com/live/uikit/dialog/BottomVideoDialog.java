/*
 * A bottom-anchored dialog with a video toggle icon, a status label and a cancel icon. onCreate
 * inflates the layout, binds the views through initView and then pins the window to the bottom
 * edge at full width and content height. Callers switch the icon, label text and label colour
 * between two states with enableVideo and disableVideo. Both methods touch views that are bound
 * only in onCreate, so they must be called after the dialog has been created. Taps on the two
 * icons reach a single OnButtonClickedListener.
 */
package com.live.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.uikit.R;

import java.io.Serializable;

/**
 * Serves as its own click listener for both icons, so onClick tells them apart by reference.
 */
public class BottomVideoDialog extends Dialog implements View.OnClickListener, Serializable {

    private ImageView mVideoView;
    private TextView mVideoTag;
    private ImageView mCancelButton;
    /**
     * Kept to resolve the colour resource in disableVideo.
     */
    private Context mContext;
    private OnButtonClickedListener mListener;

    public BottomVideoDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BottomVideoDialog(Context context, int themeResId) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
    }

    protected BottomVideoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.SelectiveDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_video);
        // initView must follow setContentView, because findViewById searches only the content view
        // already set.
        initView();
        //设置大小
        Window dialogWindow = getWindow();
        // 获取dialog布局配置对象
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // 布局位置
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Full width makes the bottom sheet span the whole bottom edge, while the height follows
        // the layout's content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 布局高度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置参数到window中生效
        dialogWindow.setAttributes(params);
    }

    private void initView() {
        mVideoView = (ImageView) findViewById(R.id.bottom_video_logo);
        mVideoTag = (TextView) findViewById(R.id.bottom_video_text);
        mCancelButton = (ImageView) findViewById(R.id.bottom_video_cancel);
        mVideoView.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
    }

    /**
     * Switches to the on state: the second live icon, the label text for that state and a red
     * label colour.
     */
    public void enableVideo() {
        mVideoView.setImageResource(R.drawable.ic_home_live2);
        mVideoTag.setText("关闭接单");
        mVideoTag.setTextColor(Color.parseColor("#FF3352"));
    }

    public void disableVideo() {
        mVideoView.setImageResource(R.drawable.ic_home_live1);
        mVideoTag.setText("开始接单");
        // The off state's colour comes from a resource through mContext, unlike the literal colour
        // used in enableVideo.
        mVideoTag.setTextColor(mContext.getResources().getColor(R.color.bottomTabTextColor));
    }

    @Override
    public void onClick(View view) {
        // Reference comparison works because initView registered exactly these two view objects.
        if (mVideoView == view) {
            if (mListener != null) {
                // Taps are ignored while no listener is set, so a null listener is allowed.
                mListener.onVideoClicked(view);
            }
        } else if (mCancelButton == view) {
            if (mListener != null) {
                mListener.onCancelClicked(view);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null silences both buttons.
     */
    public void setOnButtonClickedListener(OnButtonClickedListener listener) {
        mListener = listener;
    }

    public interface OnButtonClickedListener {
        void onVideoClicked(View view);
        void onCancelClicked(View view);
    }
}
