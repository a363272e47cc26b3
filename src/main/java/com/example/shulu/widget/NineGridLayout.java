package com.example.shulu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Up to nine pictures in three equal columns. Subclasses load each picture and handle taps.
 */
public abstract class NineGridLayout extends GridLayout {
    private static final int MAX_COUNT = 9;
    protected Context context;

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setColumnCount(3);
    }

    /** Shows the pictures of one item; id is handed back with each tap. */
    public void setUrlList(String id, List<String> urls) {
        removeAllViews();
        for (int i = 0; i < Math.min(urls.size(), MAX_COUNT); i++) {
            RatioImageView imageView = new RatioImageView(context, null);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
            params.width = 0;
            addView(imageView, params);
            int position = i;
            imageView.setOnClickListener(v -> onClickImage(position, id, urls, imageView));
            displayImage(i, imageView, urls.get(i));
        }
    }

    protected abstract void displayImage(int position, RatioImageView imageView, String url);

    protected abstract void onClickImage(int position, String id, List<String> urls, ImageView imageView);
}
