/*
 * Binds one card-wall post: its first picture, its description, the owner's name and avatar, and a
 * nested horizontal row of top participant avatars. The nested row gets a fresh
 * CardWallTopAvatarAdapter and layout manager on every bind, fed with the post's avatar list and
 * participant count.
 */
package com.example.shulu.app.cardwall.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.shulu.R
import com.example.shulu.app.cardwall.bean.CardWallsBean
import com.example.shulu.base.BaseAdapter
import com.example.shulu.base.ViewHolder
import com.example.shulu.utils.ImageLoader
import com.example.shulu.utils.StringUtils

class CardWallCardAdapter(
    context: Context?,
    list: MutableList<CardWallsBean>
) : BaseAdapter<CardWallsBean>(context, list) {

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_card_wall_layout
    }

    override fun bindItem(holder: ViewHolder?, position: Int, item: CardWallsBean?) {

        //名片墙配图
        val cardWallPicImg = holder?.getImageView(R.id.cardWallPic)

        //作者头像
        val avatar = holder?.getImageView(R.id.cardOwnerAvatar)

        //配图建议
        val title = holder?.getTextView(R.id.cardTitle)

        //作者用户名
        val author = holder?.getTextView(R.id.cardAuthor)

        //打卡用户头像列表
        val rvLikeImages = holder?.getView(R.id.rvLikeImages) as RecyclerView

        //名片墙配图url
        val cardImgUrl = StringUtils.getFirstPicture(item?.pictures)

        //加载名片墙配图
        ImageLoader.loadImageWithPlaceholder(context, cardImgUrl, cardWallPicImg)

        //配图建议
        title?.text = item?.descInfo

        //作者用户名
        author?.text = item?.ownerName
        //加载头像
        ImageLoader.loadImageWithPlaceholder(context, item?.ownerAvatar, avatar)

        //判断是否有对应头像 为空直接GONE
        val isEmpty = item?.clockTopThreeAvatar?.isEmpty() == true
        // Only an empty list hides the row. A null list is not counted as empty, so it falls
        // through to the else branch.
        if (isEmpty) {
            rvLikeImages.visibility = View.GONE
        } else {
            // clockUserNum must be non-null here, since !! throws on null. The nested adapter
            // shows it as the number in its count slot.
            val cardWallAvatarInfoAdapter =
                CardWallTopAvatarAdapter(context, item?.clockTopThreeAvatar, item?.clockUserNum!!)
            // Because the layout manager and adapter are rebuilt on each bind, a recycled row
            // never keeps the previous post's avatars.
            rvLikeImages.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            rvLikeImages.adapter = cardWallAvatarInfoAdapter
            rvLikeImages.visibility = View.VISIBLE
        }
    }

}
