/*
 * Puts a horizontal gap between grid columns by giving a left offset to every item except those in
 * the first column.
 */
package com.example.shulu.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State st) {
        super.getItemOffsets(outRect, view, parent, st);
        // With spanCount 3, positions 0, 3 and 6 get 0 and the others get spacing pixels;
        // spanCount must not be 0, or the modulo throws.
        outRect.left = parent.getChildLayoutPosition(view) % spanCount == 0 ? 0 : spacing;
    }
}
