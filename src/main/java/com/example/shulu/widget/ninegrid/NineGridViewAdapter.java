package com.example.shulu.widget.ninegrid;

import android.content.Context;

import java.util.List;

/**
 * The pictures of a NineGridView and what a tap on one does (nothing here; subclasses open a
 * viewer).
 */
public class NineGridViewAdapter {
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
