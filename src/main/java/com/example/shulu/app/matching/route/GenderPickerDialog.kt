/*
 * Shows a dialog pinned to the bottom of the screen where one of three options is picked, with the
 * choice held as an Int: 1 for secondTextView, 0 for thirdTextView and -1 for fourthTextView.
 * initViews, run from onCreateView, resets the three option views to the unselected look, wires
 * their clicks, then highlights the view matching the current gender. Each option click goes
 * through selectGender, which restores the previous view and highlights the new one. Confirm
 * dismisses and hands the current value to the listener, while close only dismisses.
 */
package com.example.shulu.app.matching.route

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.example.shulu.R
import com.example.shulu.binding.DialogGenderPickerBinding

/**
 * The constructor value is the initial selection, and any value other than 0 or 1 highlights
 * fourthTextView.
 */
class GenderPickerDialog(private var gender: Int = -1) : AppCompatDialogFragment() {
    private lateinit var binding: DialogGenderPickerBinding
    private var onGenderSelected: ((Int) -> Unit)? = null
    /**
     * Remembers the highlighted option so the next selection can restore its unselected look; it
     * is null until initViews makes its first selection.
     */
    private var selectedView: TextView? = null

    private fun onConfirmClick(v: View) {
        // The listener receives the value after dismiss is called, and with no listener set,
        // confirm behaves like cancel.
        dismiss()
        onGenderSelected?.invoke(gender)
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun selectGender(gender: Int, view: TextView) {
        this.gender = gender
        selectedView?.setBackgroundResource(R.drawable.shape_solid_white_round_6)
        selectedView?.setTextColor(0xFF767676.toInt())
        view.setTextColor(0xFFFF5AB2.toInt())
        view.setBackgroundResource(R.drawable.shape_solid_highlight_round_6)
        selectedView = view
    }

    private fun onNoGenderClick(v: View) {
        selectGender(-1, binding.fourthTextView)
    }

    private fun onMaleClick(v: View) {
        selectGender(1, binding.secondTextView)

    }

    private fun onFemaleClick(v: View) {
        selectGender(0, binding.thirdTextView)
    }

    /**
     * Changes the highlighted view only if called before the view is created, because initViews
     * reads gender once; a later call still changes the value confirm returns.
     */
    fun setGender(gender: Int) {
        this.gender = gender
    }

    fun setOnGenderSelectedListener(listener: ((Int) -> Unit)?) {
        this.onGenderSelected = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Shulu_BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // 根据传入的性别参数设置选中状态
        binding = DialogGenderPickerBinding.inflate(layoutInflater, container, false)
        initViews()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val params = window.attributes
            //宽度跟满
            params.width = resources.displayMetrics.widthPixels


            window.attributes = params
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(2131820834)
        }
    }

    fun initViews() {
        // 初始化样式和点击事件
        binding.fourthTextView.setBackgroundResource(R.drawable.shape_solid_white_round_6)
        binding.fourthTextView.setTextColor(0xFF767676.toInt())
        binding.fourthTextView.setOnClickListener { onNoGenderClick(it) }

        binding.secondTextView.setBackgroundResource(R.drawable.shape_solid_white_round_6)
        binding.secondTextView.setTextColor(0xFF767676.toInt())
        binding.secondTextView.setOnClickListener { onMaleClick(it) }

        binding.thirdTextView.setBackgroundResource(R.drawable.shape_solid_white_round_6)
        binding.thirdTextView.setTextColor(0xFF767676.toInt())
        binding.thirdTextView.setOnClickListener { onFemaleClick(it) }

        binding.textView.setOnClickListener { onConfirmClick(it) }
        binding.closeButton.setOnClickListener { onCancelClick(it) }

        val view = when (gender) {
            0 -> binding.thirdTextView
            1 -> binding.secondTextView
            else -> binding.fourthTextView
        }
        // Going through selectGender sets selectedView; a gender outside 0 and 1 is stored as
        // given while fourthTextView is highlighted.
        selectGender(gender, view)
    }
}
