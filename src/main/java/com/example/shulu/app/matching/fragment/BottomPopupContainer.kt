/*
 * A bottom panel that starts hidden, pushed down by the emoji panel height, and is dragged between
 * that offset and 0 (fully shown) through its translationY. onInterceptTouchEvent uses the state
 * at ACTION_DOWN and the drag direction to decide whether to take the gesture from the child
 * RecyclerView. onTouchEvent then moves the panel by finger deltas clamped to that range, and on
 * release animateToSettle snaps it to the nearer end. Touches are swallowed while the snap runs,
 * and the setFinalLocation callback fires when it ends.
 */
package com.example.shulu.app.matching.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.shulu.app.emoji.EmojiConfig

/**
 * 自定义一个继承FrameLayout的BottomPopupContainer，根据刚刚滑动的行为独立消耗掉刚刚滑动的偏移量，阻止向上传递
 */
class BottomPopupContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var lastRawY = 0f
    private var downRawY = 0f    // 触摸按下的位置
    /**
     * This is also the largest translationY allowed. It is read once, at construction.
     */
    private var hiddenOffset: Float = (EmojiConfig.panelHeight * 1f)
    private var dragging = false
    private var pendingAnchor = false
    private var animating = false
    private var wasExpanded = false
    private var canDragDown = false
    private var finalLocationCallback: (() -> Unit)? = null
    /**
     * This must be set, with a LinearLayoutManager, before the first touch, because
     * isRecyclerAtTop casts its layout manager on every ACTION_DOWN.
     */
    var recyclerView: RecyclerView? = null

    init {
        translationY = hiddenOffset
    }

    fun setFinalLocation(onLocationView: () -> Unit) {
        finalLocationCallback = onLocationView
    }

    /**
     * 收起或者展开窗口
     */
    private fun animateToSettle() {
        // 根据当前布局位置决定是展开还是收起
        val shouldExpand = translationY < hiddenOffset / 2
        // With hiddenOffset 600, a release at 250 animates to 0, while a release at 300 or more
        // animates back to 600.
        val anim = if (shouldExpand) {
            ValueAnimator.ofFloat(translationY, 0f)
        } else {
            ValueAnimator.ofFloat(translationY, hiddenOffset)
        }
        anim.duration = 300
        anim.interpolator = DecelerateInterpolator()
        anim.addUpdateListener { a -> translationY = a.animatedValue as Float }
        animating = true
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                animating = false
                // Only a completed snap reports through the callback. A cancelled one just clears
                // the flag.
                finalLocationCallback?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                animating = false
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        anim.start()
    }

    private fun isRecyclerAtTop(): Boolean {
        val y = recyclerView?.computeVerticalScrollOffset()
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition =
            layoutManager.findFirstVisibleItemPosition()
        // Both the first visible item and the scroll offset must be 0, so a partly scrolled first
        // item does not count as the top.
        return firstVisibleItemPosition == 0 && y == 0
    }

    /**
     * 根据 RecyclerView 当前状态和手势方向，决定是否拦截事件：
     * 1. 如果动画进行中，拦截所有事件；
     * 2. 上滑时：如果按下时窗口偏移超过一半，拦截上滑事件，否则不拦截；
     * 3. 下滑时：如果允许下拽（窗口完全展开且 RecyclerView 在顶部），拦截下滑事件，否则只有完全隐藏后才拦截；
     * 4. 其它事件交给父类处理；
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (animating) return true

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawY = event.rawY
                downRawY = event.rawY
                // The `and` below does not short-circuit, so isRecyclerAtTop runs on every down,
                // even when the panel is not fully open.
                val offset = translationY
                // 偏移超过一半，接近收起位置
                wasExpanded = offset >= hiddenOffset / 2
                // 只有在顶部时才允许向下拉动
                canDragDown = (offset <= 0) and isRecyclerAtTop()
            }

            MotionEvent.ACTION_MOVE -> {
                val raw = event.rawY
                // Direction is measured from the down point, not from the previous move.
                val deltaY = raw - downRawY
                return if (deltaY < 0) {
                    // 上滑: 按下时偏移超过一半才拦截，用于拖拽展开窗口
                    wasExpanded
                } else if (deltaY > 0) {
                    // 下滑: 允许下拉或窗口已完全隐藏时才拦截
                    canDragDown || translationY >= hiddenOffset
                } else {
                    super.onInterceptTouchEvent(event)
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * 主要控制布局的拖拽行为：本控件根据手指移动实时调整布局位置，并在拖拽过程中支持多指切换，确保拖拽轨迹平滑
     * 手指滑动时：拖拽窗口跟随手指移动
     * 多指切换：拖拽中新增手指时重新锁定锚点，避免位置跳变
     * 每次移动按与上一次锚点的增量调整偏移，手指抬起或取消时动画归位
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Swallowing touches mid-animation keeps a drag from competing with the animator over
        // translationY.
        if (animating) return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 拖拽中再次按下时，标记下次移动需重新锚定
                if (dragging) {
                    pendingAnchor = true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // After a move is intercepted, the child gets ACTION_CANCEL and later moves arrive
                // here. lastRawY still holds the down position, so the first step covers all the
                // travel since the down.
                dragging = true
                if (pendingAnchor) {
                    // 需要重新锚定时，以当前手指位置作为新锚点
                    lastRawY = event.rawY
                    pendingAnchor = false
                }
                // 计算手指移动引起的增量，例如从 Y=100 移到 Y=93，delta = -7
                val delta = event.rawY - lastRawY
                // 上滑动：translationY 递减到 0，表示窗口完全展开
                // 下滑动：translationY 递增到 hiddenOffset，表示窗口完全隐藏
                var y = translationY + (delta)
                // 限制在[0, hiddenOffset]之间
                if (y > hiddenOffset) {
                    y = hiddenOffset
                } else if (y <= 0) {
                    y = 0f
                }
                // 位置有变化时才更新
                if (translationY != y) {
                    translationY = y
                }
                // lastRawY is updated even when the position is clamped, so reversing direction at
                // an end moves the panel at once instead of first unwinding the overshoot.
                lastRawY = event.rawY
                return true
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                dragging = false
                // This runs on every lift or cancel that reaches here, even without movement, so
                // finalLocationCallback also fires after a plain tap.
                animateToSettle()
            }

            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                // Extra fingers that arrive before any drag are consumed and ignored.
                if (!dragging) {
                    return true
                }
                // 当第二根手指按下，系统会新增一个触摸点；由于 RawY 来源于当前触摸点，不调整锚点会导致窗口位置发生瞬间跳跃
                // 此时需要重新锚定基准点来确保了窗口位置接力过渡的稳定性
                pendingAnchor = true
            }
        }
        // Returning true for ACTION_DOWN claims the rest of the gesture for this view.
        return true
    }
}
