/*
 * Lets the user pick friends from their friend list and send each one a chat message that carries
 * an event's details. The event arrives as JSON plus an id in Intent extras, which initViews
 * reads. init builds the adapter over the shared selectedFriends and filteredFriends lists, loads
 * friends into allFriends, and wires up search, select-all and the confirm view. filteredFriends
 * is rebuilt from allFriends on each search change, and every selection change updates the title
 * bar's count. Confirming with a non-empty selection opens a dialog that previews the first friend
 * and the event; its OK button sends the messages and closes the activity.
 */
package com.example.shulu.app.cardwall.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.shulu.R
import com.example.shulu.app.cardwall.adapter.CardWallEventInviteFriendAdapter
import com.example.shulu.app.cardwall.bean.CardWallConstants
import com.example.shulu.app.cardwall.bean.CardWallEventChatBean
import com.example.shulu.app.cardwall.bean.CardWallEventDetailBean
import com.example.shulu.app.im.bean.FriendBean
import com.example.shulu.app.im.bean.FriendResultBean
import com.example.shulu.app.im.utils.FriendManager
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.binding.EditSearchBinding
import com.example.shulu.delegate.StringExtraDelegate
import com.example.shulu.callback.PageActions
import com.example.shulu.titlebar.TitleBarConfig
import com.example.shulu.utils.ClickTimeUtils
import com.example.shulu.utils.ImageLoader
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtil
import com.example.shulu.utils.NumberUtils
import com.example.shulu.utils.DateUtil
import com.example.shulu.utils.StringUtils
import com.example.shulu.widget.CustomDialog
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import de.hdodenhof.circleimageview.CircleImageView

class CardWallEventDetailInviteActivity : BaseFragmentActivity(), PageActions {
    private var eventDetail: CardWallEventDetailBean? = null
    private var eventId: String = ""
    /**
     * Shared with the adapter, which receives it at construction and reports toggles through the
     * selection listener. Select-all also clears and refills it, and the confirm and send paths
     * read it.
     */
    private val selectedFriends = mutableListOf<FriendBean>()
    /**
     * The complete loaded friend list, filled once in the load callback. Search filtering reads it
     * but never changes it.
     */
    private val allFriends = mutableListOf<FriendBean>()
    /**
     * The list the adapter shows. It is emptied and refilled in place, so the adapter keeps the
     * same list instance it was built with.
     */
    private val filteredFriends = mutableListOf<FriendBean>()
    private var adapter: CardWallEventInviteFriendAdapter? = null

    private lateinit var binding: EditSearchBinding

    override fun getContentView(): View {
        binding = EditSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {
        // The caller must set both extras through the companion's extension properties before
        // starting this activity.
        eventDetail = JsonUtils.parseObject(intent.eventInfo, CardWallEventDetailBean::class.java)
        eventId = intent.eventId
    }

    override fun initListeners() {
        titleBar.setTitle("邀请参与人", this)
    }

    /**
     * refresh closes the screen rather than reloading anything.
     */
    override fun refresh() {
        finish()
    }

    override fun reset() {
    }

    override fun getPresenter(): TitleBarConfig {
        return TitleBarConfig().apply {
            leftIconRes = 2131558474
            // Only the initial label. onSelectionChanged and onSelectAllChecked overwrite it with
            // the current selection size.
            rightText = "已选(0)"
        }
    }

    override fun init() {
        adapter = CardWallEventInviteFriendAdapter(this, filteredFriends, selectedFriends)
        adapter?.setSelectionListener { list ->
            onSelectionChanged(list)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setAdapter(adapter)
        // On success the friends go into filteredFriends first and are then copied into
        // allFriends, so both lists start out identical. onError does nothing, which leaves the
        // list empty.
        FriendManager.getInstance().loadFriends(object : FriendManager.FriendListener {
            override fun onSuccess(response: FriendResultBean?) {
                response?.userRelationDTOList?.let {
                    filteredFriends.addAll(it)
                }
                allFriends.addAll(filteredFriends)
                adapter?.updateFriends(filteredFriends)
            }

            override fun onError() {
            }
        })
        // Toggling this box replaces the whole selection, either with every currently visible
        // friend or with nothing.
        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onSelectAllChecked(buttonView, isChecked)
        }
        // emptyView acts as the confirm button, so a second tap within 800 ms of the last accepted
        // one is dropped.
        binding.emptyView.let { view ->
            view.setOnClickListener(ShowDialogClickListener(view, 800, this))
        }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Filtering runs on every change. Typing "a" and then "ab" rebuilds the list
                // twice, and each pass scans allFriends from scratch.
                filterFriends()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun filterFriends() {
        filteredFriends.clear()
        for (friend in allFriends) {
            // The match is a case-sensitive substring test. An empty query matches every friend,
            // which restores the full list.
            if (friend.name.contains(binding.searchInput.getText())) {
                filteredFriends.add(friend)
            }
        }
        adapter?.updateFriends(filteredFriends)
    }

    private fun onSelectionChanged(selectedList: MutableList<FriendBean>) {
        titleBar.setRightText("已选(${selectedList.size})")
        // The box is ticked only when the selection is exactly the visible list: 3 of 3 visible
        // selected ticks it, while 2 of 3 leaves it unchanged. It is unticked only when nothing is
        // selected. Setting isChecked fires the checkbox listener when the state flips, and that
        // listener rebuilds selectedFriends; in both branches here the result has the same
        // members.
        if (selectedList.size == filteredFriends.size && selectedList.containsAll(filteredFriends)) {
            binding.checkBox.isChecked = true
        }
        if (selectedList.size == 0) {
            binding.checkBox.isChecked = false
        }
    }

    private fun onSelectAllChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // Select-all drops any selection outside the current filter. For example, if Bob is
        // selected and the user then searches "A" and ticks the box, only friends whose names
        // contain "A" remain selected.
        selectedFriends.clear()
        if (isChecked) {
            selectedFriends.addAll(filteredFriends)
        }
        adapter?.notifyDataSetChanged()
        titleBar.setRightText("已选(${selectedFriends.size})")
    }

    // Clicks within the delay of the previous one are ignored (unless the view is Checkable).
    class ShowDialogClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: CardWallEventDetailInviteActivity
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimeUtils.getLastClickTime(this.view) > delay || this.view is Checkable) {
                ClickTimeUtils.setLastClickTime(
                    this.view, currentTime
                )
                val tag: Any = this.view as TextView
                // With nothing selected, only a log line is written and no dialog opens. This also
                // keeps showInviteDialog from reading selectedFriends[0] on an empty list.
                if (activity.selectedFriends.size == 0) {
                    LogUtil.logInfo("请选择要邀请的好友")
                } else {
                    activity.showInviteDialog()
                }
            }
        }
    }

    private fun sendInvites() {
        val eventChatBean = CardWallEventChatBean()
        eventChatBean.id = NumberUtils.parseLongOrZero(eventId)
        eventChatBean.addressInfo = eventDetail?.addressInfo
        eventChatBean.linkUrl = eventDetail?.linkUrl
        eventChatBean.name = eventDetail?.name
        // The !! here requires eventDetail and these fields to be non-null. Otherwise this throws
        // before any message is built.
        eventChatBean.startTime = eventDetail?.startTime!!
        eventChatBean.endTime = eventDetail?.endTime!!
        eventChatBean.pictures = eventDetail?.pictures
        eventChatBean.type = eventDetail?.type!!
        // Sends one text message per selected friend, addressed by uid as a string. The event JSON
        // is attached under the wsl_activity_info attribute so the receiving side can read the
        // event. The activity finishes right after the loop.
        for (friend in selectedFriends) {
            val message = EMMessage.createTxtSendMessage("想要一起去参加活动吗？", friend.uid.toString())
            message.setAttribute("wsl_activity_info", JsonUtils.toJson(eventChatBean))
            EMClient.getInstance().chatManager().sendMessage(message)
        }
        LogUtil.logInfo("发送成功")
        finish()
    }

    private fun showInviteDialog() {
        val dialog = CustomDialog(this, 2131427535, true)
        val ivClose = dialog.findViewById(R.id.iv_close) as ImageButton
        val ivAvatar = dialog.findViewById(R.id.iv_avatar) as CircleImageView
        val tvName = dialog.findViewById(R.id.tv_name) as TextView
        val tvSkip = dialog.findViewById(R.id.tv_skip) as TextView
        val tvOk = dialog.findViewById(R.id.tv_ok) as TextView
        val ivVoucher = dialog.findViewById(R.id.iv_voucher) as ImageView
        val tvTitle = dialog.findViewById(R.id.tv_title) as TextView
        val tvVoucher = dialog.findViewById(R.id.tv_voucher) as TextView
        val tvTime = dialog.findViewById(R.id.tv_time) as TextView

        // The first selected friend stands for the whole group. With 3 selected and the first
        // named Ann, the name line reads Ann followed by "...等3人"; with one selected it is just
        // Ann.
        val userInfo = selectedFriends[0]

        ImageLoader.loadImageWithPlaceholder(this, userInfo.avatar, ivAvatar)
        tvName.setText(if (selectedFriends.size > 1) userInfo.name + "...等" + selectedFriends.size + "人" else userInfo.name)
        ImageLoader.loadImageWithPlaceholder(
            this,
            StringUtils.getFirstPicture(eventDetail?.pictures),
            ivVoucher
        )
        tvTitle.setText(eventDetail?.name)
        // Type 0 shows the address. Any other type shows the link after the link icon.
        if (eventDetail?.type == CardWallConstants.CARD_WALL_EVENT_TYPE_OFFLINE) {
            tvVoucher.setText(eventDetail?.addressInfo)
        } else {
            tvVoucher.setCompoundDrawablesWithIntrinsicBounds(2131558528, 0, 0, 0)
            tvVoucher.setText(eventDetail?.linkUrl)
        }
        // Both ends are formatted as "MM/dd HH:mm" and joined by a hyphen. If eventDetail is null,
        // both parts print as null.
        tvTime.setText(
            String.format(
                "%s-%s",
                eventDetail?.let { DateUtil.formatMillis(it.startTime, "MM/dd HH:mm") },
                eventDetail?.let { DateUtil.formatMillis(it.endTime, "MM/dd HH:mm") })
        )
        // The close and skip buttons only dismiss the dialog; only OK sends.
        ivClose.let { view ->
            view.setOnClickListener(DialogCloseClickListener(view, 800, dialog))
        }
        tvSkip.let { view ->
            view.setOnClickListener(DialogDismissClickListener(view, 800, dialog))
        }
        tvOk.let { view ->
            view.setOnClickListener(SendInviteClickListener(view, 800, this))
        }
    }

    /**
     * Dismisses the dialog on an accepted click, using the same per-view time window as the other
     * listeners.
     */
    class DialogCloseClickListener(
        private val view: View,
        private val delay: Long,
        private val dialog: CustomDialog
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimeUtils.getLastClickTime(this.view) > delay || this.view is Checkable) {
                ClickTimeUtils.setLastClickTime(
                    this.view, currentTime
                )
                val tag: Any = this.view as ImageButton
                dialog.dismiss()
            }
        }
    }

    /**
     * Behaves the same as DialogCloseClickListener but is attached to the skip text.
     */
    class DialogDismissClickListener(
        private val view: View,
        private val delay: Long,
        private val dialog: CustomDialog
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimeUtils.getLastClickTime(this.view) > delay || this.view is Checkable) {
                ClickTimeUtils.setLastClickTime(
                    this.view, currentTime
                )
                val tag: Any = this.view as TextView
                dialog.dismiss()
            }
        }
    }

    /**
     * Hands off to sendInvites, which ends by finishing the activity. This listener does not
     * dismiss the dialog itself.
     */
    class SendInviteClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: CardWallEventDetailInviteActivity
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimeUtils.getLastClickTime(this.view) > delay || this.view is Checkable) {
                ClickTimeUtils.setLastClickTime(
                    this.view, currentTime
                )
                val tag: Any = this.view as TextView
                activity.sendInvites()
            }
        }
    }

    companion object {
        // Intent extras: the event as JSON and its id
        var Intent.eventInfo: String by StringExtraDelegate()
        /**
         * Both properties read and write through StringExtraDelegate on the given Intent, so
         * callers assign intent.eventInfo and intent.eventId when building the launch Intent.
         */
        var Intent.eventId: String by StringExtraDelegate()
    }
}
