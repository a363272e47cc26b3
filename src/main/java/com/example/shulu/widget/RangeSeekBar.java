/*
 * Lets the user pick a whole-number range between MIN and MAX with two thumbs on a horizontal
 * track. xOf and valueAt convert between values and x positions. The track runs from one thumb
 * radius in from the left edge to one radius in from the right, so thumbs at the ends stay fully
 * inside the view. onTouchEvent picks a thumb on ACTION_DOWN and keeps moving that same thumb for
 * the following events, never letting left pass right.
 */
package com.example.shulu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs picking a range of whole values between MIN and MAX (the app's age range).
 * Dragging moves the thumb nearest the touch; the listener gets the new range on every move.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue);
    }

    private static final float MIN = 16;
    private static final float MAX = 60;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float leftValue = MIN;
    private float rightValue = MAX;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setValue(float left, float right) {
        // The arguments are put in order before clamping: setValue(30, 20) stores left 20 and
        // right 30.
        leftValue = Math.max(MIN, Math.min(left, right));
        rightValue = Math.min(MAX, Math.max(left, right));
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float xOf(float value) {
        // With a 300px view and a 30px radius the track runs from 30 to 270, so value 38 sits
        // halfway along it, at 30 + 22/44 * 240 = 150.
        return thumbRadius + (value - MIN) / (MAX - MIN) * (getWidth() - 2 * thumbRadius);
    }

    private float valueAt(float x) {
        float fraction = (x - thumbRadius) / (getWidth() - 2 * thumbRadius);
        // Touches past either end clamp to MIN or MAX, and rounding snaps to a whole value: in the
        // example above, x 155 gives 38.9, which is stored as 39.
        return Math.round(MIN + Math.max(0f, Math.min(1f, fraction)) * (MAX - MIN));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is just enough for a thumb plus padding; the width is whatever the parent
        // offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(thumbRadius * 2 + getPaddingTop() + getPaddingBottom()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(0xFF2E86DE);
        canvas.drawLine(xOf(leftValue), y, xOf(rightValue), y, paint);
        canvas.drawCircle(xOf(leftValue), y, thumbRadius, paint);
        canvas.drawCircle(xOf(rightValue), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event moves the chosen thumb to the touch value, including the first one, so a tap
        // alone makes a thumb jump there.
        float value = valueAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The nearer thumb moves; with both on one spot, a touch on its left takes the left one.
            float toLeft = Math.abs(value - leftValue);
            float toRight = Math.abs(value - rightValue);
            // Example: with both thumbs at 30, a touch at 25 takes the left thumb and a touch at
            // 35 takes the right one.
            draggingLeft = toLeft < toRight || (toLeft == toRight && value <= leftValue);
            // Stops scrolling parents from intercepting the rest of the gesture, so the thumb
            // keeps following the finger.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (draggingLeft) {
            leftValue = Math.min(value, rightValue);
        } else {
            rightValue = Math.max(value, leftValue);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue);
        }
        // Returning true on ACTION_DOWN is what makes the later move events arrive here; the
        // listener is called on every event, including the final up.
        return true;
    }
}
