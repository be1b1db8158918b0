package com.live.base.base.permission;

import android.widget.Toast;

import com.live.base.base.ContextHolder;

/**
 * Result of PermissionHelper.request. A denial tells the user by default.
 */
public abstract class AbsPermissionResultCallBack {

    public abstract void onPermissionGranted();

    public void onPermissionDenied(String... permissions) {
        Toast.makeText(ContextHolder.getApplicationContext(), "缺少必要权限，请在设置中开启", Toast.LENGTH_SHORT).show();
    }
}
