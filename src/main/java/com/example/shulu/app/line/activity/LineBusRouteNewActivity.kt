/*
 * Route search screen with two text inputs for start and end, whose roles flip with the swapped
 * flag. Typing in an input clears that input's point and searches places through
 * TrainRouteViewModel. The results appear in listTwo; picking a result or a history entry goes
 * through applyDestination, which stores the point and city. That step then picks bus or train
 * mode and calls refreshRoute, which hands the points or cities to the visible fragment. Location
 * updates and an optional LineRouteChoiceBean from the intent pre-fill the points. startPoint,
 * endPoint, startCity, endCity, swapped and searchOnTextChange are the state shared by all these
 * paths.
 */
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
import com.example.shulu.app.line.fragment.LineTrainFragment
import com.example.shulu.app.trainroute.TrainRouteViewModel
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.base.FragmentTabAdapter
import com.example.shulu.binding.ActivityLineBusRouteNewBinding
import com.example.shulu.t.FriendManager
import com.example.shulu.utils.DensityUtil
import com.example.shulu.utils.EditTextUtil
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtils
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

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

        /**
         * Unlike createIntent, this sends no route choice, so initViews takes the path where
         * fromRouteChoice is false.
         */
        fun start(context: Context?, focusType: Int) {
            val intent = Intent(context, LineBusRouteNewActivity::class.java)
            intent.putExtra("focus_type", focusType)
            context?.startActivity(intent)
        }
    }

    /**
     * Points and cities always mean the logical start and end, whichever input currently shows
     * them.
     */
    private var startPoint: LatLonPoint? = null
    private var endPoint: LatLonPoint? = null
    /**
     * When false, secondInput holds the start and firstInput the end; when true, the roles are
     * reversed (see getStartEdittext/getEndEdittext).
     */
    private var swapped = false
    private var fromRouteChoice = false
    private lateinit var binding: ActivityLineBusRouteNewBinding
    private var historyAdapter: LineDestinationAdapter? = null
    private var searchAdapter: LineSearchAdapter? = null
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

    /**
     * Builds the history and search lists and the bus-mode pager. The tab order near, route(1),
     * route(2) must match the order of busFragments, because tab position and page index are used
     * interchangeably.
     */
    private fun setupViews() {
        listHistory = FriendManager.getInstance().getLineDestinations()
        historyAdapter = LineDestinationAdapter(this, listHistory)
        binding.listOne.setLayoutManager(LinearLayoutManager(this))
        binding.listOne.setAdapter(historyAdapter)
        historyAdapter?.setOnItemClickListener({ view, pos ->
            val bean = DBLineDestinationBean.createNew(listHistory!![pos])
            applyDestination(bean)
        })
        searchAdapter = LineSearchAdapter(this, poiItems)
        binding.listTwo.setLayoutManager(LinearLayoutManager(this))
        binding.listTwo.setAdapter(searchAdapter)
        searchAdapter?.setOnItemClickListener({ position ->
            val bean = DBLineDestinationBean.parse(poiItems[position])
            applyDestination(bean)
        })
        val routeFragment = LineRouteFragment(1)
        val trainFragment = LineRouteFragment(2)
        val nearFragment = LineNearFragment()
        busFragments.add(nearFragment)
        busFragments.add(routeFragment)
        busFragments.add(trainFragment)
        val tabNear = createTab(binding.tabsOne, getString(R.string.line_route_new_first), true)
        binding.tabsOne.addTab(tabNear)
        val tabBus = createTab(binding.tabsOne, getString(R.string.line_route_line_first), false)
        binding.tabsOne.addTab(tabBus)
        val tabTrain = createTab(binding.tabsOne, getString(R.string.line_route_people_first), false)
        binding.tabsOne.addTab(tabTrain)
        binding.tabsOne.selectTab(tabNear)
        binding.pagerOne.setAdapter(FragmentTabAdapter(getSupportFragmentManager(), busFragments))
        // A limit of 2 keeps all three pages alive, so switching tabs does not rebuild the
        // fragments.
        binding.pagerOne.setOffscreenPageLimit(2)
        binding.tabsOne.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            public override fun onTabReselected(tab: TabLayout.Tab) {
            }

            public override fun onTabSelected(tab: TabLayout.Tab) {
                binding.pagerOne.setCurrentItem(tab.getPosition())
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
        binding.pagerOne.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            public override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Every page change re-requests the route for the newly visible fragment. Page 0 maps
            // to type 0, which trackTab does not record.
            public override fun onPageSelected(position: Int) {
                refreshRoute()
                binding.tabsOne.selectTab(binding.tabsOne.getTabAt(position))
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
        binding.pagerOne.setCurrentItem(0)
    }

    private fun trackTab(type: Int) {
        if (type == 1) {
            PageEvents.trackLineFirstTab()
        } else if (type == 2) {
            PageEvents.trackPeopleFirstTab()
        }
    }

    /**
     * Adds one tab and one LineTrainFragment per week label, with the first label selected. It
     * runs only once, because init calls it only while pagerTwo has no adapter.
     */
    private fun setupTrainTabs() {
        val labels = viewModel.buildWeekLabels()
        for (i in labels.indices) {
            binding.tabsTwo.addTab(createTab(binding.tabsTwo, labels[i], i == 0))
            trainFragments.add(LineTrainFragment(labels[i]))
        }
        binding.pagerTwo.setAdapter(FragmentTabAdapter(getSupportFragmentManager(), trainFragments))
        binding.pagerTwo.setOffscreenPageLimit(2)
        binding.tabsTwo.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            public override fun onTabReselected(tab: TabLayout.Tab) {
            }

            public override fun onTabSelected(tab: TabLayout.Tab) {
                binding.pagerTwo.setCurrentItem(tab.getPosition())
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
        binding.pagerTwo.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            public override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            public override fun onPageSelected(position: Int) {
                binding.tabsTwo.selectTab(binding.tabsTwo.getTabAt(position))
                refreshRoute()
            }

            public override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.pagerTwo.setCurrentItem(0)
    }

    /**
     * Each tab uses a custom inflated view. The tab listeners look up text_tab in that view to
     * toggle bold.
     */
    private fun createTab(tabLayout: TabLayout, text: String, selected: Boolean): TabLayout.Tab {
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
     * Mode is read from pagerOne visibility, which the two mode buttons in init toggle.
     */
    private fun isBusMode(): Boolean {
        return binding.pagerOne.getVisibility() == View.VISIBLE
    }

    protected override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Also inflates binding; binding is lateinit, so any access before this runs throws.
     */
    protected override fun getContentView(): View {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarDarkMode(this)
        binding = ActivityLineBusRouteNewBinding.inflate(getLayoutInflater())
        return binding.getRoot()
    }

    protected override fun initViews() {
        viewModel = ViewModelProvider(this).get(TrainRouteViewModel::class.java)
        // The names map to the unswapped layout: the start name goes into secondInput and the end
        // name into firstInput.
        val choice: LineRouteChoiceBean? = JsonUtils.parseObject(intent.getStringExtra("lineRouteChoiceBean"), LineRouteChoiceBean::class.java)
        if (choice != null) {
            startPoint = choice.latLonPointStart
            endPoint = choice.latLonPointEnd
            binding.secondInput.setText(choice.mNameStart)
            binding.firstInput.setText(choice.mNameEnd)
            startCity = choice.mStartCityName
            endCity = choice.mEndCityName
            fromRouteChoice = true
        } else {
            fromRouteChoice = false
        }
        QMUIKeyboardHelper.hideKeyboard(getCurrentFocus())
    }

    /**
     * The text watchers are attached only here, so the setText calls in initViews do not trigger a
     * search or clear a point.
     */
    protected override fun init() {
        setupViews()
        binding.firstInput.addTextChangedListener(this)
        binding.secondInput.addTextChangedListener(this)
        // Train mode: shows pagerTwo and tabsTwo, builds the train tabs lazily on first use, then
        // refreshes.
        binding.tabTwoButton.setOnCheckedChangeListener({ buttonView, isChecked ->
            if (isChecked) {
                binding.pagerTwo.setVisibility(View.VISIBLE)
                binding.tabsTwo.setVisibility(View.VISIBLE)
                binding.pagerOne.setVisibility(View.GONE)
                binding.tabsOne.setVisibility(View.GONE)
                if (binding.pagerTwo.getAdapter() == null) {
                    setupTrainTabs()
                }
                refreshRoute()
            }
        })
        binding.tabOneButton.setOnCheckedChangeListener({ buttonView, isChecked ->
            if (isChecked) {
                binding.pagerTwo.setVisibility(View.GONE)
                binding.tabsTwo.setVisibility(View.GONE)
                binding.pagerOne.setVisibility(View.VISIBLE)
                binding.tabsOne.setVisibility(View.VISIBLE)
                refreshRoute()
            }
        })
        binding.clearButton.setOnClickListener(DebouncedFinishClickListener(binding.clearButton, 800, this))
        binding.iconImage.setOnClickListener(DebouncedSwapClickListener(binding.iconImage, 800, this))
        // A null list hides the results. Otherwise poiItems is replaced so that item clicks index
        // into the same list the adapter shows.
        viewModel.poiResults.observe(this) { list ->
            if (list == null) {
                binding.listTwo.setVisibility(View.GONE)
            } else {
                poiItems = list
                searchAdapter?.updateItems(list, keyword)
                binding.listTwo.setVisibility(View.VISIBLE)
            }
        }
        // The location fills only the point tied to secondInput (start when unswapped, end when
        // swapped), and only if that point is still empty.
        viewModel.locationLiveData.observe(this) { location ->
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
        // With a pre-filled choice, this jumps straight to route page 1 and hides history;
        // otherwise it waits for location via locateAndRoute.
        if (fromRouteChoice) {
            refreshRoute()
            binding.pagerOne.setCurrentItem(1)
            binding.listOne.setVisibility(View.GONE)
        } else {
            viewModel.locateAndRoute(1)
        }
        binding.firstInput.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val keyword = EditTextUtil.getText(binding.firstInput)
                updateHistoryVisibility(keyword)
                // firstInput owns the end point when unswapped and the start point when swapped.
                // Suggestions show only while that point is unset.
                if (if (swapped) startPoint == null else endPoint == null) {
                    searchPlaces(keyword)
                } else {
                    binding.listTwo.setVisibility(View.GONE)
                }
            }
        }
        binding.secondInput.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val keyword = EditTextUtil.getText(binding.secondInput)
                updateHistoryVisibility(keyword)
                if (if (swapped) endPoint == null else startPoint == null) {
                    searchPlaces(keyword)
                } else {
                    binding.listTwo.setVisibility(View.GONE)
                }
            }
        }
    }

    protected override fun initListeners() {
    }

    /**
     * History reloads from storage only for an empty keyword. The list is shown only when the
     * keyword is empty and at least one entry exists.
     */
    private fun updateHistoryVisibility(keyword: String?) {
        if (keyword.isNullOrEmpty()) {
            listHistory = FriendManager.getInstance().getLineDestinations()
            historyAdapter?.setItems(listHistory)
        }
        if (keyword.isNullOrEmpty() && listHistory != null && !listHistory!!.isEmpty()) {
            binding.listOne.setVisibility(View.VISIBLE)
        } else {
            binding.listOne.setVisibility(View.GONE)
        }
    }

    /**
     * Writes the chosen place into the focused input and its logical point and city. It then
     * chooses the mode: different cities, for example "A" and "B", check the train button, whose
     * listener refreshes; equal cities check the bus button and move off the near page. The
     * destination is saved last.
     */
    private fun applyDestination(bean: DBLineDestinationBean) {
        binding.listTwo.setVisibility(View.GONE)
        // setText below fires onTextChanged once; this flag makes that call skip clearing the
        // point and searching, then resets itself.
        searchOnTextChange = false
        // Any focus other than secondInput, including no focus, is treated as firstInput.
        if (currentFocus != null && currentFocus!!.getId() == R.id.second_input) {
            binding.secondInput.setText(bean.getDestinationName())
            if (swapped) {
                endPoint = LatLonPoint(bean.getLat(), bean.getLon())
                endCity = bean.getCityName()
            } else {
                startPoint = LatLonPoint(bean.getLat(), bean.getLon())
                startCity = bean.getCityName()
            }
        } else {
            binding.firstInput.setText(bean.getDestinationName())
            if (swapped) {
                startPoint = LatLonPoint(bean.getLat(), bean.getLon())
                startCity = bean.getCityName()
            } else {
                endPoint = LatLonPoint(bean.getLat(), bean.getLon())
                endCity = bean.getCityName()
            }
        }
        if (!startCity.isNullOrEmpty() && !endCity.isNullOrEmpty()) {
            if (endCity != startCity) {
                // Checking the button fires its listener, which calls refreshRoute, so
                // refreshRoute is called directly only when the button is already checked.
                if (!binding.tabTwoButton.isChecked) {
                    binding.tabTwoButton.setChecked(true)
                } else {
                    refreshRoute()
                }
            } else {
                if (!binding.tabOneButton.isChecked) {
                    binding.tabOneButton.setChecked(true)
                } else {
                    refreshRoute()
                }
                // Moving from page 0 to 1 fires onPageSelected, which refreshes again with the
                // route fragment.
                if (binding.pagerOne.getCurrentItem() == 0) {
                    binding.pagerOne.setCurrentItem(1)
                }
            }
        }
        viewModel.saveDestination(bean)
    }

    private fun searchPlaces(keyword: String?) {
        this.keyword = keyword
        viewModel.searchPois(this, keyword)
    }

    /**
     * Flips the swapped flag and the input hints, then swaps the points and cities, so they keep
     * meaning start and end while the inputs trade roles.
     */
    internal fun swapRoute() {
        if (swapped) {
            swapped = false
            animateSwap(binding.firstInput, binding.secondInput)
            binding.secondInput.setHint(getString(R.string.destination_start))
            binding.firstInput.setHint(getString(R.string.destination_end))
        } else {
            swapped = true
            animateSwap(binding.secondInput, binding.firstInput)
            binding.secondInput.setHint(getString(R.string.destination_end))
            binding.firstInput.setHint(getString(R.string.destination_start))
        }
        val tempPoint = startPoint
        startPoint = endPoint
        endPoint = tempPoint
        val tempCity = startCity
        startCity = endCity
        endCity = tempCity
        refreshRoute()
    }

    /**
     * Moves view1 down and view2 up by one input height plus 0.5 dp, so the inputs trade places.
     * translationYBy adds to the current offset, so the reverse call in swapRoute returns both to
     * zero. The icon stays disabled for the 500 ms animation to block overlapping swaps.
     */
    private fun animateSwap(view1: View, view2: View) {
        binding.iconImage.setEnabled(false)
        view1.animate().translationYBy((view1.getHeight() + DensityUtil.dpToPx(0.5f)).toFloat()).setDuration(500).setInterpolator(
            BounceInterpolator()
        )
        view2.animate().translationYBy((-(view2.getHeight() + DensityUtil.dpToPx(0.5f))).toFloat()).setDuration(500).setInterpolator(
            BounceInterpolator()
        )
        binding.iconImage.animate().rotationBy(180f).setDuration(500)
        (Handler()).postDelayed({ binding.iconImage.setEnabled(true) }, 500)
    }

    /**
     * Bus mode: if a point is missing, focuses that input and opens the keyboard; otherwise hides
     * the keyboard and asks the current page for a route. The near page (index 0) is not a
     * LineRouteFragment and receives nothing. Train mode needs both city names.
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
                // Moving focus to the toolbar removes it from both inputs before the keyboard is
                // hidden.
                binding.toolbarLayout.requestFocus()
                binding.toolbarLayout.requestFocusFromTouch()
                QMUIKeyboardHelper.hideKeyboard(getCurrentFocus())
                val fragment = busFragments[binding.pagerOne.getCurrentItem()]
                if (fragment is LineRouteFragment) {
                    fragment.requestRoute(startPoint, endPoint, startCity, endCity)
                }
            }
        } else {
            val trainFragment = trainFragments[binding.pagerTwo.getCurrentItem()] as LineTrainFragment
            if (!startCity.isNullOrEmpty() && !endCity.isNullOrEmpty()) {
                trainFragment.updateRoute(startCity!!, endCity!!)
            }
        }
    }

    /**
     * Runs on user typing: the edited text no longer matches the stored point. If the start input
     * does not have focus, the end point is cleared.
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

    /**
     * Resolves the logical start input from the swapped flag. Use this instead of naming
     * firstInput or secondInput directly.
     */
    private fun getStartEdittext(): EditText {
        return if (swapped) binding.firstInput else binding.secondInput
    }

    private fun getEndEdittext(): EditText {
        return if (swapped) binding.secondInput else binding.firstInput
    }

    protected override fun onResume() {
        super.onResume()
        PageEvents.trackRoutePage()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Both inputs share this watcher, so clearFocusedPoint relies on focus to tell which input
     * changed.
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
