/*
 * Reports the user's current transit line and station to the server after each forced location
 * fix. startReporting triggers a location, and the fix stores the city code, reloads the user's
 * configured lines and syncs the city name. A successful line load opens a round of up to two
 * nearby POI searches. The first search result prefers a station whose lines match an entry in
 * subwayLines, and the follow-up result prefers one matching busLines. The chosen line is then
 * looked up as a bus line in the stored city to get its id before upload, and the ready flag and
 * the lines and station fields carry state between the two searches.
 */
package com.example.shulu.map

import android.text.TextUtils
import com.amap.api.location.AMapLocation
import com.amap.api.services.busline.BusLineItem
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.example.shulu.app.line.bean.LineBean
import com.example.shulu.app.main.bean.StationBean
import com.example.shulu.app.me.bean.MyLineResultBean
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.dialog.MapSearcher
import com.example.shulu.http.observer.AbstractHttpRxCallback
import com.example.shulu.request.SocialApi
import com.example.shulu.request.UserSettingsRequests
import com.example.shulu.utils.AppPrefs
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtils
import com.example.shulu.utils.MapUtils

/**
 * 路线位置上报
 */
class LinePositionReporter(private val context: BaseFragmentActivity) {

    /**
     * The factory only calls the constructor, and constructing an instance at once sets up the POI
     * searcher and a location helper bound to the activity's lifecycle.
     */
    companion object Factory {

        fun create(context: BaseFragmentActivity): LinePositionReporter {
            return LinePositionReporter(context)
        }
    }

    private var poiSearcher: MapSearcher? = null
    private var locationHelper: MyLocation? = null

    /**
     * Line and station chosen by the first search of a round; the follow-up search reports them
     * when it finds no configured bus match, and both are reset to empty when a round starts.
     */
    private var lines: String? = null
    /**
     * City code of the latest fix, passed to the bus line lookup, so it stays null until the first
     * location arrives.
     */
    private var cityCode: String? = null
    private var station: String? = null

    /**
     * The user's configured lines, replaced on each successful load; matched against POI stations
     * by comparing route with lines exactly.
     */
    private val busLines = mutableListOf<LineBean>()
    private val subwayLines = mutableListOf<LineBean>()

    /**
     * True when the next POI result is the first of a round; loadUserLines sets it and that first
     * result clears it, so later results take the follow-up branch.
     */
    private var ready = true

    private var lineApi: SocialApi? = SocialApi()
    private var userPathApi: UserSettingsRequests? = UserSettingsRequests()


    private fun initLocation() {
        if (locationHelper == null) {
            locationHelper = MyLocation.fromActivity(context)
            locationHelper?.also {
                // Keeps the helper alive across fixes so startReporting can locate again; it is
                // still released when the activity lifecycle reaches ON_DESTROY.
                it.setAutoDestroy(false)
            }?.setListener(object : LocationListenerAdapter() {
                override fun onLocated(location: AMapLocation) {
                    // Stored before loading lines because every report of the coming round looks
                    // up the line id in this city.
                    cityCode = location.cityCode

                    loadUserLines()

                    //同步切换城市
                    val cityName = location.city
                    uploadCityIfChanged(cityName)
                }
            })
        }
    }

    /**
     * Runs after the field initializers above, so the searcher exists before any location callback
     * can use it.
     */
    init {
        initPoiSearcher()
        initLocation()
    }

    private fun initPoiSearcher() {
        poiSearcher = MapSearcher(context, object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult?, index: Int) {
                val pois = poiResult?.pois
                val stationBeans = MapUtils.toStationBeans(pois)

                //启动定位后初始化上报
                if (ready) {
                    // Clears the previous round's choice so a stale line is not reported as the
                    // fallback.
                    lines = ""
                    station = ""
                    ready = false
                    if (stationBeans == null || stationBeans.size == 0) {
                        // Nothing found: go straight to the follow-up search, which sees ready as
                        // false and empty lines.
                        poiSearcher!!.searchPoiNearby("150700", 20)
                        return
                    } else {
                        //查询是否包含用户配置的路线
                        for (lineBean in subwayLines) {
                            for (poiStation in stationBeans) {
                                if (poiStation.lines == lineBean.route) {
                                    lines = poiStation.lines
                                    station = poiStation.station
                                    // A configured match ends the round here and no follow-up
                                    // search is made.
                                    reportPosition(lines, "", station, "")
                                    return
                                }
                            }
                        }
                        //没有找到默认使用第一位
                        lines = stationBeans[0].lines
                        // Fallback: remember the first result, then run the follow-up search,
                        // which reports this only if it finds no configured bus match.
                        station = stationBeans[0].station
                        poiSearcher!!.searchPoiNearby("150700", 20)
                    }
                } else {
                    // Empty follow-up result reports the first-search choice; if that is empty
                    // too, reportPosition returns without a request.
                    if (stationBeans == null || stationBeans.size == 0) {
                        reportPosition(lines, "", station, "")
                    } else {
                        // Set on the first configured match so both loops stop and only one report
                        // is sent.
                        var isCustomUpdate = false
                        for (lineBean in busLines) {
                            for (station in stationBeans) {
                                if (station.lines == lineBean.route) {
                                    reportPosition("", station.lines, "", station.station)
                                    isCustomUpdate = true
                                    break
                                }
                            }
                            if (isCustomUpdate) {
                                break
                            }
                        }
                        // Example: no configured match and the first search remembered line A, so
                        // A is reported as subway; if the first search found nothing, the first
                        // follow-up station is reported as bus.
                        if (!isCustomUpdate) {
                            if (!TextUtils.isEmpty(lines)) {
                                reportPosition(lines, "", station, "")
                            } else {
                                reportPosition("", stationBeans[0].lines, "", stationBeans[0].station)
                            }
                        }
                    }
                }
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, index: Int) {

            }
        })
    }


    /**
     * 上报位置
     */
    private fun reportPosition(subwayLine: String?, busLine: String?,
                               subwayStation: String?, busStation: String?) {
        //1、获取线路lineId
        val line = if (TextUtils.isEmpty(subwayLine)) busLine else subwayLine
        // No line name in either slot means there is nothing to report.
        if (TextUtils.isEmpty(line)) {
            return
        }
        // Resolves the line name within the current city to a bus line item, whose id the upload
        // needs.
        poiSearcher?.searchBusLineDetail(line, cityCode) { busLineItem ->
            reportBusLine(subwayLine, busLine, subwayStation, busStation, busLineItem)
        }
    }

    /**
     * Every caller leaves one line/station pair as empty strings; all four values go up unchanged
     * together with the resolved line id.
     */
    private fun reportBusLine(subwayLine: String?, busLine: String?,
                              subwayStation: String?, busStation: String?, busLineItem: BusLineItem?) {
        //2、上报数据
        lineApi?.updateLocation(PositionReportCallback(subwayLine, busLine, subwayStation, busStation),
                subwayLine, busLine, subwayStation, busStation,
                busLineItem!!.busLineId, context)

    }

    //加载出用户的路线
    private fun loadUserLines() {
        // Each successful load replaces both lists and starts a new round; a failed load changes
        // nothing, leaving ready and the lists as they were.
        userPathApi?.getUserPaths(object : AbstractHttpRxCallback<Any?>() {
            override fun onSuccess(value: String) {
                val data = JsonUtils.parseObject(value, MyLineResultBean::class.java)
                val userPathMap = data.userPathMap
                busLines.clear()
                subwayLines.clear()
                if (userPathMap != null) {
                    if (userPathMap.bus != null) {
                        busLines.addAll(userPathMap.bus)
                    }
                    if (userPathMap.subWay != null) {
                        subwayLines.addAll(userPathMap.subWay)
                    }
                }
                //开始新一轮上报
                ready = true

                //加载成功，搜索附近站点
                poiSearcher?.searchPoiNearby("150500", 20)
            }

            override fun onError(errorCode: String, message: String) {}
        }, context)
    }

    private fun uploadCityIfChanged(cityName: String) {
        // The saved name changes only after the server accepts the switch, so a failed switch is
        // retried on the next fix.
        if (AppPrefs.getCityName() != cityName) {
            this.lineApi?.switchPath(CityUploadCallback(cityName), cityName, context)
        }
    }

    /**
     * Forces a fresh fix that ignores the cached location, so each call restarts the whole chain.
     */
    fun startReporting() {
        locationHelper?.locate(true)
        LogUtils.logError("启动位置上报")
    }

    /**
     * Saves the city name locally only when the switch call succeeds.
     */
    private class CityUploadCallback(private val cityName: String?) : AbstractHttpRxCallback<Any?>() {
        override fun onSuccess(value: String) {
            //切换城市接口成功之后将城市名称保存到本地
            AppPrefs.saveCityName(cityName)
        }

        override fun onError(errorCode: String, message: String) {}
    }

    /**
     * Keeps the reported values only to log them on success; errors are ignored.
     */
    private class PositionReportCallback(
            private val subwayLine: String?, private val busLine: String?,
            private val subwayStation: String?, private val busStation: String?) : AbstractHttpRxCallback<Any?>() {

        override fun onSuccess(value: String) {
            LogUtils.logError("位置上报成功--subway = $subwayLine  bus = $busLine  subwayStation = $subwayStation  busStation = $busStation")
        }

        override fun onError(errorCode: String, message: String) {}

    }
}
