package com.example.shulu.app.line.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.example.shulu.R
import com.example.shulu.analytics.PageEvents
import com.example.shulu.app.line.adatper.LineDestinationAdapter
import com.example.shulu.app.line.adatper.LineSearchAdapter
import com.example.shulu.app.line.bean.DBLineDestinationBean
import com.example.shulu.app.line.bean.LineRouteChoiceBean
import com.example.shulu.app.line.fragment.LineNearFragment
import com.example.shulu.app.line.fragment.LineRouteFragment
import com.example.shulu.app.line.fragment.LineRouteTrainFragment
import com.example.shulu.app.trainroute.TrainRouteViewModel
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.base.FragmentListPagerAdapter
import com.example.shulu.binding.TabPagerBinding
import com.example.shulu.t.FriendManager
import com.example.shulu.utils.DensityUtil
import com.example.shulu.utils.EditTextUtil
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtils
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * Route search page with two location fields whose roles flip on swap; startPoint/endPoint and
 * startCity/endCity always hold the logical start and end, whichever field shows them.
 */
class LineBusRouteNewActivity : BaseFragmentActivity(), TextWatcher {
    companion object Launcher {
        /**
         * 跳转路线搜索页，带上出发地、目的地及城市
         */
        fun createIntent(context: Context?, focusType: Int, lineRouteChoiceBean: LineRouteChoiceBean?): Intent {
            val intent = Intent(context, LineBusRouteNewActivity::class.java)
            intent.putExtra("focus_type", focusType)
            intent.putExtra("lineRouteChoiceBean", JsonUtils.toJson(lineRouteChoiceBean))
            return intent
        }

        fun start(context: Context?, focusType: Int) {
            val intent = Intent(context, LineBusRouteNewActivity::class.java)
            intent.putExtra("focus_type", focusType)
            context?.startActivity(intent)
        }
    }

    private var startPoint: LatLonPoint? = null
    private var endPoint: LatLonPoint? = null
    /**
     * When true, etDestination holds the start and etMyLocation holds the end. getStartEdittext
     * and getEndEdittext resolve this.
     */
    private var swapped = false
    private var fromRouteChoice = false
    private lateinit var binding: TabPagerBinding
    private var historyAdapter: LineDestinationAdapter? = null
    private var searchAdapter: LineSearchAdapter? = null
    /**
     * Replaced by the POI observer before the adapter is updated, so a clicked position indexes
     * the same list the adapter shows.
     */
    private var poiItems: List<PoiItem?> = ArrayList()
    private var listHistory: List<DBLineDestinationBean?>? = null
    private val busFragments: MutableList<Fragment> = ArrayList()
    private val trainFragments: MutableList<Fragment> = ArrayList()
    private lateinit var viewModel: TrainRouteViewModel
    private var keyword: String? = null
    // 为 false 时，下一次输入框文本变化不触发搜索
    private var searchOnTextChange = true
    var startCity: String? = ""
        private set
    var endCity: String? = ""
        private set

    private fun setupViews() {
        listHistory = FriendManager.getInstance().getLineDestinations()
        historyAdapter = LineDestinationAdapter(this, listHistory)
        binding.rvHistory.setLayoutManager(LinearLayoutManager(this))
        binding.rvHistory.setAdapter(historyAdapter)
        historyAdapter?.setOnItemClickListener({ view, pos ->
            val bean = DBLineDestinationBean.createNew(listHistory!![pos])
            applyDestination(bean)
        })
        searchAdapter = LineSearchAdapter(this, poiItems)
        binding.rvSearch.setLayoutManager(LinearLayoutManager(this))
        binding.rvSearch.setAdapter(searchAdapter)
        searchAdapter?.setOnItemClickListener({ position ->
            val bean = DBLineDestinationBean.parse(poiItems[position])
            applyDestination(bean)
        })
        // Pager index equals tab position. Page 0 is LineNearFragment, page 1
        // LineRouteFragment(1), page 2 LineRouteFragment(2). Tabs below must be added in the same
        // order.
        val routeFragment = LineRouteFragment(1)
        val trainFragment = LineRouteFragment(2)
        val nearFragment = LineNearFragment()
        busFragments.add(nearFragment)
        busFragments.add(routeFragment)
        busFragments.add(trainFragment)
        val tabNear = createTab(binding.tlTab, getString(R.string.line_route_new_first), true)
        binding.tlTab.addTab(tabNear)
        val tabBus = createTab(binding.tlTab, getString(R.string.line_route_line_first), false)
        binding.tlTab.addTab(tabBus)
        val tabTrain = createTab(binding.tlTab, getString(R.string.line_route_people_first), false)
        binding.tlTab.addTab(tabTrain)
        binding.tlTab.selectTab(tabNear)
        binding.vpRoute.setAdapter(FragmentListPagerAdapter(getSupportFragmentManager(), busFragments))
        // A limit of 2 keeps all three pages alive, so switching tabs never recreates a route
        // fragment.
        binding.vpRoute.setOffscreenPageLimit(2)
        binding.tlTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            public override fun onTabReselected(tab: TabLayout.Tab) {
            }

            public override fun onTabSelected(tab: TabLayout.Tab) {
                binding.vpRoute.setCurrentItem(tab.getPosition())
                val v = tab.getCustomView()
                if (v != null) {
                    val textView = v.findViewById<TextView>(R.id.text_tab)
                    if (textView != null) {
                        setTabBold(textView, true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val v = tab.getCustomView()
                if (v != null) {
                    val textView = v.findViewById<TextView>(R.id.text_tab)
                    if (textView != null) {
                        setTabBold(textView, false)
                    }
                }
            }
        })
        binding.vpRoute.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            public override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            public override fun onPageSelected(position: Int) {
                // On page 0 this requests nothing, because refreshRoute only calls pages that are
                // LineRouteFragment.
                refreshRoute()
                binding.tlTab.selectTab(binding.tlTab.getTabAt(position))
                // Position 0 maps to type 0, which trackTab does not report.
                var type = 0
                if (position == 2) {
                    type = 2
                } else if (position == 1) {
                    type = 1
                }
                trackTab(type)
            }

            public override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.vpRoute.setCurrentItem(0)
    }

    private fun trackTab(type: Int) {
        if (type == 1) {
            PageEvents.trackLineFirstTab()
        } else if (type == 2) {
            PageEvents.trackPeopleFirstTab()
        }
    }

    /**
     * Built at most once, on the first switch to train mode. One tab and one
     * LineRouteTrainFragment per week label, at the same index.
     */
    private fun setupTrainTabs() {
        val labels = viewModel.buildWeekLabels()
        for (i in labels.indices) {
            binding.tlTabTrain.addTab(createTab(binding.tlTabTrain, labels[i], i == 0))
            trainFragments.add(LineRouteTrainFragment(labels[i]))
        }
        binding.vpTrain.setAdapter(FragmentListPagerAdapter(getSupportFragmentManager(), trainFragments))
        binding.vpTrain.setOffscreenPageLimit(2)
        binding.tlTabTrain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            public override fun onTabReselected(tab: TabLayout.Tab) {
            }

            public override fun onTabSelected(tab: TabLayout.Tab) {
                binding.vpTrain.setCurrentItem(tab.getPosition())
                val v = tab.getCustomView()
                if (v != null) {
                    val textView = v.findViewById<TextView>(R.id.text_tab)
                    if (textView != null) {
                        setTabBold(textView, true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val v = tab.getCustomView()
                if (v != null) {
                    val textView = v.findViewById<TextView>(R.id.text_tab)
                    if (textView != null) {
                        setTabBold(textView, false)
                    }
                }
            }
        })
        binding.vpTrain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            public override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            public override fun onPageSelected(position: Int) {
                binding.tlTabTrain.selectTab(binding.tlTabTrain.getTabAt(position))
                refreshRoute()
            }

            public override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.vpTrain.setCurrentItem(0)
    }

    private fun createTab(tabLayout: TabLayout, text: String, selected: Boolean): TabLayout.Tab {
        // Inflated without a parent; the tab supplies the layout once the view is set as its
        // custom view.
        val view = LayoutInflater.from(this).inflate(R.layout.tab_item_route_bus, null)
        val textView = view.findViewById<TextView>(R.id.text_tab)
        if (textView != null) {
            textView.text = text
        }
        setTabBold(textView, selected)
        val tab = tabLayout.newTab()
        tab.setCustomView(view)
        return tab
    }

    private fun setTabBold(textView: TextView?, selected: Boolean) {
        if (textView == null) {
            return
        }
        textView.setTypeface(if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
    }

    /**
     * Mode comes from pager visibility, which only the bus/train radio listeners change.
     * refreshRoute branches on it.
     */
    private fun isBusMode(): Boolean {
        return binding.vpRoute.getVisibility() == View.VISIBLE
    }

    /**
     * Content comes from the binding in getContentView, so no layout resource id is used.
     */
    protected override val layoutId: Int
        get() {
            return 0
        }

    protected override fun getContentView(): View {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarDarkMode(this)
        binding = TabPagerBinding.inflate(getLayoutInflater())
        return binding.getRoot()
    }

    /**
     * start() omits the lineRouteChoiceBean extra; only createIntent supplies it.
     */
    protected override fun initViews() {
        viewModel = ViewModelProvider(this).get(TrainRouteViewModel::class.java)
        val choice: LineRouteChoiceBean? = JsonUtils.parseObject(intent.getStringExtra("lineRouteChoiceBean"), LineRouteChoiceBean::class.java)
        if (choice != null) {
            startPoint = choice.getLatLonPointStart()
            endPoint = choice.getLatLonPointEnd()
            binding.etMyLocation.setText(choice.getMNameStart())
            binding.etDestination.setText(choice.getMNameEnd())
            startCity = choice.getMStartCityName()
            endCity = choice.getMEndCityName()
            // Decides in init whether to route right away or locate first.
            fromRouteChoice = true
        } else {
            fromRouteChoice = false
        }
        QMUIKeyboardHelper.hideKeyboard(getCurrentFocus())
    }

    protected override fun init() {
        setupViews()
        // Watchers are attached here, so text set earlier (the prefilled names) neither clears a
        // point nor starts a search.
        binding.etDestination.addTextChangedListener(this)
        binding.etMyLocation.addTextChangedListener(this)
        binding.rbTrain.setOnCheckedChangeListener({ buttonView, isChecked ->
            if (isChecked) {
                binding.vpTrain.setVisibility(View.VISIBLE)
                binding.tlTabTrain.setVisibility(View.VISIBLE)
                binding.vpRoute.setVisibility(View.GONE)
                binding.tlTab.setVisibility(View.GONE)
                // A null adapter means train tabs were never built. They must exist before
                // refreshRoute casts a train fragment.
                if (binding.vpTrain.getAdapter() == null) {
                    setupTrainTabs()
                }
                refreshRoute()
            }
        })
        binding.rbBus.setOnCheckedChangeListener({ buttonView, isChecked ->
            if (isChecked) {
                binding.vpTrain.setVisibility(View.GONE)
                binding.tlTabTrain.setVisibility(View.GONE)
                binding.vpRoute.setVisibility(View.VISIBLE)
                binding.tlTab.setVisibility(View.VISIBLE)
                refreshRoute()
            }
        })
        binding.btnClose.setOnClickListener(DebouncedFinishClickListener(binding.btnClose, 800, this))
        binding.ivSwap.setOnClickListener(DebouncedSwapClickListener(binding.ivSwap, 800, this))
        // A null result hides the list; an empty list still shows it.
        viewModel.getPoiResults().observe(this) { list ->
            if (list == null) {
                binding.rvSearch.setVisibility(View.GONE)
            } else {
                poiItems = list
                searchAdapter?.updateItems(list, keyword)
                binding.rvSearch.setVisibility(View.VISIBLE)
            }
        }
        // Fills only the point shown in etMyLocation (start, or end when swapped), and never
        // overwrites a point that is already set.
        viewModel.getLocationLiveData().observe(this) { location ->
            if (swapped) {
                if (endPoint == null) {
                    endCity = location.getCity()
                    endPoint = LatLonPoint(location.getLatitude(), location.getLongitude())
                }
            } else if (startPoint == null) {
                startCity = location.getCity()
                startPoint = LatLonPoint(location.getLatitude(), location.getLongitude())
            }
        }
        // A route choice brings both names, so route at once and open the page-1 route list
        // instead of history.
        if (fromRouteChoice) {
            refreshRoute()
            binding.vpRoute.setCurrentItem(1)
            binding.rvHistory.setVisibility(View.GONE)
        } else {
            viewModel.locateAndRoute(1)
        }
        binding.etDestination.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val keyword = EditTextUtil.getText(binding.etDestination)
                updateHistoryVisibility(keyword)
                if (swapped && startPoint == null || endPoint == null) {
                    searchPlaces(keyword)
                } else {
                    binding.rvSearch.setVisibility(View.GONE)
                }
            }
        }
        binding.etMyLocation.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val keyword = EditTextUtil.getText(binding.etMyLocation)
                updateHistoryVisibility(keyword)
                if (swapped && endPoint == null || startPoint == null) {
                    searchPlaces(keyword)
                } else {
                    binding.rvSearch.setVisibility(View.GONE)
                }
            }
        }
    }

    protected override fun initListeners() {
    }

    private fun updateHistoryVisibility(keyword: String?) {
        // History shows only for an empty field with a non-empty cached list. It is reloaded each
        // time so newly saved destinations appear.
        if (keyword.isNullOrEmpty() && listHistory != null && !listHistory!!.isEmpty()) {
            binding.rvHistory.setVisibility(View.VISIBLE)
            listHistory = FriendManager.getInstance().getLineDestinations()
            historyAdapter?.setItems(listHistory)
        } else {
            binding.rvHistory.setVisibility(View.GONE)
        }
    }

    /**
     * Fills the active field from a history or search pick, picks bus or train mode from the two
     * cities, then saves the pick.
     */
    private fun applyDestination(bean: DBLineDestinationBean) {
        binding.rvSearch.setVisibility(View.GONE)
        // setText below fires onTextChanged; this makes that one change skip clearing the point
        // just set and skip a new search.
        searchOnTextChange = false
        if (currentFocus != null && currentFocus!!.getId() == R.id.edit_dest) {
            binding.etMyLocation.setText(bean.getDestinationName())
            // etMyLocation holds the start unless swapped, so the swap state decides which point
            // and city are written.
            if (swapped) {
                endPoint = LatLonPoint(bean.getLat(), bean.getLon())
                endCity = bean.getCityName()
            } else {
                startPoint = LatLonPoint(bean.getLat(), bean.getLon())
                startCity = bean.getCityName()
            }
        } else {
            binding.etDestination.setText(bean.getDestinationName())
            if (swapped) {
                startPoint = LatLonPoint(bean.getLat(), bean.getLon())
                startCity = bean.getCityName()
            } else {
                endPoint = LatLonPoint(bean.getLat(), bean.getLon())
                endCity = bean.getCityName()
            }
        }
        // Different cities route by train, the same city by bus. Checking a radio fires its
        // listener, which refreshes. So refreshRoute is called directly only when that radio was
        // already checked, giving one request either way.
        if (!startCity.isNullOrEmpty() && !endCity.isNullOrEmpty()) {
            if (endCity != startCity) {
                if (!binding.rbTrain.isChecked) {
                    binding.rbTrain.setChecked(true)
                } else {
                    refreshRoute()
                }
            } else {
                if (!binding.rbBus.isChecked) {
                    binding.rbBus.setChecked(true)
                } else {
                    refreshRoute()
                }
                // Page 0 never requests a route, so a same-city pick moves to the page-1 route
                // list.
                if (binding.vpRoute.getCurrentItem() == 0) {
                    binding.vpRoute.setCurrentItem(1)
                }
            }
        }
        // Saved even when a city is still unknown and no route was requested.
        viewModel.saveDestination(bean)
    }

    private fun searchPlaces(keyword: String?) {
        this.keyword = keyword
        viewModel.searchPois(this, keyword)
    }

    /**
     * Swaps hints and field positions, then swaps points and cities so they stay logical start and
     * end.
     */
    internal fun swapRoute() {
        if (swapped) {
            swapped = false
            animateSwap(binding.etDestination, binding.etMyLocation)
            binding.etMyLocation.setHint(getString(R.string.destination_start))
            binding.etDestination.setHint(getString(R.string.destination_end))
        } else {
            swapped = true
            animateSwap(binding.etMyLocation, binding.etDestination)
            binding.etMyLocation.setHint(getString(R.string.destination_end))
            binding.etDestination.setHint(getString(R.string.destination_start))
        }
        val tempPoint = startPoint
        startPoint = endPoint
        endPoint = tempPoint
        val tempCity = startCity
        startCity = endCity
        endCity = tempCity
        refreshRoute()
    }

    private fun animateSwap(view1: View, view2: View) {
        binding.ivSwap.setEnabled(false)
        // translationYBy adds to the current offset, so a second swap moves both fields back to
        // their original positions.
        view1.animate().translationYBy((view1.getHeight() + DensityUtil.dpToPx(0.5f)).toFloat()).setDuration(500).setInterpolator(
            BounceInterpolator()
        )
        view2.animate().translationYBy((-(view2.getHeight() + DensityUtil.dpToPx(0.5f))).toFloat()).setDuration(500).setInterpolator(
            BounceInterpolator()
        )
        // The button stays disabled for the 500 ms the animations run, so a second swap cannot
        // start mid-animation.
        binding.ivSwap.animate().rotationBy(180f).setDuration(500)
        (Handler()).postDelayed({ binding.ivSwap.setEnabled(true) }, 500)
    }

    /**
     * Bus mode sends focus to the first missing point's field, with its text selected so typing
     * replaces it. With both points set, focus moves to viewFocus and the current page requests a
     * route. Train mode needs both city names.
     */
    private fun refreshRoute() {
        if (isBusMode()) {
            if (startPoint == null) {
                getStartEdittext().requestFocus()
                QMUIKeyboardHelper.showKeyboard(getStartEdittext(), false)
                getStartEdittext().selectAll()
            } else if (endPoint == null) {
                getEndEdittext().requestFocus()
                QMUIKeyboardHelper.showKeyboard(getEndEdittext(), false)
                getEndEdittext().selectAll()
            } else {
                binding.viewFocus.requestFocus()
                binding.viewFocus.requestFocusFromTouch()
                QMUIKeyboardHelper.hideKeyboard(getCurrentFocus())
                // Page 0 is not a LineRouteFragment, so nothing is requested there.
                val fragment = busFragments[binding.vpRoute.getCurrentItem()]
                if (fragment is LineRouteFragment) {
                    fragment.requestRoute(startPoint, endPoint, startCity, endCity)
                }
            }
        } else {
            // Train mode is reached only through the rbTrain listener, which builds trainFragments
            // first.
            val trainFragment = trainFragments[binding.vpTrain.getCurrentItem()] as LineRouteTrainFragment
            if (!startCity.isNullOrEmpty() && !endCity.isNullOrEmpty()) {
                trainFragment.updateRoute(startCity!!, endCity!!)
            }
        }
    }

    /**
     * Typing invalidates the coordinates of the field being edited. Unless the start field has
     * focus, the end point is cleared, even when neither field is focused.
     */
    private fun clearFocusedPoint() {
        if (getStartEdittext().isFocused()) {
            startPoint = null
            LogUtils.logError("起点位置信息清空")
        } else {
            endPoint = null
            LogUtils.logError("终点位置信息清空")
        }
    }

    fun getStartText(): String {
        return EditTextUtil.getText(getStartEdittext())
    }

    fun getEndText(): String {
        return EditTextUtil.getText(getEndEdittext())
    }

    private fun getStartEdittext(): EditText {
        return if (swapped) binding.etDestination else binding.etMyLocation
    }

    private fun getEndEdittext(): EditText {
        return if (swapped) binding.etMyLocation else binding.etDestination
    }

    protected override fun onResume() {
        super.onResume()
        PageEvents.trackRoutePage()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * A programmatic setText from applyDestination is skipped once and the flag re-armed. History
     * visibility updates on every change.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (searchOnTextChange) {
            clearFocusedPoint()
            searchPlaces(s.toString())
        } else {
            searchOnTextChange = true
        }
        updateHistoryVisibility(s?.toString())
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
