/*
 * OkHttp interceptor that sets a token header from AppPrefs when one is stored.
 */
package com.example.shulu.http;

import android.text.TextUtils;

import com.example.shulu.utils.AppPrefs;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public class HttpTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        String token = AppPrefs.getToken();
        // TextUtils.isEmpty treats null and "" alike, so in either case the request goes through
        // without a token header.
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(chain.request());
        }
        Request.Builder builder = chain.request().newBuilder();
        builder.header("token", token);

        return chain.proceed(builder.build());
    }


}
