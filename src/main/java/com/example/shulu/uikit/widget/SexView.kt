/*
 * Builds a horizontal, centred row made of a small fixed-size icon followed by a white text label,
 * with both children created and added once in the initializer.
 */
package com.example.shulu.uikit.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.shulu.display.DensityUtils

/**
 * 性别图标和文字显示控件
 */
class SexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val iconView: ImageView
    private val labelView: TextView


    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        iconView = ImageView(context)
        // The icon's box is fixed at 4.4 by 6.5 dp, converted to pixels here, whatever the size of
        // the drawable later set on it.
        val iconW = DensityUtils.dpToPx(context, 4.4f)
        val iconH = DensityUtils.dpToPx(context, 6.5f)
        val iconParams = LayoutParams(iconW, iconH)
        addView(iconView, iconParams)

        labelView = TextView(context)
        // The one-argument setTextSize takes sp, so the 7 sp label follows the system font scale.
        labelView.setTextSize(7f)
        labelView.setTextColor(Color.WHITE)
        val labelParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // A 2 dp left margin separates the label from the icon, which comes first because it was
        // added first.
        labelParams.leftMargin = DensityUtils.dpToPx(context, 2f)
        addView(labelView, labelParams)
    }
}
