/*
 * A LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller with its own
 * speed, set by millisecondsPerInch. The direction toward the target still comes from
 * LinearLayoutManager's computeScrollVectorForPosition.
 */
package com.example.shulu.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能：滚动速度可控的LayoutManger
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {
    private float millisecondsPerInch = 25f; //越大越慢，默认是25

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       final int position) {
        RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel, which LinearSmoothScroller multiplies by the
                // distance: at density 2 this gives 12.5 ms per pixel, so a 100-pixel scroll takes
                // about 1250 ms.
                return millisecondsPerInch / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);

    }
}
