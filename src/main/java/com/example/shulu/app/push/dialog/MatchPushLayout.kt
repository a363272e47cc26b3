/*
 * A floating panel added straight to a WindowManager that shows three avatars, a random people
 * count, a 10-second countdown on the match button and a horizontal list of nearby stations. On
 * construction it inflates its layout, wires the debounced close and match buttons, starts a POI
 * search and starts the countdown. The search runs in up to two rounds through onPoiSearched, and
 * the results build up in stations. Closing, or the timer running out, removes the panel from the
 * window. Matching first makes sure location permission is granted, then posts an event, unwinds
 * the activity stack down to MainActivity and removes the panel.
 */
package com.example.shulu.app.push.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.example.shulu.MainActivity
import com.example.shulu.R
import com.example.shulu.app.main.bean.StationBean
import com.example.shulu.app.matching.bean.MatchPushInfoBean
import com.example.shulu.app.station.StationAdapter
import com.example.shulu.callback.PermissionCallback
import com.example.shulu.dialog.ActivityStack
import com.example.shulu.dialog.MapSearcher
import com.example.shulu.eventbus.MainShowFragmentEvent
import com.example.shulu.utils.ClickTimeUtils
import com.example.shulu.utils.ImageLoader
import com.example.shulu.utils.MapUtils
import com.example.shulu.utils.PermissionHelper
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import kotlin.random.Random

@SuppressLint("ViewConstructor")
class MatchPushLayout(context: Context, val mWindowManager: WindowManager, val bean: MatchPushInfoBean) : LinearLayout(context), PoiSearch.OnPoiSearchListener {
    /**
     * Holds the distinct stations from both search rounds in the order they were added, and
     * StationAdapter shows this list.
     */
    private lateinit var stations: ArrayList<StationBean>
    private lateinit var searchHelper: MapSearcher
    private var countDownTimer: CountDownTimer? = null
    private var matchButton: TextView? = null
    private var stationList: RecyclerView? = null
    private var stationContainer: RelativeLayout? = null
    /**
     * Set to false on the first result, so the second callback takes the merge branch.
     */
    private var firstSearch = true

    init {
        initViews(context)
    }


    private fun initViews(context: Context) {
        stations = ArrayList()
        LayoutInflater.from(context).inflate(R.layout.pupup_matching_window, this)
        val closeButton = findViewById<ImageButton>(R.id.ibClose)!!
        val avatarRight = findViewById<CircleImageView>(R.id.userAvatarRight)
        val avatarCenter = findViewById<CircleImageView>(R.id.userAvatarCenter)
        val avatarLeft = findViewById<CircleImageView>(R.id.userAvatarLeft)
        val peopleCount = findViewById<TextView>(R.id.peopleCount)!!
        matchButton = findViewById(R.id.tvMatch)
        stationList = findViewById(R.id.stationList)
        stationContainer = findViewById(R.id.stationContainer)
        // 设置关闭按钮的点击事件
        closeButton.setOnClickListener(CloseClickListener(closeButton, 800,this))

        ImageLoader.loadImage(context, bean.userAvatar1, avatarLeft)
        ImageLoader.loadImage(context, bean.userAvatar2, avatarCenter)
        ImageLoader.loadImage(context, bean.userAvatar3, avatarRight)
        // nextInt excludes its upper bound, so the count shown runs from 5 to 49.
        peopleCount.text = Random.nextInt(5, 50).toString() + "人"
        // 设置匹配按钮的点击事件
        matchButton?.setOnClickListener(MatchClickListener(matchButton!!, 800,this))


        searchHelper = MapSearcher(context,this)
        // Without location permission no search is sent, so onPoiSearched never runs and the
        // placeholder set by searchPois stays.
        searchPois("150500")

        // 开始倒计时
        startCountdown()
    }


    private class CloseClickListener(private val target: View, private val interval: Long, private val layout: MatchPushLayout) : OnClickListener {
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - ClickTimeUtils.getLastClickTime(target) > interval || target is Checkable) {
                ClickTimeUtils.setLastClickTime(target, nowTime)
                dismissLayout(layout)
            }
        }
    }

    private class MatchClickListener(private val target: View, private val interval: Long, private val layout: MatchPushLayout) : OnClickListener {
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - ClickTimeUtils.getLastClickTime(target) > interval || target is Checkable) {
                ClickTimeUtils.setLastClickTime(target, nowTime)
                onLoginSuccess(layout)
            }
        }
    }

    // 搜索POI
    private fun searchPois(keyword: String) {
        if (PermissionHelper.hasLocationPermission(context)) {
            searchHelper.searchPoi(keyword, 20,null,3000)
        } else {
            stationList?.visibility = GONE
            stationContainer?.setBackgroundResource(R.drawable.nocation)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startCountdown() {
        matchButton?.text = "即刻匹配 10s"
        countDownTimer?.cancel()
        // Creates the timer only once. Later calls cancel it and start the same object again,
        // which restarts the countdown at 10 seconds.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(10000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division drops the fraction, so 8999 ms left shows as 8s.
                    matchButton?.text = "即刻匹配 ${millisUntilFinished / 1000}s" // 显示剩余时间
                }

                override fun onFinish() {
                    // When the countdown runs out, the panel is dismissed as if close had been
                    // tapped.
                    dismissLayout(this@MatchPushLayout)
                }
            }
        }
        countDownTimer?.start()
    }

    private fun removeFromWindow() {
        // 从窗口移除视图
        try {
            // If the view has no parent it is not attached, so a later call does nothing, for
            // example when the timer finishes after close was tapped.
            if (this.parent != null) {
                mWindowManager.removeViewImmediate(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private companion object {
        private fun dismissLayout(layout: MatchPushLayout) = layout.removeFromWindow()
        private fun onLoginSuccess(layout: MatchPushLayout) = layout.completeMatch()
    }


    private fun completeMatch() {
        // Without permission, it asks for it. On grant it re-enters through onLoginSuccess, which
        // checks permission again. On denial nothing happens and the panel stays open.
        if(!PermissionHelper.hasLocationPermission(context)){
            PermissionHelper.requestLocation(context, object : PermissionCallback() {
                override fun onSuccess() {
                    onLoginSuccess(this@MatchPushLayout)
                }

                override fun onDenied(flag: Boolean) {
                }
            })
            return
        }
        EventBus.getDefault().post(MainShowFragmentEvent(MainShowFragmentEvent.SHOW_FRAGMENT_MATCH))
        val stack = ActivityStack.getInstance().stack
        // Finishes activities from the top until MainActivity is on top. If none is in the stack,
        // every activity is finished.
        while (stack.isNotEmpty() && stack.peek() !is MainActivity) {
            val pop = stack.pop()
            pop.finish()
        }
        removeFromWindow()
    }

    /**
     * Round one adds the distinct stations from the first keyword. If there are fewer than 3, a
     * second search runs. For example, 2 from round one plus 4 from round two, one of them already
     * held, gives 5 stations.
     */
    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        if (firstSearch) {
            //第一次搜索 使用 150500
            //如果 第一次搜索结果少于3个 则 使用 150700 再次搜索
            firstSearch = false
            result?.pois?.let {
                stations.addAll(distinctStations(it))
            }
            if(stations.size<3) {
                searchPois("150700")
            }else {
                //第一次搜索结果不少于3个 则 直接显示
                updateStationList()
            }
        }else{
            //第二次搜索 使用 150700 的结果
            //合并时去除重复站点
            result?.pois?.let {
                // The `!in` check relies on StationBean equality to skip stations already kept
                // from round one.
                stations.addAll(distinctStations(it).filter { s -> s !in stations })
            }
            updateStationList()
        }
    }

    override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {
    }


    private fun updateStationList() {
        // An empty result hides the list and shows the same placeholder used when permission is
        // missing.
        if (stations.isEmpty()) {
            stationList?.visibility = GONE
            stationContainer?.setBackgroundResource(R.drawable.nocation)
        } else {
            val stationAdapter = StationAdapter(context, stations)
            stationList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            stationList?.adapter = stationAdapter
        }
    }

    /**
     * Removes repeats within one batch while keeping the first occurrence in order: HashSet.add
     * returns false for a StationBean already seen, so that entry is skipped.
     */
    private fun distinctStations(it: List<PoiItem>): List<StationBean> {
        val stationBeans = MapUtils.toStationBeans(it)
        val dis = HashSet<StationBean>()
        val newList = ArrayList<StationBean>()
        stationBeans.forEach { p ->
            if(dis.add(p))
                newList.add(p)
        }
        return newList
    }
}
