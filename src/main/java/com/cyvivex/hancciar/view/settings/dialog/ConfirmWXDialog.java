/*
 * Shows the wxid passed to the constructor in a dialog sized to two thirds of the display width.
 * Cancel only dismisses, while confirm invokes the callback before dismissing.
 */
package com.cyvivex.hancciar.view.settings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.live.base.base.AnyCallback;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.databinding.DialogConfirmwxBinding;

public class ConfirmWXDialog extends Dialog {

    private String wxId;
    private AnyCallback<Boolean> callback;

    public ConfirmWXDialog(Context context, String wxid, AnyCallback<Boolean> callback) {
        // Uses the SelectiveDialog style resource instead of the default dialog theme.
        super(context, R.style.SelectiveDialog);
        wxId = wxid;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogConfirmwxBinding binding = DialogConfirmwxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.wxIdLabel.setText(wxId);
        binding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the dialog is still showing while it runs;
                // cancelling never invokes it.
                ConfirmWXDialog.this.callback.callback(false);
                dismiss();
            }
        });

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Multiplying before dividing keeps integer precision: a 1080-pixel-wide display gives
        // 1080*2/3 = 720, and a 1000-pixel one gives 666.
        p.width = d.getWidth() * 2 / 3;
        getWindow().setAttributes(p);
    }
}
