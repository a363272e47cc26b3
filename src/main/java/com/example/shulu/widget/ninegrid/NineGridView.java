/*
 * Shows up to nine pictures from a NineGridViewAdapter. setAdapter replaces the children with one
 * thumbnail view per picture, and each tap reports its index and the list back to the adapter.
 * onMeasure gives every child the same cell size and sizes the view to the rows it needs. onLayout
 * places the children row by row using columns(), which depends only on the child count.
 */
package com.example.shulu.widget.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.shulu.utils.ImageLoader;

import java.util.List;

/**
 * Up to nine pictures in a grid: one picture alone at the given width/height ratio, four in two
 * columns, otherwise three columns of squares.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private final int gap;
    private float singleImageRatio = 1f;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(3 * getResources().getDisplayMetrics().density);
    }

    public void setSingleImageRatio(float ratio) {
        // Non-positive ratios fall back to 1, so the height division in onMeasure stays finite.
        singleImageRatio = ratio > 0 ? ratio : 1f;
        requestLayout();
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        removeAllViews();
        List<ImageInfo> list = adapter.getImageInfo();
        for (int i = 0; i < Math.min(list.size(), MAX_COUNT); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int index = i;
            // The adapter receives the whole list, including any pictures past the ninth that are
            // not shown, along with the index of the tapped one.
            imageView.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, list));
            ImageLoader.loadImageWithPlaceholder(getContext(), list.get(i).getThumbnailUrl(), imageView);
            addView(imageView);
        }
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cellWidth;
        int cellHeight;
        if (count == 1) {
            // A single picture takes two thirds of the width.
            cellWidth = width * 2 / 3;
            cellHeight = Math.round(cellWidth / singleImageRatio);
        } else {
            // Three cells and two gaps fill the width; with four pictures the cells keep this size
            // but sit in two columns. Example: a width of 300 and a gap of 3 give cells of 98.
            cellWidth = (width - 2 * gap) / 3;
            cellHeight = cellWidth;
        }
        // Rows are the child count divided by the columns, rounded up: five pictures in three
        // columns need two rows, making the view 2*98 + 3 = 199 high.
        int rows = count == 0 ? 0 : (count + columns() - 1) / columns();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cellHeight + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each offset is the column or row index times the cell size plus the gap, so the
            // third picture of a row starts at 2*(98+3) = 202.
            int left = (i % columns) * (child.getMeasuredWidth() + gap);
            int top = (i / columns) * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
