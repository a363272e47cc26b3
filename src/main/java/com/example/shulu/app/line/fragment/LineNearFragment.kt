/*
 * Shows the lines near the device's current position in a list and returns the one the user taps
 * to the calling activity, then closes that activity. loadData builds the placeholder, adapter and
 * list, then calls locateAndLoad, which onVisible also calls. A location fix starts getNearbyLines
 * with a NearLineCallback, and that callback writes the parsed results and refreshed rows back
 * into this fragment's internal fields.
 */
package com.example.shulu.app.line.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.example.shulu.app.line.adatper.NearLineAdapter
import com.example.shulu.app.line.bean.LineNearResultBean
import com.example.shulu.app.placeholder.PlaceholderView
import com.example.shulu.base.BaseLazyFragment
import com.example.shulu.binding.ListRefreshBinding
import com.example.shulu.map.LocationListener
import com.example.shulu.map.MyLocation
import com.example.shulu.request.WayLineRequests
import com.example.shulu.utils.JsonUtils

/**
 * 搜索附近界面
 */
class LineNearFragment : BaseLazyFragment() {
    private lateinit var binding: ListRefreshBinding
    internal var adapter: NearLineAdapter? = null
    /**
     * NearLineCallback replaces this list rather than adding to it, so the adapter built in
     * loadData still holds the old list until the callback calls setItems.
     */
    internal var results: List<LineNearResultBean> = ArrayList()
    internal var refreshHelper: PlaceholderView? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListRefreshBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadData() {
        refreshHelper = PlaceholderView.Builder(baseActivity, binding.refresh)
                .build()
        adapter = NearLineAdapter(baseActivity, results)
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        adapter?.setOnItemClickListener { view, position      ->
            onItemClick(view, position) }
        locateAndLoad()
    }

    override fun onVisible() {
        locateAndLoad()
    }

    override fun onInvisible() {}
    private fun onItemClick(v: View, position: Int) {
        finishWithBean(results[position])
    }

    private fun locateAndLoad() {
        // The full-page loading view appears only while no rows exist yet, so a reload from
        // onVisible keeps the current rows on screen.
        if (results.size == 0)
            refreshHelper?.showLoadingView(true)
        MyLocation.withoutLifecycle().run {
            setListener(object : LocationListener {
                override fun onLocated(aMapLocation: AMapLocation) {
                    WayLineRequests().getNearbyLines(NearLineCallback(this@LineNearFragment), baseActivity, aMapLocation.longitude, aMapLocation.latitude, aMapLocation.getCity())
                }
            })
            locate(false)
        }
    }

    private fun finishWithBean(bean: LineNearResultBean) {
        val intent = Intent()
        // The caller receives route type 3 and the tapped bean serialized as JSON under "data".
        intent.putExtra("LineRouteType", 3)
        intent.putExtra("data", JsonUtils.toJson(bean))
        baseActivity.setResult(AppCompatActivity.RESULT_OK, intent)
        baseActivity.finish()
    }
}
