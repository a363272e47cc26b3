/*
 * OkHttp interceptor that forces a cached response when NetworkUtils reports no network. After the
 * call it rewrites the response's Cache-Control header according to network availability. Both
 * Retrofit managers register it as a network interceptor, so the Cache stores responses with the
 * rewritten headers.
 */
package com.example.shulu.http;

import com.example.shulu.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.Interceptor;

public class HttpCacheInterceptor implements Interceptor {


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtils.isNetworkAvailable()) {
            Request.Builder newBuilder = request.newBuilder();
            newBuilder.cacheControl(CacheControl.FORCE_CACHE);//设置强制使用缓存
            request = newBuilder.build();
        }
        Response response = chain.proceed(request);


        // Availability is checked again here, so the branch follows the state after the call
        // rather than before it.
        if (NetworkUtils.isNetworkAvailable()) {
            //在线，设置缓存超时时间0个小时
            int onlineCacheTime = 0;
            Response.Builder responseBuilder = response.newBuilder();
            // max-age=0 makes a stored copy stale at once, so the next online request goes back to
            // the server.
            responseBuilder.header("Cache-Control", "public, max-age=" + onlineCacheTime);
            responseBuilder.removeHeader("Pragma");
            return responseBuilder.build();
        } else {
            //离线，设置缓存超时时间4周
            int offlineCacheTime = 4 * 7 * 24 * 60 * 60;
            Response.Builder responseBuilder = response.newBuilder();
            responseBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + offlineCacheTime);
            responseBuilder.removeHeader("Pragma");
            return responseBuilder.build();
        }
    }
}
