package com.example.shulu.app.main.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 @Description 抽象图片适配器
 主要规范适配器的图片列表获取接口

 */

public abstract class AbstractImageAdapter<VH> extends RecyclerView.Adapter {

    /**
     @returns 返回图片列表
     */
    public abstract List<String> getImageUrls();
}
