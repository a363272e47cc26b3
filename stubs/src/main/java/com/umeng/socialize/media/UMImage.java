// Stand-in for the Umeng image media (a file path or URL, or a resource id); nothing reads it here.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String path) {
    }

    public UMImage(Context context, int resId) {
    }
}
