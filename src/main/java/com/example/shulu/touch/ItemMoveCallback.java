/*
 * Lets the user reorder an AbstractImageAdapter's images by dragging in any direction; swiping is
 * turned off. onMove reorders the adapter's image URL list and reports the move only when both the
 * dragged row and the target row have a view type other than 0, so type-0 rows stay where they
 * are. onSelectedChanged and clearView bracket each drag: the held row turns white, and on release
 * its background is cleared and the whole adapter is refreshed.
 */
package com.example.shulu.touch;

import android.graphics.Color;
import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.app.main.adapter.AbstractImageAdapter;

import java.util.Collections;
import java.util.Objects;

public class ItemMoveCallback extends ItemTouchHelper.Callback {
    /**
     * onMove reorders this adapter's getImageUrls list, and its getItemViewType decides which rows
     * may take part in a move.
     */
    private AbstractImageAdapter adapter;
    public ItemMoveCallback(AbstractImageAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if(actionState == ItemTouchHelper.ACTION_STATE_DRAG){
            //设置拖动时的背景色
            viewHolder.itemView.setBackgroundColor(Color.WHITE);

        }

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        //还原背景色
        viewHolder.itemView.setBackgroundColor(0);
        RecyclerView.Adapter  adapter = recyclerView.getAdapter();
        // Rebinds every row once the drag ends; Objects.requireNonNull throws a
        // NullPointerException if the RecyclerView has no adapter.
        Objects.requireNonNull(adapter).notifyDataSetChanged();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {


    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //上下左右均可拖动，不可滑动
        int dragFlags = ItemTouchHelper.DOWN|ItemTouchHelper.UP|ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
        // The swipe flags are 0, so ItemTouchHelper starts no swipe and onSwiped stays empty.
        return makeMovementFlags(dragFlags,0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        Log.e("fromPosition=",fromPosition+"");
        Log.e("toPosition=",toPosition+"");
        int targetType = adapter.getItemViewType(toPosition);
        RecyclerView.Adapter adapter = this.adapter;
        if(targetType != 0){
            if(adapter.getItemViewType(fromPosition)!=0){
                // Adjacent swaps shift the item one slot at a time: moving from 1 to 4 swaps
                // (1,2), then (2,3), then (3,4), so the item lands at 4 and the items that were at
                // 2 to 4 each move up by one.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(this.adapter.getImageUrls(),i,i+1);
                    }

                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(this.adapter.getImageUrls(),i,i-1);
                    }
                }
                this.adapter.notifyItemMoved(fromPosition,toPosition);
            }

        }
        // Returns true even when a type-0 row blocked the move and nothing changed.
        return true;
    }
}
