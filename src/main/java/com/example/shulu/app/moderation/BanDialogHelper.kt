/*
 * Checks the stored user's ban and, while it lasts, shows a dialog that counts down the remaining
 * time. showIfBanned decides from the ban status and end time, then calls showBanDialog. That
 * method builds the dialog once and reuses it later. The remaining time is split into whole days,
 * shown as a number, and a remainder shown as hh:mm:ss by a CountDownTimer. When the remainder
 * runs out, a new timer is started for the next day.
 */
package com.example.shulu.app.moderation

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.shulu.R
import com.example.shulu.app.login.bean.UserInfoBean
import com.example.shulu.utils.AppPrefs
import com.example.shulu.utils.ClickTimeUtils
import com.example.shulu.utils.ImageLoader
import com.example.shulu.widget.CustomDialog

/**
 * 封禁弹窗助手：检查当前用户是否处于封禁期，并展示带倒计时的弹窗。
 */
class BanDialogHelper(private val context: Context) {

    /**
     * Created on the first showBanDialog call and kept; click handlers, avatar and texts are set
     * only then.
     */
    private var dialog: CustomDialog? = null
    /**
     * The single running countdown; both buttons cancel it and set it to null on dismiss, and each
     * new countdown replaces it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Defaults to the main color resource; the whole text gets one span.
     */
    private fun colorize(text: String, color: Int = ContextCompat.getColor(context, R.color.main)): SpannableString {
        return SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Pads single digits for the clock, so 7 becomes "07" and 12 stays "12".
     */
    private fun formatTwoDigits(value: Long): String =
        if (value < 10) "0$value" else value.toString()

    private fun showBanDialog(user: UserInfoBean) {
        if (dialog == null) {
            dialog = CustomDialog(context, R.layout.layout_ban_two, true)
            val closeIcon = dialog?.findViewById(R.id.close_icon) as ImageView
            val avatarImg = dialog?.findViewById(R.id.avatar) as ImageView
            val titleTxt = dialog?.findViewById(R.id.title) as TextView
            val contentTxt = dialog?.findViewById(R.id.content) as TextView
            val confirmBtn = dialog?.findViewById(R.id.sure) as TextView

            // 800ms 内的重复点击忽略
            closeIcon.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - ClickTimeUtils.getLastClickTime(closeIcon) > 800 || closeIcon is Checkable) {
                    ClickTimeUtils.setLastClickTime(closeIcon, now)
                    dialog?.dismiss()
                    timer?.cancel(); timer = null
                }
            }
            confirmBtn.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - ClickTimeUtils.getLastClickTime(confirmBtn) > 800 || confirmBtn is Checkable) {
                    ClickTimeUtils.setLastClickTime(confirmBtn, now)
                    dialog?.dismiss()
                    timer?.cancel(); timer = null
                }
            }

            ImageLoader.loadImage(context, user.avatar, avatarImg)

            titleTxt.text = SpannableStringBuilder("由于涉及")
                .append(colorize("色情骚扰或赌毒，"))
                .append("你已被封禁")

            contentTxt.text = SpannableStringBuilder("封禁期间无法使用")
                .append(colorize("顺路，发消息，发动态和评论"))
                .append("，请保持良好的社交礼仪。")
        } else {
            // Later calls only reshow the dialog; the avatar and texts from the first build stay
            // as they were.
            dialog!!.show()
        }

        // Looked up on every call, because the countdown is rebuilt each time.
        val countdownTime = dialog?.findViewById(R.id.countdownTime) as TextView
        val countdownDay = dialog?.findViewById(R.id.countdownDay) as TextView

        val now = System.currentTimeMillis()
        // For an end time 2.5 days ahead, diff is 216000000 ms, so days is 2 and millis is
        // 43200000, a 12-hour first countdown.
        val diff = user.estoppelEndDatetime - now
        var days = diff / (1000 * 60 * 60 * 24)
        var millis = diff % (1000 * 60 * 60 * 24)

        // A CountDownTimer keeps the length it was made with, so each day gets a new one.
        fun countdown(length: Long): CountDownTimer = object : CountDownTimer(length, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(ms: Long) {
                // For ms = 3723000: hours = 1, minutes = 2, seconds = 3, shown as "01:02:03".
                val hours = ms / (1000 * 60 * 60)
                val minutes = ms % (1000 * 60 * 60) / (1000 * 60)
                val seconds = ms % (1000 * 60 * 60) % (1000 * 60) / 1000
                countdownTime.text =
                    "${formatTwoDigits(hours)}:${formatTwoDigits(minutes)}:${formatTwoDigits(seconds)}"
            }

            // Recomputes from the clock instead of subtracting a day, so drift does not build up;
            // once days reaches 0, no new timer starts.
            override fun onFinish() {
                if (days > 0) {
                    val current = System.currentTimeMillis()
                    val remain = user.estoppelEndDatetime - current
                    days = remain / (1000 * 60 * 60 * 24)
                    millis = remain % (1000 * 60 * 60 * 24)
                    countdownDay.text = days.toString()
                    // The replacement timer is stored in the field, so the buttons cancel
                    // whichever timer is current.
                    timer = countdown(millis).also { it.start() }
                }
            }
        }
        // A timer left running by a dialog closed with Back stops here.
        timer?.cancel()
        timer = countdown(millis).also { it.start() }

        countdownDay.text = days.toString()
    }

    /**
     * 检查当前用户是否处于封禁状态。
     * @return true 表示已展示封禁弹窗；false 表示当前未封禁。
     */
    fun showIfBanned(): Boolean {
        // Reads the user from preferences on each call instead of keeping one.
        val user = AppPrefs.getUser().userInfoDTO
        // A status of 0 means not banned here, whatever the end time.
        if (user.estoppelStatus == 0) return false
        val endTime = user.estoppelEndDatetime
        val now = System.currentTimeMillis()
        // An end time already reached counts as not banned, so a stale status alone never shows
        // the dialog.
        if (endTime - now <= 0) return false
        showBanDialog(user)
        return true
    }
}
