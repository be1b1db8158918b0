// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk;

import android.app.Activity;

/** How an incoming message is shown in the status bar; the entrance activity gets the messages in "com.netease.nim.EXTRA.NOTIFY_CONTENT". */
public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
}
