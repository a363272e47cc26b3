/*
 * Gives every RecyclerView item a 2dp gap on its left, right and top, converted to pixels through
 * DensityUtil.
 */
package com.example.shulu.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State st) {
        super.getItemOffsets(outRect, view, parent, st);
        // All three branches, chosen by position modulo 3, set the same 2dp left and right values,
        // so items in every column of a three-wide grid get equal side gaps.
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.left = DensityUtil.dpToPx(2.0F);
            outRect.right = DensityUtil.dpToPx(2.0F);

        } else if (parent.getChildLayoutPosition(view) % 3 == 2) {
            outRect.left = DensityUtil.dpToPx(2.0F);
            outRect.right = DensityUtil.dpToPx(2.0F);

        } else {
            outRect.left = DensityUtil.dpToPx(2.0F);
            outRect.right = DensityUtil.dpToPx(2.0F);

        }
        outRect.top = DensityUtil.dpToPx(2.0F);
    }
}
