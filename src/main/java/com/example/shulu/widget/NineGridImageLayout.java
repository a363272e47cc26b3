/*
 * Nine-grid image layout that loads each cell's url as a rounded image with a 3 dp corner and
 * hands taps to an outside listener, adding the owning item's position set through
 * setItemPosition.
 */
package com.example.shulu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.ImageLoader;

import java.util.List;

public class NineGridImageLayout extends NineGridLayout{
    /**
     * Receives every tap; onClickImage calls it without a null check, so it must be set before any
     * image can be tapped.
     */
    private com.example.shulu.callback.ImageLoader listener;
    /**
     * Index of the item that owns this grid, passed as the first argument of each click so the
     * receiver knows which item was tapped.
     */
    private int itemPosition;
    public NineGridImageLayout(Context context) {
        this(context,null);
    }

    public NineGridImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void displayImage(int position,RatioImageView imageView, String url) {
        // Skips the load when the context, view or url is missing, leaving the cell as it was.
        if (context != null && imageView != null && null!=url) {
            ImageLoader.loadRoundedImage(context,url,imageView, DensityUtil.dpToPx( 3.0f));
           }
    }

    @Override
    protected void onClickImage(int position,String Id, List<String> urls,ImageView imageView) {
            listener.loadImages(itemPosition,position,Id,urls,imageView);
    }

    public void setItemPosition(int index)
    {
        itemPosition = index;
    }
    public void setListener( com.example.shulu.callback.ImageLoader listener) {
        this.listener = listener;
    }
}
