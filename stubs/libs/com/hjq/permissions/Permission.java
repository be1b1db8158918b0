// Stand-in for XXPermissions' Permission constants (com.hjq.permissions): the Android
// permission names the app refers to through this class.
package com.hjq.permissions;

public final class Permission {
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    private Permission() {
    }
}
