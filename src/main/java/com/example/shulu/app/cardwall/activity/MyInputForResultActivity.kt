/*
 * Edits a single text value for a caller that waits for a result. The length limits, hint, title
 * and starting text all come from Intent extras. Saving either logs a minimum-length message or
 * returns the text and closes.
 */
package com.example.shulu.app.cardwall.activity

import android.content.Intent
import android.text.InputFilter
import android.view.View
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.binding.ActivityMyInputForResultBinding
import com.example.shulu.callback.PageActions
import com.example.shulu.delegate.IntExtraDelegate
import com.example.shulu.titlebar.TitleBarConfig
import com.example.shulu.utils.EditTextUtil
import com.example.shulu.utils.LogUtil
import com.example.shulu.delegate.StringExtraDelegate

class MyInputForResultActivity : BaseFragmentActivity(), PageActions {
    private lateinit var binding: ActivityMyInputForResultBinding
    companion object {
        /**
         * The caller sets these extras before launch, and this screen reads them back through the
         * same properties.
         */
        var Intent.maxLength: Int by IntExtraDelegate()
        var Intent.minLength: Int by IntExtraDelegate(null, 0)
        var Intent.contentHint: String? by StringExtraDelegate()
        var Intent.title: String? by StringExtraDelegate()
        var Intent.content: String? by StringExtraDelegate()
    }
    override fun getContentView(): View {
        binding = ActivityMyInputForResultBinding.inflate(this.layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {

    }

    override fun initListeners() {
        titleBar.setTitle(intent.title, this)
    }

    override fun init() {
        val filters = arrayOfNulls<InputFilter>(1)
        // The filter is set before setText, so starting content longer than maxLength is cut to
        // that length.
        filters[0] = InputFilter.LengthFilter(intent.maxLength)
        binding.inputField.filters = filters
        binding.inputField.hint = intent.contentHint
        binding.inputField.setText(intent.content)
    }

    override fun getPresenter(): TitleBarConfig {
        return TitleBarConfig().apply {
            // left icon resource id
            leftIconRes = 2131558474
            rightText = "保存"
        }
    }
    override fun refresh() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        finish()
    }
    override fun reset() {
        // Text shorter than minLength keeps the screen open and only logs a message.
        if (EditTextUtil.getText(binding.inputField).length<intent.minLength){
            LogUtil.logInfo("请至少输入${intent.minLength}字")
        }else{
            // This local Intent hides the launching one and carries only the result under the key
            // "data".
            val intent=Intent()
            intent.putExtra("data", EditTextUtil.getText(binding.inputField))
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
