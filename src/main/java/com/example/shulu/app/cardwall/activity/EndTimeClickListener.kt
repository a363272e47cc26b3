/*
 * Opens the date activity's end-time picker when the target view is clicked, ignoring a repeat
 * click within delay milliseconds of the last; a Checkable target skips that check and opens the
 * picker on every click.
 */
package com.example.shulu.app.cardwall.activity

import android.view.View
import android.widget.Checkable
import com.example.shulu.utils.ClickTimeUtils

class EndTimeClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: CardWallEventCreateDateActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // 防重复点击：距上次点击超过 delay 毫秒才响应
        if (currentTime - ClickTimeUtils.getLastClickTime(target) > delay || target is Checkable) {
            ClickTimeUtils.setLastClickTime(target, currentTime)
            (activity::showEndTimePicker)()
        }
    }
}
