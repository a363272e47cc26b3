/*
 * Lays out a list of strings as styled TextView tags that wrap onto a new row when the current row
 * is full. setTagList reuses a growing pool of child views, hides the surplus ones and records in
 * tagCount how many are in use. onMeasure and onLayout then walk only the first tagCount children
 * with the same wrap test, so the measured height matches the rows that are placed. Spacing and
 * tag sizes are converted from dp once in the initializer.
 */
package com.example.shulu.uikit.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.shulu.R
import com.example.shulu.display.DensityUtils

/**
 * 自动换行的标签组
 */
class TagContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    private var horizontalSpacing: Int = 0
    private var verticalSpacing: Int = 0
    /**
     * Number of leading pooled views holding current tags; measuring and layout never look past
     * it.
     */
    private var tagCount: Int = 0
    /**
     * Pool of tag views in child order; it only grows, so views made for a long list stay on as
     * GONE children after a shorter one.
     */
    private val tagViews = ArrayList<TextView>()

    //标签参数
    private val tagHeight: Int
    private val horizontalPadding: Int
    /**
     * Stays 0, so tag height comes only from the exact 16 dp measure spec in onMeasure.
     */
    private var verticalPadding: Int = 0

    init {
        horizontalSpacing = DensityUtils.dpToPx(context, 6f)
        verticalSpacing = DensityUtils.dpToPx(context, 6f)
        tagHeight = DensityUtils.dpToPx(context, 16f)
        horizontalPadding = DensityUtils.dpToPx(context, 7f)
    }

    /**
     * 创建样式标签
     */
    private fun createTagView(context: Context): TextView {
        val tagView = TextView(context)
        tagView.setTextSize(10f)
        tagView.gravity = Gravity.CENTER
        tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        tagView.setTextColor(Color.parseColor("#ff00C584"))
        tagView.setBackgroundResource(R.drawable.my_shulu_label_hobbie_bg)
        return tagView
    }

    /**
     * 设置标签组内容
     */
    fun setTagList(tagList: List<String>) {
        if (tagList.size > tagViews.size) {
            // The inclusive range creates one more view than the shortfall: with 2 pooled views
            // and 5 tags, size is 3 and 4 views are added, leaving 6.
            val size = tagList.size - tagViews.size
            for (i in 0..size) {
                val tagView = createTagView(context)
                tagViews.add(tagView)
                addView(tagView)
            }
        } else if (tagList.size < tagViews.size) {
            // The range start simplifies to tagList.size, so every view from there to the end is
            // hidden; 6 pooled views and 2 tags hide indices 2 to 5.
            for (i in tagViews.size - (tagViews.size - tagList.size)..tagViews.size - 1) {
                tagViews[i].visibility = View.GONE
            }
        }
        tagCount = tagList.size
        // An empty list gives the range 0..-1, which runs nothing, leaving every view hidden and
        // tagCount 0.
        for (i in 0..tagList.size - 1) {
            tagViews[i].visibility = View.VISIBLE
            tagViews[i].text = tagList[i]
        }
        // Tag texts and their number change widths and row count, so a new measure and layout pass
        // is needed.
        requestLayout()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = 0
        var y = 0
        (0..tagCount - 1).forEach { i ->
            val view = tagViews[i]
            // The test counts the trailing spacing, the same as onMeasure. With width 100,
            // 40-pixel tags and spacing 6, tags land at x 0 and 46, and the third wraps because 92
            // + 46 > 100.
            if (x + view.measuredWidth + horizontalSpacing > measuredWidth) {
                x = 0
                y += view.measuredHeight + verticalSpacing
            }
            view.layout(x, y, x + view.measuredWidth, y + view.measuredHeight)
            x += view.measuredWidth + horizontalSpacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val selfWidth = View.MeasureSpec.getSize(widthMeasureSpec)

        // An UNSPECIFIED width lets each tag take its text width, while the height is forced to
        // exactly tagHeight.
        val childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val childHeightSpec = View.MeasureSpec.makeMeasureSpec(tagHeight, View.MeasureSpec.EXACTLY)

        var tempWidth = 0
        var tempHeight = 0
        var tempMeasureHeight = 0

        (0..tagCount - 1).forEach { i ->
            val view = tagViews[i]
            view.measure(childWidthSpec, childHeightSpec)
            // All tags measure tagHeight, so after the first child tempHeight is one row's height
            // and tempMeasureHeight already counts the first row.
            if (tempHeight < view.measuredHeight) {
                tempHeight = view.measuredHeight
                if (tempMeasureHeight < tempHeight) {
                    tempMeasureHeight = tempHeight
                }
            }
            if (tempWidth + view.measuredWidth + horizontalSpacing > selfWidth) {
                tempWidth = view.measuredWidth + horizontalSpacing
                // Each wrap adds one row plus verticalSpacing, so two rows measure 16 + 16 + 6 =
                // 38 dp.
                tempMeasureHeight += tempHeight + verticalSpacing
            } else {
                tempWidth += view.measuredWidth + horizontalSpacing
            }
        }

        // With no tags the height stays 0 until it is raised to minimumHeight.
        if (tempMeasureHeight < minimumHeight) {
            tempMeasureHeight = minimumHeight
        }

        setMeasuredDimension(selfWidth, tempMeasureHeight)
    }

    fun setHorizontalSpaceDp(dp: Float) {
        // No relayout is requested here; the new spacing applies at the next measure pass.
        horizontalSpacing = DensityUtils.dpToPx(context, dp)
    }
}
