package com.example.shulu.style;

/**
 * Box and text style values for a styled view; DefaultStyle is the stock set.
 */
public interface StyleSpec {
    int getBorderColor();

    int getBorderWidth();

    int getRadius();

    int getElevation();

    int getBackgroundColor();

    float getTextSize();

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();

    int getGravity();

    int getMaxLines();

    int getHeight();
}
