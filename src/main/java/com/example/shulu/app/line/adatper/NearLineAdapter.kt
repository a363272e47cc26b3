/*
 * Binds each nearby-line row to its line number, its count and a horizontal strip of avatars built
 * from the bean's user list. Every avatar tap opens CardPeopleActivity with a null argument,
 * whichever avatar or row was tapped.
 */
package com.example.shulu.app.line.adatper

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.shulu.R
import com.example.shulu.app.line.activity.CardPeopleActivity
import com.example.shulu.app.line.bean.LineNearResultBean
import com.example.shulu.base.BaseAdapter
import com.example.shulu.base.ViewHolder

class NearLineAdapter(context: Context, list: List<LineNearResultBean?>) :
    BaseAdapter<LineNearResultBean?>(context, list) {
    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_near_line_list
    }

    override fun bindItem(holder: ViewHolder?, position: Int, bean: LineNearResultBean?) {
        val lineNo = holder?.getTextView(R.id.lineNoTv)
        val lineNum = holder?.getTextView(R.id.lineNumTv)
        val recyclerView = holder?.getView(R.id.recyclerView) as RecyclerView
        lineNo?.text = bean?.lineNo
        // A null bean or count leaves this text null.
        lineNum?.text = bean?.num?.toString()
        // A new AvatarAdapter and click listener are created on every bind, replacing the ones
        // from the row's previous binding.
        val adapter = AvatarAdapter(context, bean?.userEachNearLineRespVos)
        // The avatars open the deck of users near me.
        adapter.setOnItemClickListener { _, _ -> context.startActivity(CardPeopleActivity.newIntent(context, null)) }
        recyclerView.let {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
        }
    }
}
