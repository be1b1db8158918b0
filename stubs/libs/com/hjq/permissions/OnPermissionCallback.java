// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions): receives the
// granted permissions and, by default ignored, the denied ones.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all is true when every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when Android will not ask the user again for one of them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
