/*
 * Decides whether an incoming push should pop a match window over the app's current screen.
 * handlePush parses the extra's data into a MatchPushInfoBean and takes the top activity from
 * ActivityStack. It returns 1 at the first reason to stay silent: no message, unparsable data, no
 * or finishing activity, a blocked screen, or the home map on certain pages. Only when every check
 * passes does it show MatchPushWindow on that activity and record the time in AppPrefs.
 */
package com.example.shulu.app.push

import com.example.shulu.MainActivity
import com.example.shulu.app.pushcore.extra.model.PushExtra
import com.example.shulu.app.im.activity.ChatActivity
import com.example.shulu.app.login.activity.LoginModeActivity
import com.example.shulu.app.login.activity.LoginPerfectInfoActivity
import com.example.shulu.app.login.activity.LoginPhoneNumberActivity
import com.example.shulu.app.login.activity.LoginRecommendFriendActivity
import com.example.shulu.app.login.activity.LoginVerificationCodeActivity
import com.example.shulu.app.login.activity.RegisterPerfectLineActivity
import com.example.shulu.app.login.activity.SplashActivity
import com.example.shulu.app.login.activity.WebViewActivity
import com.example.shulu.app.main.activity.MainPublishDynamicActivity
import com.example.shulu.app.matching.activity.ShunluChoiceTrainNumberActivity
import com.example.shulu.app.matching.activity.ShunluMatchFilterActivity
import com.example.shulu.app.matching.bean.MatchPushInfoBean
import com.example.shulu.app.matching.fragment.HomeMapFragment
import com.example.shulu.app.me.activity.PersonalDataModifyActivity
import com.example.shulu.app.push.dialog.MatchPushWindow
import com.example.shulu.dialog.ActivityStack
import com.example.shulu.utils.AppPrefs
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtils

class PushHandler {

    /**
     * Returns 0 when the match push window was shown, 1 otherwise.
     */
    fun handlePush(message: PushExtra?): Int {
        if (message == null) {
            return 1
        }
        // A null parse result of message.data ends the call with 1 before any activity is
        // inspected.
        val info = JsonUtils.parseObject(message.data, MatchPushInfoBean::class.java)?:return 1
        val currentActivity = ActivityStack.getInstance().topActivity?:return 1
        // An activity that is finishing is not used to host the window.
        if(currentActivity.isFinishing){
            return 1
        }
        // The listed screens always suppress the window: publishing, profile editing, chat, match
        // filter, train choice, the login and registration steps, splash and web view.
        if(currentActivity is MainPublishDynamicActivity || currentActivity is PersonalDataModifyActivity ||
            currentActivity is ChatActivity || currentActivity is ShunluMatchFilterActivity || currentActivity is ShunluChoiceTrainNumberActivity
            || currentActivity is LoginModeActivity
            || currentActivity is LoginPerfectInfoActivity || currentActivity is LoginRecommendFriendActivity
            || currentActivity is LoginPhoneNumberActivity || currentActivity is LoginVerificationCodeActivity
            || currentActivity is SplashActivity || currentActivity is RegisterPerfectLineActivity
            || currentActivity is WebViewActivity
        ){
            return 1
        }
        if(currentActivity is MainActivity){
            // The fragment is found by the tag "HomeMapFragment"; if none is found, or it is
            // hidden, the page check is skipped and the window is shown.
            val currentFragment  = currentActivity.supportFragmentManager.findFragmentByTag("HomeMapFragment")
            LogUtils.logDebug("UmengPushHandler = currentFragment?.isVisible = ${currentFragment != null && currentFragment.isVisible}")
            if(currentFragment != null && currentFragment.isVisible){
                // A visible fragment under that tag that is not a HomeMapFragment also skips the
                // page check and gets the window.
                if(currentFragment is HomeMapFragment){
                    LogUtils.logDebug("UmengPushHandler = HomeMapFragment  currentFragment.targetPage = ${currentFragment.pageIndex}")
                    // No push window while the home map shows page 2 or 3
                    if((2 == currentFragment.pageIndex)
                    || (3 == currentFragment.pageIndex)){
                        return 1
                    }
                }
            }
        }
        // For example, a MainActivity whose visible HomeMapFragment has pageIndex 1 reaches this
        // line and returns 0, while pageIndex 2 returned 1 above.
        MatchPushWindow(currentActivity).show(info)
        // The time is saved only after the window is shown, so suppressed pushes leave it
        // unchanged.
        AppPrefs.saveMatchPushTime()
        return 0
    }
}
