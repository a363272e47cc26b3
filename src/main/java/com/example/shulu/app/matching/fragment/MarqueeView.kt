/*
 * Draws a horizontally scrolling strip of text entries, each led by an icon bitmap and, except the
 * last, followed by an arrow bitmap. setLineData measures the strings into Station nodes held by
 * one Chain, kept as pendingChain until onLayout copies it copySize times into chainList with a
 * trailing gap sized from the view width. A main-looper Handler runs scrollTask, which moves the
 * head chain 2 px left every period ms and rotates it to the tail once it has fully left the view,
 * then pauses 3 s. onDraw lays the chains end to end from the head's x, and attach, detach,
 * visibility and resumeScroll start or stop the loop through isRunning and autoRun.
 */
package com.example.shulu.app.matching.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.example.shulu.R
import com.example.shulu.utils.DensityUtil
import java.util.ArrayList
import java.util.LinkedList
import kotlin.math.ceil

/**
 * @Description:    支持文字+车标图标滚动展示的View
 * 通过Chain的draw方法动态绘制
 **/
@SuppressLint("ViewConstructor")
class MarqueeView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    // 图标宽高
    private val CHART_WIDTH = DensityUtil.dpToPx(11.5f).toFloat()
    private val CHART_HEIGHT = DensityUtil.dpToPx(14.5f).toFloat()

    // 图标与文字间距
    private val TEXT_CHART_MARGIN = DensityUtil.dpToPx(10f).toFloat()

    // 文字与箭头之间的距离
    private val TEXT_TO_ARROW = DensityUtil.dpToPx(8f)

    // Used as both width and height of the arrow's square destination rect.
    private val ARROW_SIZE = DensityUtil.dpToPx(8f).toFloat()

    // 图标bitmap
    private val chartBitmap by lazy { BitmapFactory.decodeResource(resources, R.mipmap.chart) }
    // 图标Rect
    private val srcRect = Rect(0, 0, 0, 0)
    // 绘制图标的位置
    private val dstRecChart = RectF(0f, 0f, 0f, 0f)

    // 箭头图标bitmap
    private val arrowBitmap by lazy { BitmapFactory.decodeResource(resources, R.mipmap.arrow) }
    // 绘制箭头的位置
    private val dstRecArrow = RectF(0f, 0f, 0f, 0f)
    private val srcRectArrow = Rect(0, 0, 0, 0)

    // 箭头与车的间距
    private val ITEM_MARGIN = DensityUtil.dpToPx(8f)

    // 文字信息List
    private val lines = ArrayList<String>()

    // 文字大小
    private var TEXT_MARGIN = DensityUtil.sp2px(12f).toFloat()
    // 内容超出View宽度时，各段之间的间距
    private var containerSize = DensityUtil.dpToPx( 50f).toFloat()

    // Copies of one chain; only the head's x carries the scroll offset, and onDraw reassigns every
    // other copy's x from it.
    private val chainList = LinkedList<Chain>()
    // 要复制的次数
    private val copySize = 3


    // The same paint measures text in getTextWidth and draws it, so measured widths match drawn
    // text; textSize comes from TEXT_MARGIN.
    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = TEXT_MARGIN
        typeface = Typeface.DEFAULT
        isAntiAlias = true
    }
    // Main looper, so scrollTask mutates chainList and calls invalidate on the UI thread.
    private val handler = Handler(Looper.getMainLooper())
    // Milliseconds between 2 px steps: 40 ms gives 50 px per second.
    private var period = 40
    private var startTime: Long = 0
    // 是否已启动滑动
    private var isRunning = false
    // 自动滑动开关
    private var autoRun = false
    // 垂直中心位置
    private var centerY = 0f

    // Kept until onLayout because the gap depends on the view width; it is not cleared, so every
    // layout pass rebuilds chainList with x reset to 0.
    private var pendingChain: Chain? = null

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        centerY = height / 2f
        // 每段之后的间距
        pendingChain?.let { pendingChain ->
            chainList.clear()
            // Example: view 1000 px, chain 600 px gives a gap of 410, so each copy is 1010 px
            // wide, wider than the view.
            val x = if (pendingChain.width >= width) {
                containerSize
            } else {
                // 内容不足一屏时，补足间距使每段超出View宽度
                1f * (width - pendingChain.width) + 10f
            }
            repeat(copySize) {
                // All copies share the same nodes list; only x differs between them.
                chainList.add(Chain(0f, pendingChain.width + x, pendingChain.nodes))
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // autoRun only becomes true in resumeScroll's delayed block, so attaching alone does not
        // start scrolling before that.
        if (autoRun && visibility == VISIBLE) {
            checkAndStart()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the queued scrollTask so the handler stops re-posting after detach.
        stop()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            if (isAttachedToWindow() && autoRun) {
                checkAndStart()
            }
        } else {
            stop()
        }
    }

    fun setLineData(lines: List<String>) {
        // An empty list is ignored and the previous content stays shown.
        if (lines.isEmpty()) {
            return
        }
        this.lines.clear()
        this.lines.addAll(lines)
        // Cleared so onDraw draws nothing until the next onLayout builds copies from pendingChain.
        chainList.clear()
        pendingChain = createChain()
        requestLayout()
        resumeScroll()
    }

    /**
     * 停止滚动，3秒后重新开启自动滚动
     */
    fun resumeScroll() {
        disable()
        // checkAndStart waits a further 3 s, so movement begins about 6 s after this call.
        postDelayed({
            autoRun = true
            checkAndStart()
        }, 3000)
    }

    fun disable() {
        // With autoRun false, attach and visibility changes no longer restart the loop.
        autoRun = false
        stop()
    }

    private fun createChain(): Chain {
        val nodes = ArrayList<Station>()
        var x = 0f
        for (i in lines.indices) {
            val width = getTextWidth(lines[i])
            // Only the last entry gets no arrow; the chain width is the sum of all node widths.
            val node = if (i == lines.size - 1) {
                Station(lines[i], width,  false)
            } else {
                Station(lines[i], width,  true)
            }
            nodes.add(node)
            x += node.getNodeWidth()
        }
        return Chain(0f, x, nodes)
    }

    /**
     * 地铁行车
     * @param x     段的起始位置
     * @param width 连接段段长
     */
    private inner class Chain(var x: Float, val width: Float, val nodes: List<Station>) {

        /**
         * Each node is drawn at a running x advanced by its own width, starting from the chain's
         * x.
         */
        fun draw(canvas: Canvas) {
            var x = x // 局部起始位置
            nodes.forEach { node ->
                node.draw(x, canvas)
                x += node.getNodeWidth()
            }
        }
    }

    /**
     * 站台
     * @param stationName  文字
     * @param textWidth 文字长度
     * @param isDrawArrow   是否绘制箭头，末尾不绘制
     */
    inner class Station constructor(
        private val stationName: String,
        private val textWidth: Int,
        private val isDrawArrow: Boolean
    ) {

        /**
         * Computed on first access, so it keeps the centerY of that moment; subtracting half of
         * ascent plus descent centers the glyphs vertically.
         */
        private val textY: Float
                by lazy {
                    val fontMetrics = textPaint.fontMetrics
                    val baseline =
                        centerY - (fontMetrics.ascent + fontMetrics.descent) / 2

                    baseline
                }

        /**
         * 节点总宽度：图标、图标与文字间距、文字宽度、节点间距，非末尾节点再加上箭头及其间距
         */
        fun getNodeWidth(): Float {
            // The leading 3 matches the 3 px offset of the icon in draw.
            return 3 + CHART_WIDTH + TEXT_CHART_MARGIN + textWidth + ITEM_MARGIN +
                    (if (isDrawArrow) ARROW_SIZE + TEXT_TO_ARROW else 0f)
        }

        fun draw(x: Float, canvas: Canvas) {
            // The source covers the whole bitmap, so the full image is scaled into the destination
            // rect.
            srcRect.set(0, 0, chartBitmap.width, chartBitmap.height)

            dstRecChart.set(
                x + 3f,
                centerY - CHART_HEIGHT / 2,
                x + 3f + CHART_WIDTH,
                centerY + CHART_HEIGHT / 2
            )
            // 缩放图片
            canvas.drawBitmap(chartBitmap, srcRect, dstRecChart, null)

            // 文字开始位置
            val startX = x + CHART_WIDTH + TEXT_CHART_MARGIN
            canvas.drawText(stationName, startX, textY, textPaint)
            if (isDrawArrow) {
                // The arrow starts TEXT_TO_ARROW after the end of the measured text.
                val left = startX  + textWidth + TEXT_TO_ARROW
                srcRectArrow.set(0, 0, arrowBitmap.width, arrowBitmap.height)
                dstRecArrow.set(left, centerY - ARROW_SIZE / 2,
                        left + ARROW_SIZE, centerY + ARROW_SIZE / 2)

                canvas.drawBitmap(arrowBitmap, srcRectArrow, dstRecArrow, null)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (chainList.size == 0) {
            return
        }

        var x = chainList[0].x
        // Only copySize - 1 copies are drawn: each copy is wider than the view, so the head plus
        // the next one cover it while the head slides off.
        for (i in 0 until copySize - 1) {
            val chain = chainList[i]
            chain.x = x
            chain.draw(canvas)
            x += chain.width
        }
    }

    private fun checkAndStart() {
        // This guard keeps scrollTask from being posted twice.
        if (isRunning) {
            return
        }
        isRunning = true
        // Removing first means the task is queued at most once, and the first step waits 3 s.
        handler.removeCallbacks(scrollTask) // 先移除上一次的runnable
        handler.postDelayed(scrollTask, 3000)
    }

    private fun stop() {
        isRunning = false
        handler.removeCallbacks(scrollTask)
        if (chainList.size == 0) {
            return
        }
        val first = chainList.first()
        // Resets only the head, so a restart begins at the first entry; onDraw repositions the
        // other copies.
        first.x = 0f
        invalidate()
    }

    private fun getTextWidth(text: String): Int {
        // Rounds up, e.g. 57.2 px becomes 58, so nodes never overlap their text.
        return ceil(textPaint.measureText(text).toDouble()).toInt()
    }

    private val scrollTask: Runnable = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            if (startTime == 0L) {
                startTime = now
            }
            startTime = now
            if (chainList.size > 0) {
                val head = chainList.first()
                var moved = false
                // The head is fully off-screen once its right edge passes 0; it is moved to the
                // tail and the next copy, placed right after it by the last onDraw, becomes the
                // head.
                if (head.x + head.width < 0) {
                    chainList.removeFirst()
                    chainList.addLast(head)
                    moved = true
                }
                val current = chainList.first()
                // Only the head moves; onDraw places the following copies relative to it.
                current.x -= 2
                invalidate()
                if (moved) {
                    // Checked so a stop during this run does not re-post; after a rotation the
                    // loop pauses 3 s instead of period.
                    if (isRunning) {
                        handler.postDelayed(this, 3000)
                    }
                    return
                }
            }

            if (isRunning) {
                handler.postDelayed(this, period.toLong())
            }
        }
    }
}
