/*
 * Sends the app's appointment requests through HttpApi, one method per server endpoint, and
 * returns results only through the caller's callback. Most methods put their arguments into a map,
 * serialize it as a JSON body and post it, while detail and message-count queries send the map as
 * GET query parameters. Each request is wrapped by HttpRxObservable with the caller's lifecycle
 * and subscribed with the callback. publishAppointment differs in that it waits for a device
 * location before sending, and uploadFeedFiles builds a multipart body instead of JSON.
 */
package com.example.shulu.request;

import android.text.TextUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import com.amap.api.location.AMapLocation;
import com.example.shulu.app.appointment.bean.AppointmentScoreBean;
import com.example.shulu.app.homemap.scene.appointment.bean.AppointmentStationBean;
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

public class AppointmentRepository {
    /**
     * Content type given to every uploaded file part, whatever the file's extension.
     */
    private static final MediaType PNG_MEDIA_TYPE
            = MediaType.parse("image/png");
    /**
     * Content type of every JSON request body built here.
     */
    private final MediaType jsonMediaType
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * Retrofit proxy created once per repository from the shared service manager.
     */
    private HttpApi api;

    public AppointmentRepository() {
        api = RetrofitServiceManager.getInstance().create(HttpApi.class);
    }

    /**
     * Sends nothing immediately: the request is posted only after a device location arrives, so
     * the city fields can fall back to it. If locating fails, the callback gets error code 99999
     * with a retry message and nothing is posted.
     */
    public void publishAppointment(AbstractHttpRxCallback callback,
                                   String appointTime,
                                   String description,
                                   List<String> pictureUrls,
                                   String addressDetail,
                                   List<Integer> purposes,
                                   LifecycleProvider lifecycle,
                                   StationBean station) {

        // Initial capacity 16 leaves room for the up to 14 entries added below without rehashing.
        Map<String, Object> params = new HashMap<>(16);
        params.put("description", description);
        params.put("pictureUrls", pictureUrls);
        params.put("appointTime", appointTime);
        params.put("purposes", purposes);
        params.put("addressDetail", addressDetail);

        if(station != null) {
            params.put("routeName", station.getLines());
            params.put("routeId", station.getLinesId());
            params.put("stationId", station.getStationId());
            params.put("stationName", station.getStation());
            params.put("cityCode", station.getCdCode());
            params.put("cityName", station.getCdName());
            params.put("longitude", station.getLongitude());
            params.put("latitude", station.getLatitude());
            // Inverts the station type: a type of "1" sends routeType "0", and any other value,
            // including null, sends "1".
            params.put("routeType", "1".equals(station.getType()) ? "0" : "1");
        }

        // Created without a lifecycle, so the locate result still arrives if the calling screen
        // goes away.
        MyLocation myLocation = MyLocation.Factory.withoutLifecycle();
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                // Station city data wins; device city is used when there is no station or when
                // either station field is empty. Both fields are replaced together, so a station
                // with a name but an empty code sends the device's city name and code as a
                // matching pair.
                if(station == null || TextUtils.isEmpty(station.getCdName()) || TextUtils.isEmpty(station.getCdCode())) {
                    params.put("cityName", aMapLocation.getCity());
                    params.put("cityCode", aMapLocation.getCityCode());
                }

                // Serialized only now, after the fallback above, so the body includes any
                // location-derived city fields.
                RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
                HttpRxObservable
                        .getObservable(api.postJson("appointmentAnnounce/add", formBody), lifecycle)
                        .subscribe(callback);
            }

            @Override
            public void onError(int errorCode) {
                // Callback may be null here; the success path above subscribes it without a check.
                if(callback != null) {
                    callback.onError("99999", "未获取到当前位置信息，请稍后重试");
                }
            }
        });
        // Starts the lookup; everything in the listener above runs only after its result.
        myLocation.locate(false);
    }

    /**
     * Posts the appointment and apply ids to appointmentAnnounce/agree.
     */
    public void agreeApply(AbstractHttpRxCallback callback,
                           long appointmentId,
                           long applyId,
                           LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("appointmentId", appointmentId);
        params.put("applyId", applyId);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointmentAnnounce/agree", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Posts only the appointment id to appointmentApply/apply.
     */
    public void applyAppointment(AbstractHttpRxCallback callback,
                                 long appointmentId,
                                 LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("appointmentId", appointmentId);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointmentApply/apply", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Posts the id under key "id" to appointmentApply/delete.
     */
    public void deleteAppointment(AbstractHttpRxCallback callback,
                                  long id,
                                  LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointmentApply/delete", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Sends the score beans as a JSON array under "scores" together with the apply id.
     */
    public void scoreApply(AbstractHttpRxCallback callback,
                           long applyId,
                           List<AppointmentScoreBean> scores,
                           LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("applyId", applyId);
        params.put("scores", scores);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointmentApply/score", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Posts the id to appointmentAnnounce/delete.
     */
    public void deleteAnnouncement(AbstractHttpRxCallback callback,
                                   long id,
                                   LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointmentAnnounce/delete", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Posts the apply id to appointment/refuse, an endpoint under the appointment prefix rather
     * than appointmentApply.
     */
    public void refuseApply(AbstractHttpRxCallback callback,
                           long applyId,
                           LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("applyId", applyId);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointment/refuse", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Sends the scores list with the appointment id to appointment/score.
     */
    public void scoreAppointment(AbstractHttpRxCallback callback,
                                 long appointmentId,
                                 List<AppointmentScoreBean> scores,
                                 LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("appointmentId", appointmentId);
        params.put("scores", scores);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointment/score", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Page size is fixed at 20; type is passed through as given.
     */
    public void queryMyApplied(AbstractHttpRxCallback callback,
                               int pageNo,
                               int type,
                               LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);
        params.put("type", type);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointmentApply/myApplied", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * This endpoint takes the page as "currentPage" rather than "pageNo", with the same fixed size
     * of 20.
     */
    public void queryApplyRecords(AbstractHttpRxCallback callback,
                                 long appointmentId,
                                 int currentPage,
                                 LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("appointmentId", appointmentId);
        params.put("currentPage", currentPage);
        params.put("pageSize", 20);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointmentApply/pageQueryApplyRecords", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * GET request: the id travels as a query parameter and no body is built.
     */
    public void queryAnnouncementDetail(AbstractHttpRxCallback callback,
                                        long id,
                                        LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        HttpRxObservable
                .getObservable(api.getWithQuery("appointmentAnnounce/detail", params), lifecycle)
                .subscribe(callback);
    }


    /**
     * Each filter is sent only when set, so a call with no filters posts just the page number and
     * size 20.
     */
    public void queryAnnouncements(AbstractHttpRxCallback callback,
                                   String personRequirement,
                                   List<Integer> purposes,
                                   String routeId,
                                   int pageNo,
                                   LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        // Both empty and "2" mean no gender filter; for example "0" is sent as gender while "2"
        // leaves the key out.
        if(!TextUtils.isEmpty(personRequirement) && !"2".equals(personRequirement) ) {
            params.put("gender", personRequirement);
        }
        // A null or empty purpose list is omitted rather than sent as an empty array.
        if(purposes != null && purposes.size() > 0) {
            params.put("purposes", purposes);
        }
        if(!TextUtils.isEmpty(routeId)) {
            params.put("routeId", routeId);
        }
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointmentAnnounce/pageQuery", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Pages through notify messages twenty at a time.
     */
    public void queryNotifyMessages(AbstractHttpRxCallback callback,
                                    int pageNo,
                                    LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointmentNotifyMessage/pageQuery", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Pages through the user's published announcements twenty at a time.
     */
    public void queryMyPublished(AbstractHttpRxCallback callback,
                                 int pageNo,
                                 LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointmentAnnounce/myPublished", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Plain GET with no parameters.
     */
    public void listPurposes(AbstractHttpRxCallback callback,
                             LifecycleProvider lifecycle) {
        HttpRxObservable
                .getObservable(api.get("appointmentPurpose/listAll"), lifecycle)
                .subscribe(callback);
    }

    /**
     * Sends applyId as a query parameter on a GET to appointmentApply/getMessageCountBeforeAgree.
     */
    public void queryMessageCountBeforeAgree(AbstractHttpRxCallback callback,
                             long applyId,
                             LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("applyId", applyId);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.getWithQuery("appointmentApply/getMessageCountBeforeAgree", params), lifecycle)
                .subscribe(callback);
    }

    /**
     * Posts the bounding box and filters for the home map; route, routeId, gender, cityCode and
     * routeType are put in even when null.
     */
    public void queryHomeCorner(double startLongitude,
                                double endLongitude,
                                double startLatitude,
                                double endLatitude,
                                String route,
                                String routeId,
                                String gender,
                                List<Integer> purposes,
                                List<AppointmentStationBean> stations,
                                String cityCode,
                                String routeType,
                                AbstractHttpRxCallback callback,
                                LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("startLongitude", startLongitude);
        params.put("endLongitude", endLongitude);
        params.put("startLatitude", startLatitude);
        params.put("endLatitude", endLatitude);
        params.put("route", route);
        params.put("routeId", routeId);
        params.put("gender", gender);
        params.put("cityCode", cityCode);
        params.put("routeType", routeType);

        // A null purpose list is left out, but an empty one is still sent.
        if(purposes != null) {
            params.put("purposes", purposes);
        }

        // stations must not be null; an empty list is left out of the body.
        if(stations.size() > 0) {
            params.put("stations", stations);
        }

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("/appointment/home/point/corner", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Always reports an increment of one message for the apply id.
     */
    public void saveMessageCountBeforeAgree(AbstractHttpRxCallback callback,
                              long applyId,
                              LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("applyId", applyId);
        params.put("deltaMessageCount", 1);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointmentApply/saveMessageCountBeforeAgree", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Posts the message id to appointmentNotifyMessage/saveRead.
     */
    public void markNotifyRead(AbstractHttpRxCallback callback,
                               long id,
                               LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointmentNotifyMessage/saveRead", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Sends a chat message to a route's group, identified by route id, name, type and city code.
     */
    public void sendGroupMessage(AbstractHttpRxCallback callback,
                                 String routeId,
                                 String message,
                                 String cityCode,
                                 String routeName,
                                 String routeType,
                                 LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("routeId", routeId);
        params.put("routeName", routeName);
        params.put("message", message);
        params.put("cityCode", cityCode);
        params.put("routeType", routeType);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointmentChatGroup/sendMessage", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Posts the group id and route name to appointmentChatGroup/sendWelcomeMessage.
     */
    public void sendWelcomeMessage(AbstractHttpRxCallback callback,
                                 String groupId,
                                 String routeName,
                                 LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("routeName", routeName);

        RequestBody formBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(params));
        HttpRxObservable
                .getObservable(api.postJson("appointmentChatGroup/sendWelcomeMessage", formBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * Builds a multipart form in which each non-null file becomes a "files" part with a
     * URL-encoded file name; null entries are skipped, but fileList itself must not be null. With
     * an empty or all-null list the builder gets no parts.
     */
    public void uploadFeedFiles(AbstractHttpRxCallback callback,
                                List<File> fileList,
                                LifecycleProvider lifecycle) {
        MultipartBody.Builder multipartBodyBuilder =
                new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);

        for(File file : fileList) {
            if(file != null) {
                multipartBodyBuilder.addFormDataPart("files", StringUtil.urlEncode(file.getName()), RequestBody.create(PNG_MEDIA_TYPE, file));
            }
        }
        MultipartBody requestBody = multipartBodyBuilder.build();

        // Uses postBody rather than postJson, so the JSON headers are not added and the multipart
        // body's own content type is sent.
        HttpRxObservable
                .getObservable(api.postBody("upload/feed", requestBody), lifecycle)
                .subscribe(callback);
    }
}
