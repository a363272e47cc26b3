package com.example.shulu.http;

import com.example.shulu.utils.NetworkUtils2;

import java.io.IOException;

import l.b0;
import l.d0;
import l.d_2;
import l.v;

public class HttpCacheInterceptor implements v {


    @Override
    public d0 intercept(v.a chain) throws IOException {
        b0 request = chain.request();
        if (!NetworkUtils2.isNetworkAvailable()) {
            b0.a newBuilder = request.h();
            newBuilder.c(d_2.n);//设置强制使用缓存
            request = newBuilder.b();
        }
        d0 response = chain.proceed(request);


        if (NetworkUtils2.isNetworkAvailable()) {
            //在线，设置缓存超时时间0个小时
            int onlineCacheTime = 0;
            d0.a responseBuilder = response.H();
            responseBuilder.i("Cache-Control", "public, max-age=" + onlineCacheTime);
            responseBuilder.p("Pragma");
            return responseBuilder.c();
        } else {
            //离线，设置缓存超时时间4周
            int offlineCacheTime = 4 * 7 * 24 * 60 * 60;
            d0.a responseBuilder = response.H();
            responseBuilder.i("Cache-Control", "public, only-if-cached, max-stale=" + offlineCacheTime);
            responseBuilder.p("Pragma");
            return responseBuilder.c();
        }
    }
}
