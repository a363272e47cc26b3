/*
 * Finishes the given activity when the target view is clicked, ignoring a repeat click that comes
 * within delay milliseconds of the last one; a Checkable target skips that check and finishes on
 * every click.
 */
package com.example.shulu.app.cardwall.activity

import android.view.View
import android.widget.Checkable
import com.example.shulu.utils.ClickTimeUtils

class BackClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: CardWallEventCreateAddressSearchActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // 防重复点击：距上次点击超过 delay 毫秒才响应
        if (currentTime - ClickTimeUtils.getLastClickTime(target) > delay || target is Checkable) {
            // The click time is stored before finishing, so a second click within delay fails the
            // check above.
            ClickTimeUtils.setLastClickTime(target, currentTime)
            (activity::finish)()
        }
    }
}
