/*
 * Shows the child categories of one parent as check boxes and reports clicks up to the
 * parent-level adapter through SelectListener. The parent adapter passes in the shared selection
 * and the listener through setSelection. This adapter checks a box only when that selection points
 * at its own parent row. A click sends the parent index and the clicked index back up, so the
 * parent can rebind all rows.
 */
package com.example.shulu.app.cardwall.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import com.example.shulu.R
import com.example.shulu.app.cardwall.bean.CardWallCategoryBean
import com.example.shulu.base.BaseAdapter
import com.example.shulu.base.ViewHolder
import com.example.shulu.utils.ClickTimeUtils

/**
 * 功能二级分类适配器
 */
class CardWallSubCategoryAdapter(
    context: Context,
    list: MutableList<CardWallCategoryBean>, position: Int,
) : BaseAdapter<CardWallCategoryBean>(context, list) {

    private var selectedPosition = -1    //记录默认位置
    private val parentPosition = position //父节点的Position
    private var selectedParent = -1 //选中的父节点Position
    private var listener: SelectListener? = null

    override fun getLayoutRes(viewType: Int) = R.layout.layout_second_category

    override fun bindItem(holder: ViewHolder?, position: Int, item: CardWallCategoryBean?) {
        val checkBox = holder?.getView(R.id.cb_child_Name) as CheckBox
        // Both indexes must match, because every child adapter receives the same selected child
        // index. Without the parent check, that index would be checked in every row.
        checkBox.text = item?.name
        //设置选中状态
        checkBox.isChecked =
            selectedPosition == holder.adapterPosition && selectedParent == parentPosition
        //记录点击事件
        checkBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //设置防抖时间
                val currentClickTime = System.currentTimeMillis()
                // A CheckBox is Checkable, so this test passes on every click, and the click time
                // is still recorded.
                if (currentClickTime - ClickTimeUtils.getLastClickTime(checkBox) > 800 || checkBox is Checkable) {
                    //保存最后点击时间
                    ClickTimeUtils.setLastClickTime(checkBox, currentClickTime)
                    // The position is read at click time rather than bind time, so it stays
                    // correct after items shift.
                    selectedPosition = holder.adapterPosition
                    listener?.onSelected(parentPosition, selectedPosition)
                }

            }
        })
    }

    interface SelectListener {
        fun onSelected(parentPosition: Int, childPosition: Int)
    }

    fun setSelection(parent: Int, position: Int, listener: SelectListener) {
        this.selectedPosition = position
        this.selectedParent = parent
        this.listener = listener
        notifyDataSetChanged()
    }
}
