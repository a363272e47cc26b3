/*
 * Fetches one page of users who share a route. The constructor prepares a JSON media type and an
 * HttpApi proxy from the shared Retrofit manager. getSameLineUsers turns its arguments into a JSON
 * body, posts it and subscribes the callback to the observable it gets back.
 */
package com.example.shulu.request;

import com.example.shulu.http.RetrofitServiceManager;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.http.observer.HttpRxObservable;
import com.example.shulu.utils.JsonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class SameLineApi {
    
    private HttpApi service;
    private MediaType mediaType;
    
    public SameLineApi() {
        // Every body built here is encoded with the charset named in this type when
        // RequestBody.create turns the JSON string into bytes.
        mediaType = MediaType.parse("application/json; charset=utf-8");
        service = RetrofitServiceManager.getInstance().create(HttpApi.class);
    }
    
    public void getSameLineUsers(String routeId, int gender, int pageNo, int pageSize, LifecycleProvider token,
            AbstractHttpRxCallback callback) {
        // Each key becomes a JSON field name exactly as written, so the page number goes out as
        // "pageNo".
        Map<String, Object> params = new HashMap<>();
        params.put("routeId", routeId);
        params.put("gender", gender);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        String json = JsonUtils.toJson(params);
        RequestBody requestBody = RequestBody.create(mediaType, json);
        HttpRxObservable.getObservable(service.postJson("userSameLine/list", requestBody), token)
                .subscribe(callback);
    }
}
