/*
 * Shows each message as a short Toast built on the application context rather than the caller's;
 * success and failure messages look the same as plain ones.
 */
package com.live.uikit.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for plain, success and failure messages.
 */
public class MaleToast {

    public static void showMessage(Context context, CharSequence msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccessMsg(Context context, CharSequence msg) {
        showMessage(context, msg);
    }

    public static void showFailureMsg(Context context, CharSequence msg) {
        showMessage(context, msg);
    }
}
