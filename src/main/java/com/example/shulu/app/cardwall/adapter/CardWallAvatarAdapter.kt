/*
 * Shows at most five participant avatars in a row, and the fifth slot can also carry a count of
 * the participants left out. getItemCount caps the row, bindItem picks how each slot looks from
 * its position, and replaceData swaps the whole list and refreshes.
 */
package com.example.shulu.app.cardwall.adapter

import android.content.Context
import android.view.View
import com.example.shulu.R
import com.example.shulu.app.cardwall.bean.CardWallPeopleBean
import com.example.shulu.base.BaseAdapter
import com.example.shulu.base.ViewHolder
import com.example.shulu.utils.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 功能用户头像列表
 */
class CardWallAvatarAdapter(
    context: Context,
    list: MutableList<CardWallPeopleBean>
) : BaseAdapter<CardWallPeopleBean>(context, list) {

    private val limitNum = 5 //头像列表限制展示数量

    override fun getItemCount() =
        if (items.size <= limitNum) items.size else limitNum

    override fun bindItem(holder: ViewHolder?, position: Int, item: CardWallPeopleBean?) {
        val avatarImg = holder?.getView(R.id.cardAvatarImg) as CircleImageView
        val tvOmit = holder.getTextView(R.id.tvOmit) //总数
        // Only the last visible slot (index 4) can show the count. With 8 items it reads 8 - 5 =
        // 3, the number of items past the first five. With 5 or fewer items it stays hidden,
        // though that slot still loads without a placeholder.
        if (position == limitNum - 1) {
            //加载头像和总数
            ImageLoader.loadImage(context, item?.avatar, avatarImg)
            if (items.size > limitNum) {
                tvOmit.text = (items.size - limitNum).toString()
                tvOmit.visibility = View.VISIBLE
            } else {
                tvOmit.visibility = View.GONE
            }

        } else {
            //正常加载
            tvOmit.visibility = View.GONE
            ImageLoader.loadImageWithPlaceholder(context, item?.avatar, avatarImg)
        }
    }

    fun replaceData(list: MutableList<CardWallPeopleBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_card_wall_image
    }

}
