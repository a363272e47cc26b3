/*
 * Shows one card-wall event's location on an AMap map and lets the user either leave or pick an
 * external map app for a route to it. The starting intent carries the event as JSON, which
 * initViews parses into eventBean; init then sets up the map, drops a marker at the event's
 * lat/lon, fills both labels with the address and wires the two buttons. Each lifecycle callback
 * the activity overrides is forwarded to the map view after the base call. Clicks go through
 * debounced nested listener classes that call back into the activity; the menu ones end in
 * navigateToMapApp, which builds an app-specific route URI and starts it.
 */
package com.example.shulu.app.cardwall.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.amap.api.location.DPoint
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.example.shulu.app.cardwall.bean.CardWallEventDetailBean
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.binding.MapControlBinding
import com.example.shulu.map.MapStyleConfigurator
import com.example.shulu.utils.ClickTimeUtils
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtil
import com.example.shulu.widget.CustomDialog
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.example.shulu.R

import com.example.shulu.delegate.StringExtraDelegate

class CardWallEventDetailAddressActivity : BaseFragmentActivity() {

    companion object {
        /**
         * One shared delegate instance backs the extension property, so every Intent reads its
         * value through the same StringExtraDelegate.
         */
        private val defaultSettings = StringExtraDelegate()

        // JSON of the event to show, carried by the starting intent
        val Intent.eventInfo by defaultSettings
    }

    /**
     * Assigned only in getContentView; any access before that call throws because the property is
     * lateinit.
     */
    private lateinit var binding: MapControlBinding
    /**
     * Null until setupMap runs; every use goes through a safe call, so map calls made earlier are
     * silently skipped.
     */
    private var map: AMap? = null

    /**
     * Null until initViews parses the extra; every use checks for null, so a missing bean means no
     * marker is drawn and the route actions return early.
     */
    private var eventBean: CardWallEventDetailBean? = null

    override fun getContentView(): View {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding = MapControlBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId() = 0

    override fun initViews() {
        intent.let {
            // The JSON string from the starting intent, turned into the event bean on the next
            // line.
            val eventInfo = it.eventInfo
            eventBean = JsonUtils.parseObject(eventInfo, CardWallEventDetailBean::class.java)
        }
    }

    override fun initListeners() {

    }

    override fun init() {
        // The map is set up before the labels, and setupMap needs eventBean already parsed by
        // initViews, or no marker is added.
        setupMap()
        binding.run {
            // Both labels show the same address text; a null bean leaves them with null text.
            labelFirst.text = eventBean?.addressInfo
            labelSecond.text = eventBean?.addressInfo
            // The 800 ms value is the debounce window checked in each listener's onClick.
            buttonFirst.setOnClickListener(FinishClickListener(buttonFirst, 800, this@CardWallEventDetailAddressActivity))
            buttonSecond.setOnClickListener(ShowMenuClickListener(buttonSecond, 800, this@CardWallEventDetailAddressActivity))
        }
    }

    private fun addMarker(eventBean: CardWallEventDetailBean) {
        val lng = LatLng(eventBean.lat, eventBean.lon)
        val markerOption = MarkerOptions()
        markerOption.icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(this)
            .inflate(R.layout.layout_map_marker, binding.mapView, false)))
        // Anchors the icon at its bottom centre, so the marker's tip, not its middle, sits on the
        // event's point.
        markerOption.anchor(0.5f, 1f)
        markerOption.position(lng)
        map?.addMarker(markerOption)
        // Uses newLatLng, which keeps the zoom of 15 set in setupMap, so the view animates to
        // centre the marker at that zoom.
        moveCameraTo(lng)
    }

    private fun setupMap() {
        map = binding.mapView.map
        MapStyleConfigurator().setupMap(map, null)
        // Zoom is set before any marker is added so that the later camera move only pans.
        map?.moveCamera(CameraUpdateFactory.zoomTo(15f))
        // apply on the nullable uiSettings keeps this nullable, hence the safe call on every
        // setting; with no map none of them runs.
        map?.uiSettings.apply {
            this?.setAllGesturesEnabled(true)
            this?.isScaleControlsEnabled = true
            // Rotation is turned off after enabling all gestures, so the map can be panned and
            // zoomed but not rotated.
            this?.isRotateGesturesEnabled = false
            this?.isMyLocationButtonEnabled = false
            this?.isZoomGesturesEnabled = true
        }
        eventBean?.let { addMarker(it) }
    }

    private fun moveCameraTo(lng: LatLng) {
        val update = CameraUpdateFactory.newLatLng(lng)
        map?.animateCamera(update)
    }


    private fun navigateToMapApp(packageName: String) {
        // Without a parsed event there is no destination, so the method does nothing.
        val bean = eventBean ?: return
        val dPoint = DPoint().apply {
            latitude = bean.lat
            longitude = bean.lon
        }
        // Set inside each branch before startActivity, so the catch below logs the message
        // matching the app that failed to open.
        var errorMessage = ""
        try {
            // A package name outside these three matches no branch and nothing happens.
            when (packageName) {
                "com.autonavi.minimap" -> {
                    errorMessage = "手机未安装高德地图APP"
                    val intent = Intent()
                    // Only this branch pins the intent to a package; the other two are resolved by
                    // the URI scheme alone, so any app handling that scheme may open them.
                    intent.setPackage("com.autonavi.minimap")
                    intent.action = Intent.ACTION_VIEW
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    val uriStr = "androidamap://route?sourceApplication=" +
                            getString(R.string.app_name) +
                            "&dlat=" + dPoint.latitude +
                            "&dlon=" + dPoint.longitude +
                            "&dname=" + Uri.encode(eventBean?.addressInfo) + "&dev=0&t=0"
                    // With latitude 30.5 and longitude 114.3 the URI holds dlat=30.5&dlon=114.3
                    // followed by the encoded address as dname.
                    intent.data = Uri.parse(uriStr)
                    startActivity(intent)
                }
                "com.tencent.map" -> {
                    errorMessage = "手机未安装腾讯地图APP"
                    val intent = Intent(Intent.ACTION_VIEW)
                    val uriStr = "qqmap://map/routeplan?type=walk&to=" + Uri.encode(eventBean?.addressInfo) +
                            "&tocoord=" + dPoint.latitude + "," + dPoint.longitude +
                            "&policy=1&referer=myapp"
                    intent.data = Uri.parse(uriStr)
                    startActivity(intent)
                }
                "com.baidu.BaiduMap" -> {
                    errorMessage = "手机未安装百度地图APP"
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The point is in AMap (gcj02) coordinates; the Baidu app converts them itself.
                    val uriStr = "baidumap://map/direction?destination=latlng:" +
                            dPoint.latitude + "," + dPoint.longitude +
                            "|name:" + Uri.encode(eventBean?.addressInfo) + "&coord_type=gcj02&mode=driving"
                    intent.data = Uri.parse(uriStr)
                    startActivity(intent)
                }
            }
        } catch (e: ActivityNotFoundException) {
            LogUtil.logInfo(errorMessage)
        }
    }

    private fun buildMenuDialog() {
        // The dialog's layout must contain the four ids looked up below; a missing id makes
        // findViewById return null and the cast throws.
        val dialog = CustomDialog(this, R.layout.dialog_member_tips)
        val tv_dialog_amap = dialog.findViewById(R.id.tv_dialog_amap) as TextView
        val tv_dialog_tencent = dialog.findViewById(R.id.tv_dialog_tencent) as TextView
        val tv_dialog_baidu = dialog.findViewById(R.id.tv_dialog_baidu) as TextView
        val tv_dialog_cancel = dialog.findViewById(R.id.tv_dialog_cancel) as TextView
        // The cancel entry gets the dialog rather than the activity, since it only has to dismiss
        // it.
        tv_dialog_cancel.setOnClickListener(DialogClickListener(tv_dialog_cancel, 800, dialog))
        tv_dialog_amap.setOnClickListener(AmapClickListener(tv_dialog_amap, 800, this))
        tv_dialog_tencent.setOnClickListener(TencentClickListener(tv_dialog_tencent, 800, this))
        tv_dialog_baidu.setOnClickListener(BaiduClickListener(tv_dialog_baidu, 800, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned only in getContentView, so this line relies on super.onCreate having
        // called it; otherwise the lateinit access throws.
        binding.mapView.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy so the map view is released at the end of teardown.
        binding.mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Only the regular bundle is passed on; the map view's state is not written to the
        // persistent bundle.
        binding.mapView.onSaveInstanceState(outState)
    }

    // The click listeners below ignore repeated clicks within [interval] ms, unless the view is checkable.
    class FinishClickListener(
        val target: View,
        val interval: Long,
        val activity: CardWallEventDetailAddressActivity
    ) : View.OnClickListener {
        /**
         * As a nested, not inner, class it has no outer instance, so the activity to finish is
         * passed in through the constructor.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = ClickTimeUtils.getLastClickTime(target)
            // With interval 800, a last click at 1000 ms and this one at 1700 ms gives 700, which
            // is not above 800, so the click is ignored; a click at 1801 ms gives 801 and passes.
            if (currentTimeMillis - lastClickTime > interval || target is Checkable) {
                // The time is stored only when a click passes, so ignored clicks do not extend the
                // window.
                ClickTimeUtils.setLastClickTime(target, currentTimeMillis)
                activity.run {
                    finish()
                }
            }
        }
    }

    class ShowMenuClickListener(
        val target: View,
        val interval: Long,
        val activity: CardWallEventDetailAddressActivity
    ) : View.OnClickListener {
        /**
         * A click that passes the debounce builds the map-app menu through the activity.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = ClickTimeUtils.getLastClickTime(target)
            if (currentTimeMillis - lastClickTime > interval || target is Checkable) {
                ClickTimeUtils.setLastClickTime(target, currentTimeMillis)
                activity.run {
                    buildMenuDialog()
                }
            }
        }
    }

    class DialogClickListener(
        val target: View,
        val interval: Long,
        val dialog: CustomDialog
    ) : View.OnClickListener {
        /**
         * A click that passes the debounce dismisses the menu dialog handed to this listener.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = ClickTimeUtils.getLastClickTime(target)
            if (currentTimeMillis - lastClickTime > interval || target is Checkable) {
                ClickTimeUtils.setLastClickTime(target, currentTimeMillis)
                dialog.run {
                    dismiss()
                }
            }
        }
    }

    class AmapClickListener(
        val target: View,
        val interval: Long,
        val activity: CardWallEventDetailAddressActivity
    ) : View.OnClickListener {
        /**
         * A click that passes the debounce asks the activity to start a route in the app whose
         * package is named below.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = ClickTimeUtils.getLastClickTime(target)
            if (currentTimeMillis - lastClickTime > interval || target is Checkable) {
                ClickTimeUtils.setLastClickTime(target, currentTimeMillis)
                activity.run {
                    navigateToMapApp("com.autonavi.minimap")
                }
            }
        }
    }

    class TencentClickListener(
        val target: View,
        val interval: Long,
        val activity: CardWallEventDetailAddressActivity
    ) : View.OnClickListener {
        /**
         * Same flow as the other menu entries, routing through the branch for the package named
         * below.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = ClickTimeUtils.getLastClickTime(target)
            if (currentTimeMillis - lastClickTime > interval || target is Checkable) {
                ClickTimeUtils.setLastClickTime(target, currentTimeMillis)
                activity.run {
                    navigateToMapApp("com.tencent.map")
                }
            }
        }
    }

    class BaiduClickListener(
        val target: View,
        val interval: Long,
        val activity: CardWallEventDetailAddressActivity
    ) : View.OnClickListener {
        /**
         * Same flow as the other menu entries; the destination sent in this branch keeps AMap
         * coordinates and declares them as gcj02.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = ClickTimeUtils.getLastClickTime(target)
            if (currentTimeMillis - lastClickTime > interval || target is Checkable) {
                ClickTimeUtils.setLastClickTime(target, currentTimeMillis)
                activity.run {
                    navigateToMapApp("com.baidu.BaiduMap")
                }
            }
        }
    }
}
