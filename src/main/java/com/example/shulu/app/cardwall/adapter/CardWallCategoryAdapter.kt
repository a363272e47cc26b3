/*
 * Shows top-level categories, each row holding a wrapping grid of its child categories, and keeps
 * one selection shared across all rows as a parent and child index pair. A click in any child grid
 * reports both indexes back here, they are stored, and a full refresh rebinds every row so each
 * child adapter learns the new pair. setSelection sets a default pair from outside, and the two
 * getters read the current pair.
 */
package com.example.shulu.app.cardwall.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.example.shulu.R
import com.example.shulu.app.cardwall.bean.CardWallCategoryBean
import com.example.shulu.base.BaseAdapter
import com.example.shulu.base.ViewHolder
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * 功能一级分类适配器
 */
class CardWallCategoryAdapter(
    context: Context,
    list: MutableList<CardWallCategoryBean>
) : BaseAdapter<CardWallCategoryBean>(context, list) {

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.layout_first_category
    }

    //记录分类默认选中位置
    private var selectedChild = -1
    /**
     * A value of -1 in these fields means nothing is selected, so no child box is checked.
     */
    private var selectedParent = -1

    override fun bindItem(holder: ViewHolder?, position: Int, item: CardWallCategoryBean?) {

        val parentName = holder?.getTextView(R.id.tvParentName)
        val childRv = holder?.getView(R.id.rvChild) as RecyclerView
        parentName?.text = item?.name

        // A row without children gets a null adapter, which leaves its grid empty.
        val subCategoryAdapter: CardWallSubCategoryAdapter? = item?.children?.let {
            CardWallSubCategoryAdapter(
                context,
                it,
                position
            )
        }
        subCategoryAdapter?.setSelection(
            selectedParent,
            selectedChild,
            listener = object : CardWallSubCategoryAdapter.SelectListener {
                override fun onSelected(parentPosition: Int, childPosition: Int) {
                    //保存parentPosition, childPosition 更新页面
                    selectedParent = parentPosition
                    selectedChild = childPosition
                    // This refresh is what unchecks the box in the previously selected row,
                    // because every row is rebound with a new child adapter holding the updated
                    // pair.
                    notifyDataSetChanged()
                }
            })
        childRv.layoutManager = FlexboxLayoutManager(context)
        childRv.adapter = subCategoryAdapter
    }

    fun getSelectedChild(): Int {
        return selectedChild
    }

    fun getSelectedParent(): Int {
        return selectedParent
    }

    fun replaceData(list: MutableList<CardWallCategoryBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 设置默认分类
     *
     * @param parent 父分类Position
     * @param child 子分类Position
     */
    fun setSelection(parent: Int, child: Int) {
        selectedParent = parent
        selectedChild = child
        notifyDataSetChanged()
    }
}
