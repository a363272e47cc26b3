/*
 * Intercepts XXPermissions requests to show a banner at the top of the screen explaining why a
 * permission is needed while the system dialog is up. requestPermissions starts the real request
 * through PermissionFragment and posts showTip 300 ms later. The granted or denied hook forwards
 * the result to the callback, sets dismissed and removes the banner. The dismissed flag stops a
 * late showTip from adding the banner after a fast answer, and since it never resets, one instance
 * serves only one request.
 */
package com.example.shulu.utils

import android.app.Activity
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.example.shulu.R
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.PermissionFragment

/**
 * 申请权限时在页面顶部显示权限用途说明
 */
internal class PermissionTipWindow(private val permissionDescription: String) : IPermissionInterceptor {

    private var tipView: View? = null
    private var dismissed: Boolean = false
    /**
     * Bound to the main looper, so the delayed showTip always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun showTip(activity: Activity) {
        if (!dismissed) {
            tipView = View.inflate(activity, R.layout.window_permission_description, null)
            tipView?.findViewById<TextView>(R.id.tv_permission_description)?.text = permissionDescription

            val params = WindowManager.LayoutParams()
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.format = PixelFormat.TRANSLUCENT
            params.gravity = Gravity.TOP
            // Not focusable and not touch-modal, so touches outside the banner and key input still
            // reach the windows beneath, including the permission dialog.
            params.flags = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION
            activity.window.windowManager.addView(tipView, params)
        }
    }

    override fun requestPermissions(activity: Activity, allPermissions: List<String>, callback: OnPermissionCallback?) {
        PermissionFragment.beginRequest(activity, ArrayList(allPermissions), this, callback)
        if (!TextUtils.isEmpty(permissionDescription)) {
            handler.postDelayed({ showTip(activity) }, 300)
        }
    }

    override fun grantedPermissions(activity: Activity, allPermissions: List<String>, grantedPermissions: List<String>, all: Boolean, callback: OnPermissionCallback?) {
        if (callback != null) {
            callback.onGranted(allPermissions, all)
        }
        // Set before removal so a showTip still pending on the handler does nothing.
        dismissed = true
        if (tipView != null) {
            activity.window.windowManager.removeView(tipView)
        }
    }

    override fun deniedPermissions(activity: Activity, allPermissions: List<String>, deniedPermissions: List<String>, never: Boolean, callback: OnPermissionCallback?) {
        if (callback != null) {
            callback.onDenied(allPermissions, never)
        }
        dismissed = true
        if (tipView != null) {
            activity.window.windowManager.removeView(tipView)
        }
    }
}
