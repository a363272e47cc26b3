/*
 * Client calls for walls, their dynamics, comments, activities and clock-ins. Each method packs
 * its arguments into a map and sends it as a JSON body through postJson, as form fields through
 * postForm, or as query parameters through getWithQuery; a few call get with no arguments. The
 * service call and the caller's LifecycleProvider then go to HttpRxObservable.getObservable, and
 * the callback is subscribed. saveDynamic alone works in two stages: it waits for a location fix
 * from MyLocation, posts only after that, and reports a failed fix to the callback itself. The
 * only state is the media type and proxy set in the constructor.
 */
package com.example.shulu.request;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.example.shulu.app.main.bean.DynamicLineBean;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.http.RetrofitServiceManager;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.http.observer.HttpRxObservable;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.utils.JsonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class WallApi {
    
    /**
     * Proxy taken from the shared Retrofit manager; it is set once in the constructor and used by
     * every call.
     */
    private HttpApi service;
    /**
     * The utf-8 charset here decides how each JSON string is encoded by RequestBody.create.
     */
    private MediaType mediaType;
    
    public WallApi() {
        mediaType = MediaType.parse("application/json; charset=utf-8");
        service = RetrofitServiceManager.getInstance().create(HttpApi.class);
    }
    
    /**
     * Longitude comes before latitude in the parameters and goes out under "lon", with latitude
     * under "lat"; swapping them would still send a valid body, but with the values reversed.
     */
    public void getNearbyPeople(AbstractHttpRxCallback callback, double longitude, double latitude, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("lon", longitude);
        params.put("lat", latitude);
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/slpeople/index/near", requestBody), token)
                .subscribe(callback);
    }
    
    /**
     * The body is the same as in getNearbyPeople and only the path differs, so both can be given
     * the same coordinates.
     */
    public void getNearbyWalls(AbstractHttpRxCallback callback, double longitude, double latitude, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("lon", longitude);
        params.put("lat", latitude);
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/index/near", requestBody), token)
                .subscribe(callback);
    }
    
    /**
     * Sends a bounding box, with the min and max of each axis mapped to start and end keys. For
     * example, a view spanning 116.3 to 116.5 east and 39.8 to 40.0 north gives startLon 116.3,
     * endLon 116.5, startLat 39.8 and endLat 40.0. Nothing here reorders the values, so callers
     * must pass the minimum first.
     */
    public void getWallsInCorner(double minLongitude, double maxLongitude, double minLatitude, double maxLatitude, AbstractHttpRxCallback callback, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("startLon", minLongitude);
        params.put("endLon", maxLongitude);
        params.put("startLat", minLatitude);
        params.put("endLat", maxLatitude);
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/index/point/corner", requestBody), token)
                .subscribe(callback);
    }
    
    public void getWallCategories(AbstractHttpRxCallback callback, LifecycleProvider token) {
        HttpRxObservable.getObservable(service.get("walls/category/list"), token).subscribe(callback);
    }
    
    /**
     * activityId is a String here but a long in takePartActivity and offlineActivity; in each case
     * it is sent as a form field.
     */
    public void getActivityInfo(AbstractHttpRxCallback callback, String activityId, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        HttpRxObservable.getObservable(service.postForm("walls/activity/info", params), token).subscribe(callback);
    }
    
    /**
     * The int tag is sent under "type", and imageUrls is passed on as a single string, so several
     * pictures have to arrive already combined in it.
     */
    public void reportWall(AbstractHttpRxCallback callback, long wallId, String imageUrls, String description, int tag, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("wallId", wallId);
        params.put("type", tag);
        params.put("pictures", imageUrls);
        params.put("description", description);
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/report", requestBody), token)
                .subscribe(callback);
    }
    
    /**
     * id is the comment being answered, or 0 for a new top-level comment on dynamic targetId;
     * parentId is sent under "tag" and uid under "replyUid".
     */
    public void saveComment(AbstractHttpRxCallback callback, LifecycleProvider token, long id, String content, long targetId, String parentId, long uid) {
        HashMap<String, Object> maps = new HashMap<>(16);
        // Reply fields are only sent when answering an existing comment
        if (id != 0) {
            // For example, id 42 with uid 7 sends parentCommentId 42, tag and replyUid 7, plus
            // content and dynamicId; id 0 sends only content and dynamicId.
            maps.put("parentCommentId", id);
            maps.put("tag", parentId);
            maps.put("replyUid", uid);
        }
        maps.put("content", content);
        maps.put("dynamicId", targetId);
        HttpRxObservable.getObservable(service.postForm("/walls/comment/save", maps), token).subscribe(callback);
    }
    
    /**
     * A get request that carries dynamicId as the query parameter "id".
     */
    public void shareDynamic(AbstractHttpRxCallback callback, LifecycleProvider token, String dynamicId) {
        Map<String, Object> maps = new HashMap<>(16);
        maps.put("id", dynamicId);
        
        HttpRxObservable.getObservable(service.getWithQuery("/walls/dynamic/toShareNoResult", maps), token)
                .subscribe(callback);
    }
    
    public void takePartActivity(AbstractHttpRxCallback callback, long activityId, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        HttpRxObservable.getObservable(service.postForm("walls/activity/takePartActivity", params), token)
                .subscribe(callback);
    }
    
    /**
     * This endpoint takes "id" and "descInfo", where reportWall uses "wallId" and "description",
     * so each method's keys must match its own endpoint.
     */
    public void updateWall(AbstractHttpRxCallback callback, long wallId, String imageUrls, String description, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", wallId);
        params.put("pictures", imageUrls);
        params.put("descInfo", description);
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/updateWall", requestBody), token)
                .subscribe(callback);
    }
    
    /**
     * type is passed on unchanged as "likeType", and id names the liked comment.
     */
    public void likeComment(AbstractHttpRxCallback callback, long id, String type, LifecycleProvider token) {
        Map<String, Object> maps = new HashMap<>(16);
        maps.put("id", id);
        maps.put("likeType", type);
        HttpRxObservable.getObservable(service.postForm("/walls/comment/like", maps), token).subscribe(callback);
    }
    
    /**
     * The caller's map is serialized as is, with no keys added; createActivity works the same way.
     */
    public void saveBusinessWork(AbstractHttpRxCallback callback, Map<String, Object> params, LifecycleProvider token) {
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/business/work", requestBody), token)
                .subscribe(callback);
    }
    
    /**
     * topType and wallId are sent as form fields "type" and "wallId".
     */
    public void topWall(AbstractHttpRxCallback callback, int topType, long wallId, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", topType);
        params.put("wallId", wallId);
        HttpRxObservable.getObservable(service.postForm("walls/to/top", params), token)
                .subscribe(callback);
    }
    
    /**
     * Both LatLng arguments must be non-null, because their fields are read directly. position
     * goes out as lon/lat, myPosition as myLon/myLat, and landMark is passed through.
     */
    public void checkFitCondition(AbstractHttpRxCallback callback, LatLng position, LatLng myPosition, String landMark, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("lon", position.longitude);
        params.put("lat", position.latitude);
        params.put("myLon", myPosition.longitude);
        params.put("myLat", myPosition.latitude);
        params.put("landMark", landMark);
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/fitCondition", requestBody), token)
                .subscribe(callback);
    }
    
    public void getClockStatus(AbstractHttpRxCallback callback, long id, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("wallId", id);
        HttpRxObservable.getObservable(service.postForm("walls/activity/business/work/status", params), token)
                .subscribe(callback);
    }
    
    /**
     * clockId is sent under "status", and the user's coordinates under lon/lat rather than
     * myLon/myLat.
     */
    public void clockIn(AbstractHttpRxCallback callback, long id, double myLon, double myLat, String leaveMsg, int clockId, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("wallId", id);
        params.put("lon", myLon);
        params.put("lat", myLat);
        params.put("leaveMessage", leaveMsg);
        params.put("status", clockId);
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/clock", requestBody), token)
                .subscribe(callback);
    }
    
    public void offlineActivity(AbstractHttpRxCallback callback, long activityId, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        HttpRxObservable.getObservable(service.postForm("walls/activity/offlineActivity", params), token).subscribe
                (callback);
    }
    
    /**
     * poiInfo supplies the coordinates and the landmark name, and address supplies the
     * administrative fields; both must be non-null. address.getDistrict() goes out as "county".
     */
    public void createWall(AbstractHttpRxCallback callback, String wallName, String wallDescription, String coverUrl, Poi poiInfo, RegeocodeAddress address, double myLon, double myLat, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("adcode", address.getAdCode());
        params.put("lon", poiInfo.getCoordinate().longitude);
        params.put("lat", poiInfo.getCoordinate().latitude);
        params.put("pictures", coverUrl);
        params.put("descInfo", wallDescription);
        params.put("name", wallName);
        params.put("province", address.getProvince());
        params.put("city", address.getCity());
        params.put("county", address.getDistrict());
        params.put("landMark", poiInfo.getName());
        params.put("myLon", myLon);
        params.put("myLat", myLat);
        // The street is optional: when the geocode has no street number object, the "street" key
        // is left out of the JSON instead of being sent as null.
        if (address.getStreetNumber() != null) {
            params.put("street", address.getStreetNumber().getStreet());
        }
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/createWall", requestBody), token)
                .subscribe(callback);
    }
    
    public void createActivity(AbstractHttpRxCallback callback, Map<String, Object> params, LifecycleProvider token) {
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/activity/createActivity", requestBody), token)
                .subscribe(callback);
    }
    
    /**
     * Deletion is done with a get request that carries id as a query parameter; deleteDynamic does
     * the same on its own path.
     */
    public void deleteComment(AbstractHttpRxCallback callback, LifecycleProvider token, long id) {
        Map<String, Object> maps = new HashMap<>(16);
        maps.put("id", id);
        HttpRxObservable.getObservable(service.getWithQuery("/walls/comment/del", maps), token)
                .subscribe(callback);
    }
    
    public void deleteDynamic(AbstractHttpRxCallback callback, long wallId, LifecycleProvider token) {
        Map<String, Object> maps = new HashMap<>(16);
        maps.put("id", wallId);
        HttpRxObservable.getObservable(service.getWithQuery("/walls/dynamic/del", maps), token)
                .subscribe(callback);
        
    }
    
    /**
     * wallId is the only form field; whatever the server returns goes to the callback.
     */
    public void generateQrCode(AbstractHttpRxCallback callback, long wallId, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("wallId", wallId);
        HttpRxObservable.getObservable(service.postForm("walls/qrcode/generate", params), token)
                .subscribe(callback);
    }
    
    /**
     * type and currentPage become query parameters on a get request; the page key here is
     * "currentPage", not "pageNum".
     */
    public void listDynamics(AbstractHttpRxCallback callback, int type, int currentPage, LifecycleProvider token) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("currentPage", currentPage);
        HttpRxObservable.getObservable(service.getWithQuery("walls/dynamic/list", map), token).subscribe(callback);
    }
    
    /**
     * currentPage and wallId become query parameters; the caller advances currentPage to load
     * more.
     */
    public void listWallDynamics(AbstractHttpRxCallback callback, LifecycleProvider token, long wallId, int currentPage) {
        Map<String, Object> maps = new HashMap<>(16);
        maps.put("currentPage", currentPage);
        maps.put("wallId", wallId);
        HttpRxObservable.getObservable(service.getWithQuery("/walls/dynamic/list/wallId", maps), token)
                .subscribe(callback);
    }
    
    public void getDynamicDetail(AbstractHttpRxCallback callback, LifecycleProvider token, long dynamicId) {
        HashMap<String, Object> maps = new HashMap<>(16);
        maps.put("id", dynamicId);
        HttpRxObservable.getObservable(service.getWithQuery("/walls/dynamic/detail", maps), token).subscribe(callback);
    }
    
    /**
     * The body is built at once but sent from the location listener, so the callback may fire long
     * after this method returns. visibility goes under "permissionStatus" and musicId under
     * "hide".
     */
    public void saveDynamic(AbstractHttpRxCallback callback, LifecycleProvider token, long wallId, String input, String title, String images, List<DynamicLineBean> wayPaths, int visibility, String musicId, List<String> topics, StationBean station) {
        Map<String, Object> params = new HashMap<>(16);
        params.put("wallId", wallId);
        // The timestamp is taken when this method runs, before the location fix, so it records the
        // call and not the moment of sending.
        params.put("timeMills", System.currentTimeMillis());
        params.put("content", input);
        params.put("title", title);
        params.put("pic", images);
        params.put("permissionStatus", visibility);
        params.put("topicIds", topics);
        params.put("hide", musicId);
        // wayPaths must be non-null, since size() is called on it; an empty list leaves
        // "wayPathDTOs" out entirely.
        if (wayPaths.size() > 0) {
            params.put("wayPathDTOs", wayPaths);
        }
        // The station keys lon, lat, route and routeId are sent only when a station is given; with
        // null, none of them appear.
        if (station != null) {
            params.put("lon", station.getLongitude());
            params.put("lat", station.getLatitude());
            params.put("route", station.getLines());
            params.put("routeId", station.getLinesId());
        }
        // The post carries the current city, so it is only sent once a location fix arrives
        MyLocation location = MyLocation.Factory.withoutLifecycle();
        location.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation location) {
                params.put("location", location.getCity());
                RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
                HttpRxObservable.getObservable(service.postJson("/walls/dynamic/save", requestBody), token).subscribe(callback);
            }
            
            @Override
            public void onError(int errorCode) {
                if (callback != null) {
                    callback.onError("99999", "未获取到当前位置信息，请稍后重试");
                }
            }
            
        });
        // The listener is registered before locating starts, so the send path is in place before
        // any result comes back.
        location.locate(false);
    }
    
    /**
     * The page size is fixed at 20, and pageNo is sent as "pageNum"; getCreateHistory uses the
     * same paging and differs only in path.
     */
    public void getClockHistory(AbstractHttpRxCallback callback, int pageNo, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNo);
        params.put("pageSize", 20);
        HttpRxObservable.getObservable(service.postForm("walls/clock/history", params), token).subscribe(callback);
    }
    
    public void getCreateHistory(AbstractHttpRxCallback callback, int pageNo, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNo);
        params.put("pageSize", 20);
        HttpRxObservable.getObservable(service.postForm("walls/create/history", params), token).subscribe(callback);
    }
    
    /**
     * getWallInfo and getWallPageInfo send the same single "wallId" form field to different paths.
     */
    public void getWallInfo(AbstractHttpRxCallback callback, long wallId, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("wallId", wallId);
        HttpRxObservable.getObservable(service.postForm("walls/info", params), token).subscribe(callback);
    }
    
    public void getWallPageInfo(AbstractHttpRxCallback callback, long id, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("wallId", id);
        HttpRxObservable.getObservable(service.postForm("walls/page/info", params), token).subscribe(callback);
    }
    
    /**
     * The paging keys go in a JSON body here, not in a form: activityId, pageSize 20 and pageNum.
     */
    public void getTakePartUsers(AbstractHttpRxCallback callback, long id, int pageNo, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", id);
        params.put("pageSize", 20);
        params.put("pageNum", pageNo);
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/page/info/activity/takePartUsers", requestBody), token)
                .subscribe(callback);
    }
    
    /**
     * An empty map is still serialized, so postJson receives a JSON body with no fields.
     */
    public void getTopWalls(AbstractHttpRxCallback callback, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/top", requestBody), token)
                .subscribe(callback);
    }
    
    /**
     * A plain get with no parameters.
     */
    public void getClockNums(AbstractHttpRxCallback callback, LifecycleProvider token) {
        HttpRxObservable.getObservable(service.get("walls/clock/nums"), token).subscribe(callback);
    }
    
    /**
     * wallId with JSON paging of 20 per page; getPagedClockUsers sends the same body to a
     * different path.
     */
    public void getClockUsers(AbstractHttpRxCallback callback, long id, int pageNo, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("wallId", id);
        params.put("pageSize", 20);
        params.put("pageNum", pageNo);
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/info/clockUsers", requestBody), token).subscribe
                (callback);
    }
    
    /**
     * The callback comes before the coordinates in the parameters here, unlike the nearby queries;
     * the body is the same lon/lat pair.
     */
    public void getRecommendWalls(AbstractHttpRxCallback callback, LifecycleProvider token, double longitude, double latitude) {
        Map<String, Object> params = new HashMap<>();
        params.put("lon", longitude);
        params.put("lat", latitude);
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("/walls/recommend", requestBody), token).subscribe(callback);
    }
    
    /**
     * Pages through a wall's activities 20 at a time, with pageNo sent as "pageNum".
     */
    public void getWallActivities(AbstractHttpRxCallback callback, long id, int pageNo, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("wallId", id);
        params.put("pageSize", 20);
        params.put("pageNum", pageNo);
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/page/info/activity", requestBody), token).subscribe
                (callback);
    }
    
    /**
     * The body is the same as in getClockUsers; only the path under walls/page/info differs.
     */
    public void getPagedClockUsers(AbstractHttpRxCallback callback, long id, int pageNo, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        params.put("wallId", id);
        params.put("pageSize", 20);
        params.put("pageNum", pageNo);
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("walls/page/info/clockUsers", requestBody), token).subscribe
                (callback);
    }
}
