package com.example.shulu.http;

import android.os.Build;

import com.example.shulu.MyApplication;
import com.example.shulu.utils.AppUtils;
import com.example.shulu.utils.DeviceIdUtil;

import java.io.IOException;

import l.b0;
import l.d0;
import l.v;

public class HttpHeaderInterceptor implements v {

    @Override
    public d0 intercept(v.a chain) throws IOException {


        b0 request = chain.request();
        b0.a builder = request.h();
        builder.e("deviceId", DeviceIdUtil.getDeviceId());
        builder.e("os", Build.VERSION.RELEASE + "");
        builder.e("appVersion", AppUtils.getAppVersionName(MyApplication.getAppContext()));
        builder.e("channelId", AppUtils.getChannelId());
        builder.e("deviceType", "2");
        builder.e("token", MyApplication.getInstance().getToken());
        builder.e("Connection", "keep-alive");
        builder.g(request.g(),request.a());

        return chain.proceed(builder.b());
    }
}
