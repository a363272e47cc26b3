/*
 * Lists trains for a departure and arrival city pair through TrainRouteViewModel, supports
 * pull-to-refresh, and opens a chat room for the group of a chosen train. viewModelKey picks the
 * ViewModel instance and also goes to formatTrainDate for the query date. It is saved in the
 * instance state so a fragment rebuilt through the no-arg constructor gets the same key back.
 * Callers drive queries through updateRoute; results come back through trainList into
 * updateTrains, and the group id from enterTrainGroup comes back through groupIdLiveData into
 * openChatRoom.
 */
package com.example.shulu.app.line.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.shulu.app.im.activity.ChatRoomActivity
import com.example.shulu.app.line.adatper.TrainLineAdapter
import com.example.shulu.app.line.bean.LineTrainBean
import com.example.shulu.app.trainroute.TrainRouteViewModel
import com.example.shulu.base.BaseLazyFragment
import com.example.shulu.binding.ListRefreshBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 班车搜索界面
 */
class LineTrainFragment(private var viewModelKey: String?) : BaseLazyFragment() {
    private lateinit var binding: ListRefreshBinding
    private var adapter: TrainLineAdapter? = null
    private var viewModel: TrainRouteViewModel? = null
    private var trains: MutableList<LineTrainBean> = mutableListOf()
    private var departureCity: String? = ""
    private var arrivalCity: String? = ""

    /**
     * A framework-recreated fragment goes through this constructor with a null key, which onCreate
     * then restores from the saved state.
     */
    constructor() : this(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("viewModelKey")?.let { viewModelKey = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("viewModelKey", viewModelKey)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListRefreshBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadData() {
        // The `!!` throws unless the key was passed in or restored, and the ViewModel is scoped to
        // this fragment under that key.
        viewModel =  ViewModelProvider(this).get(viewModelKey!!, TrainRouteViewModel::class.java)
        binding.recycler.layoutManager = LinearLayoutManager(context)
        adapter = context?.let { TrainLineAdapter(it, trains) }
        binding.recycler.adapter = adapter
        binding.refresh.apply {
            // Only pull-to-refresh is enabled, and a refresh reruns the query with the stored
            // cities.
            setEnableLoadMore(false)
            setOnRefreshListener { onRefresh(it) }
        }
        adapter?.setOnTrainClickListener { train -> if (train != null) selectTrain(train) }
        viewModel?.trainList?.observe(this){
            trains -> updateTrains(trains)
        }
        viewModel?.groupIdLiveData?.observe(this) {
                groupId -> openChatRoom(groupId)
        }
    }

    private fun onRefresh(refresh: RefreshLayout) {
        queryTrains()
    }

    fun selectTrain(train: LineTrainBean) {
        // The loading state stays until groupIdLiveData emits and openChatRoom hides it.
        showLoading(true)
        viewModel?.run { enterTrainGroup(train, formatTrainDate(viewModelKey)) }
    }

    override fun onVisible() {
    }

    override fun onInvisible() {}

    fun updateRoute(departureCity: String?, arrivalCity: String?) {
        // If either city is empty, nothing happens.
        if (TextUtils.isEmpty(departureCity) || TextUtils.isEmpty(arrivalCity)) return
        // A new city pair clears the old rows at once before querying. The same pair with rows
        // already loaded returns without a request; for example, a second call with the same two
        // cities after 3 trains loaded is skipped. The same pair with an empty list queries again.
        if (this.departureCity != departureCity || this.arrivalCity != arrivalCity) {
            trains.clear()
            adapter?.setItems(trains)
        } else if (trains.size > 0) return
        this.departureCity = departureCity
        this.arrivalCity = arrivalCity
        queryTrains()
    }

    private fun updateTrains(trains: List<LineTrainBean>?) {
            // The refresh animation stops whether the result is null or a list.
            binding.refresh.finishRefresh()
            if (trains == null)
                this.trains.clear()
            else
                this.trains = trains.toMutableList()
            adapter?.setItems(this.trains)
    }

    private fun openChatRoom(groupId: String?) {
        showLoading(false)
        // With a null or empty group id, only the loading state is cleared.
        if (!TextUtils.isEmpty(groupId))
            startActivity(ChatRoomActivity.newIntent(context, groupId))
    }

    private fun queryTrains() {
        viewModel?.run {
            loadTrainList(formatTrainDate(viewModelKey),
                departureCity?.replace("市", "", false),
                arrivalCity?.replace("市", "", false))
        }
    }
}
