/*
 * Drives the outer horizontal strip of the danmu wall as a practically endless run of alternating
 * placeholder and message rows. Each message row hosts a two-row staggered grid fed by one
 * DanmuMessageAdapter. bindItem is empty because onBindViewHolder does the work, handing the full
 * list, placeholder head included, to the message adapter.
 */
package com.example.shulu.app.cardwall.danmu

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.example.shulu.R
import com.example.shulu.app.cardwall.bean.CardWallMessageBean
import com.example.shulu.base.BaseAdapter
import com.example.shulu.base.ViewHolder

class DanmuRowAdapter(
    context: Context,
    list: MutableList<CardWallMessageBean>
) : BaseAdapter<CardWallMessageBean>(context, list) {
    private val messageAdapter = DanmuMessageAdapter(context, list)

    override fun getItemViewType(position: Int): Int {
        // Even positions (0, 2, 4…) get the placeholder layout and odd positions get a message
        // row.
        return if (position % 2 == 0) 0 else 1
    }

    override fun getLayoutRes(viewType: Int): Int {
        return if (viewType == 1) {
            R.layout.row_card_wall_danmu
        } else {
            R.layout.row_card_wall_placeholder
        }
    }

    override fun bindItem(holder: ViewHolder?, position: Int, item: CardWallMessageBean?) {
    }

    override fun getItemCount(): Int {
        // Fewer than two entries means there is no real message behind the placeholder head, so
        // the strip stays empty; otherwise Int.MAX_VALUE keeps it from running out while it
        // scrolls.
        return if (items.size == 0 || items.size == 1) {
            0
        } else {
            Int.MAX_VALUE
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == 1) {
            val recyclerView = holder.getView(R.id.recycler_view) as RecyclerView
            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
            // At most two items means the placeholder plus one message, so setSpanCount gets 1; otherwise it
            // gets 2.
            if (items.size <= 2) {
                layoutManager.setSpanCount(1)
            } else {
                layoutManager.setSpanCount(2)
            }

            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = messageAdapter
            // Every message row is given this same adapter instance, and the head entry is
            // stripped again on each bind.
            messageAdapter.setItems(items)
        }
    }
}
