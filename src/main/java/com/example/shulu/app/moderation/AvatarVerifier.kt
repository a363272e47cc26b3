/*
 * Runs an avatar authenticity check and resubmission flow for the stored user. startAvatarReview
 * asks the server for the certification state: success reports true to the caller, and failure
 * opens a dialog that leads to the cropping photo picker. submitAvatar takes the chosen local
 * image, compresses it and hands a single file to uploadAvatar. uploadAvatar writes the returned
 * avatar URL back into the saved user, or offers a retry dialog. A reviewing flag shared by all
 * instances blocks new checks from submission until the upload answers.
 */
package com.example.shulu.app.moderation

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.shulu.R
import com.example.shulu.app.avatar.AvatarPicker
import com.example.shulu.app.login.bean.PersonalDataBean
import com.example.shulu.app.login.bean.UserInfoBean
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.callback.UploadCallback
import com.example.shulu.http.observer.AbstractHttpRxCallback
import com.example.shulu.request.UserApi
import com.example.shulu.utils.AppPrefs
import com.example.shulu.utils.ClickTimeUtils
import com.example.shulu.utils.ImageCompressor
import com.example.shulu.utils.ImageLoader
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtil
import com.example.shulu.utils.LogUtils
import com.example.shulu.widget.CustomDialog
import java.io.File

/**
 * Holds the user snapshot loaded by startAvatarReview, so uploadAvatar edits that copy before
 * saving it back.
 */
class AvatarVerifier(private val activity: BaseFragmentActivity) {
    private val uploader = UserApi()
    private var userInfo: UserInfoBean? = null
    private var personalData: PersonalDataBean ?= null
    private var callback: ResultCallback? = null

    companion object {
        /**
         * Lives in the companion, so one instance's submission also blocks startAvatarReview on
         * every other instance until an upload callback clears it.
         */
        private var reviewing = false
        fun setReviewing(value: Boolean) {
            reviewing = value
        }
    }

    interface ResultCallback {
        fun onResult(success: Boolean)
    }

    /**
     * Colors the whole string, from index 0 to its length, with the grey resource color.
     */
    private fun colorText(text: String): SpannableString = SpannableString(text).apply {
        setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_666666)),
            0,
            length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun openPhotoPicker() {
        AvatarPicker(activity).showWithCrop()
    }

    /**
     * Shown when the certification query fails; uploading closes it and opens the picker, whose
     * result is expected to come back through submitAvatar.
     */
    private fun buildFaceAvatarDialog() {
        val dialog = CustomDialog(activity, R.layout.layout_ban_four, true)

        val avatar = dialog.findViewById(R.id.avatar) as ImageView
        val closeIcon = dialog.findViewById(R.id.close_icon) as ImageView
        val content = dialog.findViewById(R.id.content) as TextView
        val uploadBtn = dialog.findViewById(R.id.upload_photo) as TextView

        // Shows the current avatar from the snapshot; with no snapshot the URL passed is null.
        ImageLoader.loadImage(activity, userInfo?.avatar, avatar)

        // Only the final phrase is greyed, through colorText.
        content.text = SpannableStringBuilder()
            .append("由于您上传的头像不真实，暂不能使用此功能,为营造真实社交氛围，请上传")
            .append(colorText("本人真实的、露脸的头像"))

        // 800ms 内的重复点击忽略
        uploadBtn.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ClickTimeUtils.getLastClickTime(uploadBtn) > 800 || uploadBtn is Checkable) {
                ClickTimeUtils.setLastClickTime(uploadBtn, now)
                openPhotoPicker()
                dialog.dismiss()
            }
        }

        closeIcon.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ClickTimeUtils.getLastClickTime(closeIcon) > 800 || closeIcon is Checkable) {
                ClickTimeUtils.setLastClickTime(closeIcon, now)
                dialog.dismiss()
            }
        }
    }

    /**
     * Previews the local file that was just uploaded, so the user sees which image needs
     * replacing.
     */
    private fun buildAvatarRetryDialog(url: String) {
        val dialog = CustomDialog(activity, R.layout.layout_ban_five, true)

        val avatar = dialog.findViewById(R.id.avatar) as ImageView
        val closeIcon = dialog.findViewById(R.id.close_icon) as ImageView
        val uploadBtn = dialog.findViewById(R.id.re_upload) as TextView

        ImageLoader.loadImage(activity, url, avatar)

        uploadBtn.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ClickTimeUtils.getLastClickTime(uploadBtn) > 800 || uploadBtn is Checkable) {
                ClickTimeUtils.setLastClickTime(uploadBtn, now)
                openPhotoPicker()
                dialog.dismiss()
            }
        }

        closeIcon.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ClickTimeUtils.getLastClickTime(closeIcon) > 800 || closeIcon is Checkable) {
                ClickTimeUtils.setLastClickTime(closeIcon, now)
                dialog.dismiss()
            }
        }
    }

    /**
     * Both callbacks clear reviewing first, so a finished upload always lets startAvatarReview run
     * again, whatever the outcome.
     */
    private fun uploadAvatar(file: File) {
        uploader.uploadCertificationPhoto(
            object : AbstractHttpRxCallback<Any>() {
                override fun onError(code: String, message: String) {
                    setReviewing(false)
                    // Only this server code leads back to the retry dialog; any other error is
                    // just logged, and the user is told nothing more.
                    if (code == "20044") {
                        buildAvatarRetryDialog(file.absolutePath)
                    } else {
                        LogUtil.logInfo(message)
                    }
                }

                override fun onSuccess(body: String) {
                    setReviewing(false)
                    // A body that does not parse to a map counts as rejection and reopens the
                    // retry dialog with the same file.
                    val info = JsonUtils.parseMap(body)
                    if (info != null) {
                        val newUrl = info["avatarUrl"]
                        userInfo?.avatar = newUrl
                        // The new URL replaces the first picture along with the avatar, or becomes
                        // the first picture when pictureList is empty, as the server stores it.
                        val pictures = userInfo?.pictureList
                        if (pictures != null) {
                            if (pictures.isEmpty()) pictures.add(newUrl) else pictures[0] = newUrl
                        }
                        personalData?.userInfoDTO = userInfo
                        // Persists the whole personal data with the edited user nested in it, so
                        // later AppPrefs.getUser calls see the new avatar.
                        AppPrefs.saveUser(personalData)
                        LogUtil.logInfo("恭喜！您的头像认证成功，快开启顺路之旅吧.....")
                    } else {
                        buildAvatarRetryDialog(file.absolutePath)
                    }
                }
            },
            file,
            activity
        )
    }

    /**
     * Call this before letting the user into a guarded feature; the caller hears only of success,
     * while failure is handled here by the dialog.
     */
    fun startAvatarReview(resultCallback: ResultCallback?) {
        // Returns without contacting the server while a submitted photo is still uploading.
        if (reviewing) {
            LogUtil.logInfo("头像审核中，勿重复操作")
            return
        }
        // Reloads from preferences on each call, so an avatar saved by an earlier upload is picked
        // up.
        personalData = AppPrefs.getUser()
        userInfo = personalData?.userInfoDTO
        callback = resultCallback
        activity.showLoading(true)
        // The loading indicator turned on above is turned off in both callbacks.
        uploader.getCertification(
            object : AbstractHttpRxCallback<Any>() {
                override fun onError(code: String, message: String) {
                    buildFaceAvatarDialog()
                    activity.showLoading(false)
                }

                override fun onSuccess(body: String) {
                    resultCallback?.onResult(true)
                    activity.showLoading(false)
                }
            },
            activity
        )
    }

    /**
     * Takes a local file path; a path that does not exist is logged and dropped before reviewing
     * is set.
     */
    fun submitAvatar(url: String) {
        if (!File(url).exists()) {
            LogUtil.logInfo("图片不存在")
            return
        }
        LogUtils.logError(url)
        LogUtil.logInfo("头像已提交审核")
        // Set before compression starts, so the guard covers both the compression and the upload.
        reviewing = true
        ImageCompressor.compress(
            activity,
            listOf(url),
            object : UploadCallback {
                override fun onStart() {}

                // Only the first compressed file is used, matching the single-element list passed
                // in; an empty result falls back to the original.
                override fun onSuccess(list: List<File>) {
                    if (list.isNotEmpty()) {
                        uploadAvatar(list[0])
                        LogUtils.logError("压缩成功")
                    } else {
                        uploadAvatar(File(url))
                    }
                }

                // A compression failure still uploads the uncompressed original.
                override fun onError() {
                    uploadAvatar(File(url))
                }
            }
        )
    }
}
