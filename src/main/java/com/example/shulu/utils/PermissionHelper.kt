/*
 * Wraps XXPermissions to request runtime permission groups from an Activity or Fragment and
 * reports the outcome through PermissionCallback. Each public request picks a permission list, a
 * settings-dialog title and message, and a usage description. requestPermissions resolves the
 * Activity, sets a PermissionTipWindow interceptor on XXPermissions when the description is
 * non-empty (clearing it otherwise) right before starting the request, and passes a
 * PermissionRequestCallback. That callback maps results onto onSuccess or onDenied and, on a
 * permanent denial, shows a dialog that can open the system permission settings. Location requests
 * are also wrapped so that each result posts a LocationPermissionStateEvent on EventBus.
 */
package com.example.shulu.utils

import android.Manifest
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.shulu.R
import com.example.shulu.eventbus.LocationPermissionStateEvent
import com.example.shulu.callback.PermissionCallback
import com.example.shulu.widget.CustomDialog
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback
import org.greenrobot.eventbus.EventBus

/**
 * 动态权限检测工具
 */
object PermissionHelper {

    /**
     * 动态申请SD卡读写权限
     *
     * @param context
     * @param listener
     */
    fun requestStorage(context: Any, listener: PermissionCallback) {
        // The description becomes the text of the tip banner shown while the system dialog is up;
        // read and write external storage are asked for together.
        requestStorageWithRationale(context, listener, "为了方便您使用上传头像、修改资料、聊天、发布路圈、心动卡墙、约见，分享活动以及保存拍摄的照片/音视频内容等功能，【示例App】需要访问您的相册")
    }

    private fun requestStorageWithRationale(context: Any, listener: PermissionCallback, description: String) {
        requestPermissions(context, listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                listener, "存储权限未开启", "需要获取存储权限才能继续提供服务，请在系统设置中开启存储服务", description)
    }

    /**
     * 动态申请定位权限
     *
     * @param context
     * @param listener 其中onSuccess()是权限申请通过的回调
     * onDenied(false)是权限申请拒绝的回调
     * onDenied(true)是权限申请拒绝且“不再提示”的回调
     */
    fun requestLocation(context: Any, listener: PermissionCallback) {
        requestLocationWithRationale(context, listener, "【示例App】将根据您的位置为您推荐附近的人、附近、路圈、查询路线等定位服务")
    }

    /**
     * A null or empty description clears the interceptor, so no tip banner appears for that
     * request.
     */
    fun requestLocationWithRationale(context: Any, listener: PermissionCallback, description: String?) {
        // Wrapping the listener makes every outcome also post a LocationPermissionStateEvent.
        requestPermissions(context, mutableListOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                wrapLocationListener(listener), "定位服务未开启", "需要获取您的位置才能继续提供服务，请在系统设置中开启定位服务", description)
    }

    fun hasLocationPermission(context: Any): Boolean {
        // Returns false at once when the context is neither an Activity nor a Fragment.
        return hasPermissions(context, listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
    }

    /**
     * 动态申请联系人权限
     *
     * @param context
     * @param listener 其中onSuccess()是权限申请通过的回调
     * onDenied(false)是权限申请拒绝的回调
     * onDenied(true)是权限申请拒绝且“不再提示”的回调
     */
    fun requestContacts(context: Any, listener: PermissionCallback) {
        requestPermissions(context,
                listOf(Manifest.permission.READ_CONTACTS), listener,
                "联系人权限未开启",
                "需要获取联系人权限才能继续提供服务，请在系统设置中开启读取联系人服务",
                "为保护您的隐私性，使用示例App时可帮助屏蔽通讯录好友，【示例App】需要访问您的通讯录")
    }

    /**
     * 动态申请相机权限
     *
     * @param context
     * @param listener 其中onSuccess()是权限申请通过的回调
     * onDenied(false)是权限申请拒绝的回调
     * onDenied(true)是权限申请拒绝且“不再提示”的回调
     */
    fun requestCamera(context: Any, listener: PermissionCallback) {
        requestCameraWithRationale(context, listener,
                "为了方便您使用上传头像、修改资料、聊天、发布路圈、心动卡墙、约见，分享活动以及保存拍摄的照片/音视频内容等功能，【示例App】需要访问您的相机")
    }

    private fun requestCameraWithRationale(context: Any, listener: PermissionCallback, description: String) {
        requestPermissions(context, listOf(Manifest.permission.CAMERA),
                listener, "相机权限未开启", "需要获取相机权限才能继续提供服务，请在系统设置中开启相机服务", description)
    }

    /**
     * 动态申请录音权限
     *
     * @param context
     * @param listener 其中onSuccess()是权限申请通过的回调
     * onDenied(false)是权限申请拒绝的回调
     * onDenied(true)是权限申请拒绝且“不再提示”的回调
     */
    fun requestRecordAudio(context: Any, listener: PermissionCallback) {
        requestPermissions(context,
                listOf(Manifest.permission.RECORD_AUDIO), listener, "录音权限未开启",
                "需要获取您的录音权限才能继续提供服务，请在系统设置中开启录音服务",
                "为了方便您使用消息时发送短语音功能，【示例App】需要访问您的录音权限")
    }

    fun hasPermission(context: Any?, permission: String?): Boolean {
        // Any other context type returns false; a Fragment that is not attached yields a null
        // activity, and the !! then throws NullPointerException.
        val activity = if (context is Activity) {
            context
        } else if (context is Fragment) {
            context.activity
        } else return false
        return XXPermissions.isGranted(activity!!, permission)
    }

    private fun hasPermissions(context: Any, permissions: List<String>): Boolean {
        val activity = if (context is Activity) {
            context
        } else if (context is Fragment) {
            context.activity
        } else return false
        return XXPermissions.isGranted(activity!!, permissions)
    }


    /**
     * When the context is neither an Activity nor an attached Fragment, this returns without
     * calling the listener at all.
     */
    private fun requestPermissions(context: Any, permissions: List<String>, listener: PermissionCallback,
                                   title: String, message: String, description: String?) {
        val activity: Activity?
        if (context is Activity) {
            activity = context
        } else if (context is Fragment) {
            activity = context.activity
        } else {
            return
        }
        activity ?: return
        // The interceptor is a single setting held by XXPermissions, so it must be replaced on
        // every request; otherwise the previous request's tip text would show.
        if (TextUtils.isEmpty(description)) {
            XXPermissions.setInterceptor(null)
        } else {
            XXPermissions.setInterceptor(PermissionTipWindow(description!!))
        }
        val request = XXPermissions.with(activity)
        request.permission(permissions)
        request.request(PermissionRequestCallback(listener, permissions, activity, title, message))
    }

    /**
     * Adapts OnPermissionCallback to PermissionCallback, keeping the requested list, the activity
     * and the dialog texts for the denial path.
     */
    class PermissionRequestCallback(private val listener: PermissionCallback,
                                    private val requestedPermissions: List<String>, private val activity: Activity,
                                    private val title: String, private val message: String) : OnPermissionCallback {

        override fun onDenied(permissions: List<String>, never: Boolean) {
            // A permanent denial opens the settings dialog unless READ_PHONE_STATE is among the
            // requested permissions. onDenied(never) is still called right away. If the
            // user then taps cancel, the listener receives onDenied(true) a second time.
            if (never && !requestedPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                showRationaleDialog(activity, title, message, listener)
            }
            listener.onDenied(never)
        }

        override fun onGranted(permissions: List<String>, all: Boolean) {
            // onSuccess is called only when all is true. Otherwise the listener gets
            // onDenied(false).
            if (all) {
                listener.onSuccess()
            } else {
                listener.onDenied(false)
            }
        }
    }

    /**
     * Fills the dialog_request_permission layout with the given title and message and wires its
     * two buttons: cancel reports a permanent denial, and setting opens the app's permission
     * settings.
     */
    private fun showRationaleDialog(activity: Activity, title: String, message: String, listener: PermissionCallback) {
        val dialog = CustomDialog(activity, R.layout.dialog_request_permission, true)
        val titleView = dialog.findViewById(R.id.tv_permission_dialog_title) as TextView
        val messageView = dialog.findViewById(R.id.tv_permission_dialog_rationale) as TextView
        val cancel = dialog.findViewById(R.id.tv_permission_dialog_cancel) as TextView
        val setting = dialog.findViewById(R.id.tv_permission_dialog_setting) as TextView
        titleView.setText(title)
        messageView.setText(message)
        cancel.setOnClickListener { v -> onConfirmClick(listener, dialog, v) }
        setting.setOnClickListener { v -> onOpenSettingsClick(activity, dialog, v) }
    }

    /**
     * Handles the cancel button: it reports onDenied(true) before dismissing.
     */
    private fun onConfirmClick(listener: PermissionCallback, dialog: CustomDialog, v: View) {
        listener.onDenied(true)
        dialog.dismiss()
    }

    private fun onOpenSettingsClick(context: Activity, dialog: CustomDialog, v: View) {
        // No callback follows when the user comes back from the settings page, so the listener
        // learns nothing more from this path.
        XXPermissions.startPermissionActivity(context)
        dialog.dismiss()
    }

    private fun wrapLocationListener(listener: PermissionCallback): PermissionCallback {
        return LocationListenerWrapper(listener)
    }

    /**
     * Forwards to the wrapped listener first, then posts the event, so subscribers run after the
     * caller's own handling. A permanent denial that ends in cancel posts the event twice.
     */
    class LocationListenerWrapper(private val listener: PermissionCallback) : PermissionCallback() {

        override fun onDenied(never: Boolean) {
            listener.onDenied(never)
            EventBus.getDefault().post(LocationPermissionStateEvent())
        }

        override fun onSuccess() {
            listener.onSuccess()
            EventBus.getDefault().post(LocationPermissionStateEvent())
        }
    }

    val requestCode: Int
        get() = 1025

}
