/*
 * Shows a two-column grid of card walls whose source depends on mode. Mode 2 loads clock history
 * and mode 3 loads created-wall history. Any other mode fetches nothing, so its grid changes only
 * through setWalls. Pages come from WallApi into one shared callback, which replaces the list for
 * page 1 and appends later pages. Scrolling to the bottom bumps page and requests again, guarded
 * by isLoading. mode survives recreation through the saved bundle. setupView needs binding
 * inflated first, because its placeholder and list wiring read binding.recycler.
 */
package com.example.shulu.app.cardwall.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.shulu.MainActivity
import com.example.shulu.R
import com.example.shulu.app.placeholder.PlaceholderView
import com.example.shulu.app.cardwall.activity.CardWallDetailNewActivity
import com.example.shulu.app.cardwall.adapter.CardWallCardAdapter
import com.example.shulu.app.cardwall.bean.CardWallListResultBean
import com.example.shulu.app.cardwall.bean.CardWallsBean
import com.example.shulu.base.BaseFragment
import com.example.shulu.binding.ListBinding
import com.example.shulu.eventbus.WallCreateEvent
import com.example.shulu.http.observer.AbstractHttpRxCallback
import com.example.shulu.request.WallApi
import com.example.shulu.utils.DensityUtil
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtil
import com.example.shulu.utils.PermissionHelper
import org.greenrobot.eventbus.EventBus

open class CardWallListFragment(private var mode: Int) : BaseFragment() {

    private var binding: ListBinding? = null
    private var cardAdapter: CardWallCardAdapter? = null
    private var placeholderView: PlaceholderView? = null
    private val walls: MutableList<CardWallsBean> = mutableListOf()
    private val api: WallApi = WallApi()
    /**
     * Page to request next; it starts at 1, and only page 1 replaces the list.
     */
    private var page: Int = 1
    /**
     * Set by the bottom-scroll trigger and cleared in finishLoading, it blocks further triggers
     * until the callback runs.
     */
    private var isLoading = false

    constructor() : this(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored bundle value wins over the constructor argument.
        savedInstanceState?.let { mode = it.getInt("mode", mode) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("mode", mode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListBinding.inflate(inflater, container, false)
        setupView()
        // binding was just assigned by inflate, so the assertion holds here.
        return binding?.root!!
    }
    private fun finishLoading() {
        isLoading = false
        showLoading(false)
    }

    /**
     * Initialized at construction, before onCreateView, so it exists when setupView first calls
     * loadPage.
     */
    private val callback = object : AbstractHttpRxCallback<Any>() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onSuccess(data: String) {
            finishLoading()
            val result = JsonUtils.parseObject(data, CardWallListResultBean::class.java)
            // Page 1 replaces the list; on page 2 and later, the parsed results are appended after
            // the walls already shown.
            if (page == 1) {
                walls.clear()
            }
            walls.addAll(result.result)
            cardAdapter?.setItems(walls)
            // placeholderView exists only in modes 2 and 3; in other modes this step is skipped.
            placeholderView?.showEmptyView(walls.isEmpty())

        }

        override fun onError(code: String, msg: String) {
            finishLoading()
            LogUtil. logInfo(msg)
            // Rolling back makes the next bottom scroll ask for the same page again; page 1 stays
            // as it is.
            if (page > 1) {
                //恢复页码
                page--
            }
        }
    }

    private fun createPlaceholder() {
        placeholderView = PlaceholderView.Builder(requireContext(), binding?.recycler!!)
            .setImageResId(R.drawable.img_tv_wall_icon)
            .setTitle(getString(R.string.placeholder_history_wall))
            .build()
    }

    private fun createPlaceholderWithRetry() {
        placeholderView = PlaceholderView.Builder(requireContext(), binding?.recycler!!)
            .setImageResId(R.drawable.img_tv_wall_icon)
            .setRetryListener{ onRetryClick() }
            .setTitle(getString(R.string.placeholder_my_wall))
            .build()
    }


    /**
     * The retry action of the mode-3 placeholder opens the create flow rather than reloading the
     * list.
     */
    private fun onRetryClick() {
        openCreateWall()
    }

    private fun setupView() {
        when(mode) {
            2 -> {
                // 为不同的视图模式创建不同的占位符
                createPlaceholder()
            }
            3 -> {
                createPlaceholderWithRetry()
            }
        }

        binding?.recycler?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.light_gray))
        binding?.recycler?.setPadding(DensityUtil.dpToPx(14f), DensityUtil.dpToPx(14f), 0, 0)
        cardAdapter = CardWallCardAdapter(context, walls)
        binding?.recycler?.layoutManager = GridLayoutManager(context, 2)
        binding?.recycler?.adapter = cardAdapter

        // 设置点击监听器
        cardAdapter?.setOnItemClickListener { view, position ->
            val card = walls[position]
            openWallDetail(card)
        }

        // Mode 1 skips the first request; mode 0 calls loadPage, which sends nothing.
        if (mode != 1) {
            loadPage()
        }

        binding?.recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // GridLayoutManager extends LinearLayoutManager, which this cast relies on.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (layoutManager != null && layoutManager.itemCount > 0) {
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount

                    // 触底 + 当前没在加载 才触发
                    if (lastVisibleItem >= totalItemCount - 1 && !recyclerView.canScrollVertically(1) && !isLoading) {
                        isLoading = true   // ✅ 标记加载中
                        page++             // 页码+1
                        loadPage()         // 请求下一页
                        // Modes other than 1 show the spinner, and finishLoading hides it again.
                        if (mode != 1) showLoading(true)

                    }
                }
            }
        })

    }

    private fun loadPage() {
        when(mode) {
            2 -> {
                api.getClockHistory(callback, page, this)
            }
            3 -> {
                api.getCreateHistory(callback, page, this)
            }
        }
    }

    private fun openCreateWall() {
        // Without location permission, only a log line is written and nothing is posted.
        if (!PermissionHelper.hasLocationPermission(this)) {
            LogUtil.logInfo(getString(R.string.toast_need_location))
            return
        }
        // The map scene hears the create event; a host other than the map's own activity closes
        // to show it.
        EventBus.getDefault().post(WallCreateEvent())
        if (activity !is MainActivity) activity?.finish()
    }

    /**
     * 打开卡片墙详情页面
     */
    private fun openWallDetail(card: CardWallsBean) {
        startActivity(CardWallDetailNewActivity.newIntent(requireContext(), card.id))
    }

    /**
     * 外部调用刷新数据
     */
    open fun setWalls(newWalls: List<CardWallsBean>) {
        // Replaces the grid content directly; page, isLoading and the placeholder state are left
        // untouched.
        walls.clear()
        walls.addAll(newWalls)
        cardAdapter?.setItems(walls)
    }

}
