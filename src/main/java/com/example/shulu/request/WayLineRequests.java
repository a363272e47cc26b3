/*
 * Sends the route and nearby-rider requests: corner points, route planning, nearby lines and
 * users, train stations, swipe-right notifications, profiles, line statistics and slip-user lists.
 * Most methods fill a fresh map from their arguments and either post it as a UTF-8 JSON body or
 * pass it to getWithQuery. They then subscribe the caller's callback with the caller's
 * LifecycleProvider. getSlipUsersByMap instead forwards the caller's own map unchanged. None of
 * the methods reads location itself: coordinates, city names and user ids all come from the
 * caller, and the only shared state is the jsonType and api fields.
 */
package com.example.shulu.request;

import android.text.TextUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import com.amap.api.services.core.LatLonPoint;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.http.RetrofitServiceManager;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.http.observer.HttpRxObservable;
import com.example.shulu.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 路友相关请求
 */
public class WayLineRequests {
    /**
     * Shared by every JSON post in this class; the UTF-8 charset sets how the serialized text is
     * encoded.
     */
    private MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Obtained from the RetrofitServiceManager singleton when the instance is constructed.
     */
    private HttpApi api = RetrofitServiceManager.getInstance().create(HttpApi.class);

    /**
     * 获取拐点
     */
    public void getCornerPoints(AbstractHttpRxCallback callback, LifecycleProvider lifecycle, double astationLon, double bstationLon,
                                double astationLat, double bstationLat, String route, String routeId, String gender,
                                List<StationBean> stations) {
        // The arguments arrive as both longitudes, then both latitudes, and are regrouped here
        // into start and end pairs; swapping arguments at a call site would silently move the
        // points.
        Map<String, Object> params = new HashMap<>(16);
        params.put("startLon", astationLon);
        params.put("startLat", astationLat);
        params.put("endLon", bstationLon);
        params.put("endLat", bstationLat);

        params.put("route", route);
        params.put("routeId", routeId);
        params.put("gender", gender);
        // stations must not be null, since size() is called on it; an empty list leaves the key
        // out of the body rather than sending an empty collection.
        if (stations.size() > 0) {
            params.put("stations", stations);
        }
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(api.postJson("userDynamic/home/point/corner", requestBody), lifecycle)
                        .subscribe(callback);
    }

    /**
     * 路线规划
     *
     * @param callback
     * @param lifecycle
     * @param start
     * @param end
     * @param city
     */
    public void planLine(AbstractHttpRxCallback callback, LifecycleProvider lifecycle, LatLonPoint start,
                         LatLonPoint end, String city, String cityd, int type) {
        Map<String, Object> params = new HashMap<>();
        // start and end must be non-null; their longitude and latitude become the origin and
        // destination pairs.
        params.put("originLon", start.getLongitude());
        params.put("originLat", start.getLatitude());
        params.put("destinationLon", end.getLongitude());
        params.put("destinationLat", end.getLatitude());
        params.put("city", city);
        // cityd is added only when it is non-empty and differs from city. For example, city A with
        // cityd A, or with an empty cityd, omits it, while city A with cityd B sends both.
        if (!TextUtils.isEmpty(cityd) && !cityd.equals(city)) {
            params.put("cityd", cityd);
        }
        // type is sent as text, so 2 becomes "2", unlike the numeric coordinate fields above.
        params.put("type", String.valueOf(type));
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(api.postJson("way/line/plan", requestBody), lifecycle)
                        .subscribe(callback);
    }

    /**
     * 获取附近路线
     *
     * @param callback
     * @param lifecycle
     * @param lon
     * @param lat
     */
    public void getNearbyLines(AbstractHttpRxCallback callback, LifecycleProvider lifecycle, double lon,
                               double lat, String cityName) {
        Map<String, Object> params = new HashMap<>();
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("cityName", cityName);
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(api.postJson("way/line/nearbyLine", requestBody), lifecycle)
                        .subscribe(callback);
    }


    /**
     * 获取路线规划后附近的用户
     *
     * @param callback
     * @param lifecycle
     */
    public void getPlanUsers(AbstractHttpRxCallback callback, LifecycleProvider lifecycle, double lon, double lat,
                             String city, String isShare, List<String> lines, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("isShare", isShare);
        // The whole list of line numbers goes under the single key lineNo, and the int type is
        // sent as shareNum.
        params.put("lineNo", lines);
        params.put("city", city);
        params.put("shareNum", type);
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(api.postJson("way/line/plan/users", requestBody), lifecycle)
                        .subscribe(callback);
    }


    /**
     * 获得车次的站点信息
     *
     * @param callback
     * @param lifecycle
     * @param trainNo
     * @param astation
     * @param bstation
     */
    public void getTrainStations(AbstractHttpRxCallback<String> callback, LifecycleProvider lifecycle,
                                 String trainNo, String astation, String bstation) {
        Map<String, Object> params = new HashMap<>();
        // The train number is sent under the key data, and ishigh is fixed to "0" on every call.
        params.put("data", trainNo);
        params.put("ishigh", "0");
        params.put("startStation", astation);
        params.put("endStation", bstation);
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(api.postJson("train/station", requestBody), lifecycle)
                        .subscribe(callback);
    }

    /**
     * 获取右划消息列表
     *
     * @param callback
     * @param lifecycle
     * @param currentUserId
     * @param createTime
     */
    public void getSwipeRightList(AbstractHttpRxCallback callback, LifecycleProvider lifecycle,
                                  String currentUserId, long createTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", currentUserId);
        params.put("cursor", createTime);
        HttpRxObservable.getObservable(api.getWithQuery("notify/swipeRight/list", params), lifecycle)
                .subscribe(callback);
    }

    /**
     * 获取右划消息未读数量
     *
     * @param callback
     * @param lifecycle
     */
    public void getSwipeRightUnreadCount(AbstractHttpRxCallback callback, LifecycleProvider lifecycle,
                                         String currentUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", currentUserId);
        HttpRxObservable.getObservable(api.getWithQuery("notify/swipeRight/unreadCount", params), lifecycle)
                .subscribe(callback);
    }


    /**
     * 获取周边个人档资料
     *
     * @param callback
     * @param lifecycle
     * @param userId
     * @param gender
     */
    public void getAroundProfile(AbstractHttpRxCallback callback, LifecycleProvider lifecycle, String userId,
                                 String gender) {
        Map<String, Object> params = new HashMap<>();
        params.put("location", gender);
        params.put("path", userId);
        HttpRxObservable.getObservable(api.getWithQuery("/way/aroundInfo/profile", params), lifecycle)
                .subscribe(callback);
    }

    /**
     * 获取路线附近的人
     *
     * @param callback
     * @param lifecycle
     * @param lineId
     * @param organization
     * @param lon
     * @param lat
     */
    public void getLineUsers(AbstractHttpRxCallback callback, LifecycleProvider lifecycle, String lineId, String organization,
                             double lon, double lat, int isSee, int nearbyWay) {
        Map<String, Object> params = new HashMap<>();
        params.put("lineNo", lineId);
        params.put("city", organization);
        // Coordinates are converted to strings here, so 116.4 becomes "116.4", whereas
        // getNearbyUsers sends the same keys as numbers.
        params.put("lon", String.valueOf(lon));
        params.put("lat", String.valueOf(lat));
        // isSee and nearbyWay go out as isShare and shareNum, the same keys getPlanUsers and
        // getNearbyUsers use.
        params.put("isShare", isSee);
        params.put("shareNum", nearbyWay);

        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(api.postJson("/way/line/info/users", requestBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * 线路统计（男生、女生、常用、今日出行占比），返回 [{name, value}]
     */
    public void getLineProgress(AbstractHttpRxCallback callback, LifecycleProvider lifecycle, String route, String city) {
        Map<String, Object> params = new HashMap<>();
        params.put("route", route);
        params.put("city", city);
        HttpRxObservable.getObservable(api.getWithQuery("way/line/progress", params), lifecycle)
                .subscribe(callback);
    }

    /**
     * 获取附近的人
     * 获取附近的人
     *
     * @param callback
     * @param lifecycle
     * @param lon
     * @param lat
     */
    public void getNearbyUsers(AbstractHttpRxCallback callback, LifecycleProvider lifecycle, double lon, double lat,
                               int isSee, int nearbyWay) {
        Map<String, Object> params = new HashMap<>();
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("isShare", isSee);
        params.put("shareNum", nearbyWay);
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(api.postJson("way/near/info/users", requestBody), lifecycle)
                .subscribe(callback);
    }

    public void getSlipUsers(AbstractHttpRxCallback callback, LifecycleProvider lifecycle, String userId,
                             int currentPage, int pageSize, String lineNo, String cityName) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", currentPage);
        params.put("status", pageSize);
        // A null or empty lineNo is sent as an empty string, so the key is always present.
        params.put("lineNo", TextUtils.isEmpty(lineNo) ? "" : lineNo);
        params.put("city", cityName);
        HttpRxObservable.getObservable(api.getWithQuery("way/slipUsers", params), lifecycle)
                .subscribe(callback);
    }

    public void getSlipUsersByMap(AbstractHttpRxCallback callback, LifecycleProvider lifecycle,
            Map<String, Object> map) {
        // Sends the caller's map unchanged to the same endpoint as getSlipUsers, so the caller
        // must supply the keys that method builds.
        HttpRxObservable.getObservable(api.getWithQuery("way/slipUsers", map), lifecycle)
                .subscribe(callback);
    }

    /**
     * 标记通知已读
     *
     * @param callback
     * @param lifecycle
     */
    public void markNotificationsRead(AbstractHttpRxCallback callback, LifecycleProvider lifecycle,
            String notificationIds) {
        Map<String, Object> params = new HashMap<>();
        // All ids travel as one string value; this method neither splits nor validates them.
        params.put("notificationIds", notificationIds);
        HttpRxObservable.getObservable(api.getWithQuery("notify/read", params), lifecycle)
                .subscribe(callback);
    }
}
