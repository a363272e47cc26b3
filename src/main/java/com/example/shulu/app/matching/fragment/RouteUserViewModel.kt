/*
 * Fetches users who share a route, page by page, and publishes them through two LiveData streams:
 * routeResults for the first page and moreResults for later pages. loadRoutes saves the route id
 * and cursor, resets the page to 1 and bumps the generation counter. loadMore reuses those saved
 * values and the current page, so loadRoutes is expected to run first. Both parse the reply into
 * LineRouteUserBean and post an ERROR result with an empty list on failure.
 */
package com.example.shulu.app.matching.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.shulu.app.matching.route.LineRouteUserBean
import com.example.shulu.app.matching.route.RouteResult
import com.example.shulu.app.matching.route.RouteUserInfo
import com.example.shulu.http.observer.AbstractHttpRxCallback
import com.example.shulu.request.SameLineApi
import com.example.shulu.utils.JsonUtils

/**
 * 路线用户ViewModel
 */
class RouteUserViewModel : ViewModel() {
    // 路线结果LiveData
    val routeResults = MutableLiveData<RouteResult<List<RouteUserInfo>>>()
    // 更多用户结果LiveData
    val moreResults = MutableLiveData<RouteResult<List<RouteUserInfo>>>()
    
    // 路线ID
    private var routeId: String = ""
    // 游标
    private var cursor: Int = -1
    // 页码
    private var page: Int = 1
    // Incremented on every loadRoutes call; loadMore replies from an earlier route only end the
    // load-more, with no rows
    private var routeGeneration: Int = 0
    
    // SameLineApi实例
    private val apiClient by lazy {
        // Built on first access, then reused by every request from this ViewModel.
        SameLineApi()
    }
    
    /**
     * 获取路线用户数据
     * @param routeId 路线ID
     * @param cursor 游标
     * @param dataType 数据类型
     */
    fun loadRoutes(routeId: String, cursor: Int, dataType: Int) {
        this.routeId = routeId
        this.cursor = cursor
        // Restarting at page 1 makes a new route start from its first page, however far loadMore
        // paged the previous route.
        this.page = 1
        routeGeneration++
        
        // 调用API获取数据
        apiClient.getSameLineUsers(routeId, cursor, page, dataType, null, object : AbstractHttpRxCallback<Any>() {
            override fun onSuccess(response: String) {
                // 解析JSON数据
                val result = JsonUtils.parseObject(response, LineRouteUserBean::class.java)
                
                // 更新页码
                if (result != null) {
                    // Page advances only on a non-empty reply: if page 1 returns rows, page
                    // becomes 2 and the next loadMore asks for page 2, while an empty reply leaves
                    // it unchanged so the next call asks for the same page again; a null parse
                    // result posts nothing.
                    if (result.resultList.isNotEmpty()) {
                        page++
                    }
                    
                    // 更新LiveData
                    routeResults.value = RouteResult(RouteResult.ResultType.NORMAL, result.resultList)
                }
            }
            
            override fun onError(message: String, detail: String) {
                routeResults.value = RouteResult(RouteResult.ResultType.ERROR, emptyList())
            }
        })
    }
    
    /**
     * 加载更多用户数据
     * @param dataType 数据类型
     */
    fun loadMore(dataType: Int) {
        // Captured before the request so the reply can tell whether loadRoutes ran in between, for
        // example captured as 3, raised to 4 by loadRoutes, and the reply then takes the empty
        // branch below.
        val requestGeneration = routeGeneration
        // 调用API获取更多数据
        apiClient.getSameLineUsers(routeId, cursor, page, dataType, null, object : AbstractHttpRxCallback<Any>() {
            override fun onSuccess(response: String) {
                if (requestGeneration != routeGeneration) {
                    moreResults.value = RouteResult(RouteResult.ResultType.NORMAL, emptyList())
                    return
                }
                // 解析JSON数据
                val result = JsonUtils.parseObject(response, LineRouteUserBean::class.java)
                
                // 更新页码
                if (result != null) {
                    if (result.resultList.isNotEmpty()) {
                        page++
                    }
                    
                    // 更新LiveData
                    moreResults.value = RouteResult(RouteResult.ResultType.NORMAL, result.resultList)
                }
                
            }
            
            // Error replies post ERROR without comparing generations.
            override fun onError(message: String, detail: String) {
                moreResults.value = RouteResult(RouteResult.ResultType.ERROR, emptyList())
            }
        })
    }
}
