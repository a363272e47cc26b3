/*
 * Linear layout that keeps a square shape: it takes the default size from the width spec, then
 * builds a new spec from that width and passes it for both width and height, so the height follows
 * the width whatever the parent offers.
 */
package com.example.shulu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyGridLayout extends LinearLayout {
    public MyGridLayout(Context context) {
        super(context);
    }
    public MyGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 1073741824);
        super.onMeasure(childWidthMeasureSpec, childWidthMeasureSpec);
    }
}
