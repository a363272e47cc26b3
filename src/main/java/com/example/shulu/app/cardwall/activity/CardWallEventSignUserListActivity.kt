/*
 * Shows an event's participants as a paged list with pull-to-refresh. The event id comes from the
 * launching Intent, and init sets up the refresh layout and adapter, then starts the first load.
 * Each refresh or load-more gesture changes the shared pageNo before calling loadPeople. The
 * request callback clears the people list on page 1, appends each page's results, and stops both
 * indicators on success or failure.
 */
package com.example.shulu.app.cardwall.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.shulu.app.cardwall.adapter.CardWallEventPeopleAdapter
import com.example.shulu.app.cardwall.bean.CardWallPeopleBean
import com.example.shulu.app.cardwall.bean.CardWallPeopleResultBean
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.binding.RefreshListBinding
import com.example.shulu.http.observer.AbstractHttpRxCallback
import com.example.shulu.request.WallApi
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.example.shulu.delegate.StringExtraDelegate

class CardWallEventSignUserListActivity : BaseFragmentActivity() {
    private lateinit var binding: RefreshListBinding
    /**
     * Read once in initViews; while it is null, loadPeople sends no request.
     */
    private var eventIdExtra: String? = null
    private var wallApi: WallApi? = null
    companion object {
        val Intent.eventId: String? by StringExtraDelegate()
    }
    override fun getContentView(): View {
        binding = RefreshListBinding.inflate(this.layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {
        eventIdExtra = intent.eventId
    }

    override fun initListeners() {
        titleBar.setTitle("活动参与人")
    }

    private var adapter: CardWallEventPeopleAdapter? = null
    /**
     * This is the list the adapter is given; it gathers every loaded page and is cleared only when
     * a page 1 request succeeds.
     */
    private val people: MutableList<CardWallPeopleBean> = mutableListOf()
    /**
     * Pages are numbered from 1 and sent with each request; for example, two load-more gestures
     * after the first load ask for pages 2 and then 3.
     */
    private var pageNo: Int = 1
    override fun init() {
        wallApi = WallApi()
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(this))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(this))
        adapter = CardWallEventPeopleAdapter(this, people)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            refreshFromFirstPage(it)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadNextPage(it)
        }
        // The first load uses pageNo 1, so when it succeeds it also sets the count in the title.
        loadPeople()
    }
    /**
     * Both indicators are finished because one callback serves both pull-to-refresh and load-more.
     */
    private fun finishRefreshAndLoad() {
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.finishRefresh()
    }
    private fun refreshFromFirstPage(it: RefreshLayout) {
        // Old items stay on screen until page 1 comes back, when the list is cleared.
        pageNo = 1
        loadPeople()
    }
    private fun loadNextPage(it: RefreshLayout) {
        // The page number goes up before the request, so the callback sees the page that was asked
        // for.
        pageNo++
        loadPeople()
    }
    private fun loadPeople() {
        val eventId = eventIdExtra
        if (eventId != null) {
            // toLong throws NumberFormatException if the id is not numeric.
            val parsedEventId = eventId.toLong()
            wallApi?.getTakePartUsers(
                object : AbstractHttpRxCallback<Any>() {
                    override fun onError(code: String, message: String) {
                        finishRefreshAndLoad()
                        LogUtil.logInfo(message)
                        // step back so the failed page is requested again
                        if (pageNo>1)pageNo--
                    }

                    override fun onSuccess(value: String) {
                        finishRefreshAndLoad()
                        val userBeans = JsonUtils.parseObject(value, CardWallPeopleResultBean::class.java)
                        // Page 1 replaces the list and puts the total count in the title; later
                        // pages only add to it.
                        if (pageNo==1){
                            titleBar.setTitle("活动参与人(${userBeans.totalCount})")
                            people.clear()
                        }
                        people.addAll(userBeans.result)
                        adapter?.updatePeople(people)
                    }
                },
                parsedEventId,
                pageNo,
                this@CardWallEventSignUserListActivity
            )
        }
    }
}
