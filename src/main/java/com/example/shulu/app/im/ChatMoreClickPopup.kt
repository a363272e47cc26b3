/*
 * Shows a bottom sheet of six text actions from R.layout.item_more for a ChatActivity. It is built
 * like AppointmentChatMoreClickPopup, except that item visibility is set in onShow rather than
 * onCreate. onCreate finds the views and binds each click to one Callback method. onShow then
 * shows or hides the optional items from the stored flags each time it runs. The callback is read
 * when a tap happens, so without setCallBack taps simply do nothing.
 */
package com.example.shulu.app.im

import android.widget.TextView
import com.example.shulu.R
import com.example.shulu.app.im.activity.ChatActivity
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

class ChatMoreClickPopup(mActivity: ChatActivity,showTopItems:Boolean,showBottomItems:Boolean) : BottomPopupView(mActivity) {

    private var firstItem:TextView?=null
    private var secondItem:TextView?=null
    private var thirdItem:TextView?=null
    private var fourthItem:TextView?=null
    private var fifthItem:TextView?=null
    private var sixthItem:TextView?=null

    /**
     * These false defaults are always overwritten by init, which runs before any lifecycle
     * callback.
     */
    private var showTopItems = false
    private var showBottomItems = false

    /**
     * Exposed only through getMActivity.
     */
    private val activity:ChatActivity
    private var callback:Callback?=null

    init {
        // The constructor flags are stored so onShow() can apply them later.
        this.showTopItems = showTopItems
        this.showBottomItems = showBottomItems
        this.activity = mActivity
    }

    fun getMActivity():ChatActivity = activity

    /**
     * Only lookups and listeners are set here; visibility is applied in onShow().
     */
    private fun initViews(){
        firstItem = bottomPopupContainer.findViewById(R.id.chat_first_item)
        secondItem = bottomPopupContainer.findViewById(R.id.chat_second_item)
        thirdItem = bottomPopupContainer.findViewById(R.id.chat_third_item)
        fourthItem = bottomPopupContainer.findViewById(R.id.chat_fourth_item)
        fifthItem = bottomPopupContainer.findViewById(R.id.chat_fifth_item)
        sixthItem = bottomPopupContainer.findViewById(R.id.chat_sixth_item)
        // Listeners look up callback at tap time, not here, so the order of setCallBack and show
        // does not matter.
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
        initViews()
    }

    override fun onShow() {
        super.onShow()
        // Visibility is reapplied from the stored flags on every onShow() call. If onShow() runs before
        // initViews, the fields are still null and the safe calls change nothing.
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
    }

    override fun getImplLayoutId(): Int {
        return R.layout.item_more
    }

    override fun getMaxHeight(): Int {
        // Height is capped at half of XPopupUtils.getWindowHeight(context), truncated; 1921 gives 960.
        return (XPopupUtils.getWindowHeight(context) * .5f).toInt()
    }

    /**
     * Replaces any earlier callback; nothing here clears it back to null.
     */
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
