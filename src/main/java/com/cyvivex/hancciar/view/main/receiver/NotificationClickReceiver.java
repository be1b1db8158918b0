package com.cyvivex.hancciar.view.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvivex.hancciar.view.main.utils.JumpUtils;

/**
 * A tap on a system notice in the status bar: opens what the notice links to ("linkType",
 * "linkUrl").
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JumpUtils.jump(intent.getIntExtra("linkType", 0), intent.getStringExtra("linkUrl"), context);
    }
}
