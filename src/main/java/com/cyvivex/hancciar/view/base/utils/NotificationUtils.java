/*
 * Checks whether the app may post notifications, and opens the system settings screen so the user
 * can change that. The check reads the hidden OP_POST_NOTIFICATION value from AppOpsManager by
 * reflection and asks checkOpNoThrow about this app's uid and package.
 */
package com.cyvivex.hancciar.view.base.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationUtils {

    /**
     * 检查是否开启通知权限
     */
    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class<?> appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the argument passed to get is ignored and only the field's
            // value matters.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode, or any of the reflection
            // failures caught below, gives false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException |
                IllegalAccessException e) {
            return false;
        }
    }


    /**
     * 跳转到系统的'设置'界面, 用户可在那里手动开启通知
     */
    public static void goToSetNotification(Context context) {
        if (Build.VERSION.SDK_INT >= 1) {
            // Opens the general settings screen rather than a notification page; since no
            // FLAG_ACTIVITY_NEW_TASK is added, context is expected to be an Activity.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
            return;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
            return;
        }
    }
}
