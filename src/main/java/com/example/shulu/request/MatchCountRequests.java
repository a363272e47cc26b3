/*
 * Sends the match-count, match-news and nearby-match requests. The first two go straight out
 * through HttpApi with the caller's LifecycleProvider. matchNearbyUsers first asks MyLocation for
 * a position fix and builds and posts its request only inside the location callback. If the fix
 * fails, it reports the failure to the caller's callback instead of calling the server.
 */
package com.example.shulu.request;

import com.amap.api.location.AMapLocation;
import com.example.shulu.app.matching.bean.MatchingFilterBean;
import com.example.shulu.http.RetrofitServiceManager;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.http.observer.HttpRxObservable;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 匹配相关请求
 */
public class MatchCountRequests {

    private MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    private HttpApi api = RetrofitServiceManager.getInstance().create(HttpApi.class);

    /**
     * 获取用户匹配数量
     */
    public void getMatchingCount(AbstractHttpRxCallback callback, LifecycleProvider lifecycle) {
        HttpRxObservable.getObservable(api.get("user/findUserMatchingCount"), lifecycle)
                .subscribe(callback);
    }

    /**
     * 获取匹配消息
     *
     * @param callback
     */
    public void getMatchNews(AbstractHttpRxCallback callback, LifecycleProvider lifecycle) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // An empty map is still serialized, so the POST carries a JSON body even though no fields
        // are sent.
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(hashMap));
        HttpRxObservable.getObservable(api.postJson("user/match/news", requestBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * 开始匹配
     *
     * @param callback
     * @param lifecycleToken
     */
    public void matchNearbyUsers(AbstractHttpRxCallback callback, LifecycleProvider lifecycleToken) {
        MyLocation myLocation = MyLocation.Factory.withoutLifecycle();
        // The listener is attached before locate(false) is called below, so the fix is delivered
        // to this callback; the HTTP call uses lifecycleToken only once a position is known.
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                //过滤规则
                MatchingFilterBean filterBean = AppPrefs.getMatchingFilter();
                HashMap<String, Object> params = new HashMap();
                params.put("lon", aMapLocation.getLongitude());
                params.put("lat", aMapLocation.getLatitude());
                // targetGender is sent only when a filter is saved and its gender is not 2; with
                // no saved filter, or gender 2, the key is left out. For example, gender 1 adds
                // targetGender=1.
                if (filterBean != null && filterBean.getGender() != 2){
                    params.put("targetGender", filterBean.getGender());
                }
                RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(params));
                HttpRxObservable.getObservable(api.postJson("user/matchingUser", requestBody), lifecycleToken)
                        .subscribe(callback);
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null) {
                    // A failed fix never reaches the server; the caller gets this fixed code and a
                    // "location unavailable, retry later" message, and a null callback gets
                    // nothing.
                    callback.onError("99999", "未获取到当前位置信息，请稍后重试");
                }
            }
        });
        myLocation.locate(false);
    }
}
