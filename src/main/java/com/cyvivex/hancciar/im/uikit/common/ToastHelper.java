/*
 * Shows short toasts through the application context, so no activity is held.
 */
package com.cyvivex.hancciar.im.uikit.common;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
