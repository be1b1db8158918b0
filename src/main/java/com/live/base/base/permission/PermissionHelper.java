/*
 * request checks every permission first and calls onPermissionGranted at once when none is
 * missing. Otherwise it parks the callback in a static field and starts RequestActivity, which
 * shows the system prompt, finishes, checks the permissions again and reports the result to that
 * callback.
 */
package com.live.base.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.live.base.base.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android for runtime permissions from anywhere: granted ones report at once, otherwise a
 * transparent screen (PermissionHelper$RequestActivity in the manifest) shows the system prompt.
 */
public class PermissionHelper {

    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * Holds one callback at a time: a second request before the first answers replaces it.
     */
    private static AbsPermissionResultCallBack sPending;

    public static void request(String[] permissions, AbsPermissionResultCallBack callBack) {
        Context context = ContextHolder.getApplicationContext();
        if (denied(context, permissions).isEmpty()) {
            callBack.onPermissionGranted();
            return;
        }
        sPending = callBack;
        Intent intent = new Intent(context, RequestActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        // The context is the application context, which needs a new task to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static List<String> denied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static class RequestActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Asked only on first creation, so a recreated screen does not prompt again.
            if (savedInstanceState == null) {
                requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The callback is taken and cleared before use, so it runs once.
            AbsPermissionResultCallBack callBack = sPending;
            sPending = null;
            finish();
            if (callBack == null) {
                return;
            }
            // Granted state is checked again rather than read from grantResults; an empty
            // permissions array counts as denied with nothing listed.
            List<String> denied = denied(this, permissions);
            if (denied.isEmpty() && permissions.length > 0) {
                callBack.onPermissionGranted();
            } else {
                callBack.onPermissionDenied(denied.toArray(new String[0]));
            }
        }
    }
}
