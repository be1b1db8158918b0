/*
 * Shows a notice dialog about the user whose id arrives as the "userId" intent extra, and closes
 * the activity once that dialog is gone. onCreate starts the lookup through
 * MainManager.getUserLite and then builds the dialog. The callback fills in and shows the dialog
 * on a non-null result. On a null result, a failure or an exception it finishes the activity, so
 * each outcome either shows the dialog or ends the screen.
 */
package com.cyvivex.hancciar.view.main;

import android.content.DialogInterface;
import android.os.Bundle;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.user.bean.UserLiteBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.view.ToastNoticeDialog;

public class TransActivity extends BaseActivity {
    private ToastNoticeDialog mToastNoticeDialog;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        String aAnchorId = getIntent().getStringExtra("userId");
        // The request starts before mToastNoticeDialog is assigned, and the success callback reads
        // that field, so the callback must not run synchronously inside this call.
        getData(aAnchorId);
        mToastNoticeDialog = new ToastNoticeDialog(this);
        // Any dismissal of the dialog closes this activity, which ties the screen's lifetime to
        // the dialog.
        mToastNoticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TransActivity.this.finish();
            }
        });
    }


    private void getData(String aAnchorId) {
        MainManager.getUserLite(this, aAnchorId, new HttpUiCallBack<UserLiteBean>() {
            @Override
            public void onSuccess(BaseActivity aBaseActivity, UserLiteBean aUserLiteBean, String aS) {
                if(null != aUserLiteBean){
                    mToastNoticeDialog.setData(aUserLiteBean);
                    // Not cancelable, so the back key cannot dismiss the dialog; it goes away only
                    // through its own controls.
                    mToastNoticeDialog.setCancelable(false);
                    mToastNoticeDialog.show();
                }else{
                    TransActivity.this.finish();
                }
            }

            @Override
            public void onFailure(BaseActivity aBaseActivity, String aS) {
                // The failure text from the request is shown as a toast before the screen closes.
                MaleToast.showMessage(aBaseActivity, aS);
                TransActivity.this.finish();
            }

            @Override
            public void onException(BaseActivity aBaseActivity, Throwable aThrowable) {
                TransActivity.this.finish();
            }
        });
    }



}
