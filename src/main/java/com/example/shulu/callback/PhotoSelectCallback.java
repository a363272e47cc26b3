package com.example.shulu.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * The result of utils/PhotoPicker.
 */
public interface PhotoSelectCallback {

    /** The picked photos in picking order; isOriginal asks for the uncompressed files. */
    void onResult(ArrayList<Photo> photos, boolean isOriginal);

    void onCancel();
}
