/*
 * Wraps a single location client behind a listener, serving a recent cached fix when allowed and
 * otherwise requesting a new one. Instances come from the factory and are tied to an activity's or
 * fragment's lifecycle when one is given, so ON_DESTROY stops and releases the client. Callers set
 * the listener and options, then call locate, and every new request replaces any client already
 * running.
 */
package com.example.shulu.map

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.amap.api.location.AMapLocation
import com.example.shulu.MyApplication
import com.example.shulu.app.main.bean.MyAmapLocationBean
import com.example.shulu.base.BaseFragment
import com.example.shulu.base.BaseFragmentActivity

/**
 * 封装地图定位逻辑
 */
class MyLocation private constructor (private var lifecycle: Lifecycle?) : LifecycleObserver {

    /**
     * Instances built from an activity or fragment observe its lifecycle and are torn down on
     * ON_DESTROY. Instances from withoutLifecycle have no lifecycle and must release themselves.
     */
    companion object Factory {
        fun fromActivity(context: BaseFragmentActivity) : MyLocation {
            return MyLocation(context)
        }

        fun fromLifecycleHost(context: BaseFragment) : MyLocation {
            return MyLocation(context)
        }

        /**
         * Any context that is neither type gets an instance with no lifecycle.
         */
        fun fromContext(context: Context) : MyLocation {
            if (context is BaseFragmentActivity) {
                return MyLocation(context)
            } else if ((context as Any) is BaseFragment) {
                return MyLocation(context as BaseFragment)
            } else {
                return MyLocation.withoutLifecycle()
            }
        }

        fun withoutLifecycle() : MyLocation {
            return MyLocation(null)
        }
    }

    private constructor(activity: BaseFragmentActivity) :
            this(activity.lifecycle)

    private constructor(fragment: BaseFragment) :
            this(fragment.lifecycle)


    private var locationClient: AMapLocator? = null
    private var listener: LocationListener? = null

    /**
     * autoDestroy only triggers self-destruction for instances without a lifecycle. It is also
     * passed on to AMapLocator.
     */
    private var autoDestroy = true  //定位完成后，默认自动destroy

    /**
     * Registers as an observer right away, so a bound instance is released on ON_DESTROY without
     * the caller doing anything.
     */
    init {
        bindLifecycle(lifecycle)
    }

    private fun bindLifecycle(lifecycle: Lifecycle?) {
        this.lifecycle = lifecycle
        lifecycle?.addObserver(this@MyLocation)
    }

    //缓存位置缺少POI名称时是否重新定位
    private var needPoiName = false

    /**
     * setNeedPoiName设置需要定位POI名称
     * setAutoDestroy设置定位后是否自动销毁, 默认是true
     */

    fun setListener(listener: LocationListener): MyLocation {
        this.listener = listener
        return this
    }

    fun setNeedPoiName(needPoiName: Boolean): MyLocation {
        this.needPoiName = needPoiName
        return this
    }

    fun setAutoDestroy(autoDestroy: Boolean): MyLocation {
        this.autoDestroy = autoDestroy
        return this
    }

    //缓存位置5分钟有效
    private val maxCacheAgeMillis = 5 * 60 * 1000

    /**
     * @param force true强制启动定位，false判断是否需要定位
     */
    fun locate(force: Boolean) {
        // The application's cached fix is used only when it has a city code and force is false.
        val cacheLocationBean = MyApplication.getInstance().amapLocation

        if (cacheLocationBean != null && !TextUtils.isEmpty(cacheLocationBean.cityCode) && !force) {
            // Absolute difference, so a cached time more than 300000 ms in the future also counts
            // as stale. Example: a fix from 4 minutes ago is 240000 ms old, under the limit, so it
            // is reused unless a POI name is required and missing.
            val overMaxTime = Math.abs(System.currentTimeMillis() - cacheLocationBean.time) > maxCacheAgeMillis
            if (overMaxTime) {
                startLocating()
            } else if (needPoiName && TextUtils.isEmpty(cacheLocationBean.poiName)) {
                startLocating()
            } else {
                // The cached path calls onLocated synchronously and never self-destroys, since no
                // client is started.
                listener?.onLocated(MyAmapLocationBean.create(cacheLocationBean))
            }
        } else {
            startLocating()
        }
    }

    private fun startLocating() {
        // Stops and drops any earlier client so each instance keeps only one.
        locationClient?.stopLocation()
        locationClient?.destroy()
        locationClient = AMapLocator({ location: AMapLocation ->
            if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                listener?.onLocated(location)
            } else {
                listener?.onError(location.errorCode)
            }
            // Lifecycle-free instances with autoDestroy release themselves after the first result,
            // success or error; bound instances wait for ON_DESTROY.
            if (lifecycle == null && autoDestroy) {
                onDestroy()
            }
        }, autoDestroy)
        locationClient?.restartLocation(needPoiName)
    }


    /**
     * Also called directly for lifecycle-free instances, where lifecycle is null and no observer
     * is removed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        locationClient?.stopLocation()
        locationClient?.destroy()
        lifecycle?.removeObserver(this@MyLocation)
    }

}
