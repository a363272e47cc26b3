/*
 * Adds topSpacing dp above every item except the first, converted to pixels through DensityUtil.
 */
package com.example.shulu.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TopSpacingDecoration extends RecyclerView.ItemDecoration {

    private float topSpacing;

    public TopSpacingDecoration(float topSpacing) {
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State st) {
        super.getItemOffsets(outRect, view, parent, st);
        // Skipping position 0 keeps the list flush with its top edge while the items below it are
        // separated.
        if (parent.getChildLayoutPosition(view) != 0) {
            outRect.top = DensityUtil.dpToPx(topSpacing);
        }
    }
}
