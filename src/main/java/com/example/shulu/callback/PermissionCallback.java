package com.example.shulu.callback;

/**
 * The result of a runtime permission request (utils/PermissionHelper).
 */
public abstract class PermissionCallback {

    /** Every requested permission was granted. */
    public abstract void onSuccess();

    /** At least one permission was refused; permanently is true when the system will not ask again. */
    public abstract void onDenied(boolean permanently);
}
