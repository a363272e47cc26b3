/*
 * Schedules a prompt that invites the user to publish a dynamic, shown over the host fragment's
 * activity after a countdown. startGuideTimer reads AppPrefs and starts either a 30 s or a 90 s
 * CountDownTimer. When that timer finishes, showGuideDialog builds the dialog once, shows it and
 * records the showing in AppPrefs. The publish button runs an AvatarVerifier review and opens
 * MainPublishDynamicActivity only if the review passes. The object observes the activity's
 * lifecycle, so on destroy it cancels both timers and drops the dialog.
 */
package com.example.shulu.app.main.dialog

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.example.shulu.R
import com.example.shulu.app.main.activity.MainPublishDynamicActivity
import com.example.shulu.app.moderation.AvatarVerifier
import com.example.shulu.base.BaseFragment
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.utils.AppPrefs
import com.example.shulu.utils.DateUtil
import com.example.shulu.utils.LogUtils
import com.example.shulu.utils.lastClickTime
import com.example.shulu.widget.CustomDialog
import java.util.Calendar

class PublishDynamicGuideDialog(context: BaseFragment) : LifecycleObserver {
    private var guideDialog: CustomDialog? = null
    private var shortTimer: CountDownTimer? = null
    private var longTimer: CountDownTimer? = null
    private var activity: BaseFragmentActivity?
    private var lifecycle: Lifecycle? = null

    init {
        activity = context.baseActivity
        // This throws if the fragment has no baseActivity.
        bindActivity(activity!!)
    }

    private fun bindActivity(activity: BaseFragmentActivity) {
        this.activity = activity
        lifecycle = activity.lifecycle
        // Registering here is what makes onDestroy run when the activity is destroyed.
        lifecycle?.addObserver(this)
    }

    private fun showGuideDialog() {
        // A timer can finish while the activity is finishing, so showing is skipped in that case.
        if (activity != null && activity!!.isFinishing) {
            return
        }
        // The dialog and its throttled listeners are built once and reused on later timer runs.
        if (guideDialog == null) {
            guideDialog = CustomDialog(activity, R.layout.item_publish_dynamic_guide)
            val close = guideDialog?.findViewById<View>(R.id.close_iv)
            val publish = guideDialog?.findViewById<View>(R.id.publish_tv)
            if (close != null) {
                close.setOnClickListener(DismissClickListener(close, 800, this))
            }
            if (publish != null) {
                publish?.setOnClickListener(PublishClickListener(publish, 800, this))
            }
        }
        guideDialog?.show()
        // startGuideTimer reads these flags on its next call. After this, the first-time condition
        // no longer selects the short timer.
        AppPrefs.setPublishDynamicFirst(false)
        AppPrefs.savePublishDynamicShowTime()
    }

    private fun startPublishActivity() {
        val checker = getChecker()
        // With no activity, the checker is null and nothing happens. Otherwise the publish screen
        // opens only when the callback reports a pass.
        checker?.startAvatarReview(object : AvatarVerifier.ResultCallback {
            override fun onResult(isPass: Boolean) {
                if (isPass) {
                    val intent = Intent(activity, MainPublishDynamicActivity::class.java)
                    activity?.startActivity(intent)
                }
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        lifecycle?.removeObserver(this)
        // Timers are cancelled before the dialog is dropped, so a pending onFinish cannot show it
        // on a destroyed activity.
        stopGuideTimers()
        guideDialog?.dismiss()
        guideDialog = null
    }

    private var checker: AvatarVerifier? = null
    fun getChecker(): AvatarVerifier? {
        if (checker == null) {
            // The checker is created lazily and cached. It stays null, and creation is retried on
            // the next call, while there is no activity.
            checker = if (activity != null) AvatarVerifier(activity!!) else null
        }
        return checker
    }


    fun startGuideTimer() {
        // Nothing is scheduled when the preferences report that the prompt was already shown
        // today.
        if (AppPrefs.isPublishDynamicToday()) {
            LogUtils.logError("publishDynamic  has  show  today")
            return
        }
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        LogUtils.logError("day = $dayOfWeek")
        val inTimeRange = dayOfWeek == Calendar.FRIDAY && DateUtil.isInTimeRange(
            15,
            0,
            22,
            0
        )
        // The short timer is used on the first run or on a Friday inside the
        // DateUtil.isInTimeRange window. The long timer is used otherwise.
        if (AppPrefs.isPublishDynamicFirst() || inTimeRange) {
            // Cancelling before start means a repeated call restarts the 30 s countdown from zero
            // instead of stacking another one.
            shortTimer?.cancel()
            if (shortTimer == null) {
                shortTimer = object : CountDownTimer(30000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        showGuideDialog()
                    }
                }
            }
            shortTimer?.start()
            LogUtils.logError("publishDynamicGuide  30------start")
        } else {
            // The same restart rule applies to the 90 s timer.
            longTimer?.cancel()
            if (longTimer == null) {
                longTimer = object : CountDownTimer(90000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        showGuideDialog()
                    }
                }
            }
            longTimer?.start()
            LogUtils.logError("publishDynamicGuide  90------start")
        }
    }

    /**
     * The timers are cancelled but kept, so a later startGuideTimer reuses the same objects.
     */
    fun stopGuideTimers() {
        shortTimer?.cancel()
        longTimer?.cancel()
        LogUtils.logError("publishDynamicGuide------stop")
    }

    /**
     * This throttles the close button. A click counts only if more than interval ms have passed
     * since the last counted click on that view, or if the view is Checkable. With 800, clicks at
     * 1000 ms and 1500 ms count only the first.
     */
    class DismissClickListener(
        private val target: View,
        private val interval: Long,
        private val dialog: PublishDynamicGuideDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - target.lastClickTime > interval || target is Checkable) {
                target.lastClickTime = currentTime
                dialog.guideDialog?.dismiss()
            }
        }
    }

    class PublishClickListener(
        private val target: View,
        private val interval: Long,
        private val dialog: PublishDynamicGuideDialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - target.lastClickTime > interval || target is Checkable) {
                target.lastClickTime = currentTime
                // Uses the same throttle as DismissClickListener. The review starts before the
                // dialog is dismissed.
                dialog.startPublishActivity()
                dialog.guideDialog?.dismiss()
            }
        }
    }
}
