package com.example.shulu.http;

import android.text.TextUtils;

import com.example.shulu.utils.AppPrefs;

import java.io.IOException;

import l.b0;
import l.d0;
import l.v;

public class HttpTokenInterceptor implements v {

    @Override
    public d0 intercept(v.a chain) throws IOException {

        String token = AppPrefs.getToken();
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(chain.request());
        }
        b0.a builder = chain.request().h();
        builder.e("token", token);

        return chain.proceed(builder.b());
    }


}
