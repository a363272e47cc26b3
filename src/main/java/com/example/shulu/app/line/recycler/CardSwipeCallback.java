/*
 * Gives a RecyclerView swipe-to-dismiss card behaviour through ItemTouchHelper, allowing only
 * horizontal swipes and no dragging or reordering. While a card moves, onChildDraw tilts the top
 * child up to 15 degrees and fades in a like or nope icon in proportion to the horizontal
 * distance. When a swipe completes, onSwiped reports the direction to the CardSwipeListener and
 * resets the tilt and icons. animateSwipeRight plays an exit animation on the card at adapter
 * position 0 without a touch gesture.
 */
package com.example.shulu.app.line.recycler;

import android.graphics.Canvas;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.base.ViewHolder;

public class CardSwipeCallback extends ItemTouchHelper.Callback{

    /**
     * The RecyclerView given at construction. Its width, not the width of the drawing callback's
     * argument, sets the distance for a full tilt.
     */
    private RecyclerView recyclerView;
    private CardSwipeListener listener;

    public CardSwipeCallback(RecyclerView mRecyclerView) {
        recyclerView = mRecyclerView;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //只能左右滑动
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        //支持滑动
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //不支持移动
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        //不支持长按移动
        return false;
    }

    /**
     * Runs after ItemTouchHelper has finished the swipe. The listener is told first, then the tilt
     * and icon alpha are cleared so a recycled holder does not keep them.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        switch (direction) {
            case ItemTouchHelper.RIGHT:
                if (listener != null) {
                    listener.onSwipeRight();
                }
                break;
            case ItemTouchHelper.LEFT:
                if (listener != null) {
                    listener.onSwipeLeft();
                }
                break;
        }
        //回归初始状态
        viewHolder.itemView.setRotation(0);
        if (viewHolder instanceof ViewHolder) {
            ImageView ivAddAlpha = ((ViewHolder) viewHolder).getImageView(R.id.iv_like);
            ImageView ivDeleteAlpha = ((ViewHolder) viewHolder).getImageView(R.id.iv_nope);
            ivAddAlpha.setAlpha(0f);
            ivDeleteAlpha.setAlpha(0f);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        double swipeValue = Math.sqrt(dX * dX + dY * dY);
        //滑动程度
        double fraction = swipeValue / (this.recyclerView.getWidth() * 0.5f);
        if (fraction == 1.0) {
        }

        //左右滑动的时候旋转顶部view,角度15
        View topView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        // Half the RecyclerView width counts as a full swipe, clamped to -1..1. With width 1000,
        // dX 250 gives 0.5, a 7.5 degree tilt and like alpha 0.5; dX -800 gives -1.6, clamped to
        // -1, a -15 degree tilt and nope alpha 1.
        float xFraction = dX / (this.recyclerView.getWidth() * 0.5f);
        if (xFraction > 1.0f) {
            xFraction = 1.0f;
        } else if (xFraction < -1.0f) {
            xFraction = -1.0f;
        }
        topView.setRotation(15 * xFraction);

        // Only the app's own ViewHolder exposes the icons by id, so other holder types get the
        // tilt alone.
        if (viewHolder instanceof ViewHolder) {
            ImageView ivAddAlpha = ((ViewHolder) viewHolder).getImageView(R.id.iv_like);
            ImageView ivDeleteAlpha = ((ViewHolder) viewHolder).getImageView(R.id.iv_nope);
            if (dX > 0) {
                ivAddAlpha.setAlpha(xFraction);
            } else if (dX < 0) {
                ivDeleteAlpha.setAlpha(-xFraction);
            } else {
                ivAddAlpha.setAlpha(0f);
                ivDeleteAlpha.setAlpha(0f);
            }
        }
    }

    public interface CardSwipeListener {
        void onSwipeLeft();
        void onSwipeRight();
    }

    public void setListener(CardSwipeListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a bound holder at adapter position 0; otherwise nothing animates and no callback
     * fires.
     */
    public void animateSwipeRight(RecyclerView recyclerView) {
        animateSwipeOut(recyclerView, true);
    }

    private void animateSwipeOut(RecyclerView recyclerView, boolean swipeRight) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.findViewHolderForAdapterPosition(0) == null) {
            return;
        }
        View itemView = recyclerView.findViewHolderForAdapterPosition(0).itemView;
        //x轴平移动画
        final TranslateAnimation tran = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, swipeRight ? 1 : -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        //旋转动画
        final RotateAnimation rotate = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Both parts share the 400 ms duration. The card moves one of its own widths right or left
        // while turning 15 degrees about its centre, and fillAfter holds the end state after the
        // animation finishes.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(400);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(tran);
        animationSet.addAnimation(rotate);
        itemView.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            // Reports a right swipe to the listener once the exit animation ends.
            @Override
            public void onAnimationEnd(Animation animation) {
                //这里的动画包含了平移和旋转
                if (listener != null) {
                    listener.onSwipeRight();
                }
            }
        });
    }
}
