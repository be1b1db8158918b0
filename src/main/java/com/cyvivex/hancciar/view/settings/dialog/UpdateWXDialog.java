package com.cyvivex.hancciar.view.settings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.live.base.base.AnyCallback;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.databinding.DialogUpdatewxBinding;

/**
 * Asks whether to change the WeChat account already given; the confirm button reports true to
 * the callback (the caller then opens a chat with customer service), cancel only closes.
 */
public class UpdateWXDialog extends Dialog {

    private AnyCallback<Boolean> callback;

    public UpdateWXDialog(Context context, AnyCallback<Boolean> callback) {
        super(context, R.style.SelectiveDialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUpdatewxBinding binding = DialogUpdatewxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateWXDialog.this.callback.callback(true);
                dismiss();
            }
        });

        // Two thirds of the display width, as ConfirmWXDialog.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth() * 2 / 3;
        getWindow().setAttributes(p);
    }
}
