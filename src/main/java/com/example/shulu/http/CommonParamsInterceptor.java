package com.example.shulu.http;

import java.io.IOException;

import l.b0;
import l.d0;
import l.r;
import l.u;
import l.v;

public class CommonParamsInterceptor implements v {

    private static final String REQUEST_GET = "GET";
    private static final String REQUEST_POST = "POST";

    @Override
    public d0 intercept(v.a chain) throws IOException {
        b0 request = chain.request();

        if (request.g().equals(REQUEST_GET)) {
            u url = request.i()
                    .p()
                    .c();

            b0.a requestBuilder = request.h();
            requestBuilder.k(url);
            b0 modifiedRequest = requestBuilder.b();
            return chain.proceed(modifiedRequest);
        } else if (request.g().equals(REQUEST_POST)) {
            if (request.a() instanceof r) {//表单post请求
                r.a formBodyBuilder = new r.a();
                //把原始请求中的参数添加到新创建的builder中
                r bodyParams = (r) request.a();
                for (int i = 0; i < bodyParams.c(); i++) {
                    formBodyBuilder.b(bodyParams.a(i), bodyParams.b(i));
                }
                r formBody = formBodyBuilder.c();

                b0.a requestBuilder = request.h();
                requestBuilder.h(formBody);
                b0 modifiedRequest = requestBuilder.b();
                return chain.proceed(modifiedRequest);
            } else {
                return chain.proceed(request);
            }
        }
        return chain.proceed(request);
    }
}
