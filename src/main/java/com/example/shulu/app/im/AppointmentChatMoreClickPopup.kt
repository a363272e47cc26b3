/*
 * Shows a bottom sheet of six text actions from R.layout.item_more for an AppointmentChatActivity.
 * onCreate finds the six views, decides which optional items appear from the two constructor
 * flags, and wires each click to one Callback method. Visibility is decided once, at creation, so
 * showing different items needs a new popup. Each click reads the callback only when the tap
 * happens, so setCallBack may be called before or after showing.
 */
package com.example.shulu.app.im

import android.widget.TextView
import com.example.shulu.R
import com.example.shulu.app.im.activity.AppointmentChatActivity
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

class AppointmentChatMoreClickPopup(mActivity: AppointmentChatActivity, showTopItems: Boolean, showBottomItems: Boolean) : BottomPopupView(mActivity) {

    private var firstItem: TextView? = null
    private var secondItem: TextView? = null
    private var thirdItem: TextView? = null
    private var fourthItem: TextView? = null
    private var fifthItem: TextView? = null
    private var sixthItem: TextView? = null

    private var showTopItems: Boolean = false
    private var showBottomItems: Boolean = false
    /**
     * Held only to be returned by getMActivity.
     */
    private val activity: AppointmentChatActivity
    /**
     * Stays null until setCallBack is called; every listener uses a safe call, so taps before then
     * do nothing.
     */
    private var callback: Callback? = null

    init {
        this.showTopItems = showTopItems
        this.showBottomItems = showBottomItems
        activity = mActivity
    }

    fun getMActivity(): AppointmentChatActivity = activity

    private fun initViews() {
        firstItem = bottomPopupContainer.findViewById(R.id.chat_first_item)
        secondItem = bottomPopupContainer.findViewById(R.id.chat_second_item)
        thirdItem = bottomPopupContainer.findViewById(R.id.chat_third_item)
        fourthItem = bottomPopupContainer.findViewById(R.id.chat_fourth_item)
        fifthItem = bottomPopupContainer.findViewById(R.id.chat_fifth_item)
        sixthItem = bottomPopupContainer.findViewById(R.id.chat_sixth_item)
        // The top flag shows or hides the second and third items as a pair; the first and sixth
        // items keep whatever visibility the layout gives them.
        if (showTopItems){
            secondItem?.visibility = VISIBLE
            thirdItem?.visibility = VISIBLE
        }else{
            secondItem?.visibility = GONE
            thirdItem?.visibility = GONE
        }
        // Exactly one of the fourth and fifth items ends up visible: true leaves only the
        // remove-from-blacklist item, false only the add-to-blacklist item.
        if (showBottomItems){
            fourthItem?.visibility = GONE
            fifthItem?.visibility = VISIBLE
        }else{
            fourthItem?.visibility = VISIBLE
            fifthItem?.visibility = GONE
        }
        firstItem?.setOnClickListener {
            callback?.onViewProfile()
        }
        secondItem?.setOnClickListener {
            callback?.onModifyNickname()
        }
        thirdItem?.setOnClickListener {
            callback?.onDelete()
        }
        fourthItem?.setOnClickListener {
            callback?.onAddBlacklist()
        }
        fifthItem?.setOnClickListener {
            callback?.onRemoveBlacklist()
        }
        sixthItem?.setOnClickListener {
            callback?.onReport()
        }

    }

    override fun onCreate() {
        super.onCreate()
        // Views are looked up and visibility applied only after super.onCreate() returns.
        initViews()
    }

    /**
     * Only delegates, so showing the same instance again does not re-evaluate the flags.
     */
    override fun onShow() {
        super.onShow()

    }

    override fun getImplLayoutId(): Int {
        return R.layout.item_more
    }

    override fun getMaxHeight(): Int {
        // Height is capped at half of XPopupUtils.getWindowHeight(context), truncated; 1921 gives 960.
        return (XPopupUtils.getWindowHeight(context) * .5f).toInt()

    }

    fun setCallBack(mCallback:Callback){
        this.callback = mCallback
    }

    interface Callback{
        fun onViewProfile()
        fun onModifyNickname()
        fun onDelete()
        fun onAddBlacklist()
        fun onRemoveBlacklist()
        fun onReport()
    }
}
