/*
 * Shows a preview row of up to four participant avatars. The first sits in its own container, the
 * rest are bordered circles, and the fourth can carry a count of further participants. That count
 * comes from totalCount, which starts as the initial list size and is replaced by
 * replaceDataWithTotal. This lets the caller pass a total larger than the list it supplies.
 */
package com.example.shulu.app.cardwall.adapter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.example.shulu.R
import com.example.shulu.app.cardwall.bean.CardWallPeopleBean
import com.example.shulu.base.BaseAdapter
import com.example.shulu.base.ViewHolder
import com.example.shulu.utils.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView

/*
* 功能:名片墙预览用户头像
*/
class CardWallPreviewAdapter(
    ctx: Context,
    list: List<CardWallPeopleBean>?
) : BaseAdapter<CardWallPeopleBean>(ctx, list) {

    private var totalCount = 0

    init {
        totalCount = items.size
    }

    override fun getItemCount(): Int {
        return if (items.size <= 4) items.size else 4
    }

    override fun bindItem(holder: ViewHolder, position: Int, item: CardWallPeopleBean) {
        val circleImg_Info = holder.getView(R.id.circleImg_Info) as CircleImageView
        val rl_card_info = holder.getView(R.id.rl_card_info) as RelativeLayout
        val imgCardInfo = holder.getImageView(R.id.imgCardInfo)
        val tvOmit = holder.getTextView(R.id.tvOmit)
        circleImg_Info.borderWidth = 1
        // The border is set on every bind, so a recycled circle always keeps a 1-pixel white
        // outline.
        circleImg_Info.setBorderColor(ContextCompat.getColor(context, R.color.white))
        if (position == 0) {
            rl_card_info.visibility = View.VISIBLE
            tvOmit.visibility = View.GONE
            ImageLoader.loadImageWithPlaceholder(context, item.avatar, imgCardInfo)
        } else {
            rl_card_info.visibility = View.GONE
            // The count only appears on index 3, and only when at least four items exist. A total
            // of 10 shows 10 - 4 + 1 = 7, covering the fourth avatar plus the six not shown.
            if (items.size >= 4 && position == 3) {
                //头像 尾号特殊处理
                ImageLoader.loadImage(context, item.avatar, circleImg_Info)
                tvOmit.visibility = View.VISIBLE
                tvOmit.text = (totalCount - 4 + 1).toString()
            } else {
                ImageLoader.loadImageWithPlaceholder(context, item.avatar, circleImg_Info)
                tvOmit.visibility = View.GONE
            }
        }
    }

    /**
     * 更新数据并且设置总参与人数
     *
     * @param list 列表
     * @param count 总参与人数
     */
    fun replaceDataWithTotal(list: MutableList<CardWallPeopleBean>?, count: Int) {
        super.setItems(list)
        // The total is stored after the list, so a caller must pass a count that matches the new
        // list. Otherwise the badge keeps the old total.
        totalCount = count //总参与人数
    }


    override fun getLayoutRes(viewType: Int) = R.layout.item_card_wall_info
}
