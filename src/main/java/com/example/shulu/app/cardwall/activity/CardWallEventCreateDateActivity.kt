/*
 * Lets the user pick an event start and end time, each shown as "yyyy-MM-dd HH:mm" text, and
 * returns both strings to the caller. textSecond holds the start time and textFirst holds the end
 * time. Picking a start clears the end and opens the end picker at once, and that picker rejects
 * any end not later than startDate. Both views open their pickers through click listeners with an
 * 800 ms repeat guard. reset() checks both fields, sets RESULT_OK with "startDate" and "endDate"
 * extras and finishes, while refresh() finishes without a result.
 */
package com.example.shulu.app.cardwall.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.example.shulu.R
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.binding.ItemDualTextBinding
import com.example.shulu.callback.PageActions
import com.example.shulu.dialog.DatePickerHelper
import com.example.shulu.titlebar.TitleBarConfig
import com.example.shulu.utils.DateUtil
import com.example.shulu.utils.LogUtil
import com.example.shulu.delegate.StringExtraDelegate
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CardWallEventCreateDateActivity : BaseFragmentActivity(),
    PageActions {
    private lateinit var binding: ItemDualTextBinding
    /**
     * Starts as the activity's creation time. A start time prefilled from the intent and the start
     * picker both update it.
     */
    private var startDate: Date = Date()


    /**
     * With no start time in textSecond this only logs a message and opens no picker.
     */
    internal fun showEndTimePicker() {
        if (TextUtils.isEmpty(binding.textSecond.text)) {
            LogUtil.logInfo("请先选择开始时间")
            return
        }

        // The check uses startDate, not textSecond's text: an end equal to or before it, e.g.
        // 10:00 against a 10:00 start, is logged and textFirst keeps its old value.
        val datePickerHelper = DatePickerHelper(this) { date, v ->
            if (DateUtil.getTimeMillis(date) <= DateUtil.getTimeMillis(startDate)) {
                LogUtil.logInfo("结束时间要大于开始时间")

                return@DatePickerHelper
            }
            binding.textFirst.text = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm")
        }
        datePickerHelper.showDateRangePicker(
            binding.textFirst.text.toString(),
            binding.textSecond.text.toString(), "选择结束时间"
        )
    }

    internal fun showStartTimePicker() {
        val datePickerHelper = DatePickerHelper(this) { date, v ->
            startDate = date
            binding.textSecond.text = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm")
            // Clearing the end keeps an earlier end from staying paired with a newer start.
            binding.textFirst.text = ""
            // textSecond was filled just above, so the end picker's empty check passes.
            showEndTimePicker()
        }
        datePickerHelper.showDateRangePicker(
            binding.textSecond.text.toString(),
            "", "选择开始时间"
        )
    }

    override fun getContentView(): View {
        binding = ItemDualTextBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun getPresenter(): TitleBarConfig? {
        return TitleBarConfig().apply {
            leftIconRes = R.drawable.return_icon
            rightText = "完成"
        }
    }

    override fun initViews() {
        // A prefilled start that does not parse in this pattern is still shown, but startDate
        // keeps the creation time because parse returns null.
        binding.textSecond.text = intent.startTime
        intent.startTime?.let { s ->
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(s, ParsePosition(0))?.let { startDate = it }
        }
        binding.textFirst.text = intent.endTime
    }

    override fun initListeners() {
        titleBar.setTitle("活动时间", this)
    }

    /**
     * Finishes without setting a result.
     */
    override fun refresh() {
        finish()
    }

    /**
     * Checks the start first, then the end, and stops at the first empty one, leaving the page
     * open.
     */
    override fun reset() {
        if (TextUtils.isEmpty(binding.textSecond.text)) {
            LogUtil.logInfo("请选择开始时间")
            return
        }
        if (TextUtils.isEmpty(binding.textFirst.text)) {
            LogUtil.logInfo("请选择结束时间")
            return
        }
        val intent = Intent()
        intent.putExtra("startDate", binding.textSecond.text.toString())
        intent.putExtra("endDate", binding.textFirst.text.toString())
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun init() {
        binding.textSecond.setOnClickListener(
            StartTimeClickListener(
                binding.textSecond,
                800,
                this
            )
        )
        binding.textFirst.setOnClickListener(
            EndTimeClickListener(
                binding.textFirst,
                800,
                this
            )
        )
    }

    /**
     * Intent extension properties stored through StringExtraDelegate; initViews reads them to
     * prefill the two times.
     */
    companion object {
        private val startTimeStore = StringExtraDelegate()

        var Intent.startTime: String? by startTimeStore

        private val endTimeStore = StringExtraDelegate()

        var Intent.endTime: String? by endTimeStore
    }


}
