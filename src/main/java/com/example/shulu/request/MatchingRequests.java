/*
 * Sends the requests used while matching is in progress: interrupting or quitting a match, the
 * group check and quick group join, the message list, train stop lookups, epidemic reports, and a
 * fresh match. Most methods post once with the caller's LifecycleProvider and deliver results to
 * the given callback. matchUsers instead reads the saved filter and user from AppPrefs and builds
 * most of its parameters up front. It then waits for a MyLocation fix and adds the city before
 * posting.
 */
package com.example.shulu.request;

import com.amap.api.location.AMapLocation;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.matching.bean.MatchingFilterBean;
import com.example.shulu.app.matching.bean.TrainReportPostBean;
import com.example.shulu.http.RetrofitServiceManager;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.http.observer.HttpRxObservable;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 匹配中相关请求
 */
public class MatchingRequests {

    private MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    private HttpApi api = RetrofitServiceManager.getInstance().create(HttpApi.class);

    /**
     * 中断匹配
     */
    public void interruptMatching(AbstractHttpRxCallback callback, LifecycleProvider lifecycleToken) {
        HttpRxObservable.getObservable(api.get("user/matchingUser/interrupt"), lifecycleToken)
                .subscribe(callback);
    }

    /**
     * 退出匹配
     */
    public void quitMatch(AbstractHttpRxCallback callback, long uid, LifecycleProvider lifecycleToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(params));
        // uid is the only field in the JSON body.
        HttpRxObservable.getObservable(api.postJson("Encounter/QuitMatch", requestBody), lifecycleToken)
                .subscribe(callback);
    }

    /**
     *  检查是否建群
     * @param callback
     * @param lifecycle
     */
    public void getJudgeJoinGroupNums(AbstractHttpRxCallback callback, LifecycleProvider lifecycle){
        HashMap<String,Object> hashMap = new HashMap<>();
        // An empty form map is posted, so the request carries no parameters from this side.
        HttpRxObservable.getObservable(api.postForm("chat/getJudgeJoinGroupNums",hashMap),lifecycle).subscribe(callback);
    }

    /**
     * 获取消息列表
     *
     * @param callback
     * @param lifecycle
     */
    public void getNews(AbstractHttpRxCallback callback, LifecycleProvider lifecycle) {
        HashMap<String, Object> params = new HashMap<>();
        // An empty map is serialized so the POST still carries a JSON body.
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(api.postJson("user/index/news", requestBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * 快速加群
     *
     * @param callback
     * @param trainNo
     * @param lifecycle
     */
    public void joinGroup(AbstractHttpRxCallback callback, String trainNo,String time, LifecycleProvider lifecycle) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The train number goes under the lowercase key trainno, and time is passed through as an
        // unparsed string.
        hashMap.put("trainno", trainNo);
        hashMap.put("time", time);
        HttpRxObservable.getObservable(api.postForm("chat/joinGroup", hashMap), lifecycle)
                .subscribe(callback);
    }

    /**
     * 开始匹配
     *
     * @param callback
     * @param lifecycleToken
     */
    public void matchUsers(AbstractHttpRxCallback callback, LifecycleProvider lifecycleToken, double lon, double lat) {
        // Neither AppPrefs result is null-checked before use, so a saved filter and a logged-in
        // user with user info must exist before this is called.
        MatchingFilterBean filterBean = AppPrefs.getMatchingFilter();
        UserInfoBean userInfoDTO = AppPrefs.getUser().getUserInfoDTO();
        HashMap<String, Object> params = new HashMap();
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("uid", userInfoDTO.getId());
        // Unlike matchNearbyUsers, targetGender is always sent, whatever its value.
        params.put("targetGender", filterBean.getGender());
        // The lines value picks matchType: the two fixed labels (nationwide riders, citywide
        // riders) give 1 and 2. Any other value, including null, is treated as a line number and
        // gives 3 with lineNo set; for example, lines "10" sends lineNo "10" and matchType 3.
        if ("全国路友".equals(filterBean.getLines())) {
            params.put("matchType", 1);
        } else if ("全城路友".equals(filterBean.getLines())) {
            params.put("matchType", 2);
        } else {
            params.put("lineNo", filterBean.getLines());
            params.put("matchType", 3);
        }
        MyLocation myLocation = MyLocation.Factory.withoutLifecycle();
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                // The params map built above is completed here with the city code and name from
                // the fix and then serialized. The coordinates stay the lon and lat passed in by
                // the caller; only the city comes from the fix.
                params.put("cityCode", aMapLocation.getCityCode());
                params.put("cityName", aMapLocation.getCity());
                RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(params));
                HttpRxObservable.getObservable(api.postJson("user/matchingUser", requestBody), lifecycleToken)
                        .subscribe(callback);
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null) {
                    // Location failure is reported with the same code and message as in
                    // matchNearbyUsers; a null callback skips it.
                    callback.onError("99999", "未获取到当前位置信息，请稍后重试");
                }
            }
        });
        myLocation.locate(false);
    }

    /**
     * 获取车次的停靠站信息
     *
     * @param callback
     * @param trainNo
     * @param lifecycle
     */
    public void getTrainLine(AbstractHttpRxCallback callback, String trainNo, LifecycleProvider lifecycle) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The query parameter uses the lowercase key trainno, the same key joinGroup sends.
        hashMap.put("trainno", trainNo);
        HttpRxObservable.getObservable(api.getWithQuery("train/line", hashMap), lifecycle)
                .subscribe(callback);
    }

    /**
     * 提交疫情上报
     *
     * @param callback
     * @param trainReportPostBean
     * @param lifecycle
     */
    public void saveEpidemicReport(AbstractHttpRxCallback callback, TrainReportPostBean trainReportPostBean,
            LifecycleProvider lifecycle) {
        // The whole report bean is serialized as the JSON body; no fields are added or checked
        // here.
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(trainReportPostBean));
        HttpRxObservable.getObservable(api.postJson("epidemicReport/save", requestBody), lifecycle)
                .subscribe(callback);
    }
}
