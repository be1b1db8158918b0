/*
 * Shows a centered red envelope that pulses until it is tapped. show(id) records which envelope it
 * is. Tapping the image sends that id through MainManager.redwars, and the reply status decides
 * whether the dialog stays, closes, or opens the envelope screen. The close icon only dismisses.
 */
package com.cyvivex.hancciar.view.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.RedEnvlopesRedwarsBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBackBase;
import com.cyvivex.hancciar.view.main.RedEnvelopesActivity;

//红包弹窗
public class RedEnvelopesDialog extends Dialog implements View.OnClickListener {

    public ImageView mImage;
    public ImageView mDialogclear;
    private Context mContext;
    private Animation mAnimation;
    public String mRedId;

    public RedEnvelopesDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_redenvelopes);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        initView();
    }

    private void initView() {
        mImage = findViewById(R.id.dialog_red_imageView);
        mDialogclear = findViewById(R.id.dialog_red_clear);

        mImage.setOnClickListener(this);
        mDialogclear.setOnClickListener(this);
        // Scales from 80% to full size around the view's center over 300 ms and reverses forever,
        // so one pulse in and out takes 600 ms.
        mAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(300);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setFillAfter(true);

        mImage.startAnimation(mAnimation);
    }

    /**
     * The id is stored before show, so taps after this call use it. The animation is created in
     * onCreate during the first show, and it is started again here on every call, even when the
     * dialog was already showing.
     */
    public void show(String id) {
        mRedId = id;
        if (!isShowing()) {
            show();
        }
        if (mAnimation != null) {
            mImage.startAnimation(mAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mDialogclear) {
            dismiss();
        } else if (v == mImage) {
            redwars();
        }


    }

    public void redwars() {
        // The context given to the constructor must be a BaseActivity for this cast.
        MainManager.redwars(((BaseActivity) mContext), mRedId, new HttpUiCallBackBase<RedEnvlopesRedwarsBean>() {
            @Override
            public void onSuccessBase(BaseActivity activity, RedEnvlopesRedwarsBean redwarsBean, String msg) {
                // Status 4 only shows the server message and leaves the dialog open. Status 3
                // shows the message and closes the dialog. Any other status opens
                // RedEnvelopesActivity with the envelope id and status, then closes.
                if (redwarsBean.status == 4) {
                    MaleToast.showMessage(activity, msg);
                } else if (redwarsBean.status == 3) {
                    MaleToast.showMessage(activity, msg);
                    RedEnvelopesDialog.this.dismiss();
                } else {
                    Intent intent = new Intent(mContext, RedEnvelopesActivity.class);
                    intent.putExtra("rp_id", mRedId);
                    intent.putExtra("status", redwarsBean.status);
                    mContext.startActivity(intent);
                    RedEnvelopesDialog.this.dismiss();
                }
            }
        });
    }

}
