/*
 * Static pass-through to the MaleToast class, offering plain, success and failure messages. It
 * adds no logic, so handling of null or empty text is MaleToast's.
 */
package com.cyvivex.hancciar.view.base.utils.view;

import android.content.Context;

import com.live.uikit.toast.MaleToast;

public class MaleToastUtil {
    public static void showMessage(Context context, CharSequence msg) {
        MaleToast.showMessage(context, msg);

    }

    public static void showSuccessMsg(Context context, CharSequence msg) {
        MaleToast.showSuccessMsg(context, msg);
    }

    public static void showFailureMsg(Context context, CharSequence msg) {
        MaleToast.showFailureMsg(context, msg);
    }
}
