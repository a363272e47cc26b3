/*
 * Adds a fixed gap below every item of a RecyclerView.
 */
package com.example.shulu.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpacing;

    public BottomSpacingDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State st) {
        super.getItemOffsets(outRect, view, parent, st);
        // The value is in raw pixels, not converted from dp: a value of 8 gives an 8-pixel gap
        // under each item.
        outRect.bottom = bottomSpacing;
    }
}
