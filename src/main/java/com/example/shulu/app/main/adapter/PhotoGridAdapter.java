/*
 * When an image in the nine-grid view is tapped, runs the base click handling and then collects
 * each image's big-image URL in grid order. It opens PhotoActivity on that list at the tapped
 * index.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;

import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.widget.ninegrid.ImageInfo;
import com.example.shulu.widget.ninegrid.NineGridView;
import com.example.shulu.widget.ninegrid.NineGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:图片
 */


public class PhotoGridAdapter extends NineGridViewAdapter {


    public PhotoGridAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        super.onImageItemClick(context,nineGridView, index,imageInfo);
        // The list keeps grid order, so index still points at the tapped image.
        List<String> list=new ArrayList<>();
        for(ImageInfo info:imageInfo){
            list.add(info.getBigImageUrl());
        }
        context.startActivity(PhotoActivity.createIntent(context,list,index,false));
    }



}
