/*
 * Lets ItemTouchHelper swipe items left or right with no dragging, tilting the swiped item while
 * it moves. Each completed swipe is passed, with its holder and direction, to a SwipeListener.
 * clearView removes the tilt when the interaction ends, so items do not stay rotated.
 */
package com.example.shulu.app.line.recycler;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.utils.LogUtils;

public class TiltSwipeCallback extends ItemTouchHelper.Callback {

    private SwipeListener listener;
    private RecyclerView recyclerView;

    public TiltSwipeCallback(RecyclerView rv) {
        this.recyclerView = rv;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //只能左右滑动
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // 不支持拖动
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 不支持长按触发拖拽
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // With no listener set, ItemTouchHelper still finishes the swipe but nothing else reacts.
        if (listener != null) {
            listener.onSwiped(viewHolder, direction);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        double swipeValue = Math.sqrt(dX * dX + dY * dY);
        //滑动程度
        double fraction = swipeValue / (this.recyclerView.getWidth() * 0.5f);
        LogUtils.logDebugWithTag("AppointmentListDialog", "onChildDraw swipeValue:" + swipeValue + ",fraction:" + fraction);
        if (fraction == 1.0) {
            //表示左右滑动到极限值了
        }

        //左右滑动的时候旋转顶部view,角度15
        View topView = viewHolder.itemView;
        // Half the constructor RecyclerView's width gives a full 15 degree tilt. For example, dX
        // -300 on a 400-wide list gives -1.5, clamps to -1 and turns the item -15 degrees.
        float xFraction = dX / (this.recyclerView.getWidth() * 0.5f);
        if (xFraction > 1.0f) {
            xFraction = 1.0f;
        } else if (xFraction < -1.0f) {
            xFraction = -1.0f;
        }
        LogUtils.logDebugWithTag("AppointmentListDialog", "onChildDraw xFraction:" + xFraction);
        topView.setRotation(15 * xFraction);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Reset after super, so the item stands upright whether the swipe completed or was
        // cancelled.
        viewHolder.itemView.setRotation(0f);
    }

    public interface SwipeListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

}
