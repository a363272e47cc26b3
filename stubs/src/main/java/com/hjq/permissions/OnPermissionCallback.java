// Stand-in for XXPermissions' OnPermissionCallback: the outcome of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: the user chose not to be asked again (Android shows no rationale for any of them). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
