/*
 * Image view that, once it holds a drawable, takes the full width offered by the parent and sets
 * its height so the drawable's intrinsic aspect ratio is kept; with no drawable it measures like a
 * plain image view.
 */
package com.example.shulu.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FitImageView extends AppCompatImageView {

    public FitImageView(Context context) {
        super(context);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d!=null){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is width times intrinsic height over intrinsic width, rounded up, and the
            // spec's size is used whatever its mode: width 1080 with a 200x100 drawable gives 540.
            int height = (int) Math.ceil((float)
                    width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
