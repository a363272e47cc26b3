/*
 * Shows up to six member avatars for a card wall. The first slot uses its own head layout, and the
 * sixth can show how many more members there are. setMemberList stores the full member count and
 * the list, and bindItem reads that count. Each row's click either opens that member's profile or
 * asks the hosting detail screen to list everyone who signed up. Clicks are spaced apart using a
 * last-click time stored per view.
 */
package com.example.shulu.app.cardwall.adapter

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.shulu.R
import com.example.shulu.app.cardwall.activity.CardWallDetailNewActivity
import com.example.shulu.app.cardwall.bean.CardWallPeopleBean
import com.example.shulu.app.main.activity.PersonalDataActivity
import com.example.shulu.base.BaseAdapter
import com.example.shulu.base.ViewHolder
import com.example.shulu.utils.ClickTimeUtils
import com.example.shulu.utils.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView

/*
* 功能:成员信息
*/
class CardWallMemberAdapter(
    context: Context?,
    list: List<CardWallPeopleBean>
) : BaseAdapter<CardWallPeopleBean>(context, list) {

    /**
     * Only setMemberList sets this. A list passed through the constructor leaves it at 0, so the
     * sixth slot then shows no count.
     */
    private var totalCount = 0 //总参与人数

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_card_wall_member
    }

    override fun getItemCount(): Int {
        return if (items.size <= 6) items.size else 6
    }

    override fun bindItem(holder: ViewHolder, position: Int, item: CardWallPeopleBean) {
        val circleImg_Member = holder.getView(R.id.circleImg_Info) as CircleImageView
        val rl_card_member = holder.getView(R.id.rl_card_info) as RelativeLayout
        val imgCardMember = holder.getView(R.id.imgCardInfo) as ImageView
        val tvOmit = holder.getView(R.id.tvOmit) as TextView
        // The first slot shows the head container and hides the circle image, and every other slot
        // does the reverse.
        val isFirst = position == 0 //当前是否是第一项
        //头像占位
        rl_card_member.visibility = if (isFirst) View.VISIBLE else View.GONE
        circleImg_Member.visibility = if (isFirst) View.GONE else View.VISIBLE
        if (position == 5) {
            //加载头像最后超过多少人处理
            if (totalCount >= 6) {
                //显示剩余参与人数占位
                ImageLoader.loadImage(context, item.avatar, circleImg_Member)
                // Counts the sixth avatar plus everyone hidden, so 9 members gives 9 - 6 + 1 = 4.
                tvOmit.text = (totalCount - 6 + 1).toString()
                tvOmit.visibility = View.VISIBLE
            } else {
                tvOmit.visibility = View.GONE
                ImageLoader.loadImageWithPlaceholder(
                    context,
                    item.avatar,
                    if (isFirst) imgCardMember else circleImg_Member
                )
            }
        } else {
            tvOmit.visibility = View.GONE
            //普通头像加载 第一项加载到HEAD 否则 普通加载
            ImageLoader.loadImageWithPlaceholder(
                context,
                item.avatar,
                if (isFirst) imgCardMember else circleImg_Member
            )
        }

        //设置点击事件
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //设置防抖时间
                val currentClickTime = System.currentTimeMillis()
                val itemView = holder.itemView
                // A click passes when more than 800 ms have gone by since the last recorded click
                // on this view. A Checkable item view passes at once.
                if (currentClickTime - ClickTimeUtils.getLastClickTime(itemView) > 800 || itemView is Checkable) {
                    //保存最后点击时间
                    ClickTimeUtils.setLastClickTime(holder.itemView, currentClickTime)
                    //记录点击事件
                    if (position == 5) {
                        //点击了超过X人时交给页面处理
                        handleMoreClick()
                    } else {
                        //否则就是点击头像
                        openPersonalData(item.id)
                    }
                }
            }
        })
    }

    /**
     * 设置成员列表并记录总人数
     */
    fun setMemberList(list: List<CardWallPeopleBean>) {
        totalCount = list.size //总人数
        setItems(list) //集合
    }

    /**
     * Does nothing unless the adapter's context is a CardWallDetailNewActivity.
     */
    private fun handleMoreClick() {
        (context as? CardWallDetailNewActivity)?.openSignPeople()
    }

    //打开个人信息页面
    private fun openPersonalData(id: Long) {
        // Starts the profile screen from the adapter's context, passing the id of the bound
        // member.
        val intent = PersonalDataActivity.newIntent(context, id)
        context.startActivity(intent)
    }
}
