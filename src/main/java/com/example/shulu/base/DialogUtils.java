/*
 * Declares a static bindListener that takes a ConfirmListener.
 */
package com.example.shulu.base;

public final class DialogUtils {
    public static void bindListener(BaseFragmentActivity.ConfirmListener  listener) {
    }
}
