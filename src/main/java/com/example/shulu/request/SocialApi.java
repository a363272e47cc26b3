/*
 * Wraps the app's social backend requests (topics, user dynamics, friends, blocking, comments,
 * uploads and location reports) in one method per request, each taking an AbstractHttpRxCallback
 * and a LifecycleProvider. Every method builds its parameters and picks one of the HttpApi calls
 * held in service: form post, query GET, JSON post, multipart post or plain GET. It then passes
 * that call and the lifecycle to HttpRxObservable.getObservable and subscribes the callback.
 * Methods that need the device position run a MyLocation lookup first and only send the request
 * from onLocated, so the network call starts after the location result arrives. Several
 * relationship calls also update ApplyRecordStore locally right after subscribing, whatever the
 * server replies.
 */
package com.example.shulu.request;

import android.text.TextUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import com.amap.api.location.AMapLocation;
import com.example.shulu.app.im.utils.ApplyRecordStore;
import com.example.shulu.app.main.bean.AddFriendBean;
import com.example.shulu.app.main.bean.DynamicLineBean;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.http.RetrofitServiceManager;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.http.observer.HttpRxObservable;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class SocialApi {
    /**
     * Static and shared by every instance; both upload methods label every file part with it,
     * whatever the file's real format.
     */
    private static final MediaType PNG_MEDIA_TYPE = MediaType.parse("image/png");
    /**
     * Media type for every JSON body here; each postJson caller serialises its map with
     * JsonUtils.toJson and wraps the string with this type.
     */
    private MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * HttpApi proxy obtained in the constructor and used by every request method; all endpoints
     * below are relative paths handed to its generic methods.
     */
    private HttpApi service;

    public SocialApi() {
        // Each SocialApi instance asks the shared RetrofitServiceManager for its own HttpApi, so
        // the field is set before any request method can run.
        service = RetrofitServiceManager.getInstance().create(HttpApi.class);
    }

    /**
     * 获取推荐话题列表
     */
    public void getRecommendTopics(AbstractHttpRxCallback callback, int type, long topicId, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("type", type);
        paramsMap.put("topicId", topicId);
        // This is the pattern used throughout: getObservable receives the service call together
        // with lifecycle, and subscribing callback is what delivers results and errors to the
        // caller; the method itself returns nothing.
        HttpRxObservable.getObservable(service.postForm("topic/recommend/list", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 获取已关注话题列表
     */
    public void getFollowedTopics(AbstractHttpRxCallback callback, int currentPage, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("currentPage", currentPage);
        HttpRxObservable.getObservable(service.postForm("topic/follow/list", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 搜索热点话题
     */
    public void searchHotTopics(AbstractHttpRxCallback callback, String topicName, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        // A null or empty topicName leaves the key out entirely instead of sending an empty value,
        // so the request then carries an empty form map.
        if (!TextUtils.isEmpty(topicName)) {
            paramsMap.put("topicName", topicName);
        }
        HttpRxObservable.getObservable(service.postForm("topic/hot/list", paramsMap), lifecycle).subscribe(callback);
    }

    public void getSameCityTopics(AbstractHttpRxCallback callback, int currentPage, LifecycleProvider lifecycle) {
        // The location lookup is not tied to lifecycle; only the HTTP request made inside
        // onLocated receives it.
        MyLocation myLocation = MyLocation.Factory.withoutLifecycle();
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation amapLocation) {
                // Parameters are built inside the listener because adCode is only known once the
                // location arrives; currentPage is captured from the enclosing call.
                Map<String, Object> params = new HashMap<>(16);
                params.put("currentPage", currentPage);
                params.put("adCode", amapLocation.getAdCode());
                HttpRxObservable.getObservable(service.postForm("topic/sameCity/list", params), lifecycle).subscribe(callback);
            }

            @Override
            public void onError(int errorCode) {
                // When the lookup fails no request is sent; the callback instead gets the code
                // "99999" with a fixed message, and a null callback is tolerated on this path.
                if (callback != null) {
                    callback.onError("99999",
                            "\u672a\u83b7\u53d6\u5230\u5f53\u524d\u4f4d\u7f6e\u4fe1\u606f\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
            }
        });
        // The listener is attached before locate(false) is called, so onLocated or onError has a
        // target when the result comes in.
        myLocation.locate(false);
    }

    /**
     * 获取最新话题列表
     */
    public void getNewTopics(AbstractHttpRxCallback callback, int currentPage, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("currentPage", currentPage);
        HttpRxObservable.getObservable(service.postForm("topic/new/list", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 获取入围话题列表
     */
    public void getTopTopics(AbstractHttpRxCallback callback, int currentPage, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("currentPage", currentPage);
        HttpRxObservable.getObservable(service.postForm("topic/top/list", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 获取类似话题
     */
    public void getSimilarTopics(AbstractHttpRxCallback callback, String name, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("name", name);
        // Unlike the form-based list calls, name is sent as the single field of a JSON object body
        // built from the map.
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(paramsMap));
        HttpRxObservable.getObservable(service.postJson("similarTopic/list", body), lifecycle).subscribe(callback);
    }

    /**
     * 查看用户详情
     */
    public void lookUserDetail(AbstractHttpRxCallback callback, long toUid, LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>(16);
        params.put("toUid", toUid);
        // Query-style GET: toUid travels in the parameter map given to getWithQuery rather than in
        // a body.
        HttpRxObservable.getObservable(service.getWithQuery("user/lookDetail", params), lifecycle).subscribe(callback);
    }

    /**
     * 查看用户动态
     */
    public void getUserDynamics(AbstractHttpRxCallback callback, int currentPage, long toUid, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("toUid", toUid);
        paramsMap.put("currentPage", currentPage);
        HttpRxObservable.getObservable(service.postForm("userDynamic/search", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 匹配新人
     */
    public void matchNewUsers(AbstractHttpRxCallback callback, int num, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("num", num);
        // num is sent as the only field of a JSON body, not as a form field.
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(paramsMap));
        HttpRxObservable.getObservable(service.postJson("user/newUsersMatch", body), lifecycle).subscribe(callback);
    }

    public void unblockUser(AbstractHttpRxCallback callback, long toUid, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("toUid", toUid);
        // type 0 on operationBlack is what separates this call from blockUser, which hits the same
        // endpoint with type 1.
        paramsMap.put("type", 0);
        HttpRxObservable.getObservable(service.getWithQuery("userRelation/operationBlack", paramsMap), lifecycle).subscribe(callback);
        // The local ApplyRecordStore update runs right after subscribe returns, not from the
        // callback, so it happens whether or not the server accepts the request.
        ApplyRecordStore.Companion.onUserUnblocked(String.valueOf(toUid));
    }

    /**
     * 上报位置
     */
    public void updateLocation(AbstractHttpRxCallback callback, final String subway, final String bus,
                               final String subwayStation, final String busStation, final String lineUid, LifecycleProvider lifecycle) {
        // As with the other location-based calls, the report is sent only after a location result
        // arrives; the five string arguments are captured and forwarded unchanged.
        MyLocation myLocation = MyLocation.Factory.withoutLifecycle();
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation amapLocation) {
                Map<String, Object> params = new HashMap<>(16);
                double lon = amapLocation.getLongitude();
                double lat = amapLocation.getLatitude();
                String adCode = amapLocation.getAdCode();
                String city = amapLocation.getCity();
                params.put("lon", lon);
                params.put("lat", lat);
                // The server field cityCode is filled from the AMap adCode, and cityName from
                // getCity.
                params.put("cityCode", adCode);
                params.put("cityName", city);
                params.put("subway", subway);
                params.put("bus", bus);
                params.put("lineUid", lineUid);
                params.put("subwayStation", subwayStation);
                params.put("busStation", busStation);
                HttpRxObservable.getObservable(service.postForm("lbs/update", params), lifecycle).subscribe(callback);
            }
        });
        myLocation.locate(false);
    }

    public void saveDeviceToken(AbstractHttpRxCallback callback, String token, LifecycleProvider lifecycle) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceToken", token);
        // The token is sent under deviceToken as the only field of a JSON body.
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(map));
        HttpRxObservable.getObservable(service.postJson("deviceToken/save", requestBody), lifecycle).subscribe(callback);
    }

    /**
     * 设置动态权限
     */
    public void setDynamicPermission(AbstractHttpRxCallback callback, long id, int permissionStatus, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("id", id);
        // The caller's permissionStatus is sent under the server name status, as a query parameter
        // next to id.
        paramsMap.put("status", permissionStatus);
        HttpRxObservable.getObservable(service.getWithQuery("userDynamic/setPermission", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 更新好友备注
     */
    public void updateFriendRemark(AbstractHttpRxCallback callback, long toUid, String remark, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("toUid", toUid);
        // Both values are sent as form fields; remark is put in the map exactly as given.
        paramsMap.put("remark", remark);
        HttpRxObservable.getObservable(service.postForm("userRelation/updateRemark", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 分享
     */
    public void shareDynamic(AbstractHttpRxCallback callback, long id, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("id", id);
        // Query GET carrying only the dynamic's id; the reply reaches callback like any other
        // request.
        HttpRxObservable.getObservable(service.getWithQuery("share/toShareNoResult", paramsMap), lifecycle).subscribe(callback);
    }

    public void switchPath(AbstractHttpRxCallback callback, String lineId, LifecycleProvider lifecycle) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("cityName", lineId);
        HttpRxObservable.getObservable(service.getWithQuery("userPath/switchPath", map), lifecycle).subscribe(callback);
    }

    /**
     * 更新评论点赞数
     */
    public void updateCommentLikeCount(AbstractHttpRxCallback callback, long id, String status, LifecycleProvider lifecycle) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("id", id);
        // status is a String passed through untouched as likeType; this method and
        // updateDynamicLikeCount differ only in endpoint, both sending id plus likeType.
        map.put("likeType", status);
        HttpRxObservable.getObservable(service.getWithQuery("userComment/updateLikeCount", map), lifecycle).subscribe(callback);
    }

    public void updateDynamicLikeCount(AbstractHttpRxCallback callback, long id, String likeCount, LifecycleProvider lifecycle) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("id", id);
        map.put("likeType", likeCount);
        HttpRxObservable.getObservable(service.getWithQuery("userDynamic/updateLikeCount", map), lifecycle).subscribe(callback);
    }

    public void uploadFeedFiles(AbstractHttpRxCallback callback, List<File> files, LifecycleProvider lifecycle) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Null entries in files are skipped; the list itself must not be null, since the loop
        // iterates it directly.
        for (File file : files) {
            if (file != null) {
                // Every part shares the field name files, so the server receives them as repeated
                // values of one field; each filename goes through StringUtil.urlEncode before it
                // is placed in the part header.
                builder.addFormDataPart("files", StringUtil.urlEncode(file.getName()), RequestBody.create(PNG_MEDIA_TYPE, file));
            }
        }
        // OkHttp's MultipartBody.Builder.build throws IllegalStateException when no part was
        // added, so an empty list, or one holding only nulls, fails here before any request is
        // made.
        MultipartBody multipartBody = builder.build();
        HttpRxObservable.getObservable(service.postBody("upload/feed", multipartBody), lifecycle).subscribe(callback);
    }

    /**
     * 先鉴黄
     */
    public void uploadFeedFilesWithCheck(AbstractHttpRxCallback callback, List<File> files, boolean hasAvatar, LifecycleProvider lifecycle) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (File file : files) {
            if (file != null) {
                builder.addFormDataPart("files", StringUtil.urlEncode(file.getName()), RequestBody.create(PNG_MEDIA_TYPE, file));
            }
        }
        // hasAvatar is added after the files as a plain text part holding "true" or "false";
        // because this part is always present, build succeeds even when every file is null.
        builder.addFormDataPart("hasAvatar", String.valueOf(hasAvatar));
        MultipartBody multipartBody = builder.build();
        HttpRxObservable.getObservable(service.postBody("upload/feedWithCheck", multipartBody), lifecycle).subscribe(callback);
    }

    public void blockUser(AbstractHttpRxCallback callback, long toUid, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("toUid", toUid);
        // type 1 marks the block operation on the shared operationBlack endpoint; the
        // ApplyRecordStore.onUserBlocked call below, like its unblock counterpart, does not wait
        // for the server.
        paramsMap.put("type", 1);
        HttpRxObservable.getObservable(service.getWithQuery("userRelation/operationBlack", paramsMap), lifecycle).subscribe(callback);
        ApplyRecordStore.Companion.onUserBlocked(String.valueOf(toUid));
    }

    /**
     * 发布动态
     */
    public void publishDynamic(AbstractHttpRxCallback callback, final String content, final String pic, final List<DynamicLineBean> dynamicLineBeans, final int permissionStatus,
                               final List<String> topicIds, final long timeMills, final String hide, LifecycleProvider lifecycle, StationBean stationBean) {
        Map<String, Object> params = new HashMap<>(16);
        params.put("timeMills", timeMills);
        params.put("content", content);
        params.put("pic", pic);
        params.put("permissionStatus", permissionStatus);
        params.put("topicIds", topicIds);
        params.put("hide", hide);
        // dynamicLineBeans must be non-null because size() is called on it; an empty list leaves
        // wayPathDTOs out of the body instead of sending an empty value.
        if (dynamicLineBeans.size() > 0) {
            params.put("wayPathDTOs", dynamicLineBeans);
        }
        // A null stationBean omits lon, lat, route and routeId; these come from the station
        // object, not from the device location fetched below.
        if (stationBean != null) {
            params.put("lon", stationBean.getLongitude());
            params.put("lat", stationBean.getLatitude());
            params.put("route", stationBean.getLines());
            params.put("routeId", stationBean.getLinesId());
        }
        // params is filled before the lookup and captured by the listener, which adds the city
        // under location and only then serialises the whole map.
        MyLocation myLocation = MyLocation.Factory.withoutLifecycle();
        myLocation.setListener(new LocationListenerAdapter() {

            @Override
            public void onLocated(AMapLocation amapLocation) {
                params.put("location", amapLocation.getCity());
                // Serialisation happens inside onLocated so that location is part of the JSON body
                // sent to newAddDynamic.
                RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(params));
                HttpRxObservable.getObservable(service.postJson("userDynamic/newAddDynamic", requestBody), lifecycle).subscribe(callback);
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null) {
                    // The failure path is the same as in the other location calls: no request is
                    // sent, and the callback gets "99999" with a fixed message.
                    callback.onError("99999",
                            "\u672a\u83b7\u53d6\u5230\u5f53\u524d\u4f4d\u7f6e\u4fe1\u606f\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
            }
        });
        myLocation.locate(false);
    }

    /**
     * 加好友
     */
    public void addFriend(AbstractHttpRxCallback callback, String currentPosition, String targetPosition, long toUid, int toPosition, String verifyContent, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        // toPosition is sent as type, currentPosition as uName and targetPosition as fName; this
        // form version differs from addFriendWithWay, which sends the same fields plus wayWill and
        // wayPathDTOs as JSON.
        paramsMap.put("type", toPosition);
        paramsMap.put("toUid", toUid);
        paramsMap.put("verifyContent", verifyContent);
        paramsMap.put("uName", currentPosition);
        paramsMap.put("fName", targetPosition);
        HttpRxObservable.getObservable(service.postForm("user/addFriend", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 批量加好
     */
    public void batchAddFriends(List<AddFriendBean> relationParams, AbstractHttpRxCallback callback, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("relationParams", relationParams);
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(paramsMap));
        // All AddFriendBean entries go under relationParams in one JSON body, so every friend in
        // the batch is requested in a single call.
        HttpRxObservable.getObservable(service.postJson("user/newBatchAddFriends", requestBody), lifecycle).subscribe(callback);
        // After subscribing, one ApplyRecordStore record per bean is added, keyed by the bean's
        // toUid as a string with an empty second argument, without waiting for the server. For
        // example, three beans give three local records, and an empty list adds none.
        for (AddFriendBean bean : relationParams) {
            ApplyRecordStore.Companion.addRecord(String.valueOf(bean.getToUid()), "");
        }
    }

    /**
     * 带意愿普通加好友
     */
    public void addFriendWithWay(AbstractHttpRxCallback callback, String currentPosition, String targetPosition, long toUid, int toPosition, String verifyContent,
                                 List<DynamicLineBean> dynamicLineBeans, int wayWill, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("type", toPosition);
        paramsMap.put("toUid", toUid);
        paramsMap.put("verifyContent", verifyContent);
        paramsMap.put("uName", currentPosition);
        paramsMap.put("fName", targetPosition);
        paramsMap.put("wayWill", wayWill);
        // Unlike publishDynamic, wayPathDTOs is always put here, even when the list is empty.
        paramsMap.put("wayPathDTOs", dynamicLineBeans);
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(paramsMap));
        HttpRxObservable.getObservable(service.postJson("user/newAddFriend", requestBody), lifecycle).subscribe(callback);
    }

    public void publishWay(AbstractHttpRxCallback callback, final String content, final String pics,
                           final List<DynamicLineBean> dynamicLineBeans, String timeMills, final List<String> topicIds, LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>(16);
        params.put("content", content);
        params.put("pic", pics);
        // Same empty-list rule as publishDynamic; the timestamp arrives as a String and is sent
        // under wayTime.
        if (dynamicLineBeans.size() > 0) {
            params.put("wayPathDTOs", dynamicLineBeans);
        }
        params.put("wayTime", timeMills);
        params.put("topicIds", topicIds);
        // As in publishDynamic, the request is sent only once onLocated adds the city under
        // location; a failed lookup reports "99999" to the callback instead.
        MyLocation myLocation = MyLocation.Factory.withoutLifecycle();
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation amapLocation) {
                params.put("location", amapLocation.getCity());
                RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(params));
                HttpRxObservable.getObservable(service.postJson("userDynamic/newAddWay", requestBody), lifecycle).subscribe(callback);
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null) {
                    callback.onError("99999",
                            "\u672a\u83b7\u53d6\u5230\u5f53\u524d\u4f4d\u7f6e\u4fe1\u606f\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
            }
        });
        myLocation.locate(false);
    }

    /**
     * 新建话题
     */
    public void addTopic(AbstractHttpRxCallback callback, String topicName, String type, int dynamicType, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        // type is a String here while dynamicType is an int; both go into the JSON body together
        // with topicName.
        paramsMap.put("type", type);
        paramsMap.put("topicName", topicName);
        paramsMap.put("dynamicType", dynamicType);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(paramsMap));
        HttpRxObservable.getObservable(service.postJson("topic/addTopic", body), lifecycle).subscribe(callback);
    }

    /**
     * 同意好友请求
     */
    public void agreeFriendRequest(AbstractHttpRxCallback callback, long toUid, long userRelationId, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        // Only userRelationId reaches the server, as id; toUid is used solely for the local
        // ApplyRecordStore update below.
        paramsMap.put("id", userRelationId);
        HttpRxObservable.getObservable(service.getWithQuery("user/agreeReq", paramsMap), lifecycle).subscribe(callback);
        // Runs right after subscribe, not on success, so the local state changes even if the agree
        // request later fails.
        ApplyRecordStore.Companion.onFriendAgreed(String.valueOf(toUid));
    }

    /**
     * 新增评论
     */
    public void saveComment(AbstractHttpRxCallback callback, long parentCommentId, String content, long dynamicId, int type, String tag,
                            long replyUid, String hide, LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>(16);
        // A parentCommentId of 0 leaves out parentCommentId, tag and replyUid, so the tag and
        // replyUid arguments are ignored in that case. Any non-zero value sends all three; for
        // example, parentCommentId 42 with replyUid 7 adds parentCommentId=42, tag and replyUid=7.
        if (parentCommentId != 0) {
            params.put("parentCommentId", parentCommentId);
            params.put("tag", tag);
            params.put("replyUid", replyUid);
        }
        params.put("content", content);
        params.put("dynamicId", dynamicId);
        params.put("type", type);
        params.put("hide", hide);
        HttpRxObservable.getObservable(service.postForm("userComment/save", params), lifecycle).subscribe(callback);

    }

    /**
     * 删除评论
     */
    public void deleteComment(AbstractHttpRxCallback callback, long id, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("id", id);
        // Same query shape as deleteDynamic; only the endpoint differs.
        HttpRxObservable.getObservable(service.getWithQuery("userComment/del", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 删除动态
     */
    public void deleteDynamic(AbstractHttpRxCallback callback, long id, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("id", id);
        HttpRxObservable.getObservable(service.getWithQuery("userDynamic/del", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 删除好友
     */
    public void deleteFriend(AbstractHttpRxCallback callback, long toUid, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("toUid", toUid);
        HttpRxObservable.getObservable(service.getWithQuery("userRelation/delFriend", paramsMap), lifecycle).subscribe(callback);
        // The local record update for toUid runs right after subscribe and does not wait for the
        // delete to succeed.
        ApplyRecordStore.Companion.onFriendDeleted(String.valueOf(toUid));
    }

    /**
     * 关注/收藏话题
     */
    public void followTopic(AbstractHttpRxCallback callback, long topicId, int status, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("topicId", topicId);
        // status is forwarded as given under its own name; this method does not check or map its
        // value.
        paramsMap.put("status", status);
        HttpRxObservable.getObservable(service.postForm("topic/follow", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 同城推荐
     */
    public void getCityRecommendDynamics(AbstractHttpRxCallback callback, String city, int currentPage, int sort, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("city", city);
        paramsMap.put("sort", sort);
        paramsMap.put("currentPage", currentPage);
        // getCityRecommendDynamics, getFollowedRecommendDynamics, getRecommendDynamics and
        // getTopicRecommendDynamics all call userDynamic/relation/recommend. They differ in the
        // follow flag (1 only for the followed variant) and in the extra city or topicId key.
        paramsMap.put("follow", 0);
        HttpRxObservable.getObservable(service.getWithQuery("userDynamic/relation/recommend", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 获取到动态详情
     */
    public void getDynamicDetail(AbstractHttpRxCallback callback, long dynamicId, LifecycleProvider lifecycle) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("id", dynamicId);
        HttpRxObservable.getObservable(service.getWithQuery("userDynamic/detail", map), lifecycle).subscribe(callback);
    }

    /**
     * 关注动态
     */
    public void getFollowedRecommendDynamics(AbstractHttpRxCallback callback, int currentPage, int sort, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("sort", sort);
        paramsMap.put("currentPage", currentPage);
        // follow 1 is the only value that differs from getRecommendDynamics, which sends the same
        // sort and currentPage with follow 0.
        paramsMap.put("follow", 1);
        HttpRxObservable.getObservable(service.getWithQuery("userDynamic/relation/recommend", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 关系更新动态
     */
    public void getNewRelationDynamics(AbstractHttpRxCallback callback, int currentPage, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("currentPage", currentPage);
        HttpRxObservable.getObservable(service.postForm("userDynamic/relation/new", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 推荐动态
     */
    public void getRecommendDynamics(AbstractHttpRxCallback callback, int currentPage, int sort, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("sort", sort);
        paramsMap.put("currentPage", currentPage);
        paramsMap.put("follow", 0);
        HttpRxObservable.getObservable(service.getWithQuery("userDynamic/relation/recommend", paramsMap), lifecycle).subscribe(callback);
    }

    public void getTopicRecommendDynamics(AbstractHttpRxCallback callback, int currentPage, int sort, long topicId, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("sort", sort);
        paramsMap.put("topicId", topicId);
        paramsMap.put("currentPage", currentPage);
        // Adds topicId to parameters that are otherwise the same as in getRecommendDynamics.
        paramsMap.put("follow", 0);
        HttpRxObservable.getObservable(service.getWithQuery("userDynamic/relation/recommend", paramsMap), lifecycle).subscribe(callback);
    }

    /**
     * 热点话题列表
     */
    public void getHotTopicList(AbstractHttpRxCallback callback, int dynamicType, LifecycleProvider lifecycle) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("dynamicType", dynamicType);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(paramsMap));
        HttpRxObservable.getObservable(service.postJson("topic/hotTopicList", body), lifecycle).subscribe(callback);
    }

    /**
     * 获取当前用户信息
     */
    public void getUserDetail(AbstractHttpRxCallback callback, LifecycleProvider lifecycle) {
        // The only call here without a parameter map; it goes through service.get with just the
        // endpoint.
        HttpRxObservable.getObservable(service.get("user/detail"), lifecycle).subscribe(callback);
    }

    /**
     * 获取当前用户的动态列表
     */
    public void getUserDynamicList(AbstractHttpRxCallback callback, int currentPage, int type, LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>(16);
        params.put("currentPage", currentPage);
        // type is sent next to currentPage as form fields.
        params.put("type", type);
        HttpRxObservable.getObservable(service.postForm("userDynamic/list", params), lifecycle).subscribe(callback);
    }

    /**
     * 查找附近用户
     */
    public void searchNearbyUsers(AbstractHttpRxCallback callback, final String line, final int page, final int gender, final int filterTime,
                                  final int minAge, final int maxAge, LifecycleProvider lifecycle) {
        MyLocation myLocation = MyLocation.Factory.withoutLifecycle();
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation amapLocation) {
                // Only the city is taken from the location result; coordinates are not sent by
                // this search.
                Map<String, Object> params = new HashMap<>(16);
                String city = amapLocation.getCity();
                params.put("city", city);
                params.put("line", line);
                params.put("page", page);
                // A gender of 2 omits the gender key, and a filterTime of -1 omits filtertime
                // (lowercase t in the server name). For example, gender 2 with filterTime 30 sends
                // filtertime=30 and no gender; minAge and maxAge are always sent.
                if (gender != 2) {
                    params.put("gender", gender);
                }
                if (filterTime != -1) {
                    params.put("filtertime", filterTime);
                }
                params.put("minAge", minAge);
                params.put("maxAge", maxAge);
                HttpRxObservable.getObservable(service.postForm("lbs/search", params), lifecycle).subscribe(callback);
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null) {
                    // Failure path matches the other location calls: no search request, just
                    // "99999" and a fixed message.
                    callback.onError("99999",
                            "\u672a\u83b7\u53d6\u5230\u5f53\u524d\u4f4d\u7f6e\u4fe1\u606f\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
            }
        });
        myLocation.locate(false);
    }

    /**
     * 获取话题信息
     */
    public void getTopicInfo(AbstractHttpRxCallback callback, long topicId, int dynamicType, LifecycleProvider lifecycle) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("topicId", topicId);
        // dynamicType is sent under the server name source, not under dynamicType.
        map.put("source", dynamicType);
        HttpRxObservable.getObservable(service.postForm("topic/info", map), lifecycle).subscribe(callback);
    }
}
