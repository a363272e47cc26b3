/*
 * Shows one card-wall event from its id in the launching intent. It loads the event detail and the
 * list of signed-up users over WallApi, fills the banner and text views, and routes taps to
 * sign-up, invite, address, web link, profile, sign-up list and owner-only delete. The loaded
 * detail is held in eventDetail, and many actions read it, so they do little or send empty data
 * until the detail request succeeds. The people list is shared with the avatar adapter and is
 * rebuilt in place after each fetch.
 */
package com.example.shulu.app.cardwall.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.example.shulu.MyApplication
import com.example.shulu.R
import com.example.shulu.app.cardwall.adapter.CardWallAvatarAdapter
import com.example.shulu.app.cardwall.bean.CardWallConstants
import com.example.shulu.app.cardwall.bean.CardWallEventDetailBean
import com.example.shulu.app.cardwall.bean.CardWallPeopleBean
import com.example.shulu.app.cardwall.bean.CardWallPeopleResultBean
import com.example.shulu.app.login.activity.WebViewActivity
import com.example.shulu.app.main.activity.PersonalDataActivity
import com.example.shulu.app.main.activity.PhotoActivity
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.binding.ActivityCardWallEventDetailNewBinding
import com.example.shulu.http.observer.AbstractHttpRxCallback
import com.example.shulu.request.WallApi
import com.example.shulu.utils.ClickTimeUtils
import com.example.shulu.utils.DateUtil
import com.example.shulu.utils.ImageLoader
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtil
import com.example.shulu.utils.NumberUtils
import com.example.shulu.utils.StringUtils
import com.example.shulu.widget.BannerDrawableCircleIndicator
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.example.shulu.delegate.StringExtraDelegate

class CardWallEventDetailNewActivity : BaseFragmentActivity() {
    /**
     * Scroll distance in pixels over which the title bar background fades from transparent to
     * opaque white.
     */
    private val scrollThreshold = QMUIDisplayHelper.dpToPx(212)
    private var eventId: String? = null

    /**
     * Created in init, and every request goes through it with a safe call, so any request made
     * before init is silently skipped.
     */
    private var api: WallApi?=null

    private lateinit var binding: ActivityCardWallEventDetailNewBinding

    override fun getContentView(): View {
        // The status bar is made translucent with light-mode icons before the binding is inflated;
        // binding is assigned here so that init and every later method can use it.
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding = ActivityCardWallEventDetailNewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int=0

    override fun initViews() {
        // Reads the id through the delegate-backed Intent.eventId extension declared in the
        // companion; the value stays a string, and each request converts it as it needs.
        eventId = intent.eventId
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        api = WallApi()
        // The adapter gets the same people list that fetchSignUpPeople later clears and refills.
        // It must exist before fetchSignUpPeople runs, or the refresh would be skipped through
        // adapter?.
        adapter = CardWallAvatarAdapter(this, people)
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter

        // Fade in the title bar background while scrolling
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (scrollY <= scrollThreshold) {
                    // Alpha scales linearly with scroll: at half the threshold it is about 127,
                    // and at the threshold it is 255. Past the threshold nothing is updated, so
                    // the last colour set stays in place.
                    val alpha = scrollY.toFloat() / scrollThreshold * 255
                    binding.listContainer.setBackgroundColor(
                        Color.argb(
                            alpha.toInt(),
                            255,
                            255,
                            255
                        )
                    )
                }
            })

        // Each click listener ignores repeated clicks within 800 ms
        binding.imageOne.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // Checkable views skip the 800 ms guard and always act. Every other view acts only
            // when more than 800 ms have passed since its last recorded click, and each accepted
            // click records the new time.
            if (currentTime - ClickTimeUtils.getLastClickTime(it) > 800 || it is Checkable) {
                ClickTimeUtils.setLastClickTime(it, currentTime)
                finish()
            }
        }

        binding.imageTwo.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimeUtils.getLastClickTime(it) > 800 || it is Checkable) {
                ClickTimeUtils.setLastClickTime(it, currentTime)
                // This button is visible only to the event owner while the event is normal (see
                // bindEventDetail), so the delete popup is reachable only in that case.
                showMorePopup(binding.imageTwo)
            }
        }

        binding.containerThree.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimeUtils.getLastClickTime(it) > 800 || it is Checkable) {
                ClickTimeUtils.setLastClickTime(it, currentTime)
                openPersonalData()
            }
        }

        binding.containerTwo.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimeUtils.getLastClickTime(it) > 800 || it is Checkable) {
                ClickTimeUtils.setLastClickTime(it, currentTime)
                openSignUserList()
            }
        }

        // Touches on the avatar grid are forwarded to containerTwo, so tapping the avatars behaves
        // like tapping that container and opens the sign-up list. The listener returns
        // containerTwo's handling result.
        binding.recyclerView.setOnTouchListener { v, event ->
            binding.containerTwo.onTouchEvent(event)
        }

        binding.backButton.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimeUtils.getLastClickTime(it) > 800 || it is Checkable) {
                ClickTimeUtils.setLastClickTime(it, currentTime)
                // backButton opens the invite screen, not a back action. bindEventDetail shows it
                // only for events in normal status.
                openInvite()
            }
        }

        binding.footerTextView.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimeUtils.getLastClickTime(it) > 800 || it is Checkable) {
                ClickTimeUtils.setLastClickTime(it, currentTime)
                signUp()
            }
        }

        binding.containerOne.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimeUtils.getLastClickTime(it) > 800 || it is Checkable) {
                ClickTimeUtils.setLastClickTime(it, currentTime)
                openAddress()
            }
        }

        binding.actionText.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimeUtils.getLastClickTime(it) > 800 || it is Checkable) {
                ClickTimeUtils.setLastClickTime(it, currentTime)
                openWebPage()
            }
        }

        // Both requests start together and finish in either order. They touch separate state:
        // eventDetail with the views, and people with the adapter.
        loadEventDetail()
        fetchSignUpPeople()
    }

    override fun initListeners() {

    }

    private fun signUp() {
        // A visible loading dialog means a request is already in flight, so a second tap cannot
        // send a duplicate sign-up.
        if (loadingDialog?.isShowing == true) {
            return
        }
        showLoading(true)

        // The id is passed through NumberUtils.parseLongOrZero rather than toLong, so a missing or
        // non-numeric id does not throw here.
        NumberUtils.parseLongOrZero(eventId).let {
            api?.takePartActivity(object : AbstractHttpRxCallback<Any>(){
                override fun onError(code: String?, message: String?) {
                    this@CardWallEventDetailNewActivity.showLoading(false)
                    LogUtil.logInfo(message)
                }

                // After a successful sign-up, the avatar list is refetched, and the footer is
                // disabled and relabelled as signed up without reloading the whole detail.
                override fun onSuccess(string: String?) {
                    this@CardWallEventDetailNewActivity.showLoading(false)
                    fetchSignUpPeople()

                    binding.footerTextView.isEnabled = false
                    binding.footerTextView.text = "已报名"
                }
            }, it, this)
        }
    }

    private fun openAddress() {
        val intent = Intent(this, CardWallEventDetailAddressActivity::class.java)
        // Uses the eventInfo extension from CardWallEventDetailInviteActivity's companion via
        // with() to attach the current detail as JSON. eventDetail is null until loadEventDetail
        // succeeds.
        with(CardWallEventDetailInviteActivity) { intent.eventInfo = JsonUtils.toJson(eventDetail) }
        startActivity(intent)
    }

    private fun openInvite() {
        val intent = Intent(this, CardWallEventDetailInviteActivity::class.java)
        // Both the id and the serialized detail are passed, so the invite screen receives the
        // detail this screen already loaded.
        intent.eventId = eventId
        with(CardWallEventDetailInviteActivity) { intent.eventInfo = JsonUtils.toJson(eventDetail) }
        startActivity(intent)
    }

    private fun openPersonalData() {
        val eventDetail = this.eventDetail
        // Does nothing until the detail has loaded, because the author uid comes from it.
        if (eventDetail != null) {
            val intent = PersonalDataActivity.newIntent(this, eventDetail.uid)
            startActivity(intent)
        }
    }

    private fun openSignUserList() {
        val intent = Intent(this, CardWallEventSignUserListActivity::class.java)
        intent.eventId = eventId
        startActivity(intent)
    }

    private fun openWebPage() {
        // The page title is the fixed label for "event home page". The link is null if the detail
        // has not loaded yet.
        startActivity(WebViewActivity.createIntent(this, "活动主页", eventDetail?.linkUrl))
    }

    /**
     * Takes the event offline for the owner. It returns without any request when eventId is null.
     */
    fun deleteEvent() {
        val id = eventId?.toLong() ?: return
        showLoading(true)

        api?.offlineActivity(object : AbstractHttpRxCallback<Any>(){
            override fun onError(code: String?, message: String?) {
                LogUtil.logInfo(message)
                // The loading dialog is hidden only on error. On success the activity finishes
                // instead.
                showLoading(false)
            }

            override fun onSuccess(string: String?) {
                LogUtil.logInfo("活动已关闭")
                // RESULT_OK tells the launching screen that the event was taken offline before
                // this screen closes.
                this@CardWallEventDetailNewActivity.setResult(Activity.RESULT_OK)
                finish()
            }

        }, id, this)
    }

    companion object {
        /**
         * Extension property backed by StringExtraDelegate. Reading it here and assigning it on
         * outgoing intents gives the same accessor on both sides.
         */
        var Intent.eventId by StringExtraDelegate()
    }

    /**
     * Null until loadEventDetail parses a response. openAddress, openInvite, openPersonalData and
     * openWebPage all read it.
     */
    private var eventDetail: CardWallEventDetailBean? = null

    /**
     * Owned by this activity and shared by reference with the adapter, so it must be changed only
     * through clear/addAll followed by replaceData.
     */
    private val people = mutableListOf<CardWallPeopleBean>()
    private var adapter: CardWallAvatarAdapter?=null

    /**
     * Runs on every bindEventDetail. Each banner page loads its URL center-cropped with a
     * placeholder, and tapping a page opens the full-screen preview at that same index over the
     * whole photo list.
     */
    private fun setupBanner(photos: List<String>) {
        binding.banner.setAdapter(object : BannerImageAdapter<String>(photos) {
            override fun onBindView(
                holder: BannerImageHolder?,
                data: String?,
                position: Int,
                size: Int
            ) {
                holder?.imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.loadImageWithPlaceholder(
                    this@CardWallEventDetailNewActivity,
                    data,
                    holder?.imageView
                )
            }
        }).setOnBannerListener { _, position ->
            openPhotoPreview(position, photos)
        }

        val indicator =
            BannerDrawableCircleIndicator(this).apply {
                setDrawableIds(R.drawable.shape_rec_banner_selected, R.drawable.shape_rec_banner_unselected)
            }

        binding.banner.setIndicator(indicator)
        // Only the bottom margin is set, 28 dp converted to pixels, which lifts the dot indicator
        // above the bottom edge of the banner.
        binding.banner.setIndicatorMargins(
            IndicatorConfig.Margins(
                0,
                0,
                0,
                QMUIDisplayHelper.dp2px(this, 28)
            )
        )
        binding.banner.isAutoLoop(true)
        binding.banner.start()
    }

    private fun bindEventDetail(event: CardWallEventDetailBean) {
        binding.run {
            val photos = StringUtils.splitPictures(event.pictures)

            val currentUser = MyApplication.getInstance().userInfo

            // INVISIBLE rather than GONE keeps the menu button's space in the title bar when it is
            // hidden. It shows only when the event's uid equals the logged-in user's id and the
            // status is normal.
            imageTwo.visibility = if (event.uid == currentUser.id && event.status == CardWallEventDetailBean.STATUS_NORMAL) {View.VISIBLE} else {View.INVISIBLE}

            setupBanner(photos)
            titleView.text = event.name

            // The category text goes into timeView. An empty or null category hides the view
            // instead of showing blank text.
            if (TextUtils.isEmpty(event.category)) {
                timeView.visibility = View.GONE
            } else {
                timeView.text = event.category
                timeView.visibility = View.VISIBLE
            }

            summaryView.text = "￥${event.cost}"

            // Offline events show the address row and a capacity label, and hide the link. Any
            // other type hides both and shows the link only when linkUrl is non-empty.
            if (event.type == CardWallConstants.CARD_WALL_EVENT_TYPE_OFFLINE) {
                containerOne.visibility = View.VISIBLE
                authorView.text = event.addressInfo

                countView.visibility = View.VISIBLE
                // An allowUserNum of 0 shows "no limit". Any other value shows it as a cap, for
                // example 20 becomes the text for "limited to 20 people".
                if (event.allowUserNum == 0) {
                    countView.text = "人数不限"
                } else {
                    countView.text = "限制${event.allowUserNum}人"
                }

                actionText.visibility = View.GONE
            } else {
                containerOne.visibility = View.GONE
                countView.visibility = View.GONE

                if (TextUtils.isEmpty(event.linkUrl)) {
                    actionText.visibility = View.GONE
                } else {
                    actionText.visibility = View.VISIBLE
                    actionText.text = event.linkUrl
                }
            }

            // Both ends use the pattern MM/dd HH:mm and are joined by a hyphen, with no year
            // shown.
            dateView.text =
                DateUtil.formatMillis(event.startTime, "MM/dd HH:mm") + "-" +
                        DateUtil.formatMillis(event.endTime, "MM/dd HH:mm")
            ImageLoader.loadImageWithPlaceholder(
                this@CardWallEventDetailNewActivity,
                event.avatar,
                avatarImage
            )
            footerView.text = event.nickname

            subtitleView.text = event.descInfo

            // Only STATUS_NORMAL shows the invite button and can enable the sign-up footer, and it
            // enables it only when hasSignup is 0. Rejected, pending, ended and deleted statuses
            // disable the footer with a matching label. A status matching no branch leaves the
            // footer and invite button as they were.
            when (event.status) {
                CardWallEventDetailBean.STATUS_REFUSE -> {
                    footerTextView.isEnabled = false
                    footerTextView.text = "审核未通过"
                    backButton.visibility = View.GONE
                }

                //审核中
                CardWallEventDetailBean.STATUS_SHEN_HE_ING -> {
                    footerTextView.isEnabled = false
                    footerTextView.text = "审核中"
                    backButton.visibility = View.GONE
                }

                CardWallEventDetailBean.STATUS_NORMAL -> {
                    backButton.visibility = View.VISIBLE
                    if (event.hasSignup == 0) {
                        footerTextView.isEnabled = true
                        footerTextView.text = "立即报名"
                    } else {
                        footerTextView.isEnabled = false
                        footerTextView.text = "已报名"
                    }
                }

                CardWallEventDetailBean.STATUS_HAS_END -> {
                    footerTextView.isEnabled = false
                    footerTextView.text = "已结束"
                    backButton.visibility = View.GONE
                }
                CardWallEventDetailBean.STATUS_OWNER_DELETE -> {
                    footerTextView.isEnabled = false
                    footerTextView.text = "已下线"
                    backButton.visibility = View.GONE
                }
                CardWallEventDetailBean.STATUS_SYSTEM_DELETE -> {
                    footerTextView.isEnabled = false
                    footerTextView.text = "已下线"
                    backButton.visibility = View.GONE
                }
            }
        }
    }

    private fun loadEventDetail() {
        showLoading(true)
        // The loading dialog shown here also blocks signUp until this response arrives, because
        // signUp returns while the dialog is showing.
        api?.getActivityInfo(object : AbstractHttpRxCallback<Any>(){
            override fun onError(code: String?, message: String?) {
                showLoading(false)
                LogUtil.logInfo(message)
            }

            override fun onSuccess(string: String?) {
                showLoading(false)
                // The parsed detail is stored before binding, so actions that read eventDetail see
                // the same object the views were filled from.
                eventDetail = JsonUtils.parseObject(string, CardWallEventDetailBean::class.java)
                eventDetail?.let { bindEventDetail(it) }
            }

        }, eventId, this)
    }

    /**
     * Runs at start and after each successful sign-up. It shows no loading dialog, and on error it
     * only logs, leaving the previous avatar list on screen.
     */
    private fun fetchSignUpPeople() {
        NumberUtils.parseLongOrZero(eventId).let {
            api?.getTakePartUsers(object : AbstractHttpRxCallback<Any>(){
                override fun onError(code: String, message: String) {
                    LogUtil.logInfo(message)
                }

                override fun onSuccess(value: String) {
                    val userBeans =
                        JsonUtils.parseObject(value, CardWallPeopleResultBean::class.java)
                    // Clearing before addAll rebuilds the list, so refetching never duplicates
                    // avatars. replaceData is then given the same list instance the adapter
                    // already holds.
                    people.clear()
                    people.addAll(userBeans.result)
                    adapter?.replaceData(people)
                }
            }, it, 1, this)
        }
    }

    private fun openPhotoPreview(position: Int, imageList: List<String>) {
        val intent: Intent = PhotoActivity.createIntent(this, imageList, position, false);
        startActivity(intent)
    }

    private fun showDeleteConfirm() {
        // The listener receives this activity, so the confirm action can reach this screen;
        // deleteEvent is the public method that takes the event offline.
        showConfirmDialog(
            "删除提示",
            "删除活动后不可恢复，确定删除？",
            "取消",
            "确定",
            CardWallEventDetailListener(this)
        )
    }

    /**
     * Builds a QMUI popup with shadow and arrow, anchored to the tapped view, from a layout
     * holding the delete entry.
     */
    private fun showMorePopup(view: View) {
        val contentView = LayoutInflater.from(this)
            .inflate(R.layout.layout_wall_detail_more_popup, null)
        val builder = QMUIPopups.popup(this)
        builder.view(contentView)
        builder.shadow(true)
        builder.arrow(true)

        // popup is captured by the delete handler below so the handler can dismiss it after
        // opening the confirm dialog.
        val popup = builder.show(view)

        contentView.findViewById<TextView>(R.id.tv_delete)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                // Same 800 ms guard as the other buttons, applied to the delete entry inside the
                // popup.
                if (currentTime - ClickTimeUtils.getLastClickTime(v) > 800 || v is Checkable) {
                    ClickTimeUtils.setLastClickTime(v, currentTime)
                    showDeleteConfirm()
                    popup.dismiss()
                }
            }

        })
    }


}
