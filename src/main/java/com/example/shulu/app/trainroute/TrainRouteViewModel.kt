/*
 * Holds the state and requests behind train route planning: day labels for the coming week, train
 * lists between two stations, place search, route planning, and joining a train's chat group.
 * Results go out through LiveData, and null values stand for failures. Route planning shares
 * startPoint, endPoint, city and mode between setRoutePoints, requestRoute and locateAndRoute. If
 * no city is known yet, a location fix fills it in and planning runs again. Joining a group asks
 * the server first. It reuses a group saved in AppPrefs, saves a newly joined group there, and
 * sends a greeting message through the chat SDK.
 */
package com.example.shulu.app.trainroute

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.amap.api.location.AMapLocation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.example.shulu.app.line.bean.DBLineDestinationBean
import com.example.shulu.app.line.bean.LineRouteResultBean
import com.example.shulu.app.line.bean.LineTrainBean
import com.example.shulu.app.login.bean.UserInfoBean
import com.example.shulu.app.matching.bean.TrainChatGroupBean
import com.example.shulu.app.matching.bean.TrainGroupInfoBean
import com.example.shulu.dialog.MapSearcher
import com.example.shulu.http.observer.AbstractHttpRxCallback
import com.example.shulu.t.FriendManager
import com.example.shulu.map.LocationListener
import com.example.shulu.map.MyLocation
import com.example.shulu.request.MatchingRequests
import com.example.shulu.request.WayLineRequests
import com.example.shulu.utils.AppPrefs
import com.example.shulu.utils.DateUtil
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtil
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMMessage
import java.util.Calendar
import java.util.Date

class TrainRouteViewModel : ViewModel() {
    private val routeRepository = WayLineRequests()
    private val chatGroupRepository = MatchingRequests()

    /**
     * Kept across calls, so a later setRoutePoints or location fix plans with whatever the other
     * call left here.
     */
    private var startPoint: LatLonPoint? = null
    private var endPoint: LatLonPoint? = null
    private var city: String? = ""
    private var mode: String? = ""
    val poiResults = MutableLiveData<List<PoiItem>>()
    val routeResult = MutableLiveData<LineRouteResultBean>()
    val locationLiveData = MutableLiveData<AMapLocation>()
    val groupIdLiveData = MutableLiveData<String>()
    private var poiSearchHelper: MapSearcher? = null

    val trainList = MutableLiveData<List<LineTrainBean>>()

    /**
     * Returns seven labels starting today. Each is "MM.dd" followed by "今日" for offset 0, or by
     * the one-character weekday name; a day two ahead that falls on a Wednesday reads its MM.dd
     * followed by 三.
     */
    fun buildWeekLabels(): List<String> {
        val dates = mutableListOf<String>()

        (0..6).forEach { offset ->
            val dayDate = DateUtil.addDays(Date(), offset)
            var title = StringBuilder(DateUtil.formatDate(dayDate, "MM.dd"))
            if (offset == 0) {
                title.append("今日")
            } else {
                val calendar = Calendar.getInstance()
                calendar.time = dayDate
                // Calendar.DAY_OF_WEEK runs SUNDAY=1 to SATURDAY=7, and each constant maps to its
                // own character, so tag never stays empty.
                val day = calendar[Calendar.DAY_OF_WEEK]
                var tag = ""
                if (day == Calendar.SUNDAY) {
                    tag = "日"
                }
                if (day == Calendar.MONDAY) {
                    tag = "一"
                }
                if (day == Calendar.TUESDAY) {
                    tag = "二"
                }
                if (day == Calendar.WEDNESDAY) {
                    tag = "三"
                }
                if (day == Calendar.THURSDAY) {
                    tag = "四"
                }
                if (day == Calendar.FRIDAY) {
                    tag = "五"
                }
                if (day == Calendar.SATURDAY) {
                    tag = "六"
                }
                title.append(tag)
            }
            dates.add(title.toString())
        }
        return dates
    }

    /**
     * 把 displayDate 数据格式转换为 查询车次列表的数据格式
     */
    fun formatTrainDate(displayDate: String?): String {
        // Null or empty input yields an empty string instead of a date.
        if (TextUtils.isEmpty(displayDate)) {
            return ""
        }
        val now = Calendar.getInstance()
        // Assumes the label starts with the five-character "MM.dd" produced by buildWeekLabels.
        // The year comes from the current calendar, moved to the next year when the label's month
        // is earlier than the current month, since labels only cover the coming days.
        val mdDate = displayDate?.subSequence(0, 5).toString()
        val labelMonth = mdDate.substring(0, 2).toIntOrNull()
        // Example: a label "01.03四" read while the current month is 12 gives labelMonth 1 < 12, so
        // the year is the next one, and the string "<year>-01-03" is parsed with "yyyy-MM-dd".
        val year = now[Calendar.YEAR] +
            if (labelMonth != null && labelMonth < now[Calendar.MONTH] + 1) 1 else 0

        val completeDate = "$year-${mdDate.replace(".", "-")}"
        return DateUtil.dateStringToMillis(completeDate, "yyyy-MM-dd")
    }

    fun loadTrainList(date: String?, departure: String?, arrive: String?) {
        val departureStationName = departure
        val destinationStationName = arrive
        // 拉取车次列表
        if (TextUtils.isEmpty(departureStationName)
            || TextUtils.isEmpty(destinationStationName)
        ) {
            return
        }

        routeRepository.getTrainStations(object : AbstractHttpRxCallback<String?>() {
            override fun onError(code: String?, msg: String?) {
                LogUtil.logInfo(msg)
                // Null tells observers the request failed, distinct from an empty parsed list.
                trainList.value = null
            }

            override fun onSuccess(body: String?) {
                val lineTrainBeans = JsonUtils.parseList(body, LineTrainBean::class.java)
                trainList.value = lineTrainBeans
            }
        }, null, date, departureStationName, destinationStationName)
    }


    fun saveDestination(bean: DBLineDestinationBean) {
        FriendManager.getInstance().saveLineDestination(bean)
    }


    /**
     * 定位，设置出发、终点坐标，规划路线
     */
    fun locateAndRoute(routeType: Int) {
        // Asks for a location fix, then plans a route once both points exist.
        val myLocation = MyLocation.withoutLifecycle()
        myLocation.setListener(object : LocationListener {
            override fun onLocated(location: AMapLocation) {
                locationLiveData.value = location
                city = location.city
                // An existing start point is kept, so a fix only fills in the start when the user
                // has not chosen one; city is always taken from the fix.
                if (startPoint == null) {
                    startPoint = LatLonPoint(location.latitude, location.longitude)
                }
                // Without an end point the fix only updates locationLiveData and city.
                if (endPoint != null) {
                    setRoutePoints(routeType, startPoint, endPoint, city, mode)
                }
            }
        })
        myLocation.locate(false)
    }

    fun searchPois(context: Context, poiSearchName: String?) {
        // The searcher is created on the first call and reused, so it keeps the Context from that
        // first call.
        if (poiSearchHelper == null) {
            poiSearchHelper = MapSearcher(context, poiSearchListener)
        }
        poiSearchHelper?.searchPoiInCity(poiSearchName, 20)
    }


    private val poiSearchListener = object : PoiSearch.OnPoiSearchListener {
        override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
            val pageList = poiResult?.pois
            // Publishes the result's pois, or null when no result object arrives; rCode is not
            // read.
            poiResults.value = pageList
        }

        override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {}
    }

    fun setRoutePoints(
        routeType: Int, start: LatLonPoint?, end: LatLonPoint?,
        cityName: String?, modeName: String?
    ) {
        startPoint = start
        endPoint = end
        // An empty city leaves the previous city in place, while mode is always replaced, even by
        // null.
        if (TextUtils.isEmpty(cityName).not()) {
            city = cityName
        }
        mode = modeName
        requestRoute(routeType)
    }

    private fun requestRoute(routeType: Int) {
        // With no city it asks for a location fix, and the fix's callback calls setRoutePoints and
        // comes back here with a city set.
        if (TextUtils.isEmpty(city)) {
            locateAndRoute(routeType)
            return
        }
        // Both points are needed; otherwise nothing is requested and routeResult keeps its old
        // value.
        if (startPoint == null || endPoint == null) return

        routeRepository.planLine(
            object : AbstractHttpRxCallback<Any?>() {
                override fun onSuccess(value: String) {
                    val result = JsonUtils.parseObject(value, LineRouteResultBean::class.java)
                    routeResult.value = result
                }

                override fun onError(code: String, message: String) {
                    LogUtil.logInfo(message)
                    // A null result ends the route list's loading state.
                    routeResult.value = null
                }
            }, null, startPoint, endPoint, city,
            mode, routeType
        )
    }

    fun enterTrainGroup(bean: LineTrainBean, date: String?) {
        val trainGroup = AppPrefs.getTrainGroupInfo()
        // A group saved in AppPrefs with the same groupId is reused at once, without a network
        // call.
        if (trainGroup != null && bean.groupId == trainGroup.groupId) {
            groupIdLiveData.value = trainGroup.groupId
            return
        }
        // The date comes as the day's epoch millis; the server and the saved group take
        // "yyyy-MM-dd", sent as the start of that day.
        val day = DateUtil.formatMillisString(date, "yyyy-MM-dd")
        val firstName = "$day 00:00:00"
        chatGroupRepository.joinGroup(object : AbstractHttpRxCallback<Any?>() {
            override fun onSuccess(value: String) {
                val chatGroupBean = JsonUtils.parseObject(value, TrainChatGroupBean::class.java)
                // 1 means the user is already a member, so the id is published and nothing is
                // saved to AppPrefs.
                if (chatGroupBean.isInGroup == 1) {
                    groupIdLiveData.postValue(chatGroupBean.id)
                } else {
                    // Passes the plain "yyyy-MM-dd" day, not the midnight timestamp sent to the
                    // server.
                    fetchGroupAndJoin(chatGroupBean.id, day, bean.trainno)
                }
            }


            override fun onError(code: String, message: String) {
                LogUtil.logInfo(message)
                // postValue may be called from any thread; null tells observers the join failed.
                groupIdLiveData.postValue(null)
            }
        }, bean.trainno, firstName, null)
    }

    private fun fetchGroupAndJoin(groupId: String, date: String?, trainNo: String?) {
        // Loads the group from the chat server before saving it and greeting; the returned EMGroup
        // itself is not read.
        EMClient.getInstance().groupManager().asyncGetGroupFromServer(
            groupId,
            object : EMValueCallBack<EMGroup?> {
                override fun onSuccess(emGroup: EMGroup?) {
                    joinTrainGroup(groupId, date, trainNo)
                }

                override fun onError(error: Int, errorMsg: String) {
                    LogUtil.logInfo(errorMsg)
                    groupIdLiveData.postValue(null)
                }
            })
    }

    private fun joinTrainGroup(groupId: String, date: String?, trainNo: String?) {
        val userInfoDTO = AppPrefs.getUser().userInfoDTO
        val trainGroupInfoBean = TrainGroupInfoBean()
        trainGroupInfoBean.date = (date)
        trainGroupInfoBean.groupId = (groupId)
        trainGroupInfoBean.trainNo = (trainNo)
        // Replaces the one saved train group, so the next enterTrainGroup for this groupId takes
        // the early return.
        AppPrefs.saveTrainGroupInfo(trainGroupInfoBean)

        sendGreetingMessage(groupId, userInfoDTO)
        // The id is published right after sendMessage is called, without waiting for the message
        // to be sent.
        groupIdLiveData.postValue(groupId)
    }

    private fun sendGreetingMessage(groupId: String, userInfoDTO: UserInfoBean) {
        val message = EMMessage.createTxtSendMessage(
            "我是${userInfoDTO.name}，很高兴和大家一起顺路",
            groupId
        )
        message.chatType = EMMessage.ChatType.GroupChat
        // Sender avatar, gender and name travel as message attributes next to the text.
        message.setAttribute("wsl_userAvatar", userInfoDTO.avatar)
        message.setAttribute("wsl_userSex", userInfoDTO.gender)
        message.setAttribute("wsl_userName", userInfoDTO.name)
        EMClient.getInstance().chatManager().sendMessage(message)
    }
}
