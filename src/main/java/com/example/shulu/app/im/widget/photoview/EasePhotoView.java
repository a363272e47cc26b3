/*
 * Shows an image and turns drag and pinch gestures into changes to one Matrix that is kept across
 * gestures. Every touch goes to TouchHandler, which calls back onDrag, onScale or onFling. Drag
 * and scale post their change onto the matrix and apply it to the image.
 */
package com.example.shulu.app.im.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A chat photo shown fitted; dragging moves it and pinching zooms it (a fling is ignored).
 */
public class EasePhotoView extends AppCompatImageView implements TouchHandler.GestureListener {
    /**
     * Holds every drag and zoom so far, and each new gesture is added on top.
     */
    private final Matrix matrix = new Matrix();
    private final TouchHandler touchHandler;

    public EasePhotoView(Context context) {
        this(context, null);
    }

    public EasePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHandler = TouchHandler.create(context, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHandler.onTouchEvent(event);
    }

    /** The first gesture starts from the fitted position. */
    private Matrix matrix() {
        // Copying the image matrix before switching to MATRIX keeps the image where fitting placed
        // it instead of letting it jump.
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        return matrix;
    }

    @Override
    public void onDrag(float dx, float dy) {
        matrix().postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Scaling about the pinch focus keeps the point under the fingers still; a factor of 1.1
        // grows the image by 10% around it.
        matrix().postScale(scaleFactor, scaleFactor, focusX, focusY);
        setImageMatrix(matrix);
    }
}
