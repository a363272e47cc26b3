// Stand-in for XXPermissions' IPermissionInterceptor: hooks around a request; the defaults start it and pass results on.
package com.hjq.permissions;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public interface IPermissionInterceptor {

    default void requestPermissions(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        // Passes a copy of the list to beginRequest, which here reports results at once instead of
        // after the user answers the system dialog.
        PermissionFragment.beginRequest(activity, new ArrayList<>(allPermissions), this, callback);
    }

    default void grantedPermissions(Activity activity, List<String> allPermissions, List<String> grantedPermissions,
                                    boolean all, OnPermissionCallback callback) {
        if (callback != null) callback.onGranted(grantedPermissions, all);
    }

    default void deniedPermissions(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                                   boolean never, OnPermissionCallback callback) {
        if (callback != null) callback.onDenied(deniedPermissions, never);
    }
}
