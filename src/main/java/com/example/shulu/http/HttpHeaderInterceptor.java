/*
 * OkHttp interceptor that stamps each request with fixed client headers and then proceeds with the
 * rebuilt request. The headers are: device id, OS release, app version, channel id, device type
 * "2", the token from MyApplication and keep-alive.
 */
package com.example.shulu.http;

import android.os.Build;

import com.example.shulu.MyApplication;
import com.example.shulu.utils.AppUtils;
import com.example.shulu.utils.DeviceIdUtil;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public class HttpHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {


        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // header() replaces any existing value with the same name rather than adding a second one.
        // A token set later by HttpTokenInterceptor would likewise overwrite this one.
        builder.header("deviceId", DeviceIdUtil.getDeviceId());
        builder.header("os", Build.VERSION.RELEASE + "");
        builder.header("appVersion", AppUtils.getAppVersionName(MyApplication.getAppContext()));
        builder.header("channelId", AppUtils.getChannelId());
        builder.header("deviceType", "2");
        builder.header("token", MyApplication.getInstance().getToken());
        builder.header("Connection", "keep-alive");
        builder.method(request.method(),request.body());

        return chain.proceed(builder.build());
    }
}
