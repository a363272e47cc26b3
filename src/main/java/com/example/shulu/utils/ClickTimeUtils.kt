package com.example.shulu.utils

import android.view.View
import android.widget.Checkable
import com.example.shulu.R

/**
 * The time of a view's last accepted click, kept in a tag on the view (0 before the first).
 */
object ClickTimeUtils {
    @JvmStatic
    fun getLastClickTime(view: View?): Long = view?.getTag(R.id.tag_last_click_time) as? Long ?: 0L

    @JvmStatic
    fun setLastClickTime(view: View?, time: Long) {
        view?.setTag(R.id.tag_last_click_time, time)
    }
}

var View.lastClickTime: Long
    get() = ClickTimeUtils.getLastClickTime(this)
    set(value) = ClickTimeUtils.setLastClickTime(this, value)

/** Runs block on a click that comes more than time ms after the last accepted one; Checkable views always pass. */
fun <T : View> T.singleClick(time: Long = 800, block: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > time || this is Checkable) {
            lastClickTime = now
            block(this)
        }
    }
}
