/*
 * Adds a 10 dp gap below every RecyclerView item, converted to pixels through DensityUtil.
 */
package com.example.shulu.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = DensityUtil.dpToPx(10.0F);
    }
}
