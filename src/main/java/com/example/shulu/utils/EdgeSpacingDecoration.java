/*
 * Spaces items along a row by putting edgeSpacing dp to the right of every item, and also to the
 * left of the first item.
 */
package com.example.shulu.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    private float edgeSpacing;

    public EdgeSpacingDecoration(float edgeSpacing) {
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State st) {
        super.getItemOffsets(outRect, view, parent, st);
        // Only position 0 gets a left gap, so the first item sits away from the start edge; the
        // gaps between later items come from the right offsets alone.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = DensityUtil.dpToPx(edgeSpacing);
        }
        outRect.right = DensityUtil.dpToPx(edgeSpacing);
    }
}
