// Stand-in for the Easemob IM SDK's storage paths: folders under the app's files dir.
package com.hyphenate.util;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        File dir = new File(EMClient.getInstance().getContext().getFilesDir(), "hyphenate/image");
        dir.mkdirs();
        return dir;
    }
}
