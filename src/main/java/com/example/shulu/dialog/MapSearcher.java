/*
 * Wraps the AMap search SDK for bus lines, bus routes and points of interest, mostly scoped to the
 * city of the device's current location. Each location-based method creates a new MyLocation,
 * installs a one-off listener and calls locate(false); the search starts inside onLocated, so
 * results arrive later on the listener passed in or held from the constructor. A failed location
 * fix only logs a message, and the caller hears nothing. The constructor chosen must supply
 * poiListener or routeListener for the searches that use them.
 */
package com.example.shulu.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.example.shulu.R;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.utils.MapUtils;

import java.util.List;

public class MapSearcher {

    private final Context context;
    /**
     * Set only by the two- and three-argument constructors; otherwise null is handed to every POI
     * search.
     */
    private PoiSearch.OnPoiSearchListener poiListener;
    /**
     * Set only by the three-argument constructor and handed to every route search; null otherwise.
     */
    private RouteSearch.OnRouteSearchListener routeListener;

    public MapSearcher(Context context) {
        this.context = context;
    }

    public MapSearcher(Context context, PoiSearch.OnPoiSearchListener poiListener) {
        this.context = context;
        this.poiListener = poiListener;
    }

    public MapSearcher(Context context,
                       PoiSearch.OnPoiSearchListener poiListener,
                       RouteSearch.OnRouteSearchListener routeListener) {
        this.context = context;
        this.poiListener = poiListener;
        this.routeListener = routeListener;
    }

    /**
     * Builds a query that matches by line name within the given city, asks for extensions "all",
     * and starts the search asynchronously, so the SDK calls the listener later rather than before
     * this returns.
     */
    private void doSearchBusLine(String lineName, String cityCode, BusLineSearch.OnBusLineSearchListener listener) {
        BusLineQuery query = new BusLineQuery(lineName, BusLineQuery.SearchType.BY_LINE_NAME, cityCode);
        query.setExtensions("all");
        BusLineSearch busLineSearch = new BusLineSearch(context, query);
        busLineSearch.setOnBusLineSearchListener(listener);
        busLineSearch.searchBusLineAsyn(); // 异步公交线路查询
    }

    /**
     * Passes an empty city code, which makes searchBusLineInCity take the city from a location fix
     * first.
     */
    public void searchBusLine(String lineName, BusLineSearch.OnBusLineSearchListener listener) {
        searchBusLineInCity(lineName, "", listener);
    }

    /**
     * Always locates first and lets the caller choose the extensions value, which doSearchBusLine
     * fixes to "all".
     */
    public void searchBusLineNearby(String lineName, String extensions, BusLineSearch.OnBusLineSearchListener listener) {
        MyLocation myLocation = MyLocation.Factory.fromContext(context);
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                BusLineQuery query = new BusLineQuery(lineName, BusLineQuery.SearchType.BY_LINE_NAME, aMapLocation.getCityCode());
                query.setExtensions(extensions);
                BusLineSearch search = new BusLineSearch(context, query);
                search.setOnBusLineSearchListener(listener);
                search.searchBusLineAsyn();
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.logInfo(context.getString(R.string.baidu_map_inner_error));
            }
        });
        myLocation.locate(false);
    }

    public interface BusLineCallback {
        void onBusLineFound(BusLineItem result);
    }

    /**
     * Sends the name through MapUtils.getStationName and strips its slashes, then hands the
     * callback the first returned line whose cleaned name starts with the result's query string.
     * currentCityName serves as the city code, so an empty value means a location fix first. No
     * callback happens when the result is null or empty or no name matches, and the result code is
     * never checked.
     */
    public void searchBusLineDetail(String currentLineName, String currentCityName, BusLineCallback callback) {
        String busLineName = MapUtils.getStationName(currentLineName);
        LogUtils.logError("poiSearch = mLineName = " + busLineName + "   mCityCode = " + currentCityName);
        // A slash has no special meaning in a regex, so replaceAll drops each slash literally, and
        // this cleaned name is the query string the loop below compares against.
        if (busLineName.contains("/")) {
            busLineName = busLineName.replaceAll("/", "");
        }
        searchBusLineInCity(busLineName, currentCityName, (busLineResult, rCode) -> {
            if (busLineResult == null || busLineResult.getBusLines().size() <= 0) {
                return;
            }
            List<BusLineItem> list = busLineResult.getBusLines();
            for (BusLineItem busline : list) {
                String mLineName = MapUtils.getStationName(busline.getBusLineName());
                LogUtils.logError("mLineName1 ===== " + mLineName
                        +
                        "busLineResult.getQuery().getQueryString() ===" + busLineResult.getQuery().getQueryString());
                if (mLineName.startsWith(busLineResult.getQuery().getQueryString())) {
                    callback.onBusLineFound(busline);
                    return;
                }

            }
        });
    }

    /**
     * An empty or null city code means the city comes from a fresh location fix; any other value
     * starts the search at once without locating.
     */
    public void searchBusLineInCity(String lineName, String cityCode, BusLineSearch.OnBusLineSearchListener listener) {
        if(TextUtils.isEmpty(cityCode)) {
            MyLocation myLocation = MyLocation.Factory.fromContext(context);
            myLocation.setListener(new LocationListenerAdapter() {
                @Override
                public void onLocated(AMapLocation aMapLocation) {
                    doSearchBusLine(lineName, aMapLocation.getCityCode(), listener);
                }

                @Override
                public void onError(int errorCode) {
                    LogUtil.logInfo(context.getString(R.string.baidu_map_inner_error));
                }
            });
            myLocation.locate(false);
        }
        else {
            doSearchBusLine(lineName, cityCode, listener);
        }
    }

    /**
     * Delegates with mode 0.
     */
    public void searchBusRoute(LatLonPoint mStartPoint, LatLonPoint mEndPoint) {
        searchBusRouteWithMode(mStartPoint, mEndPoint, 0);
    }

    /**
     * The city code comes from the device's location, not from either endpoint, and the plan is
     * delivered to routeListener.
     */
    public void searchBusRouteWithMode(LatLonPoint mStartPoint, LatLonPoint mEndPoint, int mode) {
        MyLocation myLocation = MyLocation.Factory.fromContext(context);
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
                RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(mFromAndTo, mode, aMapLocation.getCityCode(), 0);
                RouteSearch mRouteSearch = new RouteSearch(context);
                mRouteSearch.setRouteSearchListener(routeListener);
                mRouteSearch.calculateBusRouteAsyn(query);
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.logInfo(context.getString(R.string.baidu_map_inner_error));
            }
        });
        myLocation.locate(false);
    }

    /**
     * Locates once for the center and then calls searchPoiAround, which through searchPoi creates
     * another MyLocation and locates again for the city code, so each call waits on two fixes.
     */
    public void searchPoiNearby(String keyword, int pageSize) {
        MyLocation myLocation = MyLocation.Factory.fromContext(context);
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                LatLonPoint center = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                searchPoiAround(keyword, pageSize, center);
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.logInfo(context.getString(R.string.baidu_map_inner_error));
            }
        });
        myLocation.locate(false);
    }

    /**
     * Fixes the search circle at 5000, a radius in meters for the SDK's search bound.
     */
    public void searchPoiAround(String keyword, int pageSize, LatLonPoint center) {
        searchPoi(keyword, pageSize, center, 5000);
    }

    /**
     * Puts keyword in the type slot with an empty keyword slot, requests only the first page of
     * pageSize results, and bounds the search to a circle of radius around center in the located
     * city.
     */
    public void searchPoi(String keyword, int pageSize, LatLonPoint center, int radius) {
        MyLocation myLocation = MyLocation.Factory.fromContext(context);
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                // 初始化query对象，第一个参数是查询关键字，第二个是查询类型，第三个参数是查询城市
                PoiSearch.Query query = new PoiSearch.Query("", keyword, aMapLocation.getCityCode());
                query.setPageNum(1); // 设置页数
                query.setPageSize(pageSize); // 设置每页返回多少条数据
                query.setExtensions("all");
                PoiSearch poiSearch = new PoiSearch(context, query);
                poiSearch.setOnPoiSearchListener(poiListener);
                // A null center falls back to the located position, so the bound always has a
                // center.
                poiSearch.setBound(new PoiSearch.SearchBound(center != null ? center : new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), radius));
                poiSearch.searchPOIAsyn();
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.logInfo(context.getString(R.string.baidu_map_inner_error));
            }
        });
        myLocation.locate(false);
    }

    /**
     * Unlike searchPoi, keyword goes in the keyword slot, the search covers the whole located city
     * with no bound, and extensions stay at the SDK default.
     */
    public void searchPoiInCity(String keyword, int pageSize) {
        MyLocation myLocation = MyLocation.Factory.fromContext(context);
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                // 初始化query对象，第一个参数是查询关键字，第二个是查询类型，第三个参数是查询城市
                PoiSearch.Query query = new PoiSearch.Query(keyword, "", aMapLocation.getCityCode());
                query.setPageNum(1); // 设置页数
                query.setPageSize(pageSize); // 设置每页返回多少条数据
                PoiSearch poiSearch = new PoiSearch(context, query);
                poiSearch.setOnPoiSearchListener(poiListener);
                poiSearch.searchPOIAsyn();
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.logInfo(context.getString(R.string.baidu_map_inner_error));
            }
        });
        myLocation.locate(false);
    }
}
