// Stand-in for the QQ open SDK entry: keeps the user's privacy consent; QQ sign-in is not available here.
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
