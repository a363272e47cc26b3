// Stand-in for XXPermissions' PermissionFragment: asks Android for the missing permissions and reports what it then grants.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment {
    private static final int REQUEST_CODE = 1025;

    private PermissionFragment() {
    }

    /**
     * There is no result wiring here: after asking, the permissions are checked again at once, and
     * whatever is still missing is reported denied.
     */
    public static void beginRequest(Activity activity, ArrayList<String> permissions,
                                    IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        List<String> missing = denied(activity, permissions);
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
        List<String> denied = denied(activity, permissions);
        if (denied.isEmpty()) {
            interceptor.grantedPermissions(activity, permissions, permissions, true, callback);
            return;
        }
        boolean never = true;
        for (String permission : denied) {
            never &= !activity.shouldShowRequestPermissionRationale(permission);
        }
        interceptor.deniedPermissions(activity, permissions, denied, never, callback);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            interceptor.grantedPermissions(activity, permissions, granted, false, callback);
        }
    }

    static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) denied.add(permission);
        }
        return denied;
    }
}
