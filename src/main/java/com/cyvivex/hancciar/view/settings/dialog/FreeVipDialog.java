/*
 * Offers a centered prompt with two buttons: free_vip_go opens MemberActivity and free_vip_no
 * takes no other action. Both then dismiss the dialog.
 */
package com.cyvivex.hancciar.view.settings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.view.settings.MemberActivity;

public class FreeVipDialog extends Dialog implements View.OnClickListener {
    public FreeVipDialog(Context context) {
        super(context, R.style.SelectiveDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_free_vip);
        findViewById(R.id.free_vip_go).setOnClickListener(this);
        findViewById(R.id.free_vip_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.free_vip_go) {
            Intent intent = new Intent(getContext(), MemberActivity.class);
            // Passes the integer extra index = 1 with the launch; its meaning lies in
            // MemberActivity.
            intent.putExtra("index", 1);
            getContext().startActivity(intent);
        }
        // Runs for every click, after any launch, so the dialog closes whichever button was
        // pressed.
        dismiss();
    }
}
