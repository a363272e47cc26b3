/*
 * Measures like an ordinary image view, then replaces the height with the width divided by a ratio
 * read once at construction; a 300px width with ratio 1.5 gives a 200px height.
 */
package com.example.shulu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.shulu.R;

/**
 * An image view whose height follows its width: height = width / ratio (MyImageViewRatio index 2,
 * square when unset).
 */
public class RatioImageView extends AppCompatImageView {
    private final float ratio;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyImageViewRatio);
        float value = typedArray.getFloat(2, 1f);
        typedArray.recycle();
        // A missing, zero or negative value gives a square, which also keeps onMeasure from
        // dividing by zero.
        ratio = value > 0 ? value : 1f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, Math.round(width / ratio));
    }
}
