/*
 * A RecyclerView that draws its children in reverse index order, so earlier children paint over
 * later ones where they overlap. Each constructor enables a custom drawing order, which
 * getChildDrawingOrder needs in order to take effect.
 */
package com.example.shulu.base

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class ReverseRecyclerView : RecyclerView {
    constructor(context: Context) : super(context) {
        // 设置 child 顺序可设置标志
        this.setChildrenDrawingOrderEnabled(true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 设置 child 顺序可设置标志
        this.setChildrenDrawingOrderEnabled(true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // 设置 child 顺序可设置标志
        this.setChildrenDrawingOrderEnabled(true)
    }

    override fun getChildDrawingOrder(childCount: Int, drawingIndex: Int): Int {
        // With 3 children, drawing indices 0, 1 and 2 map to children 2, 1 and 0.
        return childCount - drawingIndex - 1
    }
}
