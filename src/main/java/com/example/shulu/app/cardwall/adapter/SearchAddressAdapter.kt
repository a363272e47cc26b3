/*
 * Lists address search results, each with a title and a snippet, and highlights the search keyword
 * in the title. replaceDataWithKeyword swaps the results and the keyword together before a single
 * refresh, so each row is bound against the keyword that produced it.
 */
package com.example.shulu.app.cardwall.adapter

import android.content.Context
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.example.shulu.R
import com.example.shulu.app.cardwall.bean.SearchAddressBean
import com.example.shulu.base.BaseAdapter
import com.example.shulu.base.ViewHolder
import com.example.shulu.utils.SpanUtils

/**
 * 功能搜索地址列表适配器
 */
class SearchAddressAdapter(
    context: Context,
    list: MutableList<SearchAddressBean>
) :
    BaseAdapter<SearchAddressBean>(context, list) {

    private var keyword: String? = null

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_search_address
    }

    override fun bindItem(holder: ViewHolder?, position: Int, item: SearchAddressBean?) {
        val tvName = holder?.getTextView(R.id.tv_Name)
        val tvAddress = holder?.getTextView(R.id.tv_address)
        // With a null or empty keyword the title is shown plain. Otherwise SpanUtils marks the
        // keyword in black.
        if (!TextUtils.isEmpty(keyword)) {
            tvName?.text = SpanUtils.highlightKeyword(
                ContextCompat.getColor(context, R.color.black),
                item?.title, keyword
            )
        } else {
            tvName?.text = item?.title
        }
        tvAddress?.text = item?.snippet
    }

    fun replaceDataWithKeyword(list: MutableList<SearchAddressBean>, keywords: String) {
        items.clear()
        items.addAll(list)
        // The keyword is stored before notifyDataSetChanged, so the rebind already sees it.
        keyword = keywords
        notifyDataSetChanged()
    }
}
