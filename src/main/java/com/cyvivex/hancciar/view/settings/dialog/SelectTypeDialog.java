/*
 * Shows a bottom sheet for choosing a video or a voice call, with labels picked by the current
 * user's isWomen flag. Before either choice reaches the listener, isRealName checks a stored
 * switch and the user's verification status. If verification is required, a prompt offering to
 * open RealNameActivity appears and the sheet stays open. Otherwise the matching listener method
 * is called and the sheet dismisses; cancel only dismisses.
 */
package com.cyvivex.hancciar.view.settings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.uikit.dialog.BaseMessageDialog;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.view.settings.RealNameActivity;

public class SelectTypeDialog extends Dialog {

    private Context mContext;
    private OnSelectListener selectListener;

    private boolean isOpen = false;

    private RelativeLayout rl_select1, rl_select2;

    private TextView tv_select_cancel, tv_select_text1, tv_select_text2;

    /**
     * Created on the first check that fails and reused for later ones, so its buttons are built
     * only once.
     */
    private BaseMessageDialog baseMessageDialog;

    public SelectTypeDialog(Context context) {
        super(context);
        this.mContext = context;

    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_type);
        initView();
        Window window = getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the full width at
            // its content height, anchored to the bottom.
            window.setLayout(-1, -2);
            window.setGravity(Gravity.BOTTOM);
            getWindow().setBackgroundDrawable(new ColorDrawable(0));//透明
        }
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        rl_select1 = findViewById(R.id.rl_select1);
        rl_select2 = findViewById(R.id.rl_select2);
        tv_select_cancel = findViewById(R.id.tv_select_cancel);
        tv_select_text1 = findViewById(R.id.tv_select_text1);
        tv_select_text2 = findViewById(R.id.tv_select_text2);

        // Labels are set once at creation; setSelectText can replace them later.
        if (UserManager.getUserInfo().isWomen()) {
            tv_select_text1.setText("视频通话(对方付费)");
            tv_select_text2.setText("语音通话(对方付费)");
        } else {
            tv_select_text1.setText("视频通话");
            tv_select_text2.setText("语音通话");
        }


        rl_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != selectListener) {
                    // Returning here skips dismiss, which leaves the sheet open beneath the
                    // verification prompt. The check only runs when a listener is set.
                    if (isRealName()) return;
                    selectListener.selectVideo();
                }
                dismiss();
            }
        });

        rl_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != selectListener) {
                    if (isRealName()) return;
                    selectListener.selectVoice();
                }
                dismiss();
            }
        });

        tv_select_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private boolean isRealName() {

        // The switch defaults to 0 when the key is absent, so no check applies. A positive switch
        // together with real_name_status 0 blocks the call: switch 1 and status 0 gives true,
        // while switch 1 and status 1 gives false.
        if (NoClearSPUtils.getInt(mContext, "CHAT_REAL_NAME_SWITCH", 0) > 0 && UserManager.getUserInfo().getReal_name_status() == 0) {
            if (baseMessageDialog == null) {
                baseMessageDialog = new BaseMessageDialog.Builder(mContext)
                        .setMessage("通过实名认证才能使用该功能")
                        .setPositive("去实名")
                        .setNegative("取消")
                        .setNegativeButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                baseMessageDialog.dismiss();
                            }
                        })
                        .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(mContext, RealNameActivity.class);
                                mContext.startActivity(intent);
                                // The prompt is dismissed after launching, so returning from
                                // RealNameActivity leaves only the selection sheet showing.
                                baseMessageDialog.dismiss();
                            }
                        }).build();
            }
            baseMessageDialog.show();
            return true;
        }


        return false;
    }

    /**
     * Call only after the dialog has been created, since the two TextViews are assigned in
     * initView during onCreate. The new texts override the labels chosen by the isWomen flag.
     */
    public void setSelectText(String text1, String text2) {
        tv_select_text1.setText(text1);
        tv_select_text2.setText(text2);
    }

    public interface OnSelectListener {
        //选择视频通话
        void selectVideo();

        //选择语音通话
        void selectVoice();
    }
}
