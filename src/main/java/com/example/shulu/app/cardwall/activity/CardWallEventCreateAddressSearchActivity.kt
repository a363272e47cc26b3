/*
 * Lets the user search points of interest near the city given in the intent with the AMap POI
 * service, lists the results, and returns the chosen one as JSON. Every submit or text change
 * clears the shared addressList and starts an asynchronous search. The callback fills that same
 * list and hands it to the adapter, and searchSeq makes callbacks from superseded searches do
 * nothing. Tapping an item sets RESULT_OK with a "data" extra and finishes; the search button
 * finishes without setting a result.
 */
package com.example.shulu.app.cardwall.activity

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.example.shulu.app.cardwall.adapter.SearchAddressAdapter
import com.example.shulu.app.cardwall.bean.SearchAddressBean
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.binding.ActivityCardWallEventCreateAddressSearchBinding
import com.example.shulu.binding.SearchBarBinding
import com.example.shulu.utils.JsonUtils
import com.example.shulu.delegate.StringExtraDelegate

class CardWallEventCreateAddressSearchActivity : BaseFragmentActivity() {

    private lateinit var binding: ActivityCardWallEventCreateAddressSearchBinding
    private lateinit var searchTitleBinding: SearchBarBinding
    private var city: String? = null
    private var adapter: SearchAddressAdapter? = null
    private val addressList = mutableListOf<SearchAddressBean>()
    /**
     * Counts the searches started; each callback keeps the number its search was given and acts
     * only while it still equals this count.
     */
    private var searchSeq = 0


    private fun searchPoi(keyword: String) {
        val seq = ++searchSeq
        // 创建搜索查询对象
        val query = PoiSearch.Query(keyword, "", city)
        // Only page 0 is requested, with up to 50 results; later pages are never fetched.
        query.pageNum = 0
        query.pageSize = 50 // 设置搜索结果的页码和每页数量

        // 创建搜索对象
        val poiSearch = PoiSearch(this, query)

        // 设置监听器以处理搜索结果
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, errorCode: Int) {
                // Example: two quick keystrokes give seq 1 and 2; if search 1 answers last, 1 !=
                // searchSeq 2, so its results are not added to the list.
                if (seq != searchSeq) return
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    // 搜索成功，处理搜索结果
                    val pois = result?.pois
                    // Appends to addressList, which the query listener cleared before this search
                    // began; a null result or null pois adds nothing.
                    pois?.forEach { poi ->
                        run {
                            addressList.add(
                                SearchAddressBean(
                                    poi.latLonPoint.latitude,
                                    poi.latLonPoint.longitude,
                                    poi.title, poi.snippet
                                )
                            )
                        }
                    }
                }
                // Runs for both success and error codes, so the displayed list always follows the
                // latest search.
                adapter?.replaceDataWithKeyword(addressList, keyword)
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, errorCode: Int) {
                // 这个方法用于处理单个POI搜索结果，通常不需要实现
            }
        })

        // 执行搜索
        poiSearch.searchPOIAsyn()
    }


    companion object {
        private val cityStore = StringExtraDelegate()

        /**
         * Intent extension property stored through cityStore; initViews reads it into the city
         * field.
         */
        var Intent.city: String? by cityStore
    }

    override fun getContentView(): View {
        binding = ActivityCardWallEventCreateAddressSearchBinding.inflate(layoutInflater)
        // The search bar is bound from this layout's own root, so its views must be inside that
        // layout.
        searchTitleBinding = SearchBarBinding.bind(binding.root)
        return binding.root
    }

    override fun initViews() {
        // city stays null when the intent has no such extra and is passed as-is to
        // PoiSearch.Query.
        city = intent.city
    }

    override fun initListeners() {
    }

    override fun init() {
        // The adapter is given addressList, the same list the search callbacks clear and fill.
        adapter = SearchAddressAdapter(this, addressList)
        binding.listView.layoutManager = LinearLayoutManager(this@CardWallEventCreateAddressSearchActivity)
        binding.listView.adapter = adapter
        adapter?.setOnItemClickListener { _, position ->
            run {
                val intent = Intent()
                // position is used as an index into addressList, so it depends on the adapter
                // showing that list in the same order.
                intent.putExtra("data", JsonUtils.toJson(addressList[position]))
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        // The search button closes the page through BackClickListener with an 800 ms repeat-click
        // guard.
        searchTitleBinding.searchButton.setOnClickListener(
            BackClickListener(
                searchTitleBinding.searchButton,
                800,
                this
            )
        )
        // Submit and every text change both restart the search from an empty list, so each change
        // of the text sends one request.
        searchTitleBinding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                addressList.clear()
                searchPoi(query)
                // Returning false leaves the SearchView's default handling of the event in place.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                addressList.clear()
                searchPoi(newText)
                return false
            }
        })

    }

    /**
     * Returns 0; the layout comes from getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

}
