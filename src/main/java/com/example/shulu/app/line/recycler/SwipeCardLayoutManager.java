/*
 * Lays out at most the first three adapter items stacked on one another, each measured, centred
 * horizontally and placed at the top edge of the RecyclerView.
 */
package com.example.shulu.app.line.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 分离附属的view
        detachAndScrapAttachedViews(recycler);

        int itemCount = getItemCount();
        if (itemCount < 1) {
            return;
        }
        // 测量、布局最上面的view
        // 只显示最上面的3个
        int firstVisiblePosition = Math.min(itemCount - 1, 2);

        // Adds from the deepest position down to 0, so position 0 is added last and drawn on top.
        // With 5 items, positions 2, 1 and 0 are laid out; with 1 item, only 0.
        for (int position = firstVisiblePosition; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            //这里不需要考虑边距，所以传0，0
            measureChildWithMargins(view, 0, 0);
            int left = getWidth() - getDecoratedMeasuredWidth(view);
            int top = getHeight() - getDecoratedMeasuredHeight(view) / 2;
            // left is the free width, and half of it centres the card. Width 1080 and a child of
            // 900 give left 180 and horizontal bounds 90 to 990.
            layoutDecoratedWithMargins(view, left / 2, 0, left / 2 + getDecoratedMeasuredWidth(view), getDecoratedMeasuredHeight(view));
        }
    }

}
