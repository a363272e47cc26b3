/*
 * Binds one danmu message bubble per item for the nested rows of the danmu wall. Each bubble shows
 * a sender label and the message text. Activity entries get a fixed avatar drawable, a golden
 * background and a visible activity badge; other entries get their loaded avatar and a white
 * background. setItems replaces the whole list and drops the first entry whenever more than one
 * arrives, which skips the placeholder head of the shared message list.
 */
package com.example.shulu.app.cardwall.danmu

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.example.shulu.R
import com.example.shulu.app.cardwall.bean.CardWallMessageBean
import com.example.shulu.base.BaseAdapter
import com.example.shulu.base.ViewHolder
import com.example.shulu.utils.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView

class DanmuMessageAdapter(
    context: Context,
    list: MutableList<CardWallMessageBean>
) : BaseAdapter<CardWallMessageBean>(context, list) {
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_tv_wall
    }

    /**
     * With a single element it is kept; with [placeholder, a, b] only a and b remain.
     */
    override fun setItems(list: List<CardWallMessageBean?>?) {
        items.clear()
        list?.let { items.addAll(it) }
        if (items.size > 1) {
            items.removeAt(0)
        }
        notifyDataSetChanged()
    }

    override fun bindItem(holder: ViewHolder?, position: Int, item: CardWallMessageBean?) {
        val ivAvatar = holder?.getView(R.id.iv_avatar) as CircleImageView
        val rlLeaveMessage = holder.getView(R.id.rl_leave_message) as RelativeLayout
        val phrase = holder.getTextView(R.id.tv_phrase)
        val message = holder.getTextView(R.id.tv_message)
        val activity = holder.getImageView(R.id.ic_activity)
        // The name is shown only when it is non-empty and status is not 1; otherwise the fixed
        // anonymous label is used.
        if (!TextUtils.isEmpty(item?.name) && item?.status != 1) {
            phrase.text = item?.name
        } else {
            phrase.text = "匿名"
        }
        message.text = item?.leaveMessage
        if (item?.isActivity == true) {
            ivAvatar.setImageResource(R.drawable.ic_smiley_night)
            rlLeaveMessage.setBackgroundResource(R.drawable.shape_card_wall_golden_background)
            activity.visibility = View.VISIBLE
        } else {
            ImageLoader.loadImageWithPlaceholder(context, item?.avatar, ivAvatar)
            rlLeaveMessage.setBackgroundResource(R.drawable.shape_card_wall_white_background)
            activity.visibility = View.GONE
        }
    }
}
