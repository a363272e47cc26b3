/*
 * Shows one card wall's detail screen: it reads the wall id from the Intent, loads the wall's
 * info, and fills a photo banner, title texts, a member grid and two tab pages holding a topic
 * fragment and an event fragment. Control runs init → loadWallInfo → bindWall on success, and
 * bindWall then starts checkClockStatus and loadMembers. The fields mCardWallInfoResultBean,
 * actionMode and currentLocation are shared by these steps. A location fix is compared with the
 * wall's position and scope to decide whether the floating button clocks in, and after clocking in
 * that button publishes a topic or creates an event, depending on the current page. The tab row
 * and the view pager are kept in step through paired listeners.
 */
package com.example.shulu.app.cardwall.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.example.shulu.R
import com.example.shulu.app.cardwall.adapter.CardWallMemberAdapter
import com.example.shulu.app.cardwall.bean.CardWallInfoResultBean
import com.example.shulu.app.cardwall.bean.CardWallPeopleBean
import com.example.shulu.app.cardwall.bean.CardWallPeopleResultBean
import com.example.shulu.app.cardwall.fragment.CardWallEventFragment
import com.example.shulu.app.cardwall.fragment.CardWallTopicFragment
import com.example.shulu.app.main.activity.PhotoActivity
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.base.FragmentTabAdapter
import com.example.shulu.binding.HomeBinding
import com.example.shulu.delegate.StringExtraDelegate
import com.example.shulu.eventbus.WallClockEvent
import com.example.shulu.http.observer.AbstractHttpRxCallback
import com.example.shulu.map.LocationListenerAdapter
import com.example.shulu.map.MyLocation
import com.example.shulu.request.WallApi
import com.example.shulu.utils.ClickTimeUtils
import com.example.shulu.utils.ImageLoader
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtil
import com.example.shulu.utils.NumberUtils
import com.example.shulu.utils.StringUtils
import com.example.shulu.widget.BannerDrawableCircleIndicator
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import org.greenrobot.eventbus.EventBus

class CardWallDetailNewActivity : BaseFragmentActivity() {
    companion object {
        /**
         * Stores the wall id as a string extra on the Intent through StringExtraDelegate:
         * newIntent writes it and initViews reads it back.
         */
        var Intent.wallId: String by StringExtraDelegate()

        /**
         * Converts the Long id to text, so 42 becomes "42"; initViews parses it back into a Long.
         */
        fun newIntent(context: Context, wallId: Long): Intent {
            val intent = Intent(context, CardWallDetailNewActivity::class.java)
            intent.wallId = wallId.toString()
            return intent
        }
    }

    private lateinit var binding: HomeBinding
    /**
     * Filled in initViews and passed with every WallApi request in this screen.
     */
    private var wallId: Long = 0
    private var wallApi: WallApi? = null
    private var adapter: CardWallMemberAdapter? = null
    private var mCardWallInfoResultBean: CardWallInfoResultBean? = null
    private var currentLocation: AMapLocation? = null

    private var topicFragment: CardWallTopicFragment? = null
    private var eventFragment: CardWallEventFragment? = null

    /**
     * Shared with CardWallMemberAdapter. Index 0 holds the wall master added in bindWall, and
     * later entries come from loadMembers.
     */
    private val members: MutableList<CardWallPeopleBean> = mutableListOf()

    // 1: too far away to clock in, 2: can clock in, 3: already clocked in
    private var actionMode = 2

    /**
     * Returns 0 here because the screen's view is supplied by getContentView from the inflated
     * binding.
     */
    override fun getLayoutId() = 0

    /**
     * Sets the translucent, light-mode status bar before inflating. Binding is assigned here, and
     * init depends on it.
     */
    override fun getContentView(): View {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding = HomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews() {
        // Reads the string extra written by newIntent and turns it into the numeric id.
        wallId = NumberUtils.parseLongOrZero(intent.wallId)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        wallApi = WallApi()
        adapter = CardWallMemberAdapter(this, members)
        // Lays out members in a vertical grid with six spans per row.
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter

        binding.indicatorView.setIndicatorWidth(40f)
        binding.indicatorView.setIndicatorColor(ContextCompat.getColor(this, R.color.theme_color_default))
        binding.indicatorView.setupWithTabLayout(binding.tabLayout)

        // The first tab is created as checked, so it starts bold at 22dip while the second starts
        // plain at 15dip.
        binding.tabLayout.addTab(createTab("热门话题", true))
        binding.tabLayout.addTab(createTab(getString(R.string.main_shunlu_wall_event), false))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A tab selection moves the pager, and a page selection selects the tab. Selecting
                // a tab that is already selected only reaches the empty onTabReselected, so the
                // two listeners do not keep triggering each other.
                binding.viewPager.currentItem = tab!!.position
                setTabStyle(tab.customView?.findViewById(R.id.name_text_view), true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabStyle(tab!!.customView?.findViewById(R.id.name_text_view), false)
            }
        })

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })

        // Fades the right layout's white background in as the app bar collapses. For example, with
        // totalScrollRange 300 and verticalOffset -150, alpha is 150/300*255 = 127. The label is
        // hidden when the bar is fully expanded and shown when it is fully collapsed; in between
        // it keeps its last visibility.
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            val temp = kotlin.math.abs(verticalOffset)
            if (temp <= totalScrollRange) {
                val alpha = (temp.toFloat() / totalScrollRange * 255).toInt()
                binding.rightLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
            }
            if (verticalOffset == 0) {
                binding.labelView.visibility = View.INVISIBLE
            } else if (kotlin.math.abs(verticalOffset) >= totalScrollRange) {
                binding.labelView.visibility = View.VISIBLE
            }
        }

        binding.imageView.setOnClickListener(FinishOnClickListener(finish = binding.imageView, activity = this))

        binding.leftLayout.setOnClickListener(
            SignPeopleOnClickListener(
                finish = binding.leftLayout,
                activity = this
            )
        )

        // Passes every touch on the member grid to leftLayout's own touch handling, so taps on the
        // grid can reach leftLayout's click listener, which opens the sign-in list.
        binding.recyclerView.setOnTouchListener { _, event -> binding.leftLayout.onTouchEvent(event) }

        binding.backButton.setOnClickListener(
            TopBarOnClickListener(
                finish = binding.backButton, activity = this
            )
        )
        loadWallInfo()
    }

    override fun initListeners() {
    }

    /**
     * Inflates the custom tab layout with no parent, sets and styles its label, then wraps it in a
     * new Tab of the tab row.
     */
    private fun createTab(name: String, isChecked: Boolean): TabLayout.Tab {
        val tabView: View = LayoutInflater.from(this).inflate(R.layout.customer_tab_question_detail, null)
        val textView = tabView.findViewById<TextView>(R.id.name_text_view)
        textView?.text = name
        setTabStyle(textView, isChecked)
        val tab = binding.tabLayout.newTab()
        tab.setCustomView(tabView)
        return tab
    }

    /**
     * Does nothing when the custom view has no label, for example when a tab's customView is null.
     */
    private fun setTabStyle(textView: TextView?, isChecked: Boolean) {
        if (null == textView) {
            return
        }
        if (isChecked) {
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
        } else {
            textView.typeface = Typeface.DEFAULT
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        }
    }

    /**
     * A tap on a banner item opens the full-screen preview at the tapped index. The indicator sits
     * 28dp above the bottom edge, and the banner loops on its own.
     */
    private fun initBanner(photos: List<String>) {
        binding.banner.setAdapter(WallPhotoBannerAdapter(photos, this))
            .setOnBannerListener { _, position -> openPhotoPreview(position, photos) }
        val circleIndicator = BannerDrawableCircleIndicator(this)
        circleIndicator.setIndicatorDrawables(R.drawable.banner_indicator_selected, R.drawable.banner_indicator_normal)
        binding.banner.setIndicator(circleIndicator)
        binding.banner.setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 28)))
        binding.banner.isAutoLoop(true)
        binding.banner.start()
    }

    /**
     * Binds each photo URL into the banner's image view with center-crop scaling, and uses the
     * activity as the loading context.
     */
    class WallPhotoBannerAdapter(list: List<String>, private val activity: CardWallDetailNewActivity) :
        BannerImageAdapter<String>(list) {

        override fun onBindView(holder: BannerImageHolder?, data: String?, position: Int, size: Int) {
            holder?.imageView?.setScaleType(ImageView.ScaleType.CENTER_CROP)
            ImageLoader.loadImageWithPlaceholder(activity, data, holder?.imageView)
        }
    }

    private fun openPhotoPreview(position: Int, photos: List<String>) {
        startActivity(PhotoActivity.createIntent(this, photos, position, false))
    }

    /**
     * Returns without binding anything until the response holds wallsInfo. The topic fragment is
     * told whether the user has already clocked in (isClock == 1).
     */
    private fun bindWall() {
        val wallsInfo = mCardWallInfoResultBean?.wallsInfo ?: return
        val photos = StringUtils.splitPictures(wallsInfo.pictures)
        initBanner(photos)
        binding.subtitleView.text = "#" + wallsInfo.name
        binding.titleView.text = wallsInfo.descInfo
        binding.labelView.text = wallsInfo.name

        val list: MutableList<Fragment> = ArrayList()
        topicFragment = CardWallTopicFragment.newInstance(wallsInfo.id, mCardWallInfoResultBean!!.isClock == 1, wallsInfo)
        eventFragment = CardWallEventFragment.newInstance(wallsInfo, 0)
        list.add(topicFragment!!)
        list.add(eventFragment!!)

        val adapter = FragmentTabAdapter(supportFragmentManager, list)
        binding.viewPager.adapter = adapter
        // Keeps both pages alive, so switching tabs does not rebuild either fragment.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.currentItem = 0
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Re-evaluates the button on every page change, because its icon and action depend on
            // which page is shown.
            override fun onPageSelected(position: Int) {
                checkClockStatus()
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })

        checkClockStatus()
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))

        // The master is added before loadMembers runs, and loadMembers only ever clears entries
        // after index 0, so the master stays first.
        val master = mCardWallInfoResultBean!!.master
        members.add(master)
        loadMembers()
    }

    /**
     * When clocked in, sets mode 3 and shows the add icon on the topic page or the clock icon on
     * the event page. Otherwise it requests a location fix. Distance is in metres and scope is
     * multiplied by 1000: with scope 2, a distance of 1500 m enables the button (mode 2), while
     * 2500 m disables it (mode 1). Until the fix arrives, actionMode keeps its earlier value.
     */
    private fun checkClockStatus() {
        binding.backButton.visibility = View.VISIBLE
        if (mCardWallInfoResultBean?.isClock == 1) {
            actionMode = 3
            if (binding.viewPager.currentItem == 0) {
                binding.backButton.setImageResource(R.mipmap.button_add)
            } else {
                binding.backButton.setImageResource(R.mipmap.clock_in_normal)
            }
        } else {
            val wallInfo = mCardWallInfoResultBean?.wallsInfo ?: return
            val myLocation = MyLocation.fromActivity(this)
            myLocation.setListener(object : LocationListenerAdapter() {
                override fun onLocated(location: AMapLocation) {
                    // The stored fix is the position that clockIn sends.
                    currentLocation = location
                    val distance = AMapUtils.calculateLineDistance(
                        LatLng(location.latitude, location.longitude),
                        LatLng(wallInfo.lat, wallInfo.lon)
                    )
                    if (distance < wallInfo.scope * 1000) {
                        binding.backButton.isEnabled = true
                        actionMode = 2
                    } else {
                        binding.backButton.isEnabled = false
                        actionMode = 1
                    }
                }
            })
            myLocation.locate(false)
        }
    }

    /**
     * Shows the loading state during the request. On failure it logs the message and closes the
     * screen; on success it parses the result and binds it.
     */
    private fun loadWallInfo() {
        showLoading(true)
        wallApi?.getWallInfo(object : AbstractHttpRxCallback<Any>() {
            override fun onError(code: String, message: String) {
                showLoading(false)
                LogUtil.logInfo(message)
                finish()
            }

            override fun onSuccess(value: String) {
                showLoading(false)
                mCardWallInfoResultBean = JsonUtils.parseObject(value, CardWallInfoResultBean::class.java)
                bindWall()
            }
        }, wallId, this)
    }

    /**
     * Errors are only logged, and the member list keeps its current contents.
     */
    private fun loadMembers() {
        wallApi?.getClockUsers(object : AbstractHttpRxCallback<Any>() {
            override fun onError(code: String, message: String) {
                LogUtil.logInfo(message)
            }

            override fun onSuccess(value: String) {
                val resultBean = JsonUtils.parseObject(value, CardWallPeopleResultBean::class.java)
                // Every entry after the first is removed before the fresh result is appended, so
                // the master added in bindWall stays at index 0.
                if (members.size > 1) members.subList(1, members.size).clear()
                members.addAll(resultBean.result)
                adapter?.setMemberList(members)
            }
        }, wallId, 1, this)
    }

    /**
     * Ignores a repeat tap on the same view within 800 ms, using the last click time
     * ClickTimeUtils keeps for that view, unless the view is Checkable. For example, taps at 1000
     * and 1500 ms trigger only once, while a tap at 1900 ms is accepted. The two listeners below
     * use the same check.
     */
    private class FinishOnClickListener(private val finish: View, private val activity: CardWallDetailNewActivity) :
        View.OnClickListener {
        private val interval: Long = 800
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val isCheckAble = finish is Checkable
            if (currentTime - ClickTimeUtils.getLastClickTime(finish) > interval || isCheckAble) {
                ClickTimeUtils.setLastClickTime(finish, currentTime)
                val imageView = finish as ImageView
                activity.finish()
            }
        }
    }

    /**
     * After the same 800 ms check, opens the list of people who clocked in on this wall.
     */
    private class SignPeopleOnClickListener(
        private val finish: View, private val activity: CardWallDetailNewActivity
    ) : View.OnClickListener {
        private val interval: Long = 800
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val isCheckAble = finish is Checkable
            if (currentTime - ClickTimeUtils.getLastClickTime(finish) > interval || isCheckAble) {
                ClickTimeUtils.setLastClickTime(finish, currentTime)
                val linearLayout = finish as LinearLayout
                activity.openSignPeople()
            }
        }
    }

    /**
     * Chooses the action from actionMode: mode 2 clocks in, and mode 3 publishes a topic on page 0
     * or creates an event on the other page. Mode 1 does nothing here, and checkClockStatus also
     * disables the button in that mode.
     */
    private class TopBarOnClickListener(private val finish: View, private val activity: CardWallDetailNewActivity) :
        View.OnClickListener {
        private val interval: Long = 800
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val isCheckAble = finish is Checkable
            if (currentTime - ClickTimeUtils.getLastClickTime(finish) > interval || isCheckAble) {
                ClickTimeUtils.setLastClickTime(finish, currentTime)
                val imageView = finish as QMUIAlphaImageButton
                when (activity.actionMode) {
                    2 -> activity.clockIn()
                    3 -> if (activity.binding.viewPager.currentItem == 0) {
                        activity.publishTopic()
                    } else {
                        activity.createEvent()
                    }
                }
            }
        }
    }

    /**
     * Returns silently while wall info is not loaded yet. Otherwise it launches the sign-in list
     * with the wall's name and id.
     */
    fun openSignPeople() {
        val wallInfo = mCardWallInfoResultBean?.wallsInfo ?: return
        CardWallSignPeopleActivity.launch(this, wallInfo.name, wallInfo.id)
    }

    /**
     * Needs the location fix stored by checkClockStatus, and only logs a message without one. On a
     * non-empty response, it broadcasts WallClockEvent, marks the wall as clocked in and reruns
     * checkClockStatus so the button switches to mode 3, then reloads members. An empty response
     * is only logged.
     */
    private fun clockIn() {
        if (null == currentLocation) {
            LogUtil.logInfo("位置信息获取失败")
            return
        }
        val lon = currentLocation!!.longitude
        val lat = currentLocation!!.latitude
        wallApi?.clockIn(object : AbstractHttpRxCallback<Any>() {
            override fun onError(code: String, message: String) {
                LogUtil.logInfo(message)
            }

            override fun onSuccess(value: String) {
                val message = if (TextUtils.isEmpty(value)) {
                    "未知错误"
                } else {
                    EventBus.getDefault().post(WallClockEvent())
                    mCardWallInfoResultBean?.isClock = 1
                    checkClockStatus()
                    loadMembers()
                    "打卡成功"
                }
                LogUtil.logInfo(message)
            }
        }, wallId, lon, lat, "", 0, this)
    }

    /**
     * Does nothing if bindWall has not yet created the event fragment.
     */
    private fun createEvent() {
        eventFragment?.openCreate()
    }

    /**
     * Does nothing if bindWall has not yet created the topic fragment.
     */
    private fun publishTopic() {
        topicFragment?.publishDynamic()
    }
}
