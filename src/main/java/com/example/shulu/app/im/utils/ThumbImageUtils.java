/*
 * Maps a remote image URL to a local thumbnail path: the part after the last slash, prefixed with
 * "th", in the SDK image folder. For example, .../a.jpg gives imagePath/tha.jpg, and a URL with no
 * slash uses the whole string.
 */
package com.example.shulu.app.im.utils;

import com.hyphenate.util.EMLog;
import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;

/**
 * 缩略图加载
 */
public class ThumbImageUtils extends ImageUtils {
    /**
     * 获取缩略图的本地路径
     *
     * @param remoteUrl 原图的远程路径
     */
    public static String getThumbnailPath(String remoteUrl) {
        String thumbRemoteUrl = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        String path = PathUtil.getInstance().getImagePath() + "/th" + thumbRemoteUrl;
        EMLog.d("msg", "thum image path:" + path);
        return path;
    }
}
