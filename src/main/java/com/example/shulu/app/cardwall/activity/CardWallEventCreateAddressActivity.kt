/*
 * Lets the user choose an event address on a map and returns it as the activity result. initViews
 * copies the region names and codes from the card JSON in the intent into homeBean. init builds
 * the map and geocoder and moves the camera to the card's coordinates. Each time the camera stops,
 * a reverse geocode refills homeBean and both address rows. A region picked in the city picker is
 * forward geocoded to move the camera, which again ends in a reverse geocode. A result from the
 * search screen also moves the camera. reset packs the address, the region JSON and the camera
 * target into the result.
 */
package com.example.shulu.app.cardwall.activity

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.example.shulu.MyApplication
import com.example.shulu.R
import com.example.shulu.app.cardwall.bean.CardWallsBean
import com.example.shulu.app.cardwall.bean.SearchAddressBean
import com.example.shulu.app.me.bean.HomeBean
import com.example.shulu.base.BaseFragmentActivity
import com.example.shulu.binding.MapBinding
import com.example.shulu.callback.PageActions
import com.example.shulu.manager.city.CityPickerManager
import com.example.shulu.map.MapStyleConfigurator
import com.example.shulu.titlebar.TitleBarConfig
import com.example.shulu.utils.JsonUtils
import com.example.shulu.utils.LogUtil
import com.example.shulu.utils.singleClick
import com.example.shulu.delegate.StringExtraDelegate

class CardWallEventCreateAddressActivity : BaseFragmentActivity(), PageActions {
    private lateinit var binding: MapBinding
    companion object{
        /**
         * Extension property that carries the card JSON in an Intent; the value is read and
         * written through StringExtraDelegate.
         */
        var Intent.cardInfo : String? by StringExtraDelegate()
    }
    override fun getLayoutId(): Int {
        // Returns 0 because the layout comes from the view binding in getContentView, not from a
        // resource id.
        return 0
    }

    /**
     * Stays null until setupMap runs in init; every use goes through ?. so calls made earlier do
     * nothing.
     */
    private var map: AMap? =  null

    /**
     * Created in setupGeocodeSearch; both geocode helpers do nothing until then.
     */
    private var geocodeSearch: GeocodeSearch? = null
    //数据回显
    private var cardWall: CardWallsBean? = null

    private var cityPicker: CityPickerManager? = null

    /**
     * Shared region state: initViews, the picker callback and every reverse geocode result write
     * to it, and reset sends it back as JSON.
     */
    private val homeBean = HomeBean()

    // 逆地理编码查询位置信息
    private fun reverseGeocode(lng: LatLng) {
        // Builds the query point from the map's LatLng, latitude first then longitude.
        val latLng = LatLonPoint(lng.latitude, lng.longitude)
        // Searches within 1000 metres of the point, with the point given in AMap coordinates.
        val query = RegeocodeQuery(latLng, 1000f, GeocodeSearch.AMAP)
        geocodeSearch?.getFromLocationAsyn(query)
    }
    // 按区县和城市名称查询坐标
    private fun reverseGeocode() {
        // Looks up the district name and limits the search to the current city; the first match
        // moves the camera in onGeocodeSearched.
        val query = GeocodeQuery(homeBean.country, homeBean.city)
        geocodeSearch?.getFromLocationNameAsyn(query)
    }

    //逆地理编码
    private fun setupGeocodeSearch() {
        geocodeSearch = GeocodeSearch(MyApplication.getAppContext())
        geocodeSearch?.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onGeocodeSearched(geocodeResult: GeocodeResult, rCode: Int) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    val address = geocodeResult.geocodeAddressList
                    // An empty result list leaves the camera where it is.
                    if (address.size > 0) {
                        val latLng = address[0].latLonPoint
                        animateToLocation(LatLng(latLng.latitude, latLng.longitude))
                    }
                }
            }

            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult, rCode: Int) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    val regeoCodeAddress = regeocodeResult.regeocodeAddress
                    //保存区域编码
                    if (regeoCodeAddress.adCode.length == 6) {
                        homeBean.provinceCode = regeoCodeAddress.adCode.substring(0, 2) + "0000"
                        homeBean.cityCode = regeoCodeAddress.adCode.substring(0, 4) + "00"
                        homeBean.countryCode = regeoCodeAddress.adCode
                    }
                    //保存城市
                    homeBean.city = regeoCodeAddress.city
                    homeBean.province = regeoCodeAddress.province
                    //保存区域
                    homeBean.country = regeoCodeAddress.district
                    // Refreshes firstItem first, so the length read next is the length of the new
                    // region text.
                    showFullAddress()
                    // The region text's length is treated as a prefix of formatAddress. With a
                    // 9-character region and a 15-character formatted address, the last 6
                    // characters become the detail. minOf keeps removeRange in range when the
                    // address is shorter than the region text.
                    val len = binding.firstItem.getContent()?.length
                    if (len != null) {
                        val address = regeoCodeAddress.formatAddress
                        //副标题：去掉省市区前缀后的详细地址
                        binding.secondItem.setContent(
                            address.removeRange(
                                0, minOf(len, address.length)
                            )
                        )
                    }
                } else {
                    // On failure, homeBean and both rows keep their previous values.
                    LogUtil.logInfo("地址信息获取失败，请重新获取！")
                }
            }
        })
    }

    //地图位置
    private fun setupMap() {
        map = binding.mapView.map
        MapStyleConfigurator().setupMap(map, null)
        // Sets the starting zoom before any camera move, so later newLatLng moves keep zoom 15.
        map?.moveCamera(CameraUpdateFactory.zoomTo(15f))
        //地图设置
        val uiSettings = map?.uiSettings
        //手势交互
        uiSettings?.setAllGesturesEnabled(true)
        uiSettings?.isScaleControlsEnabled = true
        //禁止旋转
        uiSettings?.isRotateGesturesEnabled = false
        uiSettings?.isMyLocationButtonEnabled = false
        uiSettings?.isZoomGesturesEnabled = true
        // The geocoder must exist before the camera listener below can trigger reverse geocoding.
        setupGeocodeSearch()
        map?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {}
            // Fires after every camera stop, including animations started in code, so each move
            // ends in a reverse geocode of the new centre.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                //地图移动后的回调
                cameraPosition?.let {
                    it.target?.let { it1 -> reverseGeocode(it1) }
                }
            }
        })
    }

    private fun showFullAddress() {
        binding.firstItem.setContent(
            if (homeBean.province == homeBean.city) {
                homeBean.city + homeBean.country
            } else {
                homeBean.province + homeBean.city + homeBean.country
            }
        )
    }

    // 以动画移动到某个位置
    private fun animateToLocation(lng: LatLng) {
        val cameraUpdate = CameraUpdateFactory.newLatLng(lng)
        map?.animateCamera(cameraUpdate)
    }

    /**
     * binding must be set by the time super.onCreate returns, because it is lateinit and read on
     * the next line.
     */
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // 必须调用该方法，传递生命周期
        binding.mapView.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
    }

    override fun onSaveInstanceState(outState : Bundle, outPersistentState : PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState : Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun getContentView(): View {
            binding = MapBinding.inflate(layoutInflater)
            return binding.root
    }

    override fun initViews() {
        // Runs before init, so homeBean already holds the card's region when the picker opens.
        cardWall = JsonUtils.parseObject(intent.cardInfo, CardWallsBean::class.java)
        homeBean.city = cardWall?.city
        homeBean.cityCode = cardWall?.cityCode
        homeBean.province = cardWall?.province
        homeBean.provinceCode = cardWall?.provinceCode

        homeBean.country = cardWall?.county
        homeBean.countryCode = cardWall?.countyCode

    }

    override fun initListeners() {
        titleBar.setTitle("活动地址",this)
    }

    /**
     * Closes without setting a result.
     */
    override fun refresh() {
        finish()
    }

    override fun reset() {
        val intent = Intent()
        // The returned address is the region row followed by the detail row.
        intent.putExtra("address",binding.firstItem.getContent()+binding.secondItem.getContent())
        intent.putExtra("homeBean",JsonUtils.toJson(homeBean))
        // Coordinates come from the current camera target, which is the point last reverse
        // geocoded.
        intent.putExtra("lat",map?.cameraPosition?.target?.latitude)
        intent.putExtra("lon",map?.cameraPosition?.target?.longitude)
        setResult(RESULT_OK,intent)
        finish()
    }

    override fun init() {
        cityPicker = CityPickerManager(this)
        setupMap()
        //移动到申请活动的位置
        val cameraUpdate = CameraUpdateFactory.newLatLng(cardWall?.lat?.let {
            cardWall?.lon?.let { it1 ->
                LatLng(
                    it, it1
                )
            }
        })
        map?.animateCamera(cameraUpdate)
        binding.firstItem.singleClick {
            // 弹出地点选择
            cityPicker?.showPickerView(homeBean) { province, city, country, provinceCode, cityCode, countryCode ->
                homeBean.city = city
                homeBean.cityCode = cityCode
                homeBean.province = province
                homeBean.provinceCode = provinceCode
                homeBean.country = country
                homeBean.countryCode = countryCode
                showFullAddress()
                // Clears the old detail so it is not paired with the new region; the forward
                // geocode moves the camera, and the reverse geocode that follows fills it again.
                binding.secondItem.setContent("");
                reverseGeocode()
            }
        }

        binding.secondItem.singleClick {
            val intent : Intent = Intent(this@CardWallEventCreateAddressActivity,CardWallEventCreateAddressSearchActivity::class.java)
            // with gives access to the search activity's companion extension property, which
            // stores the city as the search scope.
            with(CardWallEventCreateAddressSearchActivity) { intent.city = homeBean.city }
            startActivityForResult(intent,1)
        }
    }
    override fun getPresenter(): TitleBarConfig? {
        val config = TitleBarConfig()
        config.setLeftIconRes(R.mipmap.icon_top_fanhui)
        config.setRightText("保存")
        return config
    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the search screen opened above; cancelled results are ignored.
        if(requestCode == 1){
            if(resultCode == RESULT_OK){
                val searchAddressBean = JsonUtils.parseObject(data?.getStringExtra("data"), SearchAddressBean::class.java)
                // Only moves the camera; homeBean and the rows are updated by the reverse geocode
                // that follows the move.
                animateToLocation(LatLng(searchAddressBean.lat,searchAddressBean.lng))
            }
        }
    }
}
