package com.example.shulu.request;

import com.example.shulu.http.RetrofitServiceManager;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.http.observer.HttpRxObservable;
import com.example.shulu.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import l.c0;
import l.w;

public class SameLineApi {
    
    private HttpApi service;
    private w mediaType;
    
    public SameLineApi() {
        mediaType = w.d("application/json; charset=utf-8");
        service = RetrofitServiceManager.getInstance().create(HttpApi.class);
    }
    
    /**
     * Unlike the wall paging calls, the page key here is "pageNo", and the page size is chosen by
     * the caller rather than fixed at 20.
     */
    public void getSameLineUsers(String routeId, int gender, int pageNo, int pageSize, g.g.a.b token,
            AbstractHttpRxCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("routeId", routeId);
        params.put("gender", gender);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        String json = JsonUtils.toJson(params);
        c0 requestBody = c0.create(mediaType, json);
        HttpRxObservable.getObservable(service.postJson("userSameLine/list", requestBody), token)
                .subscribe(callback);
    }
}
