/*
 * Shows up to three top participant avatar URLs. When exactly three are given, it adds a fourth
 * slot with a placeholder color and the participant count. Binding happens directly in
 * onBindViewHolder, so bindItem stays empty.
 */
package com.example.shulu.app.cardwall.adapter

import android.content.Context
import android.view.View
import com.example.shulu.R
import com.example.shulu.base.BaseAdapter
import com.example.shulu.base.ViewHolder
import com.example.shulu.utils.ImageLoader

/*
* 功能:头像URL列表
*/
class CardWallTopAvatarAdapter(
    context: Context,
    list: MutableList<String>?,
    clockNum: Int
) : BaseAdapter<String>(context, list) {

    private val count = clockNum

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_card_wall_top_info
    }

    override fun getItemCount(): Int {
        return if (items?.size!! == 3) 4 else items?.size!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val avatarImg = holder.getImageView(R.id.cardAvatarImg)
        val tvOmit = holder.getTextView(R.id.tvOmit)
        // Index 3 always shows the count instead of an avatar, so with a longer list the fourth
        // URL is never loaded.
        if (position == 3) {
            avatarImg?.setImageResource(R.color.card_wall_default_other)
            tvOmit?.visibility = View.VISIBLE
            tvOmit?.text = count.toString()
        } else {
            ImageLoader.loadImageWithPlaceholder(context, items[position], avatarImg)
            tvOmit?.visibility = View.GONE
        }
    }

    override fun bindItem(holder: ViewHolder?, position: Int, item: String?) {
    }

}
