/*
 * Shows a MatchPushLayout as a panel window on top of the given activity. show switches to the UI
 * thread. It then removes the previous layout if it is still attached, builds a new layout and
 * window parameters, and adds the result to the WindowManager. Because a new layout is built on
 * every call, each push starts its own countdown and station search. Any add or remove error is
 * printed and swallowed, so a failed add leaves nothing on screen.
 */
package com.example.shulu.app.push.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.example.shulu.app.matching.bean.MatchPushInfoBean
import com.qmuiteam.qmui.util.QMUIDisplayHelper

@SuppressLint("InflateParams")
class MatchPushWindow(private val activity: Activity) {
    private var layout: View? = null
    private lateinit var mWindowManager: WindowManager
    private var layoutParams: WindowManager.LayoutParams? = null


    private companion object {
        private fun showOnWindow(window: MatchPushWindow, pushInfo: MatchPushInfoBean) {
            try {
                if (window.layout?.parent != null) {
                    window.mWindowManager.removeView(window.layout)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Every show builds a fresh layout and params, once the earlier layout is removed.
            window.initLayout(pushInfo)

            try {
                window.mWindowManager.addView(window.layout, window.layoutParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initLayout(pushInfo: MatchPushInfoBean) {
        // 获取系统窗口管理器
        mWindowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The layout gets the same WindowManager so that it can remove itself on close, on timeout
        // or after a match.
        layout = MatchPushLayout(activity, mWindowManager, pushInfo)

        // The window spans the full screen width and wraps its content in height.
        val width = QMUIDisplayHelper.getScreenWidth(activity)

        // 设置窗口布局参数
        layoutParams = WindowManager.LayoutParams(
            width,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT // 透明背景
        ).also {
            // These offsets are in pixels from the top-start corner set by the gravity below.
            it.x = 100
            it.y = 100
            it.gravity = Gravity.TOP or Gravity.START
            // A panel window attaches to the activity's window through the decor view token. If
            // the decor view is not attached yet, the token is null and addView throws, which
            // showOnWindow catches.
            it.token = activity.window.decorView.windowToken
            it.windowAnimations = android.R.style.Animation_Translucent
        }
        layout?.layoutParams = layoutParams
    }

    /**
     * Safe to call from any thread, because the window work runs through runOnUiThread.
     */
    fun show(pushInfo: MatchPushInfoBean) {
        activity.runOnUiThread { showOnWindow(this, pushInfo) }
    }
}
