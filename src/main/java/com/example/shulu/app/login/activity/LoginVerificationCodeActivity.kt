/*
 * Runs the SMS verification-code login screen. On init it requests a code for the phone number
 * from the launching Intent and tries to get a location fix. After a successful send it starts a
 * resend countdown. Each edit of the input field redraws four code boxes, and reaching four
 * characters submits the login. A new user gets a provisional token and goes to the profile page.
 * An existing user has the token and profile saved, then logs into the IM session before
 * MainActivity opens. A LoginPageCloseEvent on EventBus finishes the page.
 */
package com.example.shulu.app.login.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.View
import com.amap.api.location.AMapLocation
import com.example.shulu.ImSessionManager
import com.example.shulu.MainActivity
import com.example.shulu.MyApplication
import com.example.shulu.R
import com.example.shulu.app.login.bean.LoginResultBean
import com.example.shulu.app.login.bean.VerificationCodeBean
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.binding.ActivityLoginVerificationCodeBinding
import com.example.shulu.callback.CompleteCallback
import com.example.shulu.delegate.StringExtraDelegate
import com.example.shulu.eventbus.LoginPageCloseEvent
import com.example.shulu.http.observer.AbstractHttpRxCallback
import com.example.shulu.map.LocationListenerAdapter
import com.example.shulu.map.AMapLocator
import com.example.shulu.map.MyLocation
import com.example.shulu.request.UserApi
import com.example.shulu.utils.AppPrefs
import com.example.shulu.utils.CountdownHelper
import com.example.shulu.utils.EditTextUtil
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtil
import com.example.shulu.utils.PermissionHelper
import com.example.shulu.utils.StringUtil
import com.hyphenate.EMCallBack
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The activity passes itself to CountdownHelper, and its CompleteCallback methods onMessage and
 * onComplete drive the resend label.
 */
class LoginVerificationCodeActivity : BaseFragmentActivity(), CompleteCallback {

    private lateinit var binding: ActivityLoginVerificationCodeBinding

    /**
     * Both values come from Intent extras in initViews; login asserts phoneNumber is non-null.
     */
    private var phoneNumber: String? = null
    private var openId: String? = null

    private var userApi: UserApi? = null
    private var countDownHelper: CountdownHelper? = null
    private var locationClient: AMapLocator? = null
    /**
     * Latest fix stored by the startLocation listener; stays null without permission or before a
     * fix arrives, and then login sends no coordinates.
     */
    private var location: AMapLocation? = null

    /**
     * The screen's view is supplied by getContentView as an inflated binding root rather than by a
     * resource id.
     */
    override fun getLayoutId(): Int = 0

    override fun getContentView(): View {
        QMUIStatusBarHelper.translucent(this)
        binding = ActivityLoginVerificationCodeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews() {
        userApi = UserApi()
        // Read through the companion's Intent extension properties.
        phoneNumber = intent.phoneNumber
        openId = intent.openId
    }

    override fun initListeners() {
    }

    /**
     * Any EventBus post of LoginPageCloseEvent finishes this page while it is registered.
     */
    @Subscribe
    fun close(event: LoginPageCloseEvent?) {
        finish()
    }

    override fun init() {
        // Registered here and unregistered in onDestroy, so the close event is only received
        // between those calls.
        EventBus.getDefault().register(this)
        // Must exist before sendCode, whose success callback starts it.
        countDownHelper = CountdownHelper(this)

        binding.footerText.text = String.format("短信验证码已发到 ${StringUtil.maskPhone(phoneNumber)}")

        // A code is requested as soon as the page opens; tapping actionText requests another.
        sendCode()
        binding.actionText.setOnClickListener { sendCode() }

        // 初始化定位客户端
        startLocation()

        bindCodeWatcher()

        binding.backButton.setOnClickListener {
            finish()
        }

        // 点击输入区域弹出键盘
        binding.infoLayout.setOnClickListener { QMUIKeyboardHelper.showKeyboard(binding.inputField, 100) }
        // 自动显示键盘
        QMUIKeyboardHelper.showKeyboard(binding.inputField, 100)

    }

    /**
     * Countdown finished: restore the label and allow a resend.
     */
    override fun onComplete() {
        binding.actionText.text = String.format("获取验证码")
        binding.actionText.isEnabled = true
    }

    /**
     * A tick value such as "59" shows as "59s后重试".
     */
    override fun onMessage(seconds: String?) {
        binding.actionText.text = String.format("${seconds}s后重试")
    }

    /**
     * On success the button is disabled until onComplete re-enables it. On error the failure is
     * only logged and the button keeps its current state.
     */
    private fun sendCode() {
        showLoading(true)
        userApi?.sendSmsCode(object : AbstractHttpRxCallback<Any>() {

            override fun onSuccess(value: String) {
                showLoading(false)
                countDownHelper?.start()
                binding.actionText.isEnabled = false
            }

            override fun onError(code: String, desc: String) {
                showLoading(false)
                LogUtil.logInfo(desc)
            }
        }, phoneNumber, this)
    }

    private fun bindCodeWatcher() {
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The whole field is reread on every change, so each redraw reflects the full
                // current code.
                val text = EditTextUtil.getText(binding.inputField)
                fillCodeBoxes(text)
            }

            override fun afterTextChanged(s: Editable?) {
                // Fires whenever the text becomes exactly four characters, so deleting a digit and
                // retyping it submits again; a fifth character does not.
                if (binding.inputField.text.length == 4) {
                    login()
                }
            }
        })
    }

    // 按已输入的位数填充四个验证码格子
    private fun fillCodeBoxes(code: String) {
        // Box one's background is never changed. Boxes up to the next input position are
        // highlighted. For example, "12" shows "1","2","","" with boxes two and three highlighted.
        // Any length above four matches no branch and leaves the boxes as they were.
        when (code.length) {
            4 -> {
                binding.labelOne.text = code[0].toString()
                binding.labelTwo.text = code[1].toString()
                binding.labelThree.text = code[2].toString()
                binding.labelFour.text = code[3].toString()
                // 更新边框样式
                binding.labelTwo.setBackgroundResource(R.drawable.bg_code_box_selected)
                binding.labelThree.setBackgroundResource(R.drawable.bg_code_box_selected)
                binding.labelFour.setBackgroundResource(R.drawable.bg_code_box_selected)
            }
            3 -> {
                binding.labelOne.text = code[0].toString()
                binding.labelTwo.text = code[1].toString()
                binding.labelThree.text = code[2].toString()
                binding.labelFour.text = ""
                binding.labelTwo.setBackgroundResource(R.drawable.bg_code_box_selected)
                binding.labelThree.setBackgroundResource(R.drawable.bg_code_box_selected)
                binding.labelFour.setBackgroundResource(R.drawable.bg_code_box_selected)
            }
            2 -> {
                binding.labelOne.text = code[0].toString()
                binding.labelTwo.text = code[1].toString()
                binding.labelThree.text = ""
                binding.labelFour.text = ""
                binding.labelTwo.setBackgroundResource(R.drawable.bg_code_box_selected)
                binding.labelThree.setBackgroundResource(R.drawable.bg_code_box_selected)
                binding.labelFour.setBackgroundResource(R.drawable.bg_verification_code)
            }
            1 -> {
                binding.labelOne.text = code[0].toString()
                binding.labelTwo.text = ""
                binding.labelThree.text = ""
                binding.labelFour.text = ""
                binding.labelTwo.setBackgroundResource(R.drawable.bg_code_box_selected)
                binding.labelThree.setBackgroundResource(R.drawable.bg_verification_code)
                binding.labelFour.setBackgroundResource(R.drawable.bg_verification_code)
            }
            0 -> {
                binding.labelOne.text = ""
                binding.labelTwo.text = ""
                binding.labelThree.text = ""
                binding.labelFour.text = ""
                binding.labelTwo.setBackgroundResource(R.drawable.bg_verification_code)
                binding.labelThree.setBackgroundResource(R.drawable.bg_verification_code)
                binding.labelFour.setBackgroundResource(R.drawable.bg_verification_code)
            }
        }
    }
    private fun startLocation() {
        // Returns silently when permission is missing; nothing is requested here, so location
        // stays null.
        if (!PermissionHelper.hasLocationPermission(this)) {
            return
        }
        val myLocation = MyLocation.fromActivity(this)
        // Each reported fix overwrites location, so login uses the most recent one.
        myLocation.setListener(object : LocationListenerAdapter() {

            override fun onLocated(aMapLocation: AMapLocation) {
                location = aMapLocation
            }
        })
        myLocation.locate(true)
    }
    private fun login() {
        QMUIKeyboardHelper.hideKeyboard(binding.inputField)
        // The map carries mobile, optional openid, smsCode and, when a fix exists, lon and lat as
        // numbers.
        val params = ArrayMap<String, Any>(16)
        // Throws if the launching Intent carried no phone number.
        params["mobile"] = phoneNumber!!
        // Sent only when non-empty, so a plain phone login has no openid key.
        if (!TextUtils.isEmpty(openId)) params["openid"] = openId!!
        params["smsCode"] = EditTextUtil.getText(binding.inputField)
        if (location != null) {
            params["lon"] = if (location != null) location!!.longitude else "0"
            params["lat"] = if (location != null) location!!.latitude else "0"
        }

        userApi?.login(object : AbstractHttpRxCallback<Any>() {

            override fun onSuccess(value: String) {
                val resultBean = JsonUtils.parseObject(value, LoginResultBean::class.java)
                // A new user's token goes to MyApplication and is saved as the unlogin token, not
                // through saveToken, before the profile page opens. The loading indicator is
                // cleared here.
                if (resultBean.userInfo.newUser) {
                    showLoading(false)
                    MyApplication.getInstance().setToken(resultBean.userInfo.accessToken)
                    AppPrefs.saveUnloginToken(resultBean.userInfo.accessToken)
                    openPerfectInfoPage()
                } else {
                    // For an existing user the loading indicator stays up until the IM login
                    // callback clears it.
                    AppPrefs.saveToken(resultBean.userInfo.accessToken)
                    AppPrefs.saveUser(resultBean.createPersonalData())
                    // The numeric uid, as a string, is the IM username.
                    loginChat(resultBean.userInfo.uid.toString())
                }
            }

            // The input keeps its four characters, so the user must edit it to trigger another
            // attempt.
            override fun onError(code: String, message: String) {
                LogUtil.logInfo(message)
                showLoading(false)
            }
        }, params, this)
        // Loading is shown after the request is dispatched.
        showLoading(true)
    }


    private fun loginChat(username: String) {
        // Both outcomes hide the loading indicator. Only success leaves this page, so an IM
        // failure keeps the user here with no message.
        ImSessionManager.getInstance().login(username, object : EMCallBack {

            override fun onSuccess() {
                showLoading(false)
                val intent = Intent(
                    this@LoginVerificationCodeActivity,
                    MainActivity::class.java
                )
                startActivity(intent)
            }

            override fun onProgress(progress: Int, status: String) {}

            override fun onError(code: Int, error: String) {
                showLoading(false)
            }
        })
    }

    private fun openPerfectInfoPage() {
        startActivity(Intent(this, LoginPerfectInfoActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it no longer reports to a destroyed activity.
        countDownHelper?.dispose()
        locationClient?.destroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Gives callers intent.phoneNumber and intent.openId as read/write properties, each backed by
     * its own StringExtraDelegate instance.
     */
    companion object IntentExtras {
        private val phoneNumberDelegate = StringExtraDelegate()
        private val openIdDelegate = StringExtraDelegate()

        var Intent.phoneNumber: String? by phoneNumberDelegate

        var Intent.openId: String? by openIdDelegate
    }

}
