/*
 * Takes the user's phone number at the first login step. The next button is enabled only when the
 * text is exactly 11 characters long. A number that passes isMobileNumber is sent, with any openId
 * received, to LoginVerificationCodeActivity. openId is read from and written to intents through
 * an extension property backed by StringExtraDelegate. Registration with EventBus in init and
 * removal in onDestroy let a LoginPageCloseEvent posted elsewhere finish this activity.
 */
package com.example.shulu.app.login.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.binding.ActivityLoginPhoneNumberBinding
import com.example.shulu.delegate.StringExtraDelegate
import com.example.shulu.eventbus.LoginPageCloseEvent
import com.example.shulu.utils.EditTextUtil
import com.example.shulu.utils.LogUtil
import com.example.shulu.utils.NicknameValidator
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LoginPhoneNumberActivity : BaseFragmentActivity() {
    private lateinit var binding: ActivityLoginPhoneNumberBinding
    private var openId: String? = null

    companion object IntentExtras {
        private val extraStore = StringExtraDelegate()
        /**
         * This extension reads the incoming openId in initViews and sets the outgoing one in
         * goToVerification.
         */
        var Intent.openId: String? by extraStore
    }

    override fun getContentView(): View? {
        QMUIStatusBarHelper.translucent(this)
        binding = ActivityLoginPhoneNumberBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {
        openId = intent.openId
    }

    override fun init() {
        EventBus.getDefault().register(this)
        QMUIKeyboardHelper.showKeyboard(binding.inputField, 100)
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Only the length is checked here, and the number format is checked on click. An
                // alpha of 0.38 dims the button while it is disabled.
                if (binding.inputField.text.length == 11) {
                    binding.hintText.setEnabled(true)
                    binding.hintText.setAlpha(1f)
                } else {
                    binding.hintText.setEnabled(false)
                    binding.hintText.setAlpha(0.38f)
                }
            }
        })
        binding.closeButton.setOnClickListener { view:View -> onBackClick(view) }
        binding.hintText.setOnClickListener {v :View -> onNextClick(v) }
    }

    // 监听事件
    @Subscribe
    fun close(event: LoginPageCloseEvent?) {
        finish()
    }

    private fun onBackClick(v: View) {
        finish()
    }

    override fun initListeners() {}

    private fun onNextClick(v: View?) {
        goToVerification()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun goToVerification() {
        // When the number fails validation, the message is only logged and the user stays on this
        // page.
        if (!NicknameValidator.isMobileNumber(EditTextUtil.getText(binding.inputField))) {
            LogUtil.logInfo("请输入正确的手机号码")
            return
        }
        QMUIKeyboardHelper.hideKeyboard(binding.inputField)
        val intent = Intent(this, LoginVerificationCodeActivity::class.java)
        // Calling run on the class uses its companion object as the receiver, which brings its
        // phoneNumber extension on Intent into scope.
        LoginVerificationCodeActivity.run { intent.phoneNumber = EditTextUtil.getText(binding.inputField) }
        intent.openId = openId
        startActivity(intent)
    }
}
