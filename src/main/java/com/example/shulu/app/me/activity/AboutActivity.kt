/*
 * Shows the about screen: a version label and two tappable areas that open the user rules and
 * privacy policy pages in WebViewActivity. getContentView inflates the view binding and init wires
 * the listeners, so getContentView has to run before init or the lateinit binding throws. Each
 * listener drops repeated taps, then calls a companion function that forwards to the activity's
 * private open method.
 */
package com.example.shulu.app.me.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.Checkable
import com.example.shulu.R
import com.example.shulu.app.login.activity.WebViewActivity
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.binding.ActivityAboutBinding
import com.example.shulu.utils.ClickTimeUtils
import com.qmuiteam.qmui.util.QMUIPackageHelper

class AboutActivity : BaseFragmentActivity() {

    private lateinit var binding: ActivityAboutBinding

    override fun getContentView(): View {
        binding = ActivityAboutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {

    }

    override fun initListeners() {
        titleBar.setTitle("关于途伴")
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        binding.leftLayout.setOnClickListener(UserRuleClickListener(binding.leftLayout, 800, this@AboutActivity))
        binding.rightLayout.setOnClickListener(PrivacyClickListener(binding.rightLayout, 800, this@AboutActivity))
        // The version text is "V" followed by the app version name read by QMUIPackageHelper.
        binding.labelText.text = "版本号V${QMUIPackageHelper.getAppVersion(this)}"
    }

    companion object {
        private fun onUserRuleClicked(activity: AboutActivity) = activity.openUserRule()

        private fun onPrivacyClicked(activity: AboutActivity) = activity.openPrivacyPolicy()
    }

    /**
     * Runs the action only when more than interval ms have passed since the last accepted click on
     * target, or when target is Checkable. With interval 800 and a last click at 1000 ms, a click
     * at 1500 is dropped (500 is not above 800), while a click at 1900 runs (900) and becomes the
     * new last time.
     */
    private class UserRuleClickListener(private val target: View, private val interval: Long, private val activity: AboutActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - ClickTimeUtils.getLastClickTime(target) > interval || target is Checkable) {
                ClickTimeUtils.setLastClickTime(target, nowTime)
                onUserRuleClicked(activity)
            }
        }
    }

    /**
     * Uses the same drop rule as UserRuleClickListener but opens the privacy page.
     */
    private class PrivacyClickListener(private val target: View, private val interval: Long, private val activity: AboutActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - ClickTimeUtils.getLastClickTime(target) > interval || target is Checkable) {
                ClickTimeUtils.setLastClickTime(target, nowTime)
                onPrivacyClicked(activity)
            }
        }
    }

    private fun openUserRule() {
        // The page title comes from a string resource, while openPrivacyPolicy passes a literal
        // title.
        startActivity(WebViewActivity.createIntent(this, getString(R.string.user_rule), "http://api.tuban.example/html/h5/private/#/useRule"))
    }

    private fun openPrivacyPolicy() {
        startActivity(WebViewActivity.createIntent(this, "隐私政策", "http://api.tuban.example/html/h5/private/#/privacy"))
    }
}
