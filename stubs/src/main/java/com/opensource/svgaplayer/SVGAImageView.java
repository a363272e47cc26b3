// Stand-in for SVGAPlayer's SVGAImageView: an ImageView that plays nothing; a started animation finishes at once.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Without a video item there is nothing to play; otherwise onFinished follows, posted. */
    public void startAnimation() {
        if (videoItem == null) return;
        post(() -> {
            if (callback != null) callback.onFinished();
        });
    }
}
