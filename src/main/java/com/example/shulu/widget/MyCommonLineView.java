/*
 * Animated horizontal route: each LineBean becomes a node bitmap on the view's vertical centre,
 * with its route name (cut to 7 characters) in a white rounded box, alternately above and below
 * the node. setLines stores the list and, after a delay, starts a ValueAnimator that counts pixel
 * steps along the route. onDraw redraws every step up to that count, so nodes appear one by one
 * and the connector between them grows. onMeasure derives itemSpacing from the width, and all the
 * position helpers depend on it and on the node bitmap's size.
 */
package com.example.shulu.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.shulu.app.line.bean.LineBean;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.utils.StringUtils;

import java.util.List;

public class MyCommonLineView extends View {
    /**
     * Gap in pixels between neighbouring node bitmaps, and also the number of animation steps per
     * gap; onMeasure replaces the starting value of 80.
     */
    private int itemSpacing=80;
    private List<LineBean> lines;
    private Paint linePaint;
    private Paint textPaint;
    private Bitmap orgDrawable;
    private Paint bgPaint;
    /**
     * Last animator value, from 0 to itemSpacing*(lines-1); onDraw walks every step from 0 up to
     * it.
     */
    private int animatedCount;
    private int edgeMargin=80;


    public MyCommonLineView(Context context) {
        this(context,null);
    }

    public MyCommonLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCommonLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint=new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(1);
        textPaint= new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setStrokeWidth(5);
        textPaint.setTextSize(40);
        textPaint.setAntiAlias(true);
        bgPaint=new Paint();
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint.setColor(Color.WHITE);
        orgDrawable=BitmapFactory.decodeResource(getResources(), 2131558556);
    }

    /**
     * Connector end for step x: one pixel further past the node's right edge for each step into
     * the gap, so successive steps draw a lengthening line.
     */
    private int getLineEndX(int x){
        return  x%itemSpacing + getNodeRightX(x);
    }

    /**
     * Node index is x/itemSpacing; each node takes bitmap width plus one gap. With spacing 64,
     * bitmap 100 and margin 80, x=150 gives index 2, left 2*164+80=408 and right 508.
     */
    private int getNodeRightX(int x){
        return (x/itemSpacing) * orgDrawable.getWidth() + (x/itemSpacing) * itemSpacing +edgeMargin + orgDrawable.getWidth();
    }
    private int getNodeLeftX(int x){
        return (x / itemSpacing)  * orgDrawable.getWidth() + (x / itemSpacing) * itemSpacing + edgeMargin ;
    }
    /**
     * Text edges are measured from the node's centre, so the label is centred over or under its
     * node.
     */
    private int getTextRight(int x,String value){
        return getNodeLeftX(x)+orgDrawable.getWidth()/2+measureTextWidth(value)/2;
    }
    private int getTextLeft(int x,String value){
        return getNodeLeftX(x)+orgDrawable.getWidth()/2-measureTextWidth(value)/2;
    }
    private int measureTextWidth(String value){
        return (int) textPaint.measureText(value);
    }
    private int getBottomTextBottom(){
        return getHeight()/2+orgDrawable.getHeight()/2+20;
    }
    private int getBottomTextTop(){
        return getHeight()/2+orgDrawable.getHeight()/2+getFontHeight()+10;
    }
    /**
     * Label positions are offsets from the view's centre: the top label's baseline sits 20 px
     * above the bitmap, and its box reaches one font height plus 10 px higher.
     */
    private int getTopTextBottom(){
        return getHeight()/2-orgDrawable.getHeight()/2-20;
    }
    private int getTopTextTop(){
        return getHeight()/2-orgDrawable.getHeight()/2-getFontHeight()-10;
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        animatedCount = (int) animation.getAnimatedValue();
        postInvalidate();
    }

    /**
     * 500 ms per line; the animator ends at itemSpacing*(lines-1), the step of the last node, so
     * every node has been drawn when it stops.
     */
    private void startLineAnimation() {
        long duration = lines.size() * 500 ;
        ValueAnimator animator = ValueAnimator.ofInt(0, itemSpacing* (lines.size() - 1));
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> onAnimationUpdate(animation));
        animator.start();
    }

    /**
     * Full text height from ascent to descent, rounded up, used to size the label boxes.
     */
    public int getFontHeight() {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        return (int) Math.ceil(fontHeight);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(lines==null||lines.size()==0)
        {
            return;
        }
        // Spacing drops to zero or below when the measured width cannot hold six bitmaps and both
        // margins; the modulo and division below need a positive value.
        if(itemSpacing<=0)
        {
            return;
        }
        // Step x draws a node when it falls on a multiple of itemSpacing, and otherwise a
        // connector segment from that node's right edge.
        for (int x = 0; x <=animatedCount; x++) {
            if(x==0||x%itemSpacing==0)
            {
                // Guards against a step beyond the last node, so the list index below stays in
                // range.
                if(x/itemSpacing>(lines.size()-1))
                {
                    return;
                }
                String text = StringUtils.truncate(lines.get (x/itemSpacing).getRoute(),7);
                canvas.drawBitmap(orgDrawable, getNodeLeftX(x) , getHeight()/2-orgDrawable.getHeight()/2, linePaint);
                // Even-index labels go above and odd-index ones below, so neighbouring labels do
                // not overlap.
                if (!NumberUtils.isOdd(x / itemSpacing)) {
                     // 除了文字外的一圈圈宽度,传入不同的值，就可以改变圈圈的宽度了。
                    canvas.drawRoundRect(new RectF(getTextLeft(x, text)-15,getTopTextTop(), getTextRight(x, text)+15,getTopTextBottom()+10),25,25, bgPaint);
                    canvas.drawText(text, getTextLeft(x,text), getTopTextBottom(), textPaint);
                } else {
                    canvas.drawRoundRect(new RectF(getTextLeft(x, text)-15,getBottomTextTop(), getTextRight(x, text)+15,getBottomTextBottom()-10),25,25, bgPaint);
                    canvas.drawText(text, getTextLeft(x,text), getBottomTextTop()-10, textPaint);
                }
            }
            else
            {
                canvas.drawLine(getNodeRightX(x), getHeight()/2, getLineEndX(x), getHeight()/2, linePaint);
            }
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fits six nodes and five gaps between the margins: width 1080 with a 100 px bitmap gives
        // (1080-600-160)/5 = 64.
        itemSpacing = (getMeasuredWidth()- (orgDrawable.getWidth()*6)-edgeMargin*2)/5;
    }
    public void setLines(List<LineBean> items){
        if(items==null||items.size()==0)
        {
            return;
        }
        lines = items;
        // The animation starts 500 ms after the list is set; an empty or null list leaves the
        // previous one in place.
        postDelayed(() -> startLineAnimation(), 500);
    }
}
