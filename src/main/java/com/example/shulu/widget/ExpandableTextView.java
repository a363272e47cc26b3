package com.example.shulu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that shows a few lines with an ellipsis and opens in full on a tap (another tap folds it).
 * The expand state is 0 folded, 1 open.
 */
public class ExpandableTextView extends AppCompatTextView {

    public interface ExpandListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }

    private int maxLinesOnShrink = 3;
    private int expandState;
    private ExpandListener expandListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        applyState();
        setOnClickListener(v -> toggle());
    }

    /**
     * width is the caller's measured width of this view; the line breaking is left to the view,
     * which knows its own width.
     */
    public void setContent(CharSequence text, int width, int state) {
        setText(text);
        expandState = state;
        applyState();
    }

    public void setExpandableText(CharSequence text, int maxLines, int state) {
        if (maxLines > 0) {
            maxLinesOnShrink = maxLines;
        }
        setContent(text, getWidth(), state);
    }

    public void setMaxLinesOnShrink(int maxLines) {
        maxLinesOnShrink = maxLines;
        applyState();
    }

    public int getExpandState() {
        return expandState;
    }

    public void setExpandListener(ExpandListener listener) {
        expandListener = listener;
    }

    private void toggle() {
        expandState = expandState == 1 ? 0 : 1;
        applyState();
        if (expandListener != null) {
            if (expandState == 1) {
                expandListener.onExpand(this);
            } else {
                expandListener.onCollapse(this);
            }
        }
    }

    private void applyState() {
        setMaxLines(expandState == 1 ? Integer.MAX_VALUE : maxLinesOnShrink);
    }
}
