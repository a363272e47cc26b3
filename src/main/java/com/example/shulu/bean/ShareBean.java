/*
 * Holds the data for one share action: title and description text, an image path and an image
 * resource id, a link, an optional download view, and options for the popup's cancel label and
 * download button. All members are plain getters and setters, except that the circle title falls
 * back to the description.
 */
package com.example.shulu.bean;

import android.text.TextUtils;
import android.view.View;

/**
 * 分享Model
 */
public class ShareBean {
    private String title;
    private String desc;
    private String WeiXinCircleTitle;
    private String imagePath;
    private int imageResource;
    private String url;
    private View downloadView;
    private long id;
    private String cancelName;//自定义cancel popview 按钮文字
    /**
     * Defaults to false, so the download flag stays off until setShowDownload(true) is called.
     */
    private boolean isShowDownload;//是否显示下载按钮

    public String getCancelName() {
        return cancelName;
    }

    public String getDesc() {
        return desc;
    }

    public View getDownloadView() {
        return downloadView;
    }

    public long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCancelName(String cancelName) {
        this.cancelName = cancelName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownloadView(View downloadView) {
        this.downloadView = downloadView;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowDownload() {
        return isShowDownload;
    }

    public void setShowDownload(boolean isShowDownload) {
        this.isShowDownload = isShowDownload;
    }

    public String getWeiXinCircleTitle() {
        // Null and empty both fall back to desc, which can itself be null. Setting "" therefore
        // behaves the same as never setting a circle title.
        if (TextUtils.isEmpty(WeiXinCircleTitle)) {
            return desc;
        }
        return WeiXinCircleTitle;
    }

    public void setWeiXinCircleTitle(String weiXinCircleTitle) {
        WeiXinCircleTitle = weiXinCircleTitle;
    }
}
