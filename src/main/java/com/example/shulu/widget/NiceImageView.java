/*
 * Image view that paints its drawable through a bitmap shader, either as a circle or as a rounded
 * rectangle, with aspect ratio, corner radius and circle mode read from styled attributes.
 * onMeasure fixes the size (a square in circle mode, width over aspectRatio otherwise),
 * onSizeChanged builds the rectangle, and each onDraw rebuilds the shader from the current
 * drawable and fills the shape with it. The shader scale uses viewSize and the view's size, so it
 * depends on measuring having run first.
 */
package com.example.shulu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.shulu.R;

// 自定义圆角的imageview
public class NiceImageView extends AppCompatImageView {
    /**
     * Paint that carries the shader; onDraw fills the shape with it.
     */
    private Paint paint;
    /**
     * Width from the last width spec, or the smaller measured side in circle mode, where it is the
     * diameter the bitmap is scaled to.
     */
    private int viewSize;
    /**
     * Set only in onSizeChanged outside circle mode; onDraw uses it as the rounded rectangle.
     */
    private RectF rect;
    // 0.0f 是根据imageview 的大小来计算，不需要覆写
    private float aspectRatio = 0;
    /**
     * Half of viewSize in circle mode; the circle is centred at (radius, radius), so it fills the
     * square view.
     */
    private int circleRadius = 5;
    private Matrix matrix;
    // 圆角半径。0是普通矩形
    private int cornerRadius;
    // 是否圆圈模式
    private boolean circleMode;

    private BitmapShader shader;

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyImageViewRatio);
        // 2 表示一个属性的索引。 0.0f：该属性找不到，使用的默认属性
        aspectRatio = typedArray.getFloat(2, 0.0f);
        // 0表示该属性找不到，把默认的0给你
        cornerRadius = typedArray.getInteger(0, 0);
        // 是否被剪切成一个圆形
        circleMode = typedArray.getBoolean(1, false);
        // 用完这个，一定要释放
        typedArray.recycle();

        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    // 把一个 Drawable 转成 bitmap
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are drawn into a new bitmap at intrinsic size, or at view size when they
        // have none; opaque ones use RGB_565, two bytes per pixel instead of four.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    drawable.getOpacity() != PixelFormat.OPAQUE ?
                            Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            System.gc();
            int resId = 2131558682;
            return BitmapFactory.decodeResource(this.getResources(), resId);
        }
    }

    // 更新着色器：圆圈模式按视图边长缩放，非圆圈模式缩放到铺满视图
    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;

        // 把drawable变成bitmap
        Bitmap bmp = drawableToBitmap(drawable);
        // 把一个bitmap变成一个着色器
        shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // 圆的缩放大小：默认是100%
        float scale = 1.0f;
        // 圆圈模式
        if (circleMode) {
            int bSize = Math.min(bmp.getWidth(), bmp.getHeight());

            // A view of 200 px with a 400x300 bitmap gives scale 200/300 ≈ 0.67, so the shorter
            // side spans the diameter.
            scale = viewSize * 1.0f / bSize;
            // 不是圆圈模式
        } else {

            // 原图 != 视图 时，取宽高中较大的缩放比例
            if (bmp.getWidth() != getWidth() || bmp.getHeight() != getHeight())
                scale = Math.max(getWidth() * 1.0f / bmp.getWidth(), getHeight() * 1.0f / bmp.getHeight());
        }
        // 缩放  默认就是以左上角为中心
        matrix.setScale(scale, scale);
        // 着色器不要画歪，原来画在左上角就行
        shader.setLocalMatrix(matrix);
        // 着色器，上面放的是一个bitmap,给 画笔
        paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs on every draw, so a drawable that is not a BitmapDrawable is converted again each
        // frame.
        updateShader();

        if (circleMode) {
            // 画一个圆形
            canvas.drawCircle(circleRadius, circleRadius, circleRadius, paint);
        } else {
            // 画一个圆角矩形
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec's size rather than the measured width.
        viewSize = MeasureSpec.getSize(widthMeasureSpec);
        if (circleMode) {
            viewSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
            circleRadius = viewSize / 2;
            // 把imageview 宽和高 都等于 同一个边长
            setMeasuredDimension(viewSize, viewSize);
        } else {
            // 指定了宽高比时按比例计算高度，不指定的话默认是0
            if (aspectRatio != 0) {
                // Width 600 with ratio 1.5 gives height 400.
                setMeasuredDimension(viewSize, (int) (viewSize / aspectRatio));
            }
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("onSizeChanged=", "onSizeChanged");

        // Circle mode draws from circleRadius instead, so it needs no rectangle.
        if (!circleMode) {
            rect = new RectF(0, 0, w, h);
        }
    }
}
