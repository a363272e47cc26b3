/*
 * Swaps the start and end of the route when the target view is clicked, ignoring clicks that come
 * within the debounce delay of the last accepted click on that view.
 */
package com.example.shulu.app.line.activity

import android.view.View
import android.widget.Checkable
import com.example.shulu.utils.ClickTimeUtils

/**
 * 防抖优化处理，点击交换起终点按钮
 */
class DebouncedSwapClickListener(target: View, delay: Long, activity: LineBusRouteNewActivity) : View.OnClickListener {
    private val mActivity: LineBusRouteNewActivity = activity
    private val mTarget: View = target

    private val mDebounceDelay: Long = delay // 防抖动间隔（毫秒）

    public override fun onClick(v: View?) {
        val currentTime: Long = System.currentTimeMillis()
        // The last click time is stored per view in ClickTimeUtils. A Checkable target bypasses
        // the time check.
        if (currentTime - ClickTimeUtils.getLastClickTime(mTarget) > mDebounceDelay
                || mTarget is Checkable) {
            ClickTimeUtils.setLastClickTime(mTarget, currentTime)
            mActivity.swapRoute()
        }
    }
}
