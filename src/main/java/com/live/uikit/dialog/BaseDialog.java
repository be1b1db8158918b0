/*
 * Base dialog with no title bar and a drawable background. Its content view is sized to a fixed
 * width dimension and the full height, and show and dismiss swallow any exception.
 */
package com.live.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.live.uikit.R;

public class BaseDialog extends Dialog {
    private static final String TAG = "BaseDialog";
    private Context mContext;

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        // This runs in the constructor, before any content view is set, because Android requires
        // window features to be requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        // Set the dialog window background
        getWindow().setBackgroundDrawableResource(R.drawable.muna_base_dialog_bg);
    }

    @Override
    public void setContentView(int id) {
        // Both overloads wrap the content in layout params. The width is the
        // muna_base_dialog_width dimension cut to whole pixels, so 280.5 becomes 280, and the
        // height is MATCH_PARENT.
        super.setContentView(View.inflate(mContext, id, null), new ViewGroup.LayoutParams(
                (int) mContext.getResources().getDimension(
                        R.dimen.muna_base_dialog_width),
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, new ViewGroup.LayoutParams(
                (int) mContext.getResources().getDimension(
                        R.dimen.muna_base_dialog_width),
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        // Any exception here is caught and dropped, so the call returns normally even when nothing
        // was shown.
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}
