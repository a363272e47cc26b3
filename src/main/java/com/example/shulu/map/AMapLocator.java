/*
 * Wraps an AMap location client so that successful fixes reach the caller's listener with a city
 * code and, optionally, a nearby POI name. onLocationChanged keeps a successful fix in
 * lastLocation and, if it has no city code, reverse geocodes it; that callback copies the address
 * fields onto the fix. When needPoiName is set and the fix has no POI name, the fix is passed on
 * to a POI search within 1000 m. A fix delivered after success is first stored in MyApplication,
 * while failed fixes go straight to the listener unstored. restartLocation must run to start
 * fixes, and destroy releases the client.
 */
package com.example.shulu.map;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.shulu.MyApplication;
import com.example.shulu.utils.LogUtils;

@SuppressWarnings("FieldCanBeLocal")
public class AMapLocator implements AMapLocationListener {

    /**
     * Created once by the constructor; restartLocation, stopLocation and destroy all act on it.
     */
    private AMapLocationClient locationClient;

    /**
     * Caller's callback, may be null; every delivery below checks it first.
     */
    private final AMapLocationListener listener;

    /**
     * Set by restartLocation; only consulted in the reverse-geocode callback, so fixes that
     * already carry a city code are never POI-searched.
     */
    private boolean needPoiName = false;

    /**
     * Latest successful fix. The geocode callback writes into this field rather than into a
     * captured fix, so if a newer fix arrives before the answer, the address lands on the newer
     * fix.
     */
    private AMapLocation lastLocation;

    /**
     * Built lazily on the first searchPoi call, then reused with a fresh query each time.
     */
    private PoiSearch poiSearch;

    /**
     * Fix that the POI callback fills and delivers; each searchPoi call overwrites it, so only the
     * latest search target is reported.
     */
    private AMapLocation poiLocation;

    /**
     * Built lazily with its listener registered once; later calls reuse it.
     */
    private GeocodeSearch geocodeSearch;

    /**
     * Starts an asynchronous address lookup for one point; the result is applied to lastLocation,
     * not to the point passed in.
     */
    private void reverseGeocode(LatLonPoint latLng) {
        if(geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(MyApplication.getAppContext());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // Any other result code delivers the fix without its address.
                    if(rCode == AMapException.CODE_AMAP_SUCCESS) {
                        // Copies each address field onto the stored fix so listeners see a
                        // complete location even though the fix came without a city code.
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        if(lastLocation != null) {
                            lastLocation.setAdCode(regeocodeAddress.getAdCode());
                            lastLocation.setCity(regeocodeAddress.getCity());
                            lastLocation.setCityCode(regeocodeAddress.getCityCode());
                            lastLocation.setAddress(regeocodeAddress.getFormatAddress());
                            lastLocation.setCountry(regeocodeAddress.getCountry());
                            lastLocation.setDistrict(regeocodeAddress.getDistrict());
                            lastLocation.setProvince(regeocodeAddress.getProvince());

                            // Delivery is deferred to the POI search only when a name is wanted
                            // and still empty; otherwise the fix is stored and delivered now.
                            if(needPoiName && TextUtils.isEmpty(lastLocation.getPoiName())) {
                                searchPoi(lastLocation);
                            } else {
                                MyApplication.getInstance().setAmapLocation(lastLocation);

                                if(listener != null) {
                                    listener.onLocationChanged(lastLocation);
                                }
                            }

                        }
                    } else if(lastLocation != null) {
                        MyApplication.getInstance().setAmapLocation(lastLocation);

                        if(listener != null) {
                            listener.onLocationChanged(lastLocation);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                }
            });
        }

        // Searches within 1000 m of the point, with coordinates given in AMap's own system.
        RegeocodeQuery query = new RegeocodeQuery(latLng, 1000, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Builds the client and its options without starting it; fixes begin only when restartLocation
     * is called.
     */
    private void configureClient(boolean once) {
        //设置定位监听
        locationClient = new AMapLocationClient(MyApplication.getAppContext());
        locationClient.setLocationListener(this);

        //设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks the SDK for address data; a fix that still lacks a city code is reverse geocoded by
        // onLocationChanged.
        option.setNeedAddress(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 1000 * 60 * 5 = 300000 ms, so continuous mode produces a fix every five minutes.
        option.setInterval(1000 * 60 * 5);
        // When true the client stops after one fix and the interval above has no further effect.
        option.setOnceLocation(once);

        locationClient.setLocationOption(option);
    }

    /**
     * Finds the nearest POI around the fix with empty keyword and type, limited to the fix's city
     * code and five results per page.
     */
    private void searchPoi(AMapLocation aMapLocation) {
        // Poi search
        PoiSearch.Query query = new PoiSearch.Query("", "", aMapLocation.getCityCode());
        // 设置每页最多返回多少条poiitem
        query.setPageSize(5);
        poiLocation = aMapLocation;

        if(poiSearch == null) {
            poiSearch = new PoiSearch(MyApplication.getAppContext(), query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    // Only the first returned POI names the location; with no result the fix is
                    // still stored and delivered without a POI name.
                    if(poiResult != null && poiResult.getPois().size() > 0) {
                        PoiItem poiItem = poiResult.getPois().get(0);
                        poiLocation.setPoiName(poiItem.getTitle());
                    }

                    MyApplication.getInstance().setAmapLocation(poiLocation);

                    if(listener != null) {
                        listener.onLocationChanged(poiLocation);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {

                }
            });
        } else {
            poiSearch.setQuery(query);
        }


        // Restricts the search to a 1000 m circle around the fix; set on every call because the
        // query was just replaced.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 1000));

        poiSearch.searchPOIAsyn();
    }

    /**
     * Only configures the client; no location request starts until restartLocation.
     */
    public AMapLocator(AMapLocationListener listener, boolean once) {
        this.listener = listener;
        configureClient(once);
    }

    public void destroy() {
        if(locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Stopping before starting makes a running client begin a fresh request with the new
     * needPoiName setting.
     */
    public void restartLocation(boolean needPoiName) {
        this.needPoiName = needPoiName;
        if(locationClient != null) {
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    public void stopLocation() {
        if(locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtils.logDebugWithTag("ShunluLocationManager", "onLocationChanged aMapLocation" + aMapLocation);
        // Only successful fixes are remembered, enriched and stored in MyApplication.
        if(aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            lastLocation = aMapLocation;

            // A fix without a city code is held back until reverse geocoding fills it in; the
            // listener hears nothing until that callback runs.
            if(TextUtils.isEmpty(aMapLocation.getCityCode())) {
                LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                reverseGeocode(latLonPoint);
            } else {
                MyApplication.getInstance().setAmapLocation(aMapLocation);

                if(listener != null) {
                    listener.onLocationChanged(aMapLocation);
                }
            }

        } else {
            // Failed fixes are forwarded unchanged, so listeners must check getErrorCode
            // themselves.
            if (listener != null) {
                listener.onLocationChanged(aMapLocation);
            }
        }
    }
}
