package com.example.shulu.app.main.bean;

import java.util.List;

/**
 * The reply of upload/feed: the uploaded pictures' URLs, in the order sent.
 */
public class ResultDynamicUploadBean {
    private List<String> imgList;

    public List<String> getImgList() {
        return imgList;
    }
}
