/*
 * Draws the banner's page dots from two drawables set through setIndicatorDrawables, reading the
 * page count, current page, spacing and fallback size from the BaseIndicator config. onMeasure and
 * onDraw lay the drawables out left to right by the same width rules, so the measured width
 * matches what is drawn. With one page or fewer, or before any drawables are set, it measures to
 * zero and draws nothing.
 */
package com.example.shulu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.youth.banner.indicator.BaseIndicator;

/**
 * A banner indicator that draws one drawable per page: the selected one for the current page and
 * the normal one for the rest.
 */
public class BannerDrawableCircleIndicator extends BaseIndicator {
    private Drawable selected;
    private Drawable normal;

    public BannerDrawableCircleIndicator(Context context) {
        super(context);
    }

    public void setIndicatorDrawables(int selectedRes, int normalRes) {
        selected = ContextCompat.getDrawable(getContext(), selectedRes);
        normal = ContextCompat.getDrawable(getContext(), normalRes);
        // The drawables' sizes decide this view's size, so a new pair needs a fresh measure and
        // not just a redraw.
        requestLayout();
    }

    public void setDrawableIds(int selectedRes, int normalRes) {
        setIndicatorDrawables(selectedRes, normalRes);
    }

    // Shapes without a size of their own fall back to the banner's indicator width.
    private int width(Drawable d) {
        return d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : config.getNormalWidth();
    }

    private int height(Drawable d) {
        return d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : config.getNormalWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = config.getIndicatorSize();
        if (count <= 1 || selected == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        // One selected drawable, count - 1 normal ones, and a space between each pair: five pages
        // of 10px dots with 4px spacing give 10 + 4*10 + 4*4 = 66.
        int width = width(selected) + (count - 1) * width(normal) + (count - 1) * config.getIndicatorSpace();
        setMeasuredDimension(width, Math.max(height(selected), height(normal)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = config.getIndicatorSize();
        if (count <= 1 || selected == null) {
            return;
        }
        int left = 0;
        for (int i = 0; i < count; i++) {
            // Each drawable's own width is used when advancing, so a wider selected drawable
            // pushes the later dots to the right.
            Drawable d = i == config.getCurrentPosition() ? selected : normal;
            d.setBounds(left, 0, left + width(d), height(d));
            d.draw(canvas);
            left += width(d) + config.getIndicatorSpace();
        }
    }
}
