/*
 * Contract for loading an image into an ImageView from size, URL and list.
 */
package com.example.shulu.callback;

import android.widget.ImageView;

import java.util.List;

public interface ImageLoader {
    void loadImages(int width, int height, String url, List<String> list, ImageView imageView);
}
