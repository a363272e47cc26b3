// Stand-in for SimpleRatingBar's ScaleRatingBar: Android's RatingBar (stars the user taps or drags; getRating()).
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class ScaleRatingBar extends RatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
