/*
 * Adds dividers to a RecyclerView. getItemOffsets reserves dividerSize pixels after each child:
 * below it for vertical lists, to its right for horizontal ones. onDraw then paints into that gap.
 * The theme's listDivider drawable is drawn when the theme supplies one; with the four-argument
 * constructor, a rectangle in the chosen color is also filled over the same bounds. Orientation
 * must be one of the LinearLayoutManager constants.
 */
package com.example.shulu.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 快速设置RecyclerView分界线，仅支持设置颜色
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * RecyclerView 方向，横向/纵向
     */
    private int orientation;

    // Android内置属性值
    private static final int[] ATTRS = new int[] {
        android.R.attr.listDivider
    };
    /**
     * 分界线高度
     */
    private int dividerSize = 2;
    /**
     * 自定义画笔，可以快速设置颜色
     */
    private Paint paint;
    /**
     * Taken from the theme in the constructor; it stays null when the theme has no listDivider,
     * and drawing then skips it.
     */
    private Drawable divider;

    public ListDividerDecoration(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL
            && orientation != LinearLayoutManager.HORIZONTAL) {
            // Any value other than VERTICAL or HORIZONTAL is rejected before any state is set.
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // 获取系统提供的值为android.R.attr.listDivider的分界线
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public ListDividerDecoration(Context context, int orientation, int dividerSize, int color) {
        this(context, orientation);

        // paint is created only here, so the two-argument constructor draws only the theme
        // drawable, at the default size of 2.
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every child, including the last, gets the gap below it.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (orientation == LinearLayoutManager.VERTICAL) {
            // A vertical list stacks children top to bottom, so its dividers are horizontal lines,
            // drawn by drawHorizontal.
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // The line runs the parent's height inside its top and bottom padding.
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts past the child's right margin, matching the gap reserved in getItemOffsets.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts past the child's bottom margin, so the line sits in the gap reserved below
            // the child.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
